/*
 * Draws a live diagram of a rail line: two horizontal tracks, the stations as circles with
 * vertical names, and trains as bitmaps that slide along the upper track (ascending, rightwards)
 * or the lower one (descending, leftwards). Callers hand in JSON through cargarDatos, which waits
 * for any running animation to finish before the Runnable cargaDelayed swaps it into jsonObject
 * and restarts the clock. onDraw then redraws every 40 ms for animationDuration, moving each train
 * from the position saved at the end of the previous animation toward its new one. At the end,
 * savePosicionFormaciones stores those positions for the next round. A cleanup Runnable wipes the
 * data if nothing new arrives in time.
 */
package com.ixnoren.trenesenvivo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapaView extends View {
    /**
     * Objetos
     */
    //datos iniciales
    private boolean isInit = false;
    private int height;
    private int width;
    private int padding = 40;
    /**
     * marginTop, padding and the two track positions start as values on a 1307-unit-wide design
     * and are overwritten with pixel values by initLinea.
     */
    private int marginTop = 250;
    private int posViaSuperior = 50;
    private int posViaInferior = 650;
    private int animationFps = 25;
    /**
     * One movement animation in ms; at 25 fps onDraw asks for a redraw every 1000/25 = 40 ms until
     * this much time has passed since animationStartTime.
     */
    private int animationDuration = 4950;
    private long animationStartTime = 0;
    /**
     * Updated only in onDraw and read by cargarDatos to work out how much of the current animation
     * is left.
     */
    private long animationElapsedTime = 0;

    //objetos
    private Paint paint;

    /**
     * Static, so the shown data, the pending data and the saved positions are shared by every
     * MapaView instance and survive view recreation.
     */
    private static JSONObject jsonObject;
    private static JSONObject nextData = null;
    /**
     * Train id (formacion_tren) to its position on the design axis at the end of the last
     * completed animation, used as the start point of the next one.
     */
    private static HashMap<String, Float> ultimasReferencias = new HashMap<>();

    private static Handler cargaDelayedHandler = new Handler();
    private static Handler limpiezaHandler = new Handler();

    /**
     * Created once by generarBmps at a size scaled from the width of the first view that
     * initializes; later views reuse them as they are.
     */
    private static Bitmap bmpTrenDerecha;
    private static Bitmap bmpTrenIzquierda;
    private static Bitmap bmpFlechaDerecha;
    private static Bitmap bmpFlechaIzquierda;

    /**
     * Promotes nextData to the drawn data, restarts the animation clock and reschedules the
     * cleanup to 3 × 4950 = 14850 ms from now, so data with no follow-up is removed.
     */
    Runnable cargaDelayed = new Runnable() {
        public void run() {
            if(nextData!=null) {
                jsonObject = nextData;
                animationStartTime = System.currentTimeMillis();
                limpiezaHandler.removeCallbacksAndMessages(null);
                limpiezaHandler.postDelayed(limpiezaDelayed, animationDuration * 3);
                invalidate();
            }
        }
    };

    /**
     * Runs only if no new data arrived within the cleanup window; clearing the saved positions
     * means the next data set draws trains at their targets with no sliding.
     */
    Runnable limpiezaDelayed = new Runnable() {
        public void run() {
            ultimasReferencias.clear();
            jsonObject = null;
            invalidate();
        }
    };


    public MapaView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
            Bundle bundle = new Bundle();
            bundle.putParcelable("superState", super.onSaveInstanceState());
            bundle.putBoolean("isInit", isInit);
            bundle.putInt("height", height);
            bundle.putInt("width", width);
            bundle.putInt("padding", padding);
            bundle.putInt("marginTop", marginTop);
            bundle.putInt("posViaSuperior", posViaSuperior);
            bundle.putInt("posViaInferior", posViaInferior);
            bundle.putInt("animationFps", animationFps);
            bundle.putInt("animationDuration", animationDuration);
            bundle.putLong("animationStartTime", animationStartTime);
            bundle.putLong("animationElapsedTime", animationElapsedTime);
            return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(null);

        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            this.isInit = bundle.getBoolean("isInit");
            this.height = bundle.getInt("height");
            this.width = bundle.getInt("width");
            this.padding = bundle.getInt("padding");
            this.marginTop = bundle.getInt("marginTop");
            this.posViaSuperior = bundle.getInt("posViaSuperior");
            this.posViaInferior = bundle.getInt("posViaInferior");
            this.animationFps = bundle.getInt("animationFps");
            this.animationDuration = bundle.getInt("animationDuration");
            this.animationStartTime = bundle.getLong("animationStartTime");
            this.animationElapsedTime = bundle.getLong("animationElapsedTime");

            // Replaces the shared position map with an empty one, so the next animation has no
            // start points to move trains from.
            this.ultimasReferencias = new HashMap<String, Float>();
            paint = new Paint();

            // Drops pending loads and cleanups; the static jsonObject, if any, keeps being drawn.
            limpiezaHandler.removeCallbacksAndMessages(null);
            cargaDelayedHandler.removeCallbacksAndMessages(null);

            generarBmps();

            invalidate();
        }
    }

    /**
     * Static reset: stops drawing trains and stations on the next redraw and cancels any pending
     * load or cleanup.
     */
    public static void clearData(){
        jsonObject = null;
        ultimasReferencias.clear();
        cargaDelayedHandler.removeCallbacksAndMessages(null);
        limpiezaHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sizes are design units run through proporcionar, e.g. at width 654 a train is 654*300/1307 =
     * 150 px wide; width must already be set.
     */
    private void generarBmps(){
        int trenWidth = proporcionar(300);
        int trenHeight = proporcionar(220);
        int flechaWidthHeight = proporcionar(1500);

        if(bmpTrenDerecha==null)
            bmpTrenDerecha = AppGlobal.drawableToBitmap(VectorDrawableCompat.create(getResources(), R.drawable.ic_tren_derecha, null), trenWidth, trenHeight);
        if(bmpTrenIzquierda==null)
            bmpTrenIzquierda = AppGlobal.drawableToBitmap(VectorDrawableCompat.create(getResources(), R.drawable.ic_tren_izquierda, null), trenWidth, trenHeight);
        if(bmpFlechaDerecha==null)
            bmpFlechaDerecha = AppGlobal.drawableToBitmap(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_tren_derecha, null), flechaWidthHeight, flechaWidthHeight);
        if(bmpFlechaIzquierda==null)
            bmpFlechaIzquierda = AppGlobal.drawableToBitmap(VectorDrawableCompat.create(getResources(), R.drawable.ic_arrow_tren_izquierda, null), flechaWidthHeight, flechaWidthHeight);
    }

    /**
     * Stores the data and schedules its swap-in for after the current animation, e.g. 1000 ms
     * elapsed leaves 4950 - 1000 = 3950 ms; with nothing drawn yet or the animation done it is
     * posted at once. A second call before then replaces nextData and reschedules, so only the
     * latest data is shown.
     */
    public void cargarDatos(JSONObject json)  {
        long pendingMs = animationDuration-animationElapsedTime;
        nextData = json;

        cargaDelayedHandler.removeCallbacksAndMessages(null);
        if(pendingMs>0 && jsonObject != null) {
            cargaDelayedHandler.postDelayed(cargaDelayed, pendingMs);
        }else{
            cargaDelayedHandler.post(cargaDelayed);
        }
    }

    /**
     * Needs the view to have been laid out, because all scaling depends on width.
     */
    private void initLinea(){
        height = getHeight();
        width = getWidth()-5;
        paint = new Paint();

        marginTop = proporcionar(marginTop);
        padding = proporcionar(padding);
        posViaSuperior = proporcionar(posViaSuperior);
        posViaInferior = proporcionar(posViaInferior);

        generarBmps();
        isInit = true;
    }

    /**
     * Converts a length on the 1307-unit design to pixels for the current width; the int overload
     * truncates, e.g. width 654, measure 40 gives 26160/1307 = 20.
     */
    private double proporcionar(double medida){
        return (width*medida)/1307;
    }
    private float proporcionar(float medida){
        return (width*medida)/1307;
    }

    private int proporcionar(int medida){
        return (width*medida)/1307;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        animationElapsedTime = System.currentTimeMillis()-animationStartTime;

        drawLinea(canvas);
        if(jsonObject!=null) {
            drawEstaciones(canvas);
            drawFormaciones(canvas);
            // Once the animation time has run out, the positions just reached are saved as the
            // start points for the next data set.
            if (animationElapsedTime < animationDuration)
                postInvalidateDelayed(1000 / animationFps);
            else
                savePosicionFormaciones();
        }
    }

    /**
     * The first draw lazily initializes the scaled layout, so this must run before any other
     * drawing that uses the scaled fields.
     */
    private void drawLinea(Canvas canvas){
        if(!isInit){
            initLinea();
        }

        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#0d4a87"));
        paint.setStrokeWidth(proporcionar(15));
        canvas.drawLine(0, posViaSuperior + marginTop, width, posViaSuperior + marginTop, paint);
        canvas.drawLine(0, posViaInferior + marginTop, width, posViaInferior + marginTop, paint);
    }

    /**
     * A malformed station entry skips only that station; a missing data or estaciones key skips
     * all stations silently.
     */
    private void drawEstaciones(Canvas canvas) {
        try {
            JSONArray estaciones = jsonObject.getJSONObject("data").getJSONArray("estaciones");
            if(estaciones!=null) {
                for (int i = 0; i < estaciones.length(); i++) {
                    try {
                        JSONObject estacion = estaciones.getJSONObject(i);
                        drawEstacion(canvas, estacion.getString("estacion_referencia"), estacion.getString("estacion_nombre"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) { }
    }

    /**
     * The station reference is its x position on the 1307-unit design; each station is a ring
     * (outer radius 25, inner 15 design units) drawn at the same x on both tracks.
     */
    private void drawEstacion(Canvas canvas, String referencia, String nombre){
        float ref = Float.valueOf(referencia);

        paint.reset();

        //Dibujar vía superior
        paint.reset();
        paint.setColor(Color.parseColor("#2459a1"));
        paint.setStrokeWidth(35);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawCircle(
                proporcionar(ref) + (padding/2),
                posViaSuperior + marginTop,
                proporcionar(25),
                paint
        );

        paint.setColor(Color.parseColor("#eeeeee"));
        canvas.drawCircle(
                proporcionar(ref) + (padding/2),
                posViaSuperior + marginTop,
                proporcionar(15),
                paint
        );

        //Dibujar vía inferior
        paint.setColor(Color.parseColor("#2459a1"));
        paint.setStrokeWidth(35);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawCircle(
                proporcionar(ref) + (padding/2),
                posViaInferior + marginTop,
                proporcionar(25),
                paint
        );

        paint.setColor(Color.parseColor("#eeeeee"));
        canvas.drawCircle(
                proporcionar(ref) + (padding/2),
                posViaInferior + marginTop,
                proporcionar(15),
                paint
        );

        //Dibujar nombre de la estación
        paint.reset();
        paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources()
                .getDisplayMetrics()));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(android.R.color.darker_gray));
        paint.setTextAlign(Paint.Align.CENTER);

        canvas.save();
        // Rotates around the text anchor so the name reads vertically, centered on the station x
        // between the tracks.
        canvas.rotate(-90, proporcionar(ref)+(padding/2), (posViaInferior-posViaSuperior)/2 + marginTop + proporcionar(45));
        canvas.drawText(
            String.valueOf(nombre.toUpperCase()),
            proporcionar(ref)+(padding/2),
            (posViaInferior-posViaSuperior)/2 + marginTop + proporcionar(45),
            paint
        );
        canvas.restore();
    }

    /**
     * Collects ascending and descending trains into one map keyed by train id, so a duplicate id
     * keeps the later (descending) entry.
     */
    private void savePosicionFormaciones(){
        try {
            ultimasReferencias.clear();
            JSONObject trenesObject = jsonObject.getJSONObject("data").getJSONObject("trenes");
            JSONArray fa = trenesObject.optJSONArray("formacionesasc");
            JSONArray fd = trenesObject.optJSONArray("formacionesdesc");
            JSONObject f;
            if(fa!=null){
                for(int i=0; i<fa.length(); i++){
                    f = fa.getJSONObject(i);
                    ultimasReferencias.put(
                        f.getString("formacion_tren"),
                        Float.valueOf(f.getString("formacion_orden_ramal"))
                    );
                }
            }
            if(fd!=null){
                for(int i=0; i<fd.length(); i++){
                    f = fd.getJSONObject(i);
                    ultimasReferencias.put(
                        f.getString("formacion_tren"),
                        Float.valueOf(f.getString("formacion_orden_ramal"))
                    );
                }
            }
        } catch (JSONException e) { }
    }

    /**
     * Ascending trains come from formacionesasc and descending from formacionesdesc; either array
     * may be absent.
     */
    private void drawFormaciones(Canvas canvas) {
        try {
            JSONObject trenesObject = jsonObject.getJSONObject("data").getJSONObject("trenes");
            JSONArray fa = trenesObject.optJSONArray("formacionesasc");
            JSONArray fd = trenesObject.optJSONArray("formacionesdesc");
            JSONObject f;
            if(fa!=null){
                for(int i=0; i<fa.length(); i++){
                    f = fa.getJSONObject(i);
                    drawFormacion(
                            canvas,
                            f.getString("formacion_tren"),
                            f.getString("formacion_orden_ramal"),
                            f.getString("posicion_poca_distancia"),
                            "ascendente"
                    );
                }
            }
            if(fd!=null){
                for(int i=0; i<fd.length(); i++){
                    f = fd.getJSONObject(i);
                    drawFormacion(
                            canvas,
                            f.getString("formacion_tren"),
                            f.getString("formacion_orden_ramal"),
                            f.getString("posicion_poca_distancia"),
                            "descendente"
                    );
                }
            }
        } catch (JSONException e) { }
    }

    /**
     * Without a saved position the train is drawn straight at its new reference.
     */
    private void drawFormacion(Canvas canvas, String formacion_tren, String referencia, String poca_distancia, String tipo){
        float ref = Float.valueOf(referencia);
        if(ultimasReferencias.containsKey(formacion_tren)) {
            float lastReferencia = ultimasReferencias.get(formacion_tren);

            // Keeps trains from moving backwards: an ascending train whose new reference is lower
            // than the saved one stays at the saved one, and the reverse holds for descending
            // trains.
            if ((ref < lastReferencia && tipo.equals("ascendente")) || (ref > lastReferencia && tipo.equals("descendente"))) {
                ref = lastReferencia;
            }

            // Linear interpolation over the animation, e.g. last 100, target 200, 2475 of 4950 ms
            // elapsed: 100/4950 per ms × 2475 = 50, so the train is drawn at 150.
            float desplazamientoTotalRealizar = ref - lastReferencia;
            float moverReferencias = desplazamientoTotalRealizar / animationDuration;
            float desplazamientoRealizar = (animationElapsedTime * moverReferencias);
            float nuevaReferencia = lastReferencia + desplazamientoRealizar;

            // The interpolated value is used only while it has not passed the target, so after the
            // animation ends the train sits exactly at its target.
            if ((nuevaReferencia > ref && tipo.equals("descendente")) || (nuevaReferencia < ref && tipo.equals("ascendente")))
                ref = nuevaReferencia;
        }
        if( tipo.equals("descendente")){
            int y = posViaInferior+marginTop;
            // A poca_distancia of "-1" puts the train between the two tracks (above the lower one,
            // below the upper one); otherwise it is drawn on the outer side.
            int posVerticalTren = poca_distancia.equals("-1") ? -130 : 80;
            posVerticalTren = proporcionar(posVerticalTren);

            canvas.drawBitmap(bmpTrenIzquierda, proporcionar(ref)-proporcionar(50), y+posVerticalTren, null);
            canvas.drawBitmap(bmpFlechaIzquierda, proporcionar(ref), y-proporcionar(55), null);
        }else{
            int y = posViaSuperior+marginTop;
            int posVerticalTren = poca_distancia.equals("-1") ?  proporcionar(80) :  proporcionar(-130);

            canvas.drawBitmap(bmpTrenDerecha, proporcionar(ref)-proporcionar(50), y+posVerticalTren, null);
            canvas.drawBitmap(bmpFlechaDerecha, proporcionar(ref), y-proporcionar(55), null);
        }
    }
}
