/*
 * Holds a branch's id, its ramal_ida id and its name; toString returns only the name, so any view
 * showing this object as text shows the name.
 */
package com.ixnoren.trenesenvivo;

public class SpinnerRamalesOption {

        public String nombre;
        public int ramalIda;
        public int idRamal;


        public SpinnerRamalesOption(int idRamal, int ramalIda, String nombre) {
            this.nombre = nombre;
            this.ramalIda = ramalIda;
            this.idRamal = idRamal;
        }
        @Override
    public String toString()
    {
        return this.nombre;
    }
}
