package com.ixnoren.trenesenvivo.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

/**
 * Rows of Database.getEstacionesPorRamal: the stations of one ramal in their order.
 */
public class EstacionesCursorAdapter extends SimpleCursorAdapter {

    public EstacionesCursorAdapter(Context context, Cursor cursor) {
        super(context, android.R.layout.simple_list_item_1, cursor, new String[]{"nombre"}, new int[]{android.R.id.text1}, 0);
    }
}
