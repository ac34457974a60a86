/*
 * Shows one ramal's stations screen: it reads the ramal id from the "_id" extra, looks up the
 * ramal's name and ramal_ida value in Database, titles the toolbar, and attaches
 * EstacionesFragment with that id. It then asks AppConnection for alerts on idRamalIda and, when a
 * non-empty message arrives, shows it as HTML in place of the prompt text. Alert errors are
 * ignored, leaving the prompt visible.
 */
package com.ixnoren.trenesenvivo;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ixnoren.trenesenvivo.DTO.TiemposDTO.AlertaDTO;

import rx.Subscriber;

public class EstacionesActivity extends AppCompatActivity {

    int idRamalIda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estaciones_lista);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        int idRamal = getIntent().getIntExtra("_id", 0);

        Database db = new Database(getApplicationContext());

        Cursor cursor = db.getRamal(idRamal);

        // Only the first row is read; the column reads below need the cursor on a valid row, so
        // the lookup must return the ramal.
        cursor.moveToFirst();

        String nombreRamal = cursor.getString(cursor.getColumnIndex("nombre"));
        idRamalIda = cursor.getInt(cursor.getColumnIndex("ramal_ida"));
        getSupportActionBar().setTitle(nombreRamal.toUpperCase());

        cursor.close();

        EstacionesFragment fragment = (EstacionesFragment) getSupportFragmentManager().findFragmentById(R.id.content_estaciones);

        // After recreation the fragment manager has already restored the fragment, so adding only
        // when absent avoids a second copy.
        if (fragment == null) {
            fragment = EstacionesFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("idRamal", idRamal);
            fragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(R.id.content_estaciones, fragment).commit();
        }


        AppConnection.getAlertas(getApplicationContext(), idRamalIda).

        subscribe(new Subscriber<AlertaDTO>() {
                      @Override
                      public void onCompleted() {

                      }

                      @Override
                      public void onError(Throwable e) {
                      }

                      @Override
                      public void onNext(AlertaDTO alerta) {

                          if (alerta != null){
                              TextView txtAlerta = findViewById(R.id.txtAlerta);
                              TextView txtSelecciona = findViewById(R.id.textView);

                              // An empty message leaves the prompt in place; the HTML text
                              // replaces it only when there is something to show.
                              if (!alerta.mensaje.equals("")) {
                                  txtAlerta.setText(Html.fromHtml(alerta.mensaje));
                                  txtAlerta.setVisibility(View.VISIBLE);
                                  txtSelecciona.setVisibility(View.GONE);
                              }
                          }
                      }
                  }

        );
    }
}
