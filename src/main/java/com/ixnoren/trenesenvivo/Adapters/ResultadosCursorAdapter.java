package com.ixnoren.trenesenvivo.Adapters;

import android.content.Context;
import android.database.Cursor;

/**
 * Rows of Database.buscarEstaciones: the station name and its line, as FavoritosCursorAdapter shows them.
 */
public class ResultadosCursorAdapter extends FavoritosCursorAdapter {

    public ResultadosCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }
}
