/*
 * Lists ramales one per row by mapping the cursor's nombre column onto the text view of the
 * platform single-line layout. Flags 0 mean changes to the cursor are not watched.
 */
package com.ixnoren.trenesenvivo.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;

/**
 * Rows of Database.getRamalesPorLinea: each visible ramal of a line.
 */
public class RamalesCursorAdapter extends SimpleCursorAdapter {

    public RamalesCursorAdapter(Context context, Cursor cursor) {
        super(context, android.R.layout.simple_list_item_1, cursor, new String[]{"nombre"}, new int[]{android.R.id.text1}, 0);
    }
}
