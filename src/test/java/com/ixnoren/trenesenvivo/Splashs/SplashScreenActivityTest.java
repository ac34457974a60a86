/*
 * Robolectric tests of the splash flow against the local TrenesServer. They cover a launch that
 * passes through the additional splashes to MainActivity, a blocking dialog for a version below
 * the server's minimum, a retry dialog while the server is unreachable, and no dialog after back
 * during loading. The failure cases send all HTTP through a ProxySelector aimed at a local port
 * that refuses connections or never answers. lanzar starts the launcher activity found in the
 * manifest, and siguiente polls until some activity is started.
 */
package com.ixnoren.trenesenvivo.Splashs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.ixnoren.trenesenvivo.AppGlobal;
import com.ixnoren.trenesenvivo.Espera;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.server.TrenesServer;
import com.ixnoren.trenesenvivo.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The launcher's splash screen against the local server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private Application app;

    @Before
    public void setUp() throws IOException {
        // Each test needs the server running before the splash fetches its config.
        TrenesServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the app's launcher activity with the launcher's intent. */
    private ActivityController<SplashScreenActivity> lanzar() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> actividades = app.getPackageManager().queryIntentActivities(launcher, 0);
        // The manifest's launcher entry must resolve to SplashScreenActivity, which is then
        // started with that same intent.
        assertEquals(SplashScreenActivity.class.getName(), actividades.get(0).activityInfo.name);
        return Robolectric.buildActivity(SplashScreenActivity.class, launcher.setClassName(app, actividades.get(0).activityInfo.name)).setup();
    }

    /** Runs the looper (and, with reloj, the clock) until the activity starts another one. */
    private static Intent siguiente(Activity activity) {
        Intent[] siguiente = new Intent[1];
        Espera.hasta(() -> {
            // Once the config holds "version", each poll also moves the clock 250 ms so delayed
            // starts run.
            if (AppGlobal.getConfig(activity).has("version")) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Consumes the started intent, so a second call returns the next start.
            siguiente[0] = shadowOf(activity).getNextStartedActivity();
            return siguiente[0] != null;
        });
        return siguiente[0];
    }

    @Test
    public void splashYSplashsAdicionalesLlevanAMain() throws Exception {
        // an image left from an older config, and the server's config
        File vieja = new File(app.getDir("splashs", Context.MODE_PRIVATE), "vieja.png");
        // createNewFile returns true only if the file did not exist, so the image is known to come
        // from before this launch.
        assertTrue(vieja.createNewFile());
        Activity splash = lanzar().get();

        Intent adicionales = siguiente(splash);
        assertEquals(SplashAdicionalesActivity.class.getName(), adicionales.getComponent().getClassName());
        assertEquals(1, AppGlobal.getConfig(app).getJSONObject("version").getJSONObject("android").getInt("current"));
        assertTrue(splash.isFinishing());

        // the service downloads the config's splash and drops the one the config no longer names
        Intent servicio = shadowOf(app).getNextStartedService();
        // The splash started SplashService; its intent is replayed into a built service, which
        // downloads and cleans up.
        Robolectric.buildService(SplashService.class, servicio).create().startCommand(0, 1);
        Espera.hasta(() -> SplashService.existsFile(app, "bienvenida.png") && SplashService.existsFile(app, "tarjeta.png"));
        assertFalse(vieja.exists());

        Activity segunda = Robolectric.buildActivity(SplashAdicionalesActivity.class, adicionales).setup().get();
        ImageView imagen = segunda.findViewById(R.id.viewSplashImagen);
        assertTrue(imagen.getDrawable() instanceof BitmapDrawable);
        // The image is shown as a bitmap and nothing is started yet; 1500 ms later still nothing.
        assertNull(shadowOf(segunda).getNextStartedActivity());
        // the second splash acts: tapped, it opens its page over MainActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(segunda).getNextStartedActivity());
        imagen.performClick();
        // A tap starts two activities: first the page, whose data ends in /web/chat, then
        // MainActivity with suggestUpdate false.
        assertTrue(shadowOf(segunda).getNextStartedActivity().getDataString().endsWith("/web/chat"));
        Intent main = shadowOf(segunda).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra("suggestUpdate", true));

        // the third is shown while its app is not installed, and skipped once it is
        Activity tercera = Robolectric.buildActivity(SplashAdicionalesActivity.class, adicionales).setup().get();
        // The third splash starts nothing within 3000 ms and moves on by 4500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(tercera).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNotNull(shadowOf(tercera).getNextStartedActivity());
        PackageInfo instalada = new PackageInfo();
        instalada.packageName = "com.ejemplo.tarjetatransporte";
        // Once the named package is installed, a splash built from the same intent moves on within
        // 3000 ms.
        shadowOf(app.getPackageManager()).installPackage(instalada);
        Activity cuarta = Robolectric.buildActivity(SplashAdicionalesActivity.class, adicionales).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNotNull(shadowOf(cuarta).getNextStartedActivity());
    }

    @Test
    public void versionBajoMinRequiredMuestraDialogoBloqueante() throws Exception {
        // an installed version below the server's minRequired (1)
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Activity splash = lanzar().get();

        Espera.hasta(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Nueva versión", shadowOf(dialogo).getTitle().toString());
        // The dialog cannot be dismissed, and five seconds later no activity has started.
        assertFalse(shadowOf(dialogo).isCancelable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void servidorCaidoMuestraReintentarYReintentarSigue() throws Exception {
        ProxySelector anterior = ProxySelector.getDefault();
        int cerrado;
        // Binds a free port and closes it at once, so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            cerrado = s.getLocalPort();
        }
        // every connection goes to a port where nothing listens: the server is down
        int puerto = cerrado;
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", puerto)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        Activity splash;
        try {
            splash = lanzar().get();
            Espera.hasta(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // Restored in finally, so the proxy does not reach later tests, and before Reintentar,
            // so the retry reaches the real server.
            ProxySelector.setDefault(anterior);
        }
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error en la conexión", shadowOf(dialogo).getTitle().toString());
        assertFalse(shadowOf(dialogo).isCancelable());

        // the server is back: Reintentar fetches the config again and goes on
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(siguiente(splash));
    }

    /** Back while the config is still on its way: no wait dialog shows afterwards. */
    @Test
    public void atrasMientrasCargaNoMuestraDialogo() throws Exception {
        ProxySelector anterior = ProxySelector.getDefault();
        // a server that takes the connection and does not answer
        try (ServerSocket colgado = new ServerSocket(0)) {
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", colgado.getLocalPort())));
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                }
            });
            ActivityController<SplashScreenActivity> splash = lanzar();
            splash.get().onBackPressed();
            assertTrue(splash.get().isFinishing());
            // After back and destroy, three seconds of clock must not bring up any dialog.
            splash.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            ProxySelector.setDefault(anterior);
        }
    }
}
