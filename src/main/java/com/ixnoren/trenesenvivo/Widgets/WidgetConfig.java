/*
 * First step of configuring a home-screen widget. The host starts it with a widget id. Each change
 * to the search text reloads the matching stations off the main thread into the list. Tapping a
 * station passes its id and the widget id to WidgetConfigurarPaso2. Only when that step returns
 * RESULT_OK does this activity hand the widget id back to the host with RESULT_OK and close.
 */
package com.ixnoren.trenesenvivo.Widgets;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.ixnoren.trenesenvivo.Adapters.ResultadosCursorAdapter;
import com.ixnoren.trenesenvivo.Database;
import com.ixnoren.trenesenvivo.R;

public class WidgetConfig extends AppCompatActivity {

    /**
     * Request code for the second step; onActivityResult acts only on results tagged with it.
     */
    static final int WIDGET_AGREGADO=1;

    ListView mResultadosList;
    ResultadosCursorAdapter cursorAdapter;
    SearchView searchView;
    /**
     * Current search text. The query listener writes it and the background task reads it when it
     * runs; onSaveInstanceState keeps it across recreation.
     */
    String termino;
    Database mDatabase;
    Cursor currentItem;

    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries the extra.
     */
    private int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // onCreate reads this key back when the activity is recreated.
        savedInstanceState.putString("termino", termino);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_config_estacion);

        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null)
        {
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.titulo_sofse));
        }


        // Marked as cancelled up front so that leaving before step two succeeds reports a cancel
        // to the widget host, which then drops the widget.
        setResult(RESULT_CANCELED);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null)
        {
            // Falls back to INVALID_APPWIDGET_ID when the extras bundle exists but lacks the id.
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        // If they gave us an intent without the widget id, just bail.
        else
        {
            finish();
        }

        if (savedInstanceState!=null)
        {
            termino=savedInstanceState.getString("termino");
        }


        //La barra de búsqueda
        searchView =findViewById(R.id.txtBusqueda);

        mResultadosList =findViewById(R.id.resultados_list);

        View emptyView=findViewById(R.id.empty);

        // The empty view shows whenever the adapter has no rows, including before the first
        // search, since the adapter starts with a null cursor.
        mResultadosList.setEmptyView(emptyView);

        //Asignar un cursor adapter con los datos de Sofse. Se pone el último cursos null, ya que se lo va a recibir después de forma asíncrona.
        cursorAdapter=new ResultadosCursorAdapter(this,null);

        mResultadosList.setAdapter(cursorAdapter);

        //Instanciar la base de datos
        mDatabase =new Database(getApplicationContext());


        //Detectar si se apreto una estación de la lista
        mResultadosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {


                //Se pasa la estación elegida al segundo paso de la configuración.
                currentItem=(Cursor)cursorAdapter.getItem(position);

                // The _id column is read as text and parsed, so a non-numeric value would throw
                // NumberFormatException here.
                int idEstacion = Integer.valueOf(currentItem.getString(currentItem.getColumnIndex("_id")));

                Intent pasodos= new Intent(getApplicationContext(), WidgetConfigurarPaso2.class);
                pasodos.putExtra("idEstacion", idEstacion);
                pasodos.putExtra("mAppWidgetId", mAppWidgetId);

                // The outcome comes back to onActivityResult under WIDGET_AGREGADO.
                startActivityForResult(pasodos, WIDGET_AGREGADO);
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting the query runs the same search as typing. Returning false leaves the
                // SearchView's default submit handling in place.
                termino=query;

                ResultadosLoadTask resultadosLoadTask=new ResultadosLoadTask();
                resultadosLoadTask.execute();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Every keystroke starts a new task. Each task reads termino only when its
                // background step runs.
                termino=newText;

                ResultadosLoadTask resultadosLoadTask=new ResultadosLoadTask();
                resultadosLoadTask.execute();
                return false;
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==WIDGET_AGREGADO)
        {
            // Any other result leaves this list open, so the user can pick another station.
            if (resultCode==RESULT_OK)
            {
                Intent resultValue = new Intent();
                // The host reads the widget id from this extra to confirm which widget was
                // configured.
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        }
    }

    private class ResultadosLoadTask extends AsyncTask<Void,Void,Cursor>
    {
        @Override
        protected Cursor doInBackground(Void... params) {
            // Runs on a worker thread, so the database query does not block the UI.
            return mDatabase.buscarEstaciones(termino);
        }

        @Override
        protected void onPostExecute(Cursor result) {
            if (result!=null)
            {
                // CursorAdapter.changeCursor closes the previous cursor when it swaps in the new
                // one. A null result keeps the current list.
                cursorAdapter.changeCursor(result);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing zero for both animations turns off the transition when the activity leaves the
        // foreground.
        overridePendingTransition(0, 0);
    }


}
