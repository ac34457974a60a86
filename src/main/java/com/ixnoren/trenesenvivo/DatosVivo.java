/*
 * Holds the live-view state of one station on one ramal, read through the shared Database. Each
 * constructor stores its inputs and calls actualizarDatos. That method first lists the visible
 * ramales passing through the station and picks the current one. It then loads that ramal's
 * station details and its ordered station names. actualizarDatosRamal repeats the same load for
 * another ramal. getJsonObject packs the selected ramal_ida and the station's position into a JSON
 * object.
 */
package com.ixnoren.trenesenvivo;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DatosVivo {

    //Variables
    Database db;
    public int idEstacion;
    public int idRamal;
    public int idRamalIda;
    public int idRamalVuelta;
    /**
     * A 1-based position in the ramal, counted as the rows whose orden is at or below this
     * station's; with orden values 10, 20 and 30, the middle station gets 2.
     */
    public int indiceEstacion;
    /**
     * The raw orden value; indiceEstacion, not this one, drives the cabecera flags and the JSON.
     */
    public int ordenEstacion;
    public int cantidadEstaciones;
    /**
     * Position of the selected ramal within listaRamales, counted from 0 in cursor order.
     */
    public int indiceRamal;
    public int cantidadRamales;
    public String nombreRamal;
    public String nombreLinea;
    public String prefijoLinea;
    public String nombrePrimeraEstacion;
    public String nombreUltimaEstacion;
    public String nombreEstacion;
    public boolean esFavorita = false;
    public boolean esCabeceraInicio = false;
    public boolean esCabeceraFin = false;
    public List<SpinnerRamalesOption> listaRamales = new ArrayList<SpinnerRamalesOption>();
    public List<String> listaEstaciones = new ArrayList<String>();

    //Contructor
    public DatosVivo(Database _db, int _idEstacion)
    {
        db = _db;
        idEstacion = _idEstacion;
        actualizarDatos();
    }
    public DatosVivo(Database _db, int _idEstacion, int _idRamal)
    {
        db = _db;
        idEstacion = _idEstacion;
        idRamal = _idRamal;
        actualizarDatos();
    }
    public void actualizarDatosRamal(int nuevoRamal)
    {
        idRamal = nuevoRamal;
        actualizarDatos();
    }
    private void actualizarDatos()
    {
        //Obtenemos los ramales de la estación actual
        Cursor cursorRamales = db.getRamalesPorEstacion(idEstacion);

        // Rebuilt and reset on every call, so switching ramal does not append to the previous
        // entries.
        listaRamales = new ArrayList<SpinnerRamalesOption>();
        cantidadRamales = 0;
        while (cursorRamales.moveToNext()) {
            int _idRamal = cursorRamales.getInt(cursorRamales.getColumnIndex("_id"));
            int _idRamalIda = cursorRamales.getInt(cursorRamales.getColumnIndex("ramal_ida"));
            int _idRamalVuelta = cursorRamales.getInt(cursorRamales.getColumnIndex("ramal_vuelta"));
            String _nombreRamal = cursorRamales.getString(cursorRamales.getColumnIndex("nombre"));
            // 0 means no ramal was chosen yet; the first row is taken, and the next check then
            // matches that same row.
            if (idRamal == 0)
            {
                idRamal = _idRamal;
            }
            if (_idRamal == idRamal)
            {
                idRamalIda = _idRamalIda;
                idRamalVuelta = _idRamalVuelta;
                nombreRamal = _nombreRamal;
                indiceRamal = cantidadRamales;
            }
            listaRamales.add(new SpinnerRamalesOption(_idRamal,_idRamalIda,_nombreRamal.toUpperCase()));
            cantidadRamales++;
        }
        cursorRamales.close();

        //Obtenemos los datos generales sobre la estación en la base de datos
        Cursor estaciones = db.getEstacion(idEstacion, idRamal);
        // Must run after the ramal loop, because idRamal may only be set there, and the count, the
        // first and last names and the index all depend on it.
        estaciones.moveToFirst();
        {
            cantidadEstaciones = estaciones.getInt(estaciones.getColumnIndex("cantidad_estaciones"));
            indiceEstacion = estaciones.getInt(estaciones.getColumnIndex("indiceEstacion"));
            ordenEstacion = estaciones.getInt(estaciones.getColumnIndex("orden"));
            nombrePrimeraEstacion = estaciones.getString(estaciones.getColumnIndex("nombre_primera_estacion"));
            nombreUltimaEstacion = estaciones.getString(estaciones.getColumnIndex("nombre_ultima_estacion"));
            nombreEstacion = estaciones.getString(estaciones.getColumnIndex("nombre"));
            nombreLinea = estaciones.getString(estaciones.getColumnIndex("nombre_linea"));
            prefijoLinea = estaciones.getString(estaciones.getColumnIndex("prefijo_linea"));
            esFavorita = (estaciones.getInt(estaciones.getColumnIndex("es_favorita")) == 1);

            esCabeceraInicio = false;
            esCabeceraFin = false;
            // With three stations, index 1 marks the start and 3 the end; a one-station ramal sets
            // both flags.
            if (indiceEstacion == 1) {
                esCabeceraInicio = true;
            }
            if (indiceEstacion == cantidadEstaciones) {
                esCabeceraFin = true;
            }
        }
        estaciones.close();

        //Obtenemos todas las estaciones del ramal en el orden establecido
        Cursor cursorEstaciones = db.getEstacionesPorRamal(idRamal);
        listaEstaciones = new ArrayList<String>();
        while (cursorEstaciones.moveToNext()) {
            listaEstaciones.add(cursorEstaciones.getString(cursorEstaciones.getColumnIndex("nombre")));
        }
        cursorEstaciones.close();

    }
    /**
     * Returns null when putting either value throws JSONException.
     */
    public JSONObject getJsonObject()
    {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("ramal", idRamalIda);
            data.put("estacion", indiceEstacion);
        } catch (JSONException e) {
            return null;
        }
        return data;
    }
}
