package com.ixnoren.trenesenvivo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Values and helpers shared by the older screens: the stored remote config, the app version, the
 * station window of the map and a few small utilities.
 */
public class AppGlobal {

    private static final String PREFS = "AppGlobal";
    private static final String PREF_CONFIG = "config";
    /** Stations shown on each side of the current one in the map. */
    private static final int MAPA_ESTACIONES_LADO = 2;

    /** The favourites tab while it exists, so a station screen can refresh it. */
    public static FavoritosFragment favoritosFragment = null;

    /** A new random token per call, sent so that no cache answers the request. */
    public static String getRandomHash() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** First station (1-based) of the map window around the station. */
    public static int mapa_desde(int indiceEstacion) {
        return Math.max(1, indiceEstacion - MAPA_ESTACIONES_LADO);
    }

    /** Last station (1-based) of the map window around the station. */
    public static int mapa_hasta(int indiceEstacion, int cantidadEstaciones) {
        return Math.min(cantidadEstaciones, indiceEstacion + MAPA_ESTACIONES_LADO);
    }

    /** Keeps the config across processes: the splash service and screens read it later. */
    public static void setConfig(Context context, JSONObject config) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREF_CONFIG, config.toString()).apply();
    }

    /** The stored config, or an empty object when none was stored yet. */
    public static JSONObject getConfig(Context context) {
        String config = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_CONFIG, "{}");
        try {
            return new JSONObject(config);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** The installed app's versionCode. */
    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isInstalled(Context context, String paquete) {
        try {
            context.getPackageManager().getPackageInfo(paquete, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Draws the drawable into a new bitmap of exactly that size (at least 1x1). */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
