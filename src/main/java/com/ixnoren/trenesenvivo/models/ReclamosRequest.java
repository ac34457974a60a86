/*
 * Holds the four public text fields of a claim; ReclamosRequest$$Parcelable needs its no-argument
 * constructor.
 */
package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

@Parcel
public class ReclamosRequest {
    public String nombre;
    public String email;
    public String reclamo;
    public String telefono;

    public ReclamosRequest() {
    }
}
