package com.ixnoren.trenesenvivo;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.ixnoren.trenesenvivo.Adapters.ResultadosCursorAdapter;

public class BusquedaActivity extends AppCompatActivity {

    ListView mResultadosList;
    ResultadosCursorAdapter cursorAdapter;
    Database         mDatabase;
    SearchView searchView;

    String termino;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putString("termino", termino);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState); // always call super class first

        setContentView(R.layout.activity_busqueda); // Associate view with this activity

        // The term is restored here; the search box gets its text back with the view state,
        // which loads the list again.
        if (savedInstanceState != null) {
            //Se recupera el termino
            termino = savedInstanceState.getString("termino");
        }

        searchView=findViewById(R.id.txtBusqueda);

        mResultadosList = findViewById(R.id.resultados_list);

        View emptyView = findViewById(R.id.empty);
        mResultadosList.setEmptyView(emptyView);

        cursorAdapter = new ResultadosCursorAdapter(this, null);
        mResultadosList.setAdapter(cursorAdapter);

        mDatabase = new Database(getApplicationContext());

        // Abre la actividad con datos de la estacion
        mResultadosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The "_id" column is read as a string and parsed, so a non-numeric value throws
            // NumberFormatException.
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Carga el cursor desde la posicion dada
                Cursor currentItem = (Cursor) cursorAdapter.getItem(position);
                // Carga el ID desde el cursor
                int idEstacion = Integer.valueOf(currentItem.getString(currentItem.getColumnIndex("_id")));

                //Abrir la actividad de la estacion seleccionada
                Intent intent = new Intent(getApplicationContext(), EstacionActivity.class);
                intent.putExtra("idEstacion",idEstacion);
                startActivity(intent);
                // Finishing removes the search screen, so Back from the station screen does not
                // return to it.
                finish();
            }
        });

        // Each keystroke and each submit starts a separate load. Returning false leaves
        // SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                termino=s;
                new ResultadosLoadTask().execute();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                termino=s;
                new ResultadosLoadTask().execute();
                return false;
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off the transition animation when this screen leaves.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onDestroy() {
        // Closes the cursor of the last results.
        cursorAdapter.changeCursor(null);
        super.onDestroy();
    }

    /**
     * {@link android.os.AsyncTask} utilizado para cargar las estaciones encontradas de la BD
     * en una segundo plano.
     */
    private class ResultadosLoadTask extends AsyncTask<Void, Void, Cursor> {

        /**
         * Reads the field termino when the task runs, not when it was started, so it uses the
         * latest term typed.
         */
        @Override
        protected Cursor doInBackground(Void... voids) {
            // Esto ayuda a evitar bloquear el thread principal cargando en un thread de cursor en segundo plano.
            return mDatabase.buscarEstaciones(termino);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
            // Actualiza el cursor del adapter
            if(cursor != null){
                cursorAdapter.changeCursor(cursor);
            }
        }
    }
}
