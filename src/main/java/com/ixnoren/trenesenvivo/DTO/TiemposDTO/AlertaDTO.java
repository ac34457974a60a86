/*
 * Holds the text of an alert attached to a station.
 */
package com.ixnoren.trenesenvivo.DTO.TiemposDTO;

public class AlertaDTO {

    public String mensaje;

}
