/*
 * Shows a menu of six cards, each of which opens LibroActivity with a different collection key in
 * the "libro" extra, and sets up a toolbar whose up arrow acts as back. It also holds a
 * storage-permission flow. takePermissions checks access through isPermissionsGranted and, when
 * access is missing, shows a dialog whose accept button calls checkPermission. checkPermission
 * opens the system all-files-access screen on API R and later, or requests WRITE_EXTERNAL_STORAGE
 * at runtime on older versions.
 */
package com.ixnoren.trenesenvivo.ui.biblioteca_congreso;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;

public class BibliotecaCongreso extends AppCompatActivity  {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the latest permission dialog; each call of alertLibroPermission replaces it with a
     * newly built one.
     */
    private AlertDialog alertDialog;
    /**
     * Menu cards, looked up by id in onCreate instead of bound by ButterKnife; each card maps to
     * exactly one collection key.
     */
    CardView bicentenario,jdp,vuela_pez,revista_bcn,boletin_bnc,otras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biblioteca_congreso);
        // Binding must run before setSupportActionBar, because toolbar is a ButterKnife field and
        // stays null until it is bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // setupAppBar reads getSupportActionBar, so it has to come after setSupportActionBar has
        // installed the toolbar as the action bar.
        setupAppBar();

        bicentenario = findViewById(R.id.bicentenario);
        revista_bcn = findViewById(R.id.revista_bcn);
        jdp = findViewById(R.id.jdp);
        vuela_pez = findViewById(R.id.vuela_pez);
        boletin_bnc = findViewById(R.id.boletin_bnc);
        otras = findViewById(R.id.otras);



        // Every card listener builds the same kind of Intent and differs only in the key string.
        // That string must equal one that LibroActivity.getLibros compares, or the next screen
        // shows an empty list. For example, this card sends "boletin_bnc", which loads sixteen
        // entries.
        boletin_bnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), LibroActivity.class);
                intent.putExtra("libro", "boletin_bnc");
                startActivity(intent);
            }
        });

        otras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), LibroActivity.class);
                intent.putExtra("libro", "otras");
                startActivity(intent);
            }
        });

        bicentenario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), LibroActivity.class);
                intent.putExtra("libro", "bicentenario");
                startActivity(intent);
            }
        });

        revista_bcn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), LibroActivity.class);
                intent.putExtra("libro", "revista_bcn");
                startActivity(intent);
            }
        });

        jdp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), LibroActivity.class);
                intent.putExtra("libro", "jdp");
                startActivity(intent);
            }
        });

        vuela_pez.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseContext(), LibroActivity.class);
                intent.putExtra("libro", "vuela_pez");
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the up arrow with a custom icon; pressing it is routed through onSupportNavigateUp
     * below.
     */
    private void setupAppBar() {
        // Setup Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar);
    }

    /**
     * Delegates the up press to the normal back behaviour, which closes this screen; returning
     * true marks the press as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Both branches use request code 100. On API R and above, all-files access is granted from a
     * settings screen, not a runtime dialog. The first attempt targets this app's own page through
     * a "package:" URI. If starting it throws, a second Intent without data opens the general
     * settings screen instead.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 100);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 100);
            }
        } else ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }

    /**
     * Entry point for the permission flow. It shows a toast if access is already present;
     * otherwise it shows the explanatory dialog, which leads to checkPermission only when the user
     * accepts.
     */
    public void takePermissions(){
        if (isPermissionsGranted()) Toast.makeText(this, "Permission alredy granted", Toast.LENGTH_SHORT).show();
        else alertLibroPermission();

    }

    /**
     * Uses the same API R split as checkPermission, so the check matches what was requested:
     * all-files access on newer versions and the WRITE_EXTERNAL_STORAGE grant on older ones.
     */
    private boolean isPermissionsGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return Environment.isExternalStorageManager();
                else{
                        return ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
    }

    /**
     * The dialog has only a positive button. Cancelling it any other way, such as with back,
     * leaves access ungranted and runs no callback.
     */
    private void alertLibroPermission(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this );
        builder.setTitle("Alerta")
                .setMessage("Es necesario que actives los permisos de almacenamiento para guardar los libros. Gracias");
        builder.setPositiveButton("Acepto", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               checkPermission();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

}
