/*
 * Binds one Horario to a row of a RecyclerView list. ButterKnife fills the view fields when the
 * holder is built, and cargarDatos then writes into them the destination, line, service type,
 * platform, status and either a clock time or a minute countdown. Two settings are applied through
 * their setters before cargarDatos and read on each call: a dimming alpha for rows whose service
 * has no formacion, and whether the map button shows at all. Holders are reused for other rows, so
 * cargarDatos first resets alpha, visibilities and texts, and no value from a previous row carries
 * over.
 */
package com.ixnoren.trenesenvivo.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.adapters.HorariosAdapter;
import com.ixnoren.trenesenvivo.models.Horario;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.annotation.Nullable;

public class HorarioViewHolder extends RecyclerView.ViewHolder {
    /**
     * Alpha applied to rows whose service has no formacion; null leaves every row fully opaque.
     */
    Float alphaSinFormacion = null;
    /**
     * When false, the map button is removed from the layout (GONE) instead of only changing its
     * look.
     */
    Boolean buttonMapaEnabled = true;

    @BindView(R.id.layout_item_horario)
    ConstraintLayout layoutItemHorario;

    @BindView(R.id.layout_minutos)
    ConstraintLayout layoutMinutos;

    @BindView(R.id.txt_ramal)
    TextView txtRamal;

    @BindView(R.id.txt_destino)
    TextView txtDestino;

    @BindView(R.id.txt_minutos)
    TextView txtMinutos;

    @BindView(R.id.txt_servicio)
    TextView txtServicio;

    @BindView(R.id.txt_titulo_anden)
    TextView txtTituloAnden;

    @BindView(R.id.txt_anden)
    TextView txtAnden;

    @BindView(R.id.txt_estado)
    TextView txtEstado;

    @BindView(R.id.btn_mapa)
    FloatingActionButton buttonMapa;

    /**
     * Optional: ButterKnife leaves it null when the inflated layout has no btn_mas_info, so it is
     * null-checked before use.
     */
    @Nullable
    @BindView(R.id.btn_mas_info)
    FloatingActionButton buttonMasInfo;


    @BindView(R.id.layout_con_hora)
    ConstraintLayout layoutConHora;

    @BindView(R.id.txt_hora)
    TextView txtHora;

    public HorarioViewHolder(@NonNull View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setAlphaSinFormacion(Float alpha) {
        alphaSinFormacion = alpha;
    }

    public void setButtonMapaEnabled(Boolean enabled) {
        buttonMapaEnabled = enabled;
    }

    /**
     * Fills the row for horario and wires clicks to listener; a null listener sets no new click
     * handlers. Dereferences horario.servicio and, depending on the branch, horario.salida,
     * horario.desde and horario.hasta, so those must be non-null on the paths that read them.
     */
    @SuppressLint("SimpleDateFormat")
    public void cargarDatos(Context context, Horario horario, final HorariosAdapter.OnItemClickListener listener) {

        if (listener != null) {
            layoutItemHorario.setOnClickListener(v -> {
                listener.onItemClick(horario);
            });

            if (buttonMasInfo != null) {
                buttonMasInfo.setOnClickListener(view -> {
                    listener.onItemClick(horario);
                });
            }
        }

        // Dims only when a dimming alpha was set and the service lacks a formacion; the else
        // resets to 1 because a recycled row may still carry the dim alpha.
        if (alphaSinFormacion != null && horario.servicio.getFormacion() == null) {
            layoutItemHorario.setAlpha(alphaSinFormacion);
        } else {
            layoutItemHorario.setAlpha(1f);
        }

        int colorBackground = ContextCompat.getColor(context, R.color.colorBackgroundOld);
        int colorForeground = ContextCompat.getColor(context, R.color.white);
        int colorMapa = ContextCompat.getColor(context, R.color.color_barra);

        if (buttonMapaEnabled) {
            buttonMapa.setVisibility(View.VISIBLE);
            // With a formacion, the button uses the bar color and its click passes the row layout
            // and the button to onMapaItemClick. Without one, it shows inverted colors and its
            // click listener is cleared, so a recycled row cannot fire a stale callback.
            if (horario.servicio.getFormacion() != null) {
                buttonMapa.setEnabled(true);
                buttonMapa.setBackgroundTintList(ColorStateList.valueOf(colorMapa));
                buttonMapa.setColorFilter(colorForeground);

                if (listener != null) {
                    buttonMapa.setOnClickListener(view -> {
                        listener.onMapaItemClick(horario, layoutItemHorario, view);
                    });
                }
            } else {
                buttonMapa.setEnabled(true);
                buttonMapa.setColorFilter(colorBackground);
                buttonMapa.setBackgroundTintList(ColorStateList.valueOf(colorForeground));
                buttonMapa.setOnClickListener(null);
            }
        } else {
            buttonMapa.setVisibility(View.GONE);
        }

        //Valores por defecto
        txtAnden.setText("-");
        txtEstado.setText("");

        // Both time layouts start hidden; the branches below make exactly one of them visible.
        layoutMinutos.setVisibility(View.GONE);
        layoutConHora.setVisibility(View.GONE);


        txtDestino.setText(horario.servicio.getDestino().getNombreCorto());

        // Real-time with a salida shows its clock time, platform and status. Real-time without one
        // shows a minute countdown from desde. Otherwise the scheduled arrival at desde is the
        // time, and the arrival at hasta goes in the status line.
        if (horario.servicio.isRealTime()) {
            if (horario.salida != null) {
                layoutConHora.setVisibility(View.VISIBLE);

                SimpleDateFormat formatoHorario = new SimpleDateFormat("HH:mm");
                // Times are formatted in the zone named by the timezone string resource, not the
                // device's default zone.
                formatoHorario.setTimeZone(TimeZone.getTimeZone(context.getString(R.string.timezone)));

                txtHora.setText(formatoHorario.format(horario.salida.getFechaHora()));
                txtAnden.setVisibility(View.VISIBLE);
                txtTituloAnden.setVisibility(View.VISIBLE);

                if (horario.salida.getAnden() != null) {
                    txtAnden.setText(horario.salida.getAnden());
                }

                if (horario.salida.getEstado() != null) {
                    txtEstado.setText(horario.salida.getEstado().getNombre());
                }
            } else {
                layoutMinutos.setVisibility(View.VISIBLE);
                // Seconds are rounded to the nearest minute. 150 s gives 2.5, shown as 3. 29 s
                // gives 0.48, shown as 0, which triggers the EN ANDÉN status below.
                String minutos = String.valueOf(Math.round(horario.desde.getSegundos().floatValue() / 60f));
                txtMinutos.setText(minutos);

                if (minutos.equals("0")) {
                    txtEstado.setText("EN ANDÉN");
                }

                // Platform starts hidden in countdown mode and is shown only when desde carries
                // one.
                txtAnden.setVisibility(View.GONE);
                txtTituloAnden.setVisibility(View.GONE);

                if (horario.desde.getAnden() != null) {
                    txtAnden.setVisibility(View.VISIBLE);
                    txtTituloAnden.setVisibility(View.VISIBLE);
                    txtAnden.setText(String.valueOf(horario.desde.getAnden()));
                }
            }
        } else {
            layoutConHora.setVisibility(View.VISIBLE);

            SimpleDateFormat formatoHorario = new SimpleDateFormat("HH:mm");
            formatoHorario.setTimeZone(TimeZone.getTimeZone(context.getString(R.string.timezone)));
            txtHora.setText(formatoHorario.format(horario.desde.getLlegada()));
            txtAnden.setVisibility(View.VISIBLE);
            txtTituloAnden.setVisibility(View.VISIBLE);

            if (horario.desde.getAnden() != null) {
                txtAnden.setText(horario.desde.getAnden());
            }

            txtEstado.setText(String.format("Llegada %s hs.", formatoHorario.format(horario.hasta.getLlegada())));
        }


        txtRamal.setText(horario.servicio.getRamal().getCabeceraInicial() + " - " + horario.servicio.getRamal().getCabeceraFinal());
        txtServicio.setText(horario.servicio.getTipoServicio().getNombre());
        txtServicio.setTextColor(txtAnden.getCurrentTextColor());

        // Service type id 1 gets colorTexto text on a colorBackgroundOld tint; any other id gets
        // white text on a colorRapido tint. Both branches set the text color and background, so a
        // reused row never keeps the other style.
        if (horario.servicio.getTipoServicio().getId() != 1) {
            txtServicio.setTextColor(ContextCompat.getColor(context, R.color.white));

            int servicioColor = ContextCompat.getColor(context, R.color.colorRapido);
            Drawable servicioBackground = context.getResources().getDrawable(R.drawable.borde_recuadro_rapido);
            // MULTIPLY multiplies each pixel of the border drawable by servicioColor, tinting it
            // while keeping its shape and transparency.
            servicioBackground.setColorFilter(new PorterDuffColorFilter(servicioColor, PorterDuff.Mode.MULTIPLY));

            txtServicio.setBackground(servicioBackground);

        } else {
            txtServicio.setTextColor(ContextCompat.getColor(context, R.color.colorTexto));

            int servicioColor = ContextCompat.getColor(context, R.color.colorBackgroundOld);
            Drawable servicioBackground = context.getResources().getDrawable(R.drawable.borde_recuadro_rapido);
            servicioBackground.setColorFilter(new PorterDuffColorFilter(servicioColor, PorterDuff.Mode.MULTIPLY));

            txtServicio.setBackground(servicioBackground);
        }
    }
}
