/*
 * Holds one listed publication as a display title, a subtitle and the address of its document, set
 * in the constructor and exposed only through getters.
 */
package com.ixnoren.trenesenvivo.ui.biblioteca_congreso;

public class Libro {

    String nombre;
    String subtitulo;
    String url;

    public Libro(String nombre, String subtitulo, String url) {
        this.nombre = nombre;
        this.subtitulo = subtitulo;
        this.url = url;
    }

    public String getNombre() {
        return nombre;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public String getUrl() {
        return url;
    }

}
