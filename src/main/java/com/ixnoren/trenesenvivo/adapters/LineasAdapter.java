/*
 * Lists train lines (LineaSimple), each with a name, a colored status icon and a status message.
 * setData swaps in a new list and redraws everything. Each bind fills a recycled row, hides the
 * divider on the last row and attaches click handlers again. Clicking the row reports the line,
 * while clicking the status text or icon also passes the row view and the status text view to the
 * listener.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.LineaSimple;

import java.util.List;

public class LineasAdapter extends RecyclerView.Adapter<LineasAdapter.ItemViewHolder> {
    /**
     * Package-private and null until setData is called, and getItemCount treats null as empty.
     */
    List<LineaSimple> listado;

    private OnLineaClickListener listener;


    public void setOnItemClickListener(OnLineaClickListener listener){
        this.listener=listener;
    }

    public void setData(List<LineaSimple> lineas) {
        listado= lineas;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_linea, parent, false);

        // create ViewHolder
        return new ItemViewHolder(itemLayoutView);
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int i) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final LineaSimple linea = listado.get(i);

        // The last row hides its divider and every other row shows it. This is set on each bind
        // because holders are recycled.
        if(i==(listado.size() -1)) itemViewHolder.separador.setVisibility(View.GONE);
        else itemViewHolder.separador.setVisibility(View.VISIBLE);

        itemViewHolder.txtLinea.setText(linea.getNombre());

        // Defaults to a light gray icon and the text "Normal". The branches below set both values
        // again.
        itemViewHolder.imageEstado.setColorFilter(Color.parseColor("#eeeeee"));
        itemViewHolder.txtEstado.setText("Normal");

        if(linea.getEstado()!=null){

            try {
                // Color.parseColor throws on a color string it cannot parse. A malformed status
                // color therefore falls back to the same light gray instead of failing the bind.
                itemViewHolder.imageEstado.setColorFilter(Color.parseColor(linea.getEstado().getColor()));
            }catch (Exception ex){
                itemViewHolder.imageEstado.setColorFilter(Color.parseColor("#eeeeee"));
            }
            itemViewHolder.txtEstado.setText(linea.getEstado().getMensaje());
        }else {
            itemViewHolder.imageEstado.setColorFilter(Color.parseColor("#eeeeee"));
            itemViewHolder.txtEstado.setText("Normal");
        }
        // Listeners are set again on each bind so a recycled row reports the line it now shows.
        // The adapter's listener field is read at click time.
        itemViewHolder.layoutLinea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLineaClick(linea);
                }
            }
        });

        // The status text and the icon trigger the same callback. mainView is the whole row and
        // txtEstado is the status text.
        itemViewHolder.txtEstado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEstadoClick(linea, itemViewHolder.mainView, itemViewHolder.txtEstado);
                }
            }
        });
        itemViewHolder.imageEstado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEstadoClick(linea, itemViewHolder.mainView, itemViewHolder.txtEstado);
                }
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if(listado==null) return 0;
        else return  listado.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_linea)
        ConstraintLayout layoutLinea;
        @BindView(R.id.txt_estado)
        TextView txtEstado;
        @BindView(R.id.txt_linea)
        TextView txtLinea;
        @BindView(R.id.image_estado)
        ImageView imageEstado;
        @BindView(R.id.include_separador)
        View separador;

        /**
         * Kept from the constructor so that onEstadoClick can pass the whole row view.
         */
        View mainView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mainView=itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onLineaClick fires from the row layout, and onEstadoClick fires from the status text or the
     * status icon.
     */
    public interface OnLineaClickListener {
        void onLineaClick(LineaSimple linea);
        void onEstadoClick(LineaSimple linea, View mainView, View txtView);
    }
}
