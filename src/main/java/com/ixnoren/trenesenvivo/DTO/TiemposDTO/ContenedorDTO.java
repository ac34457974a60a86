/*
 * Groups items of one type into ascending and descending lists, plus a third list that can be set
 * only through setTodos, and merges all three on request.
 */
package com.ixnoren.trenesenvivo.DTO.TiemposDTO;

import java.util.ArrayList;

public class ContenedorDTO<T> {

    public ArrayList<T> ascendentes;
    public ArrayList<T> descendentes;
    /**
     * Gson skips transient fields, so this list is never read from JSON.
     */
    private transient ArrayList<T> todos;

    public ArrayList<T> getAscendentes() {
        return ascendentes;
    }

    public ArrayList<T> getDescendentes() {
        return descendentes;
    }

    public void setTodos(ArrayList<T> listado) {
        todos = listado;
    }

    public ArrayList<T> getTodos() {

        ArrayList<T> all = new ArrayList<>();

        if (ascendentes != null)
            all.addAll(ascendentes);

        if (descendentes != null)
            all.addAll(descendentes);

        if (todos != null)
            all.addAll(todos);

        return all;
    }

}
