/*
 * Fragment for the initial schedules screen. It inflates its layout, asks the host activity to set
 * the background colour and lock toolbar dragging, then shows a day or night image chosen from the
 * current ModoHorasDias mode. The host reference is taken in onAttach and cleared in onDetach, so
 * it is valid only between those two callbacks.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.inicial;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.ui.horarios.Horarios;
import com.ixnoren.trenesenvivo.utils.ModoHorasDias;

public class InicialFragment extends Fragment implements Inicial.View {

    @BindView(R.id.image_proximos_trenes)
    ImageView imageProximos;

    private Horarios.InteractionListener mListener;


    public InicialFragment() {
        // Required empty public constructor
    }

    public static InicialFragment newInstance() {
        return new InicialFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_inicial, container, false);

        // mListener was set in onAttach, which Android runs before onCreateView, so it is non-null
        // here.
        mListener.setupFragmentColor(R.color.colorBackground);
        mListener.setToolbarCanDrag(false);

        // Binding must come after inflation and before imageProximos is used, or the field is
        // still null.
        ButterKnife.bind(this, v);

        // Only MODO_NOCHE selects the night drawable; any other mode returned falls through to the
        // day image.
        int imagenProximos = ModoHorasDias.getModo() == ModoHorasDias.MODO_NOCHE
                ? R.drawable.proximos_trenes_noche
                : R.drawable.proximos_trenes_dia;
        imageProximos.setImageResource(imagenProximos);

        return v;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails at once instead of later
        // with a null listener.
        if (context instanceof Horarios.InteractionListener) {
            mListener = (Horarios.InteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement Horarios.InteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after detach.
        mListener = null;
    }


}
