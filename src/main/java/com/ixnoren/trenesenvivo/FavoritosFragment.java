/*
 * Lists favorite stations, with an empty view when there are none, and opens EstacionActivity with
 * the station and ramal ids read from the tapped row. On each view creation it publishes itself
 * through AppGlobal.favoritosFragment so other code can call refrescarEstaciones to reload the
 * list. Loading goes through FavoritosLoadTask in the background, and the adapter's cursor is
 * closed when the view is destroyed or the list is refreshed.
 */
package com.ixnoren.trenesenvivo;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnoren.trenesenvivo.Adapters.FavoritosCursorAdapter;

public class FavoritosFragment extends Fragment {

    FavoritosCursorAdapter mFavoritosAdapter;
    Database mDatabase;
    ListView mFavoritosList;

    public FavoritosFragment() {
    }

    public static FavoritosFragment newInstance() {
        return new FavoritosFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The global reference is replaced each time the view is rebuilt.
        AppGlobal.favoritosFragment = this;

        final View root = inflater.inflate(R.layout.fragment_favoritos_lista, container, false);

        final View favContainer = root.findViewById(R.id.empty);

        mFavoritosList = root.findViewById(R.id.estaciones_list);
        mFavoritosList.setEmptyView(favContainer);

        mFavoritosAdapter = new FavoritosCursorAdapter(getActivity(), null);

        mFavoritosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                final Cursor currentItem = (Cursor) mFavoritosAdapter.getItem(i);

                // Favorites rows carry their own id_estacion and id_ramal columns, so both extras
                // come from the row rather than from arguments.
                final int idEstacion =
                        Integer.valueOf(currentItem.getString(currentItem.getColumnIndex("id_estacion")));

                final int idRamal =
                        Integer.valueOf(currentItem.getString(currentItem.getColumnIndex("id_ramal")));


                final Intent intent = new Intent(getContext(), EstacionActivity.class);
                intent.putExtra("idEstacion", idEstacion);
                intent.putExtra("idRamal", idRamal);
                startActivity(intent);
            }
        });

        mFavoritosList.setAdapter(mFavoritosAdapter);

        mDatabase = new Database(getActivity());

        new FavoritosLoadTask().execute();
        return root;
    }



    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    /**
     * Closes the current cursor, installs a fresh adapter with no data and queries again, so
     * removed favorites disappear and the empty view shows until results arrive.
     */
    public void refrescarEstaciones(){
        mFavoritosAdapter.changeCursor(null);
        mFavoritosAdapter = new FavoritosCursorAdapter(getActivity(), null);
        mFavoritosList.setAdapter(mFavoritosAdapter);

        new FavoritosLoadTask().execute();
    }



    @Override
    public void onDestroyView() {
        mFavoritosAdapter.changeCursor(null);
        super.onDestroyView();
    }

    private class FavoritosLoadTask extends AsyncTask<Void, Void, Cursor> {

        @Override
        protected Cursor doInBackground(final Void... voids) {
            return mDatabase.getEstacionesFavoritas();
        }

        @Override
        protected void onPostExecute(final Cursor cursor) {
            // Swap to adapter
            if (cursor != null && cursor.getCount() > 0) {
                // changeCursor also closes any cursor the adapter already held.
                mFavoritosAdapter.changeCursor(cursor);
            } else if (cursor != null) {
                // With no favorites the adapter keeps no cursor, so the empty view set in
                // onCreateView is shown.
                cursor.close();
            }
        }
    }
}
