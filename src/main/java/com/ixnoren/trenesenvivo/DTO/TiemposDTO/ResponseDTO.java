/*
 * Top-level reply: the list of stations and a timestamp.
 */
package com.ixnoren.trenesenvivo.DTO.TiemposDTO;

import java.util.ArrayList;
import java.util.Date;

public class ResponseDTO {
        public ArrayList<EstacionDTO> estaciones;
        public Date fecha_hora;
}
