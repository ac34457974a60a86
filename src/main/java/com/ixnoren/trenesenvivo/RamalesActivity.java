/*
 * Shows the branches of one line. It reads the line id from the "_id" extra, titles the toolbar
 * with the line's prefijo and nombre in upper case, and hosts a RamalesFragment that receives the
 * same id as its "idLinea" argument.
 */
package com.ixnoren.trenesenvivo;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class RamalesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ramales);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // 0 is used when the extra is missing; the cursor read below assumes getLinea returns at
        // least one row.
        int idLinea = getIntent().getIntExtra("_id", 0);
        Database db = new Database(getApplicationContext());

        Cursor cursor = db.getLinea(idLinea);

        cursor.moveToFirst();
        String nombreLinea = cursor.getString(cursor.getColumnIndex("nombre"));
        String prefijo = cursor.getString(cursor.getColumnIndex("prefijo"));
        cursor.close();
        getSupportActionBar().setTitle(prefijo.toUpperCase() + " " + nombreLinea.toUpperCase());


        RamalesFragment ramalesFragment =
                (RamalesFragment) getSupportFragmentManager().findFragmentById(R.id.content_ramales);

        // After a recreation the fragment manager restores the existing fragment, so a new one is
        // added only when none is found, which avoids stacking a second copy.
        if (ramalesFragment == null) {
            ramalesFragment = RamalesFragment.newInstance();
            Bundle args = new Bundle();
            args.putInt("idLinea", idLinea);
            ramalesFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content_ramales, ramalesFragment).commit();
        }
    }
}
