/*
 * Shows a list of Libro items in a RecyclerView, one row each with a trimmed name and an optional
 * subtitle. Every row opens its item's URL with an ACTION_VIEW intent when tapped. The list is
 * held by reference, so changes to it only show after the adapter is notified.
 */
package com.ixnoren.trenesenvivo.ui.biblioteca_congreso;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnoren.trenesenvivo.R;

import java.util.List;

/**
 * Rows of documents; a tap opens the document's URL in the app the device has for it.
 */
public class LibroAdapter extends RecyclerView.Adapter<LibroAdapter.MyViewHolder> {

    private final Context context;
    private final List<Libro> libros;

    public LibroAdapter(Context context, List<Libro> libros) {
        this.context = context;
        this.libros = libros;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params are resolved against it.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_libro, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Libro libro = libros.get(position);
        holder.txtNombre.setText(libro.getNombre().trim());
        holder.txtSubtitulo.setText(libro.getSubtitulo());
        // A subtitle must not be null here; an empty one hides the view so the row takes no space
        // for it.
        holder.txtSubtitulo.setVisibility(libro.getSubtitulo().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return libros.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtNombre;
        TextView txtSubtitulo;

        MyViewHolder(View view) {
            super(view);
            txtNombre = view.findViewById(R.id.txt_nombre_libro);
            txtSubtitulo = view.findViewById(R.id.txt_subtitulo_libro);
            // The position is read at tap time, not at bind time, so a recycled holder opens the
            // item it shows now.
            view.setOnClickListener(v -> context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(libros.get(getAdapterPosition()).getUrl()))));
        }
    }
}
