/*
 * Lists saved Favorito routes for the widget screen and appends one footer row with a button that
 * opens the app. getItemCount reserves one slot past the data, getItemViewType marks that slot as
 * the footer, and onCreateViewHolder picks the footer or item layout from that type. Item rows
 * report taps on their title or content with their Favorito; the footer reports
 * onIngresarAppClick. Both go through one shared listener.
 */
package com.ixnoren.trenesenvivo.adapters;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.models.Favorito;

import java.util.List;

public class FavoritosWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Favorito> listado;
    private FavoritosWidgetAdapter.OnItemClickListener listener;
    /**
     * View type for the footer; item rows get the default type 0 from super.getItemViewType.
     */
    private static final int FOOTER_VIEW = 1;

    public void setOnItemClickListener(FavoritosWidgetAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setListado(List<Favorito> listado) {
        this.listado = listado;
        // Passing null removes every row, including the footer, because getItemCount then returns
        // 0.
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == FOOTER_VIEW){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_favoritos_widget_footer,parent, false);
            return new FavoritosWidgetAdapter.FooterViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_favorita_widget, parent, false);
        return new FavoritosWidgetAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, which can leave the row partly
        // bound. Footer holders skip this block, since their button is wired in their constructor.
        try{
            if(holder instanceof MyViewHolder){
                MyViewHolder itemHolder =(MyViewHolder) holder;
                Favorito favorito = listado.get(position);

                // A null name and an empty name both show "Sin nombre".
                if(favorito.nombre == null){
                    itemHolder.txtNombre.setText("Sin nombre");
                }else{
                    if(favorito.nombre.isEmpty()){
                        itemHolder.txtNombre.setText("Sin nombre");
                    }else{
                        itemHolder.txtNombre.setText(favorito.nombre);
                    }
                }

                itemHolder.txtDesde.setText(favorito.nombreEstacionDesde);
                itemHolder.txtHasta.setText(favorito.nombreEstacionHasta);

                // Listeners are reset on every bind and capture this position's favorito, so a
                // recycled holder reports the item it currently shows.
                itemHolder.layoutTitulo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null){
                            listener.onItemClick(favorito);
                        }
                    }
                });

                itemHolder.layoutContenido.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null){
                            listener.onItemClick(favorito);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the data is the footer: with two favorites, position 2 returns
        // FOOTER_VIEW. size() is read without a null check, and a null list yields zero rows, so
        // no position is asked for.
        if(position == listado.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, not even the footer. An empty list gives just the footer (0 +
        // 1), and n favorites give n + 1.
        if(listado == null){
            return 0;
        }
        if(listado.size() == 0){
            return 1;
        }
        return listado.size() + 1;
    }

    public interface OnItemClickListener {
        void onItemClick(Favorito favorito);
        void onIngresarAppClick();
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_ingresar_app_footer)
        Button btnIngresarApp;

        public FooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // Wired once in the constructor, since the footer carries no data that depends on its
            // position.
            btnIngresarApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onIngresarAppClick();
                    }
                }
            });
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_titulo)
        ConstraintLayout layoutTitulo;
        @BindView(R.id.layout_contenido)
        ConstraintLayout layoutContenido;
        @BindView(R.id.constrain_delete)
        ConstraintLayout constrainDelete;
        @BindView(R.id.txt_nombre)
        TextView txtNombre;
        @BindView(R.id.txt_desde)
        TextView txtDesde;
        @BindView(R.id.txt_hasta)
        TextView txtHasta;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
