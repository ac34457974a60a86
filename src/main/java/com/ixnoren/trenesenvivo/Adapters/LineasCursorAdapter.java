/*
 * Shows each cursor row as one text line made of the line's prefix and name. newView inflates the
 * platform single-line layout, and bindView fills it from the row the cursor is on.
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
 * Rows of Database.getLineas: each visible line with its prefix.
 */
public class LineasCursorAdapter extends CursorAdapter {

    public LineasCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    /**
     * Joins prefijo and nombre with one space, so prefix "A" and name "Sur" show as "A Sur". A
     * null column is written as the text "null", because that is how Java string concatenation
     * treats null.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(cursor.getColumnIndex("prefijo")) + " " + cursor.getString(cursor.getColumnIndex("nombre")));
    }
}
