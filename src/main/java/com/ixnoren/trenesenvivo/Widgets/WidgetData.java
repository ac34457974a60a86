/*
 * Loads one widget's station on a given branch from the database and derives what the preview and
 * the API request need. It works out whether the station is a terminal, names the destination from
 * the direction, and builds the request JSON.
 */
package com.ixnoren.trenesenvivo.Widgets;

import android.content.Context;
import android.database.Cursor;

import com.ixnoren.trenesenvivo.Database;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetData {
    public int estacion, indiceEstacion,  ramalIda,  cantidadEstaciones, ramal, sentido;

    public boolean esCabecera=false;

    public String nombreEstacion;
    public String nombreEstacionDestino;

    public WidgetData(Context context, int estacion, int ramal, int sentido)
    {

        this.ramal=ramal;
        this.estacion=estacion;
        this.sentido=sentido;

        Database db=new Database(context);

        Cursor c=db.getEstacion(estacion,ramal);
        // Assumes the station exists on this branch, since moveToFirst's result is not checked.
        c.moveToFirst();

        nombreEstacion=c.getString(c.getColumnIndex("nombre"));
        indiceEstacion=c.getInt(c.getColumnIndex("indiceEstacion"));
        ramalIda = c.getInt(c.getColumnIndex("ramal_ida"));
        cantidadEstaciones=c.getInt(c.getColumnIndex("cantidad_estaciones"));

        // A terminal is either end of the branch; for example, index 1, or index 10 of 10.
        esCabecera = (indiceEstacion==1 || indiceEstacion==cantidadEstaciones);

        // Direction 0 heads toward the branch's last station; any other value heads toward its
        // first station.
        if (sentido==0) {
            nombreEstacionDestino = c.getString(c.getColumnIndex("nombre_ultima_estacion"));
        }
        else
        {
            nombreEstacionDestino =c.getString(c.getColumnIndex("nombre_primera_estacion"));
        }
        c.close();


    }

    public JSONObject getJsonObject()
    {
        JSONObject jsonEnvio=null;

        try {
            jsonEnvio=new JSONObject();

            // The request sends the ramal_ida column, not the ramal id passed in.
            jsonEnvio.put("ramal",ramalIda);
            jsonEnvio.put("estacion", indiceEstacion);
            // The direction is sent 1-based as a string: 0 becomes "1" and 1 becomes "2".
            jsonEnvio.put("sentido", String.valueOf(sentido+1));
        } catch (JSONException e) {
            // Callers receive null when building the JSON fails.
            jsonEnvio=null;
        }
        return jsonEnvio;

    }



}
