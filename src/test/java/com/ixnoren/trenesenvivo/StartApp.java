/*
 * Drives the app from its launcher entry to the main screen inside Robolectric and records each
 * screen it passes. The start method first seeds two favourites through the app's own API and
 * BoxStore. It then loops over screens: esperar pumps the main looper, iniciar runs any service
 * the app started, and the loop watches for the next started activity. guardar records the current
 * screen before the next activity is built from that intent. medir lays out and draws the decor
 * view at display size, textos walks it for shown text, and both feed the shared texto buffer and
 * pantallas counter, which are flushed only at the end.
 */
package com.ixnoren.trenesenvivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoren.trenesenvivo.Splashs.SplashScreenActivity;
import com.ixnoren.trenesenvivo.api.TrenesApi;
import com.ixnoren.trenesenvivo.models.Estacion;
import com.ixnoren.trenesenvivo.models.Favorito;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The app's start (README), not a test: the normal test run leaves it out (pom.xml, surefire). It
 * starts the local server (stubs/server), boots TrenesApplication in Robolectric, starts the
 * launcher activity with the launcher's intent, runs the services and follows the activities each
 * screen starts until the main screen, lets the server's answers arrive, and writes what each screen
 * shows under target/start: its visible text (pantallas.txt) and a picture (NN-name.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Relative to the runner's working directory; start creates it before any screen is written.
     */
    private final File salida = new File("target/start");
    /**
     * Collects each screen's heading and text across guardar calls; it is written to disk once,
     * after the last capture, so an exception earlier leaves no text file.
     */
    private final StringBuilder texto = new StringBuilder();
    /**
     * Pre-incremented in guardar, so the first capture is numbered 01, the second 02, and so on.
     */
    private int pantallas = 0;

    @Test
    public void start() throws Exception {
        // The favourites below are built from API calls that execute synchronously, so the server
        // has to be up before them.
        TrenesServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        salida.mkdirs();

        // two favourites the user saved earlier, with the stations as the star saves them
        TrenesApi api = ((TrenesApplication) app).getServicesComponent().getTrenesApi();
        ((TrenesApplication) app).getServicesComponent().getBoxStore().boxFor(Favorito.class)
                .put(favorito("Casa", api.getEstacion(103).execute().body(), null),
                        favorito("Al trabajo", api.getEstacion(101).execute().body(), api.getEstacion(106).execute().body()));

        // Same intent the home screen sends; setPackage limits the lookup to this app's launcher
        // activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first resolved activity; with no launcher entry in the manifest, get(0) throws
        // IndexOutOfBoundsException.
        String clase = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        // setup runs create, start, postCreate, resume and visible; the intent carries the
        // resolved class name so the activity sees the real launcher intent.
        Activity actual = Robolectric.buildActivity(SplashScreenActivity.class, launcher.setClassName(app, clase)).setup().get();
        // One pass per intermediate screen. If a screen starts nothing within esperar's 20 s,
        // siguiente[0] stays null and building the next activity throws NullPointerException.
        while (!(actual instanceof MainActivity)) {
            // Effectively final copy for the lambda, since actual is reassigned at the end of each
            // pass.
            Activity pantalla = actual;
            // One-element array lets the lambda hand the started intent back out.
            Intent[] siguiente = new Intent[1];
            esperar(() -> {
                // Robolectric only records startService calls, so each poll runs at most one
                // recorded service through iniciar.
                Intent servicio = shadowOf(app).getNextStartedService();
                if (servicio != null) iniciar(servicio);
                siguiente[0] = shadowOf(pantalla).getNextStartedActivity();
                return siguiente[0] != null;
            });
            // Captured after the screen has asked for the next one but before that is built, so
            // the picture shows this screen's final state.
            guardar(pantalla);
            // Built with the started intent itself so its extras reach the next screen; a class
            // name that is not an Activity fails the cast with ClassCastException.
            actual = (Activity) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(siguiente[0].getComponent().getClassName()), siguiente[0]).setup().get();
        }

        Activity main = actual;
        RecyclerView lineas = main.findViewById(R.id.recycler_lineas);
        // The main screen counts as loaded once its lines list has a LineasAdapter with at least
        // one row, i.e. the server's answer has been bound.
        esperar(() -> lineas.getAdapter() instanceof com.ixnoren.trenesenvivo.adapters.LineasAdapter && lineas.getAdapter().getItemCount() > 0);
        guardar(main);
        // the bottom bar's Favoritas and Alertas, tapped in turn
        ViewPager paginas = main.findViewById(R.id.viewpager);
        // The bottom bar drives the pager; its page is read from the pager's scrollX.
        BottomNavigationView barra = main.findViewById(R.id.navigation);
        barra.setSelectedItemId(R.id.navigation_favoritas);
        // medir is called inside the condition because the pager only advances its scroll while
        // drawing; it returns true so it never decides the result. With a 720 px wide pager the
        // second page is on screen at scrollX 720.
        esperar(() -> medir(main) && paginas.getScrollX() == paginas.getWidth());
        guardar(main);
        barra.setSelectedItemId(R.id.navigation_alertas);
        esperar(() -> {
            View alertas = main.findViewById(R.id.recycler_alertas);
            // Third page sits at twice the width, e.g. scrollX 1440. The alerts list must also
            // show some text or be hidden, so the capture waits for its content or for it to be
            // replaced.
            return medir(main) && paginas.getScrollX() == 2 * paginas.getWidth()
                    && (textos(alertas, new StringBuilder()).length() > 0 || !alertas.isShown());
        });
        guardar(main);
        // Encoded as UTF-8 so accented screen text is kept.
        Files.write(new File(salida, "pantallas.txt").toPath(), texto.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println(texto + "\nWritten to " + salida.getAbsolutePath());
    }

    /**
     * Fills both the stored ids and names and the relation targets from the stations; with hasta
     * null only the starting station is set. A null desde throws NullPointerException at getId.
     */
    private static Favorito favorito(String nombre, Estacion desde, Estacion hasta) {
        Favorito f = new Favorito();
        f.nombre = nombre;
        f.estacionDesdeId = desde.getId();
        f.nombreEstacionDesde = desde.getNombre();
        f.setDesde(desde);
        if (hasta != null) {
            f.estacionHastaId = hasta.getId();
            f.nombreEstacionHasta = hasta.getNombre();
            f.setHasta(hasta);
        }
        f.deleted = false;
        return f;
    }

    /** Runs a started service as the system would. */
    @SuppressWarnings("unchecked")
    private static void iniciar(Intent servicio) {
        try {
            // Needs an explicit component; an intent without one makes getComponent() null and
            // this line throws.
            Class<? extends Service> clase = (Class<? extends Service>) Class.forName(servicio.getComponent().getClassName());
            // Creates the service and delivers the intent once with flags 0 and startId 1.
            Robolectric.buildService(clase, servicio).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so iniciar can run inside esperar's BooleanSupplier.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until listo holds (20 s at most), the clock too once the config is in. */
    private static void esperar(BooleanSupplier listo) throws InterruptedException {
        // When the deadline passes esperar just returns, so the caller carries on with whatever
        // state exists and fails later, if at all.
        long fin = System.currentTimeMillis() + 20000;
        do {
            // Until the config has a "version" key, idle runs only tasks already due and leaves
            // the clock alone; after that, each pass also moves the clock 100 ms so delayed posts
            // fire.
            if (AppGlobal.getConfig(RuntimeEnvironment.getApplication()).has("version")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Checked after each pass, so even a condition already true costs one looper pass.
            if (listo.getAsBoolean()) return;
            // A real pause, giving other threads time to post their results to the main looper.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < fin);
    }

    /**
     * Measures exactly to the display, lays out at the origin and draws into a throwaway bitmap.
     * With w360dp-h640dp-xhdpi (2x) that is 720 by 1280 pixels. Returns true so it can be chained
     * with && in waiting conditions.
     */
    private static boolean medir(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        int ancho = activity.getResources().getDisplayMetrics().widthPixels, alto = activity.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(ancho, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(alto, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, ancho, alto);
        decor.draw(new Canvas(Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888))); // pagers scroll as they draw
        return true;
    }

    /**
     * Depth-first walk; isShown is false when the view or any ancestor is not visible, so hidden
     * subtrees are skipped whole. Each non-empty TextView, buttons included, adds one line.
     */
    private static StringBuilder textos(View v, StringBuilder sb) {
        if (!v.isShown()) return sb;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hijo = ((ViewGroup) v).getChildAt(i);
                // A ViewPager keeps neighbouring pages attached; only the child whose left edge
                // equals the pager's scrollX is read, e.g. at scrollX 720 the page laid out at
                // left 720.
                if (!(v instanceof ViewPager) || hijo.getLeft() == v.getScrollX()) textos(hijo, sb); // a pager shows one page
            }
        }
        return sb;
    }

    /** Writes the screen's visible text and picture. */
    private void guardar(Activity activity) throws IOException {
        // Lays the decor out first so getWidth and getHeight are the display size; a zero size
        // would make createBitmap throw IllegalArgumentException.
        medir(activity);
        View decor = activity.getWindow().getDecorView();
        // e.g. the third capture of MainActivity is named "03-MainActivity", used both as the text
        // heading and as the PNG file name.
        String nombre = String.format("%02d-%s", ++pantallas, activity.getClass().getSimpleName());
        texto.append("== ").append(nombre).append('\n');
        textos(decor, texto);
        Bitmap imagen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(imagen));
        try (OutputStream out = new FileOutputStream(new File(salida, nombre + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            imagen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
