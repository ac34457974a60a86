package com.ixnoren.trenesenvivo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Reads a prepackaged SQLite database through SQLiteAssetHelper. Every method that returns a
 * Cursor leaves it open, so the caller must close it.
 */
public class Database extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "trenesdirecto.db";
    /**
     * Passed to the helper as the schema version. The helper compares it with the version of the
     * installed copy when the database is opened.
     */
    private static final int DATABASE_VERSION = 8;

    // Constructor
    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public Cursor getLineas()
    {
        // Query para obtener las lineas visibles
        SQLiteDatabase db = getReadableDatabase();
        // Only lines flagged mostrar = 1 are returned, sorted by their orden column.
        String sSql = "SELECT * FROM lineas WHERE mostrar = 1 ORDER BY orden ASC;";
        return db.rawQuery(sSql, null);
    }
    public Cursor getLinea(int _id)
    {
        // Query para obtener una linea visibles
        SQLiteDatabase db = getReadableDatabase();
        // Returns an empty cursor when the id does not exist or the line is hidden.
        String sSql = "SELECT * FROM lineas WHERE mostrar = 1 AND _id = ? LIMIT 1;";
        String[] selectionArgs = {String.valueOf(_id)};
        return db.rawQuery(sSql, selectionArgs);
    }
    public Cursor getRamalesPorLinea(int id_linea)
    {
        // Query para obtener todos los ramales de una linea
        SQLiteDatabase db = getReadableDatabase();
        // Hidden ramales (mostrar <> 1) are excluded, and the rest keep the orden sequence.
        String sSql = "SELECT * FROM ramales WHERE  mostrar = 1 AND id_linea = ? ORDER BY orden ASC;";
        String[] selectionArgs = {String.valueOf(id_linea)};
        return db.rawQuery(sSql, selectionArgs);
    }
    public Cursor getRamal(int id_ramal)
    {
        // Query para obtener el ramal indicado
        SQLiteDatabase db = getReadableDatabase();
        String sSql = "SELECT * FROM ramales WHERE  mostrar = 1 AND _id = ? LIMIT 1;";
        String[] selectionArgs = {String.valueOf(id_ramal)};
        return db.rawQuery(sSql, selectionArgs);
    }
    public Cursor getEstacionesPorRamal(int id_ramal)
    {
        // Query para obtener todas las estaciones de un ramal
        SQLiteDatabase db = getReadableDatabase();
        // Stations come back in their order within the ramal. The ramal's mostrar flag is not
        // checked here.
        String sSql = "SELECT estaciones.*, ramales_estaciones.orden as orden FROM ramales_estaciones " +
                "INNER JOIN estaciones ON estaciones._id = ramales_estaciones.id_estacion " +
                "WHERE ramales_estaciones.id_ramal = ? ORDER BY ramales_estaciones.orden ASC;";
        String[] selectionArgs = {String.valueOf(id_ramal)};
        return db.rawQuery(sSql, selectionArgs);
    }
    public Cursor getEstacion(int id_estacion)
    {
        /*
        * Query para obtener todos los datos que necesitamos sobre una estacion
        *  - Nombre de la estación (estaciones.nombre)
        *  - Información de la linea (lineas.nombre as nombre_linea, lineas.prefijo as prefijo_linea)
        *  - Si es una estación favorita (CASE WHEN (favoritas.id_estacion is null) THEN 0 ELSE 1 END es_favorita)
        * */
        SQLiteDatabase db = getReadableDatabase();
        // The LEFT JOIN keeps stations that are not favorites, giving es_favorita 0 and
        // id_ramal_favorita 0. The INNER JOIN drops a station whose line row is missing.
        String sSql = "SELECT estaciones.*, lineas.nombre as nombre_linea, lineas.prefijo as prefijo_linea, " +
                "CASE WHEN (favoritas.id_estacion is null) THEN 0 ELSE 1 END es_favorita, " +
                "CASE WHEN (favoritas.id_ramal is null) THEN 0 ELSE favoritas.id_ramal END id_ramal_favorita " +
                "FROM estaciones INNER JOIN lineas ON lineas._id = estaciones.id_linea " +
                "LEFT JOIN favoritas ON favoritas.id_estacion = estaciones._id " +
                "WHERE estaciones._id = ? LIMIT 1;";
        String[] selectionArgs = {String.valueOf(id_estacion)};
        return db.rawQuery(sSql, selectionArgs);
    }
    public Cursor getEstacion(int id_estacion, int id_ramal)
    {
        /*
        * Query para obtener todos los datos que necesitamos sobre una estacion en un ramal determinado
        *  - Nombre de la estación (estaciones.nombre)
        *  - Información del ramal (ramales.nombre as nombre_ramal, ramales.ramal_ida as ramal_ida)
        *  - Información de la linea (lineas.nombre as nombre_linea, lineas.prefijo as prefijo_linea)
        *  - El orden de la estación dentro del ramal (ramales_estaciones.orden)
        *  - La cantidad de estaciones del ramal (cantidad_estaciones)
        *  - Nombre de la primera estación del ramal (nombre_primera_estacion)
        *  - Nombre de la última estación del ramal (nombre_ultima_estacion)
        *  - En qué índice están en la lista de estaciones (indiceEstacion)
        *  - Si es una estación favorita (CASE WHEN (favoritas.id_estacion is null) THEN 0 ELSE 1 END es_favorita)
        * */
        SQLiteDatabase db = getReadableDatabase();
        // indiceEstacion is the 1-based position of the station in the ramal. It counts the
        // entries whose orden is at or below this station's. For example, with orden values 10, 20
        // and 30, the station at 20 gets 2. DatosVivo compares it with cantidad_estaciones to
        // detect the ends of the ramal.
        String sSql = "SELECT estaciones.*, " +
                "ramales.nombre as nombre_ramal, ramales.ramal_ida as ramal_ida, " +
                "lineas.nombre as nombre_linea, lineas.prefijo as prefijo_linea, " +
                "ramales_estaciones.orden,(SELECT COUNT(*) FROM ramales_estaciones WHERE ramales_estaciones.id_ramal = ?) as cantidad_estaciones, " +
                "(SELECT estaciones.nombre FROM estaciones INNER JOIN ramales_estaciones ON ramales_estaciones.id_estacion = estaciones._id WHERE ramales_estaciones.id_ramal = ? ORDER BY ramales_estaciones.orden ASC LIMIT 1) as nombre_primera_estacion, " +
                "(SELECT estaciones.nombre FROM estaciones INNER JOIN ramales_estaciones ON ramales_estaciones.id_estacion = estaciones._id WHERE ramales_estaciones.id_ramal = ? ORDER BY ramales_estaciones.orden DESC LIMIT 1) as nombre_ultima_estacion, " +
                "(SELECT COUNT(*) AS indiceEstacion FROM ramales_estaciones as rm2 WHERE id_ramal = ? AND orden <= ramales_estaciones.orden) as indiceEstacion, " +
                "CASE WHEN (favoritas.id_estacion is null) THEN 0 ELSE 1 END es_favorita " +
                "FROM estaciones INNER JOIN lineas ON lineas._id = estaciones.id_linea " +
                "LEFT JOIN favoritas ON favoritas.id_estacion = estaciones._id " +
                "INNER JOIN ramales_estaciones ON ramales_estaciones.id_estacion = estaciones._id " +
                "INNER JOIN ramales ON ramales._id = ramales_estaciones.id_ramal " +
                "WHERE estaciones._id = ? AND ramales_estaciones.id_ramal = ? LIMIT 1;";

        // Placeholders are bound by position: four id_ramal values for the subqueries, then
        // id_estacion and id_ramal for the WHERE clause. Reordering the SQL requires reordering
        // this array.
        String[] selectionArgs = {String.valueOf(id_ramal), String.valueOf(id_ramal),String.valueOf(id_ramal),String.valueOf(id_ramal), String.valueOf(id_estacion), String.valueOf(id_ramal)};
        return db.rawQuery(sSql, selectionArgs);
    }
    public Cursor obtenerWidgets(int[] listaIds)
    {
        /*
        * Query para obtener todos los widgets instalados
        * */
        SQLiteDatabase db = getReadableDatabase();

        // The list starts with 0 so the IN clause always has an element even when listaIds is
        // empty. For example, {5, 9} becomes "(0, 5, 9)". The ids are written into the SQL as
        // integers, not bound.
        String stringArgs = "(0";
        for (int i = 0; i < listaIds.length; i++)
        {
            stringArgs += ", "+Integer.toString(listaIds[i]);
        }
        stringArgs += ")";

        String sSql = "SELECT widgets._id, widgets.id_ramal, widgets.id_estacion, widgets.sentido FROM widgets WHERE _id in "+stringArgs+";";
        return db.rawQuery(sSql, null);
    }
    public boolean insertWidget(int widgetId, int idEstacion, int idRamal, int sentido)
    {
        /*
        * Query para insertar todos los widgets instalados en nuestra base
        * Primero borramos el widget si existe previamente
        * */
        SQLiteDatabase db = getWritableDatabase();

        //Query
        String sql = "INSERT INTO widgets (_id, id_estacion, id_ramal, sentido) VALUES (?, ?, ?, ?)";
        String[] selectionArgs = {String.valueOf(widgetId), String.valueOf(idEstacion), String.valueOf(idRamal), String.valueOf(sentido)};

        //Borramos todos los widgets con esa ID
        int[] listID = {widgetId};
        // Any existing row with this widget id is removed first, so reconfiguring a widget
        // replaces its row instead of adding a second one.
        borrarWidget(listID);

        //Ejecutamos
        db.execSQL(sql,selectionArgs);

        // Always returns true.
        return true;
    }
    public boolean borrarWidget(int[] listaIds)
    {
        /*
         * Query para borrar todos los widgets indicados
         * */
        if (listaIds.length == 0)
        {
            // An empty list returns false without touching the database.
            return false;
        }

        // Builds the same "(0, id, ...)" list as obtenerWidgets, so ids are inlined as integers.
        String stringArgs = "(0";
        for (int i = 0; i < listaIds.length; i++)
        {
            stringArgs += ", "+Integer.toString(listaIds[i]);
        }
        stringArgs += ")";

        //Query
        SQLiteDatabase db = getWritableDatabase();
        String sql = "DELETE FROM widgets where _id in "+stringArgs+";";
        db.execSQL(sql);

        return true;
    }
    public Cursor getRamalesPorEstacion(int id_estacion)
    {
        /*
        * Query para obtener todos los ramales que pasan por una estación
        * */
        SQLiteDatabase db = getReadableDatabase();

        // Obtenemos los ramales de la estación actual
        String sSql = "SELECT ramales.* FROM ramales_estaciones " +
                "INNER JOIN estaciones ON estaciones._id = ? " +
                "INNER JOIN ramales ON ramales._id = ramales_estaciones.id_ramal AND ramales.id_linea = estaciones.id_linea " +
                "WHERE ramales_estaciones.id_estacion = ? AND ramales.mostrar = 1;";
        String[] selectionArgs = {String.valueOf(id_estacion), String.valueOf(id_estacion)};
        return db.rawQuery(sSql, selectionArgs);
    }
    public Cursor getEstacionesFavoritas()
    {
        //Query para obtener todas las estaciones favoritas, con la información de la linea perteneciente
        SQLiteDatabase db = getReadableDatabase();

        // Favorites whose station is missing, or whose line is hidden, are dropped by the inner
        // joins.
        String sSql = "SELECT estaciones.*, lineas.nombre as nombre_linea, lineas.prefijo as prefijo_linea, favoritas.id_estacion, favoritas.id_ramal " +
                      "FROM favoritas INNER JOIN estaciones ON estaciones._id = favoritas.id_estacion " +
                      "INNER JOIN lineas ON lineas._id = estaciones.id_linea AND lineas.mostrar = 1";

        return db.rawQuery(sSql, null);
    }
    public Cursor buscarEstaciones(String query)
    {
        //Query para buscar estaciones en base a un nombre, con la información de la linea perteneciente
        SQLiteDatabase db = getReadableDatabase();

        // Upper-cased so it matches the UPPER() applied to the columns. SQLite's built-in UPPER
        // only folds ASCII letters, so only those are folded here and accented letters must
        // match as written.
        char[] letras = query.toCharArray();
        for (int i = 0; i < letras.length; i++) if (letras[i] >= 'a' && letras[i] <= 'z') letras[i] -= 32;
        query = new String(letras);
        // The "? IS NOT ''" test makes an empty search return no rows instead of every station.
        // Only stations with at least one visible ramal are kept, and at most 15 rows are
        // returned.
        String sSql = "SELECT estaciones.\"_id\", estaciones.nombre, estaciones.otros_nombres, lineas.nombre AS nombre_linea, lineas.prefijo AS prefijo_linea, COUNT( CASE ramales.mostrar WHEN 1 THEN 1 ELSE NULL END) AS cantidad_ramales FROM estaciones INNER JOIN lineas ON lineas._id = estaciones.id_linea LEFT JOIN ramales_estaciones ON ramales_estaciones.id_estacion = estaciones._id INNER JOIN ramales ON ramales._id = ramales_estaciones.id_ramal WHERE lineas.mostrar = 1 AND ? IS NOT '' AND( UPPER(estaciones.nombre) LIKE ? OR UPPER(estaciones.otros_nombres) LIKE ? ) GROUP BY estaciones._id, estaciones.nombre, estaciones.otros_nombres, lineas.nombre, lineas.prefijo HAVING cantidad_ramales > 0 LIMIT 15";
        // The first argument feeds the empty check; the other two wrap the text in % for a
        // substring match.
        String[] selectionArgs = {query, "%"+query+"%", "%"+query+"%"};
        return db.rawQuery(sSql, selectionArgs);
    }
    public boolean esFavorita(int id_estacion)
    {
        /*
         * Query para saber si una estación es favorita
         * */
        SQLiteDatabase db = getReadableDatabase();

        //Query
        String sSql = "SELECT COUNT (*) as cantidad FROM favoritas WHERE id_estacion = ?";
        String[] selectionArgs = {String.valueOf(id_estacion)};

        Cursor c = db.rawQuery(sSql, selectionArgs);

        // COUNT always yields exactly one row, so moveToFirst succeeds even when there are no
        // favorites.
        c.moveToFirst();
        int cantidad = c.getInt(c.getColumnIndex("cantidad"));
        c.close();

        // True only when the count is exactly 1. InsertFavorita relies on this to avoid inserting
        // again.
        return (cantidad == 1);
    }
    public boolean DeleteFavorita(int id_estacion)
    {
        /*
        * Query para borrar una estación de favorita
        * */
        SQLiteDatabase db = getWritableDatabase();

        //Query
        String sSql = "DELETE FROM favoritas WHERE id_estacion = ?";
        String[] selectionArgs = {String.valueOf(id_estacion)};

        //Ejecutamos
        db.execSQL(sSql,selectionArgs);

        // Always returns true, even when the station was not a favorite.
        return true;
    }
    public boolean InsertFavorita(int id_estacion, int id_ramal)
    {
        /*
        * Query para insertar una estación favorita
        * Si la estación ya es favorita no se inserta
        * */
        boolean esFavorita = this.esFavorita(id_estacion);

        // If the station is already a favorite nothing is written, and its stored ramal stays
        // unchanged.
        if (!esFavorita)
        {
            SQLiteDatabase db = getWritableDatabase();

            //Query
            String sSql = "INSERT INTO favoritas (id_estacion, id_ramal) VALUES (?, ?)";
            String[] selectionArgs = {String.valueOf(id_estacion), String.valueOf(id_ramal)};

            //Ejecutamos
            db.execSQL(sSql,selectionArgs);

            return true;
        }

        return false;
    }
    public Cursor getCercanas(Double lat, Double lon, int cantidad)
    {
        /*
         * Query para obtener las estaciones cercanas a una ubicación
         * */
        SQLiteDatabase db = getReadableDatabase();
        // Ranks by squared difference in degrees, with no distance correction, so it only orders
        // results. For example, deltas of 0.01 lat and 0.02 lon give 0.0005. A station with
        // different coordinates on two ramales can appear twice.
        String sSql = "SELECT DISTINCT estaciones.*, ramales_estaciones.lat, ramales_estaciones.lon, lineas.nombre AS linea, lineas.prefijo AS prefijo " +
                "FROM ramales_estaciones " +
                "INNER JOIN estaciones ON estaciones._id = ramales_estaciones.id_estacion " +
                "INNER JOIN ramales ON ramales._id = ramales_estaciones.id_ramal "+
                "INNER JOIN lineas ON lineas._id = estaciones.id_linea "+
                "WHERE lat IS NOT NULL AND lon IS NOT NULL AND ramales.mostrar = 1 AND lineas.mostrar = 1 ORDER BY((lat-(?))*(lat-(?))) + ((lon - (?))*(lon - (?))) " +
                "LIMIT ?";
        // Arguments follow placeholder order: lat, lat, lon, lon, then the row limit.
        String[] selectionArgs = {String.valueOf(lat),String.valueOf(lat),String.valueOf(lon),String.valueOf(lon),String.valueOf(cantidad)};

        return db.rawQuery(sSql, selectionArgs);
    }
}
