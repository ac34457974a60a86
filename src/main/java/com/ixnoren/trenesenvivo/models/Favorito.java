/*
 * ObjectBox entity and Parceler model for a desde and hasta pair of stations: the names, ids,
 * userEmail and deleted flag are plain fields, while the two Estacion objects are kept as JSON
 * strings. The setters serialize through a per-instance Moshi adapter, and the getters parse again
 * on each call.
 */
package com.ixnoren.trenesenvivo.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Index;

import java.io.IOException;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
@Entity
public class Favorito {
    @Id
    public long id;
    public String nombre;

    public String nombreEstacionDesde;
    @Index
    public Integer estacionDesdeId;
    public String desdeJson;

    public String nombreEstacionHasta;
    @Index
    public Integer estacionHastaId;
    public String hastaJson;
    @Index
    public String userEmail;

    @Index
    public Boolean deleted;

    /**
     * Transient for both Parceler and ObjectBox, so the adapter is neither parceled nor stored,
     * and an object made through the no-arg constructor gets a fresh one here.
     */
    @Transient
    @io.objectbox.annotation.Transient
    private JsonAdapter<Estacion> jsonAdapter = new Moshi.Builder().build()
            .adapter(Estacion.class);

    public Favorito() {
    }

    public void setDesde(Estacion desde) {
        desdeJson = jsonAdapter.toJson(desde);
    }

    /**
     * Each call parses desdeJson anew, so callers get a separate Estacion every time and changes
     * to it are not saved back. Missing JSON or an IOException yields null.
     */
    public Estacion getDesde() {
        if(desdeJson==null) {
            return null;
        }
        try {
            return jsonAdapter.fromJson(desdeJson);
        } catch (IOException e) {
            return null;
        }
    }

    public void setHasta(Estacion hasta) {
        hastaJson = jsonAdapter.toJson(hasta);
    }

    public Estacion getHasta() {
        if(hastaJson==null) {
            return null;
        }
        try {
            return jsonAdapter.fromJson(hastaJson);
        } catch (IOException e) {
            return null;
        }
    }

}
