/*
 * Builds the pages of a CarouselView. setHorarios stores the list, and build returns a
 * ViewListener that, for each page position, inflates a card layout and fills it from the Horario
 * at that index. setHorarios must be called before the carousel asks for any page, because each
 * ViewHolder reads horarios by position, and the carousel's page count must not exceed the list
 * size. Card taps go to whichever listener is stored when the tap happens, so it can be set or
 * replaced after build.
 */
package com.ixnoren.trenesenvivo.ui.main.fragments.inicio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.adapters.HorariosAdapter;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.services.UtilServices;
import com.ixnoren.trenesenvivo.viewholders.HorarioViewHolder;
import com.synnapps.carouselview.ViewListener;

import java.util.List;

import javax.inject.Inject;

public class CardsBuilder {
    private List<Horario> horarios;
    private Context context;
    private RequestManager requestManager;
    private UtilServices utilServices;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Inject
    public CardsBuilder(Context context, RequestManager requestManager, UtilServices utilServices) {
        this.context = context;
        this.requestManager = requestManager;
        this.utilServices = utilServices;
    }

    public void setHorarios(List<Horario> horarios) {
        this.horarios = horarios;
    }

    /**
     * The returned listener reads the builder's fields each time a page is requested, not when
     * build runs, so a later setHorarios changes what newly created pages show.
     */
    public ViewListener build() {
        return new ViewListener() {
            @Override
            public View setViewForPosition(int position) {
                // Inflated without a parent, so the card is not attached here; the carousel
                // receives it as the return value.
                View customView = LayoutInflater.from(context).inflate(R.layout.list_item_card, null);
                return new ViewHolder(customView, requestManager, position).getView();
            }
        };
    }

    /**
     * Non-static so it can read the enclosing builder's horarios, context and listener; all
     * binding happens in the constructor.
     */
    public class ViewHolder {
        RequestManager requestManager;
        private View view;
        private Horario horario;
        private int position;

        public ViewHolder(View view, RequestManager requestManager, int position) {
            this.view = view;
            this.requestManager = requestManager;
            this.position = position;
            // Throws IndexOutOfBoundsException for a position outside the list, and
            // NullPointerException if setHorarios was never called.
            this.horario = horarios.get(position);
            ButterKnife.bind(this, view);
            setupView();
        }

        private void setupView() {
            View layoutWhole = view.findViewById(R.id.layout_item_horario);
            // Taps on the card go to the listener set with setOnItemClickListener, if any.
            new HorarioViewHolder(layoutWhole).cargarDatos(context, horario, new HorariosAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Horario horario) {
                    if (listener != null) listener.onItemClick(horario);
                }

                @Override
                public void onMapaItemClick(Horario horario, View mapButton, View divisorText) {
                }

                @Override
                public void onShareItemClick(Horario horario) {
                }
            });
        }

        public View getView() {
            return view;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Horario horario);
    }
}
