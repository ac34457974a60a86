/*
 * Pages through cards: page 0 is a main card and each following page shows one Horario. Pages for
 * timetable entries reuse HorarioViewHolder with the shared HorariosAdapter click listener, with
 * mapa button disabled and reduced alpha. Because getItemPosition returns POSITION_NONE, every
 * page is rebuilt on notifyDataSetChanged, and destroyItem removes the view that instantiateItem
 * added.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.Horario;
import com.ixnoren.trenesenvivo.viewholders.HorarioViewHolder;

import java.util.List;

public class MapaViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Horario> horarios;

    HorariosAdapter.OnItemClickListener listener;

    private mainCardListener mainCardListener;

    public interface mainCardListener {
        void onBotonDesplazarClick();
    }

    public void setOnItemClickListener(HorariosAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setMainCardListener(MapaViewPagerAdapter.mainCardListener listener) {
        this.mainCardListener = listener;
    }

    public MapaViewPagerAdapter(Context context) {
        mContext = context;
    }


    /**
     * Only stores the list, so the caller must call notifyDataSetChanged for the pager to rebuild
     * its pages.
     */
    public void setHorarios(List<Horario> horarios) {
        this.horarios=horarios;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        //if there is only the main page (no horarios), show the empty card
        if (getCount() == 1){
            // This check comes before the position check, so an empty list puts the empty card at
            // position 0 instead of the main card.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.list_mapa_estacion_card_empty,
                    collection, false);

            collection.addView(layout);
            return layout;
        }

        //the first card is the main card, the following ones show each horario
        ViewGroup layout;
        if (position == 0) {
            layout = (ViewGroup) inflater.inflate(R.layout.list_mapa_estacion_card, collection, false);

            // The listener is read when page 0 is built. If it is set later, the button has no
            // handler until the page is recreated.
            if (mainCardListener != null) {
                final FloatingActionButton arrowRightBtn = layout.findViewById(R.id.btnSiguiente);
                arrowRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mainCardListener.onBotonDesplazarClick();
                    }
                });
            }

            collection.addView(layout);
        } else {
            layout = (ViewGroup) inflater.inflate(R.layout.list_item_horario_intermedio_detalle, collection, false);


            // The layout has no parent yet, so getRootView returns the inflated layout itself.
            HorarioViewHolder holder = new HorarioViewHolder(layout.getRootView());
            holder.setAlphaSinFormacion(0.5f);
            holder.setButtonMapaEnabled(false);

            // The index is shifted by one for the main card. For example, with three horarios the
            // count is 4 and position 2 shows horarios.get(1).
            holder.cargarDatos(mContext, horarios.get(position - 1), listener);

            collection.addView(layout);
        }

        return layout;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }



    /*
     * Returning POSITION_NONE makes the pager recreate its items
     * whenever notifyDataSetChanged is called
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        //one page for the main card plus one per horario
        return horarios!=null?horarios.size()+1:0;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }


}
