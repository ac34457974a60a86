/*
 * Lists the train lines and routes a tap by how many ramales the line has. Lines load in the
 * background through LineasLoadTask. The ramal count for a tapped line is queried on the spot, and
 * its cursor is closed after the choice. One ramal opens EstacionesActivity directly, several open
 * RamalesActivity, and a line with none opens nothing.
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

import com.ixnoren.trenesenvivo.Adapters.LineasCursorAdapter;

public class LineasFragment extends Fragment {

    LineasCursorAdapter mLineasAdapter;
    Database mDatabase;
    ListView mLineasList;

    public LineasFragment() {
    }

    public static LineasFragment newInstance() {
        return new LineasFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_lineas, container, false);

        mLineasList = root.findViewById(R.id.lineas_list);
        mLineasAdapter = new LineasCursorAdapter(getActivity(), null);


        mLineasList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                final Cursor currentItem = (Cursor) mLineasAdapter.getItem(i);
                final int currentId =
                        Integer.valueOf(currentItem.getString(currentItem.getColumnIndex("_id")));


                // Con un solo ramal se va directo a sus estaciones; si hay varios, se elige el ramal.
                final Cursor cursorRamal = mDatabase.getRamalesPorLinea(currentId);

                // A count of zero skips both branches, so the tap has no effect.
                final int cantidadRamales = cursorRamal.getCount();


                if (cantidadRamales != 0) {
                    if (cantidadRamales == 1){
                        cursorRamal.moveToFirst();
                        // The "_id" extra carries the ramal id here, which EstacionesActivity
                        // reads to load the ramal.
                        final int ramalId = cursorRamal.getInt(cursorRamal.getColumnIndex("_id"));
                        final Intent intent = new Intent(getContext(), EstacionesActivity.class);
                        intent.putExtra("_id", ramalId);
                        startActivity(intent);
                    }else {
                        final Intent intent = new Intent(getContext(), RamalesActivity.class);
                        // Here the same "_id" key carries the line id instead, for
                        // RamalesActivity.
                        intent.putExtra("_id", currentId);
                        startActivity(intent);
                    }

                }
                // Closed in every branch once the ids have been read, since nothing else holds
                // this cursor.
                cursorRamal.close();

            }
        });

        mLineasList.setAdapter(mLineasAdapter);

        mDatabase = new Database(getActivity());

        new LineasLoadTask().execute();
        return root;
    }



    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }



    @Override
    public void onDestroyView() {
        // changeCursor closes the loaded cursor when the view goes away.
        mLineasAdapter.changeCursor(null);
        super.onDestroyView();
    }

    private class LineasLoadTask extends AsyncTask<Void, Void, Cursor> {

        @Override
        protected Cursor doInBackground(final Void... voids) {
            return mDatabase.getLineas();
        }

        @Override
        protected void onPostExecute(final Cursor cursor) {
            // Swap to adapter
            if (cursor != null && cursor.getCount() > 0) {
                // swapCursor leaves the previous cursor open, and that cursor is null on the first
                // load; an empty result is closed and the list stays empty.
                mLineasAdapter.swapCursor(cursor);
            } else if (cursor != null) {
                cursor.close();
            }
        }
    }
}
