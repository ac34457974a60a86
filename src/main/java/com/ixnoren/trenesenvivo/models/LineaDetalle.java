/*
 * Holds an id, publico flag, nombre and imageUrl with package access and no accessors.
 */
package com.ixnoren.trenesenvivo.models;

public class LineaDetalle {
    int id;

    boolean publico;

    String nombre;

    String imageUrl;
}
