/*
 * Station data as received, with its branch, alert, header flag, departures and approaching
 * trains.
 */
package com.ixnoren.trenesenvivo.DTO.TiemposDTO;

public class EstacionDTO {

        public String nombre_largo;
        public int estacion_id_unico;
        public int estacion_id;
        public String nombre;
        public RamalDTO ramal;
        /**
         * These are transient so that plain Gson parsing skips them; EstacionDTODeserializer fills
         * both.
         */
        public transient ContenedorDTO intermedias;
        public transient ContenedorDTO salidas;
        public AlertaDTO alerta;
        public boolean es_cabecera;

}
