/*
 * One station on a train's route; parada tells whether the train stops there.
 */
package com.ixnoren.trenesenvivo.DTO.TiemposDTO;

public class ParadaDTO {

        public String nombre;
        public String nombre_largo;
        public int estacion_id_unico;
        public String numero_tren;
        public boolean es_cabecera;

        public int estacion_id;
        public int estaciones_decimal;
        public boolean parada;
}
