/*
 * A scheduled departure time with its stops; the stop list starts empty, not null.
 */
package com.ixnoren.trenesenvivo.DTO.TiemposDTO;

import java.util.ArrayList;
import java.util.Date;

public class SalidaItinerarioDTO {

    public ArrayList<EstacionItinerarioDTO> estaciones = new ArrayList<>();
    public Date fecha_salida;

}
