/*
 * Describes one departure from a station: service type, branch, destination, platform, scheduled
 * time, status and its stops.
 */
package com.ixnoren.trenesenvivo.DTO.TiemposDTO;

import java.util.ArrayList;
import java.util.Date;

public class DespachoDTO {

        public String tipo_servicio;
        public int ramal;
        public String destino;
        public String anden;
        public int ramal_empresa;
        public Date fecha_hora;
        public String estado;
        public ArrayList<ParadaDTO> estaciones;

}
