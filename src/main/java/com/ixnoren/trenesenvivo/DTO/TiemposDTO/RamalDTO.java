/*
 * A branch of a line: its id, line, end stations and number of stations.
 */
package com.ixnoren.trenesenvivo.DTO.TiemposDTO;

public class RamalDTO {
        public int ramal_id;
        public String cabecera_inicial;
        public int cantidad_estaciones;
        public String linea;
        public String cabecera_final;
}
