/*
 * Describes a train approaching a station: its number, service, destination, minutes away and its
 * stops.
 */
package com.ixnoren.trenesenvivo.DTO.TiemposDTO;

import java.util.ArrayList;

public class FormacionDTO {

        public int estacion_id_unico;
        public int ramal;
        public String tipo_servicio;
        public String numero_tren;
        public boolean es_salida;
        public String destino;
        public String numero_equipo;
        public int minutos;
        public int estaciones_decimal;
        public ArrayList<ParadaDTO> estaciones;

    /**
     * Zero minutes reads as ANDÉN; 5 reads as "5 minutos".
     */
    public String getMinutosFormateado()
    {
        return this.minutos == 0 ? "ANDÉN" : String.valueOf(this.minutos) + " minutos";
    }

}
