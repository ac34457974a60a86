/*
 * Downloads the splash images listed in the saved config and keeps them in a private app directory
 * named after "splashs". Each image is stored as a PNG under its "imageName", and
 * SplashAdicionalesActivity reads it back through loadImageFromStorage. descargarSplashs starts a
 * download for each image not yet on disk, counting them in a static counter. Each completed
 * download lowers the count, and the service stops itself when the count reaches zero, or at once
 * if nothing had to be downloaded. Files no longer named in the config are deleted after the
 * downloads are started.
 */
package com.ixnoren.trenesenvivo.Splashs;

import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.ixnoren.trenesenvivo.AppConnection;
import com.ixnoren.trenesenvivo.AppGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class SplashService extends Service {

    private static SplashService instance = null;
    /**
     * Raised per started download and lowered in onCompleted; stopSelf runs when it reaches zero.
     */
    private static int pendientesDescargar = 0;
    private static String splashDirectory = "splashs";



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }




    public static void start(Context context) {
        Intent myIntent = new Intent(context, SplashService.class);
        context.startService(myIntent);
    }



    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }



    public void onCreate() {
        super.onCreate();
        instance = this;
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        this.descargarSplashs();
        // Not recreated if the system kills it; the next start from the splash screen runs the
        // downloads again.
        return Service.START_NOT_STICKY;
    }



    /**
     * Deletes each stored file whose name matches no "imageName" in the config. For example, with
     * a.png and b.png on disk and only b.png listed, a.png is removed.
     */
    private void purgarImagenes(JSONObject config) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir(splashDirectory, Context.MODE_PRIVATE);
        File[] files = directory.listFiles();

        try {
            for(int i = 0; i < files.length; i++) {
                boolean deleteFile = true;
                String fileName = files[i].getName();

                // A config without "splashs" throws here and nothing is deleted.
                JSONArray splashs = config.getJSONArray("splashs");
                for (int j = 0; j < splashs.length(); j++) {
                    JSONObject splash = splashs.getJSONObject(j);
                    String imageName = splash.getString("imageName");
                    if (imageName.equals(fileName))
                        deleteFile = false;
                }
                if (deleteFile) files[i].delete();
            }
        } catch (JSONException e) { }
    }




    /**
     * Decodes the whole image to check it, so a file that cannot be decoded counts as missing and
     * is downloaded again.
     */
    public static boolean existsFile(Context context, String imageName) {
        return SplashService.loadImageFromStorage(context, imageName) != null;
    }


    private String saveToInternalStorage(Bitmap bitmapImage, String nombreImagen) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir(splashDirectory, Context.MODE_PRIVATE);
        File mypath = new File(directory, nombreImagen);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returns the directory path, not the path of the saved file.
        return directory.getAbsolutePath();
    }


    public static Bitmap loadImageFromStorage(Context context, String imageName) {
        Bitmap bitmap = null;
        try {
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir(splashDirectory, Context.MODE_PRIVATE);
            File f = new File(directory, imageName);
            // decodeStream gives null for unreadable data, and a missing file gives null through
            // the catch below.
            bitmap = BitmapFactory.decodeStream(new FileInputStream(f));
        } catch (FileNotFoundException e) { }

        return bitmap;
    }



    public void descargarSplashs() {
        JSONObject config = AppGlobal.getConfig(getApplicationContext());

        try {
            JSONArray splashs = config.getJSONArray("splashs");

            for(int i = 0; i < splashs.length(); i++) {
                JSONObject splash = splashs.getJSONObject(i);
                final String imageUrl = splash.getString("imageUrl");
                final String imageName = splash.getString("imageName");
                boolean existeImg = existsFile(getApplicationContext(), imageName);

                if(!existeImg) {
                    // Counted before subscribing, so that a download already finished cannot take
                    // the counter below the number still running.
                    pendientesDescargar++;

                    AppConnection
                    .getImage(getApplicationContext(), imageUrl)
                    .subscribe(new Subscriber<Bitmap>() {

                        public void onCompleted() {
                            pendientesDescargar--;
                            if(pendientesDescargar <= 0)
                                stopSelf();
                        }


                        public void onError(Throwable e) { }

                        // Saved under the config's imageName, the same name that
                        // loadImageFromStorage and purgarImagenes look for.
                        public void onNext(Bitmap bitmap) {
                            saveToInternalStorage(bitmap, imageName);
                        }
                    });
                }

            }

            purgarImagenes(config);

            // When every image is already on disk no download is started, so the service stops
            // here.
            if(pendientesDescargar == 0)
                stopSelf();


        } catch(JSONException e) { }
    }



}
