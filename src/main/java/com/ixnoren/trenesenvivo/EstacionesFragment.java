/*
 * Lists the stations of the ramal given in the "idRamal" argument and opens EstacionActivity for
 * the tapped station with both ids. The adapter starts without a cursor. EstacionesLoadTask
 * queries Database off the main thread and hands the cursor to the adapter, which releases it when
 * the view is destroyed.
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

import com.ixnoren.trenesenvivo.Adapters.EstacionesCursorAdapter;

public class EstacionesFragment extends Fragment {

    EstacionesCursorAdapter mEstacionesAdapter;
    Database mDatabase;
    ListView mEstacionesList;

    public EstacionesFragment() {
    }

    public static EstacionesFragment newInstance() {
        return new EstacionesFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.fragment_estaciones, container, false);

        mEstacionesList = root.findViewById(R.id.estaciones_list);
        mEstacionesAdapter = new EstacionesCursorAdapter(getActivity(), null);


        final Bundle arguments = getArguments();

        // The fragment must be created with arguments holding idRamal, as EstacionesActivity does;
        // a missing key yields 0.
        final int idRamal =  arguments.getInt("idRamal");


        mEstacionesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // getItem returns the adapter's cursor moved to row i, so columns are read from
                // the tapped row.
                final Cursor currentItem = (Cursor) mEstacionesAdapter.getItem(i);
                final int idEstacion =
                        Integer.valueOf(currentItem.getString(currentItem.getColumnIndex("_id")));

                final Intent intent = new Intent(getContext(), EstacionActivity.class);

                intent.putExtra("idEstacion", idEstacion);
                intent.putExtra("idRamal", idRamal);
                startActivity(intent);
            }
        });

        mEstacionesList.setAdapter(mEstacionesAdapter);

        mDatabase = new Database(getActivity());

        new EstacionesLoadTask(idRamal).execute();
        return root;
    }



    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }



    @Override
    public void onDestroyView() {
        // changeCursor closes the current cursor, so leaving the view releases the database
        // result.
        mEstacionesAdapter.changeCursor(null);
        super.onDestroyView();
    }

    private class EstacionesLoadTask extends AsyncTask<Void, Void, Cursor> {

        int idRamal;

        public EstacionesLoadTask(int idRamal) {
            this.idRamal = idRamal;
        }

        @Override
        protected Cursor doInBackground(final Void... voids) {
            // Runs on a background thread so the query does not block the UI.
            return mDatabase.getEstacionesPorRamal(idRamal);
        }

        @Override
        protected void onPostExecute(final Cursor cursor) {
            // Swap to adapter
            if (cursor != null && cursor.getCount() > 0) {
                // swapCursor does not close the previous cursor; on the first load that one is
                // null.
                mEstacionesAdapter.swapCursor(cursor);
            } else if (cursor != null) {
                // An empty result is closed at once and the list stays empty.
                cursor.close();
            }
        }
    }
}
