package com.ixnoren.trenesenvivo.models;

import org.parceler.Parcel;

/**
 * The number the server gave the stored claim.
 */
@Parcel
public class ReclamosResponse {
    public Long reclamoId;
}
