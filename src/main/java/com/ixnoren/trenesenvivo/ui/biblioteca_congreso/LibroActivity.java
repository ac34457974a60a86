/*
 * Lists the publications of one collection in a vertical RecyclerView. onCreate builds an empty
 * list and the adapter, reads the collection key from the "libro" extra sent by
 * BibliotecaCongreso's cards, and passes it to getLibros. getLibros appends hard-coded Libro
 * entries for the matching key and then notifies the adapter. Each entry has a title, an empty
 * subtitle and a document address. The toolbar is set up the same way as on the menu screen, with
 * its up arrow acting as back.
 */
package com.ixnoren.trenesenvivo.ui.biblioteca_congreso;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LibroActivity extends AppCompatActivity  {

    private LibroAdapter librosAdapter;
    private RecyclerView recyclerViewLibros;
    /**
     * Backing data for the list; getLibros fills it after it has been handed to the adapter.
     */
    public List<Libro> libroList;
    public JSONArray librosList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_libros);
        // Must run before setSupportActionBar, since toolbar is a ButterKnife field that stays
        // null until it is bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        setupAppBar();

        recyclerViewLibros = findViewById(R.id.recycler_view);
        // The list is created empty and given to the adapter first. getLibros then adds to this
        // same instance and calls notifyDataSetChanged, so keep adding to this object rather than
        // assigning a new list to the field.
        libroList = new ArrayList<>();
        librosAdapter = new LibroAdapter(this,libroList);

        // A LinearLayoutManager gives a single vertical column with one row per Libro.
        recyclerViewLibros.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewLibros.setItemAnimator(new DefaultItemAnimator());

        recyclerViewLibros.setAdapter(librosAdapter);

        // Precondition: the starting Intent must carry the "libro" extra, because getLibros calls
        // equals on this value and a null key would throw a NullPointerException.
        String tipo_libro = getIntent().getStringExtra("libro");
        getLibros(tipo_libro);
    }

    /**
     * Each block is a separate if, not an else-if, but the keys are distinct, so at most one block
     * matches. An unknown key adds nothing, and the screen stays empty. Entries are appended in
     * display order and the list is never cleared. For example, calling this twice with "jdp"
     * would show its eight entries twice.
     */
    public void getLibros(String tipo_libro) {

        // Sixteen bulletin issues, listed from the highest issue number down to the lowest.
        if (tipo_libro.equals("boletin_bnc")) {
            libroList.add(new Libro("Manuel Belgrano, n.° 134   ", "", "https://bcn.gob.ar/boletin-de-la-bcn/boletin-n-134"));
            libroList.add(new Libro("Procesos políticos contemporáneos, n.° 133", "", "https://bcn.gob.ar/boletin-de-la-bcn/no-133-procesos-politicos-contemporaneos--2020"));
            libroList.add(new Libro("Las reformas de la Constitución Argentina, n.° 132  ", "", "https://bcn.gob.ar/boletin-de-la-bcn/n-132-las-reformas-de-la-constitucion-argentina"));
            libroList.add(new Libro("A cien años de la Reforma Universitaria, n.° 131", "", "https://bcn.gob.ar/boletin-de-la-bcn/n.-131-a-cien-anos-de-la-reforma-universitaria"));
            libroList.add(new Libro("Independencia. 200 años, n.° 130   ", "", "https://bcn.gob.ar/boletin-de-la-bcn/n.-130-independencia.-200-anos"));
            libroList.add(new Libro("En la historia, n.° 129", "", "https://bcn.gob.ar/boletin-de-la-bcn/n-129-en-la-historia--2015"));
            libroList.add(new Libro("Literatura y política, n.° 128", "", "https://bcn.gob.ar/boletin-de-la-bcn/no-128-literatura-y-politica--2014"));
            libroList.add(new Libro("América del Sur, una región II, n.° 127", "", "https://bcn.gob.ar/boletin-de-la-bcn/no-127-america-del-sur-una-region-ii--2013"));
            libroList.add(new Libro("América del Sur, una región I, n.° 126", "", "https://bcn.gob.ar/boletin-de-la-bcn/no-126-america-del-sur-una-region-i--2011"));
            libroList.add(new Libro("En 200 años, n.° 125", "", "https://bcn.gob.ar/boletin-de-la-bcn/no-125-en-200-anos--2010"));
            libroList.add(new Libro("Creencias, política y sociedad, n.° 124", "", "https://bcn.gob.ar/boletin-de-la-bcn/no-124-creencias-politica-y-sociedad--2008"));
            libroList.add(new Libro("Medios y comunicación, n.° 123", "", "https://bcn.gob.ar/boletin-de-la-bcn/no-123-medios-y-comunicacion--2007"));
            libroList.add(new Libro("Pensar la ciencia II, n.° 122", "", "https://bcn.gob.ar/boletin-de-la-bcn/no-122-pensar-la-ciencia-ii--2005"));
            libroList.add(new Libro("Pensar la ciencia I, n.° 121", "", "https://bcn.gob.ar/boletin-de-la-bcn/no-121-pensar-la-ciencia-i--2003"));
            libroList.add(new Libro("Identidad cultural, n.° 120", "", "https://bcn.gob.ar/boletin-de-la-bcn/no-120-identidad-cultural--2000"));
            libroList.add(new Libro("Fin de siglo, n.° 119", "", "https://bcn.gob.ar/boletin-de-la-bcn/no-119-fin-de-siglo--1996"));
        }

        // Four entries, each pointing directly at a PDF document.
        if (tipo_libro.equals("bicentenario")) {
            libroList.add(new Libro("Facundo o Civilización y Barbarie, D. F. Sarmiento", "", "https://bcn.gob.ar/uploads/FacundoSarmiento.pdf"));
            libroList.add(new Libro("Bases y puntos de partida…, J. B. Alberdi", "", "https://bcn.gob.ar/uploads/BasesAlberdi.pdf"));
            libroList.add(new Libro("Nuestra América, J. Martí", "", "https://www.bcn.gob.ar/uploads/Nuestra%20América%20-%20BCN.pdf"));
            libroList.add(new Libro("El matadero y La cautiva, E. Echeverría", "", "https://bcn.gob.ar/uploads/MataderoylaCautiva.pdf"));
        }

        // Six issues in ascending order, titled only by their number.
        if (tipo_libro.equals("revista_bcn")) {
            libroList.add(new Libro("N. 1", "", "https://bcn.gob.ar/uploads/Revista-BCN1.pdf"));
            libroList.add(new Libro("N. 2", "", "https://bcn.gob.ar/uploads/RevistaBCN-2.pdf"));
            libroList.add(new Libro("N. 3", "", "https://bcn.gob.ar/uploads/RevistaBCN-3.pdf"));
            libroList.add(new Libro("N. 4", "", "https://bcn.gob.ar/uploads/RevistaBCN-4.pdf"));
            libroList.add(new Libro("N. 5", "", "https://bcn.gob.ar/uploads/RevistaBCN-5.pdf"));
            libroList.add(new Libro("N. 6", "", "https://bcn.gob.ar/uploads/RevistaBCN-6.pdf"));
        }

        // Eight PDF entries; as in every block, the subtitle is left as an empty string.
        if (tipo_libro.equals("jdp")) {
            libroList.add(new Libro("Perón y el 17 de Octubre", "", "https://bcn.gob.ar/uploads/Peron-17-oct.pdf"));
            libroList.add(new Libro("Perón. Conducción política", "", "https://bcn.gob.ar/uploads/Peron-conduccion-politica.pdf"));
            libroList.add(new Libro("Perón. Modelo argentino para el proyecto nacional", "", "https://bcn.gob.ar/uploads/Peron.-Modelo-argentino-para-el-proyecto-nacional.pdf"));
            libroList.add(new Libro("Perón. La Comunidad Organizada (1949)", "", "https://bcn.gob.ar/uploads/Peron-comunidad-organizada.pdf"));
            libroList.add(new Libro("Perón. La hora de los Pueblos (1968)   ", "", "https://bcn.gob.ar/uploads/la-hora-de-los-pueblospara-visualizar.pdf"));
            libroList.add(new Libro("Perón, 1949. Discursos, mensajes, correspondencia y escritos. Partes I", "", "https://bcn.gob.ar/uploads/publicacionPeron-1949tomo1.pdf"));
            libroList.add(new Libro("Perón, 1949. Discursos, mensajes, correspondencia y escritos. Partes II", "", "https://bcn.gob.ar/uploads/publicacionPeron-1949Tomo-II.pdf"));
            libroList.add(new Libro("Perón. 1967 Correspondencia, entrevistas, escritos, mensajes", "", "https://bcn.gob.ar/uploads/Peron-1967.pdf"));
        }

        // Six PDF entries for this collection.
        if (tipo_libro.equals("vuela_pez")) {
            libroList.add(new Libro("El Principito,  Saint-Exupéry", "", "https://bcn.gob.ar/uploads/El-Principitocompleto.pdf"));
            libroList.add(new Libro("Cuentos de la selva, H. Quiroga", "", "https://bcn.gob.ar/uploads/Cuentos-de-la-selvaBCN.pdf"));
            libroList.add(new Libro("Poemas, Alfonsina Storni", "", "https://bcn.gob.ar/uploads/PoemasAlfonsinaStorni.pdf"));
            libroList.add(new Libro("El espejo en la pecera, F. Vaccarini", "", "https://bcn.gob.ar/uploads/Antologia.pdf"));
            libroList.add(new Libro("Cuentos por su cuenta, A. Basch", "", "https://bcn.gob.ar/uploads/Cuentos-por-su-cuenta-Adela-Basch.pdf"));
            libroList.add(new Libro("Cuentos de amor de locura y de muerte, H. Quiroga", "", "https://www.bcn.gob.ar/uploads/Cuentos-de-amor-locura-y-de-muerte.pdf"));
        }

        // Eight PDF entries for the miscellaneous collection.
        if (tipo_libro.equals("otras")) {
            libroList.add(new Libro("Arquitectura y planeamiento en las Islas Malvinas 1764-1833, R. Gutiérrez (comp.)", "", "https://bcn.gob.ar/uploads/Malvinas-Completo.pdf"));
            libroList.add(new Libro("Animales de la Argentina para pintar. 1 Aves", "", "https://bcn.gob.ar/uploads/AVESdescarga-digital.pdf"));
            libroList.add(new Libro("Nación y mercado", "", "https://www.bcn.gob.ar/uploads/En-torno-a-Carlos-Guastavino.pdf"));
            libroList.add(new Libro("Borges", "", "https://bcn.gob.ar/uploads/Borges.pdf"));
            libroList.add(new Libro("Eva Perón. Discursos (selección)", "", "https://bcn.gob.ar/uploads/Obra-completaEva-Peron.pdf"));
            libroList.add(new Libro("Escribe Eva Perón", "", "https://bcn.gob.ar/uploads/Escribe-Eva-Peron.pdf"));
            libroList.add(new Libro("En torno a Guastavino, Carlos Vilo", "", "https://www.bcn.gob.ar/uploads/En-torno-a-Carlos-Guastavino.pdf"));
            libroList.add(new Libro("Relatos. Educar en la memoria, Claudio Altamirano", "", "https://www.bcn.gob.ar/uploads/Relatos-educar-en-la-memoria.pdf"));
        }

        // Runs once after whichever block matched, so the RecyclerView refreshes with the full set
        // in one pass rather than once per item. It also runs for an unknown key, which leaves the
        // list empty.
        librosAdapter.notifyDataSetChanged();
    }

    /**
     * Same toolbar setup as in BibliotecaCongreso. It must follow setSupportActionBar, since it
     * reads getSupportActionBar.
     */
    private void setupAppBar() {
        // Setup Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar);
    }

    /**
     * Delegates the up press to back, which finishes this screen and returns to the screen that
     * started it; returning true marks the press as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


}
