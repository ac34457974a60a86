/*
 * One stop of a scheduled run: station name and arrival time.
 */
package com.ixnoren.trenesenvivo.DTO.TiemposDTO;

import java.util.Date;

public class EstacionItinerarioDTO {

    public String nombre;
    public Date fecha_llegada;

}
