/*
 * Shows each cursor row as a two-line list item, the station name above and the line's prefix and
 * name below. newView only inflates the platform layout, and bindView fills it from the row the
 * cursor is on. As with any CursorAdapter, the cursor also needs an _id column.
 */
package com.ixnoren.trenesenvivo.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Rows of Database.getEstacionesFavoritas: each favourite station with its line.
 */
public class FavoritosCursorAdapter extends CursorAdapter {

    public FavoritosCursorAdapter(Context context, Cursor cursor) {
        // Flags 0 register no content observer, so changed data shows only after a new cursor is
        // swapped in.
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(cursor.getColumnIndex("nombre")));
        ((TextView) view.findViewById(android.R.id.text2)).setText(cursor.getString(cursor.getColumnIndex("prefijo_linea")) + " " + cursor.getString(cursor.getColumnIndex("nombre_linea")));
    }
}
