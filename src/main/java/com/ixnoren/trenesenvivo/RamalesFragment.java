/*
 * Lists a line's branches from the local database and opens EstacionesActivity for the tapped
 * branch. The list starts with an adapter that has no cursor. RamalesLoadTask runs the branch
 * query for the "idLinea" argument in the background and swaps the resulting cursor in when it
 * finishes. onDestroyView then releases that cursor.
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

import com.ixnoren.trenesenvivo.Adapters.RamalesCursorAdapter;

public class RamalesFragment extends Fragment{

    ListView mRamalesList;
    RamalesCursorAdapter mRamalesAdapter;
    Database mDatabase;

    public static RamalesFragment newInstance() {
        return new RamalesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_ramales, container, false);

        mRamalesList = root.findViewById(R.id.ramales_list);
        mRamalesAdapter = new RamalesCursorAdapter(getActivity(), null);

        mRamalesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Cursor currentItem = (Cursor) mRamalesAdapter.getItem(i);
                // _id is read as text and parsed to an int before being passed on as the "_id"
                // extra.
                int currentId = Integer.valueOf(currentItem.getString(currentItem.getColumnIndex("_id")));

                Intent intent = new Intent(getContext(), EstacionesActivity.class);
                intent.putExtra("_id", currentId);
                startActivity(intent);
            }
        });

        mRamalesList.setAdapter(mRamalesAdapter);

        mDatabase = new Database(getActivity());
        // Requires the arguments bundle set by the creating activity; getInt returns 0 if the key
        // is absent.
        int idLinea = getArguments().getInt("idLinea");
        new RamalesLoadTask(idLinea).execute();


        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroyView() {
        // changeCursor closes the cursor the load task swapped in, releasing the query when the
        // view goes away.
        mRamalesAdapter.changeCursor(null);
        super.onDestroyView();
    }

    private class RamalesLoadTask extends AsyncTask<Void, Void, Cursor> {
        int idLinea;

        public RamalesLoadTask(int idLinea) {
            this.idLinea = idLinea;
        }

        @Override
        protected Cursor doInBackground(Void... voids) {

            return mDatabase.getRamalesPorLinea(idLinea);
        }

        @Override
        protected void onPostExecute(Cursor cursor) {
           // A cursor with rows replaces the adapter's empty state; an empty cursor is closed
           // instead, so the list stays blank.
           if (cursor != null && cursor.getCount() > 0){
               mRamalesAdapter.swapCursor(cursor);
           } else if (cursor != null) {
               cursor.close();
           }

        }


    }
}
