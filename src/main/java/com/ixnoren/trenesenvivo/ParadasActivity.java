/*
 * Shows the stops of a selection in a list. It reads from the launching Intent a title and
 * subtitle, which are uppercased into the toolbar, and a JSON array of stops. Gson turns the array
 * into ParadaDTO objects, which ParadasArrayAdapter binds to the ListView.
 */
package com.ixnoren.trenesenvivo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnoren.trenesenvivo.Adapters.ParadasArrayAdapter;
import com.ixnoren.trenesenvivo.DTO.TiemposDTO.ParadaDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ParadasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paradas);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both extras must be present, since toUpperCase is called on them directly.
        String titulo = getIntent().getStringExtra("titulo");
        String subtitulo = getIntent().getStringExtra("subtitulo");
        getSupportActionBar().setTitle(titulo.toUpperCase());
        getSupportActionBar().setSubtitle(subtitulo.toUpperCase());

        String jsonParadas = getIntent().getStringExtra("paradas");
        // The TypeToken keeps the generic element type so Gson builds ParadaDTO objects rather
        // than plain maps.
        Type paradasType = new TypeToken<ArrayList<ParadaDTO>>(){}.getType();
        ArrayList<ParadaDTO> listadoParadas = new Gson().fromJson(jsonParadas, paradasType);

        ListView mParadasList = findViewById(R.id.paradas_list);
        ParadasArrayAdapter mParadasAdapter = new ParadasArrayAdapter(this, listadoParadas);
        mParadasList.setAdapter( mParadasAdapter );
    }
}
