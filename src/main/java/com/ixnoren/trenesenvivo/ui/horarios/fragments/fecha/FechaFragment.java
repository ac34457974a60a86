/*
 * Lets the user pick a date, a time, and whether they mean departure or arrival, then sends a
 * BuscarItinerarioRequest to the host activity. The host must implement
 * Horarios.InteractionListener, or onAttach throws. onCreateView binds the views, injects the
 * presenter through DaggerFechaComponent, and fills the pickers from selectedCalendar, which
 * setFecha may have set beforehand. The date dialog writes the chosen day into selectedCalendar,
 * and btnBuscar adds the time picker's hour and minute before sending.
 */
package com.ixnoren.trenesenvivo.ui.horarios.fragments.fecha;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnoren.trenesenvivo.R;
import com.ixnoren.trenesenvivo.TrenesApplication;
import com.ixnoren.trenesenvivo.di.ServicesComponent;
import com.ixnoren.trenesenvivo.models.BuscarItinerarioRequest;
import com.ixnoren.trenesenvivo.ui.horarios.Horarios;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class FechaFragment extends Fragment implements Fecha.View{

    @Inject FechaPresenter fechaPresenter;
    private Horarios.InteractionListener mListener;
    @BindView(R.id.constrainSelectorFecha) ConstraintLayout constraintSelectorFecha;
    @BindView(R.id.txtFecha) TextView txtFecha;
    @BindView(R.id.tabs) TabLayout tabLayout;
    @BindView(R.id.timePicker) TimePicker timePicker;
    BuscarItinerarioRequest buscarItinerarioRequest;
    /**
     * Shared by setFecha, the date dialog and btnBuscar. If nothing has set it, it is created with
     * the current time.
     */
    Calendar selectedCalendar;

    public FechaFragment() {
        // Required empty public constructor
    }

    @SuppressWarnings("unused")
    public static FechaFragment newInstance() {
        return new FechaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fecha, container, false);
        ButterKnife.bind(this, view);

        ServicesComponent servicesComponent = ((TrenesApplication)getActivity().getApplication()).getServicesComponent();
        DaggerFechaComponent.builder()
                .servicesComponent(servicesComponent)
                .fechaModule(new FechaModule(this))
                .build().inject(this);

        setupView();
        // Depends on onAttach having set mListener, which the fragment lifecycle runs before
        // onCreateView.
        mListener.setupFragmentColor(R.color.colorBackground);
        return view;
    }

    private void setupView() {
        buscarItinerarioRequest = new BuscarItinerarioRequest();

        if(selectedCalendar == null){
            selectedCalendar = Calendar.getInstance();
        }

        // Date.getHours and getMinutes read the local hour and minute; for example, 14:05 sets the
        // picker to 14 and 5.
        timePicker.setCurrentHour(selectedCalendar.getTime().getHours());
        timePicker.setCurrentMinute(selectedCalendar.getTime().getMinutes());
        timePicker.setIs24HourView(true);

        refrescarFecha();
        setupDatePickerDialog();
    }

    /**
     * Can be called before the view exists, and setupView will then show this date instead of now.
     * A null date leaves the existing value, or now if there is none.
     */
    public void setFecha(Date date) {
        if(selectedCalendar == null){
            selectedCalendar = Calendar.getInstance();
        }
        if(date!=null){
            selectedCalendar.setTime(date);
        }
    }

    private void setupDatePickerDialog() {
        // The dialog's starting date is fixed from selectedCalendar when the dialog is built. The
        // callback's 0-based month matches Calendar.MONTH, so set needs no conversion.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            selectedCalendar.set(year, month, dayOfMonth);
            refrescarFecha();
        },selectedCalendar.get(Calendar.YEAR),
                selectedCalendar.get(Calendar.MONTH),
                selectedCalendar.get(Calendar.DAY_OF_MONTH));

        constraintSelectorFecha.setOnClickListener((view) -> {
            String text = "Fecha de "
                    + ((tabLayout.getSelectedTabPosition() == 0) ? "salida" : "llegada");
            datePickerDialog.setTitle(text);
            datePickerDialog.getDatePicker()
                    .setMinDate(System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(30));

            datePickerDialog.show();
        });
    }

    @OnClick(R.id.btnBuscar)
    public void btnBuscar(){
        // Keeps the chosen day and takes hour and minute from the time picker, with seconds set to
        // 0. For example, a chosen day plus 08:30 gives that day at 08:30:00. Milliseconds are not
        // reset by this set call.
        selectedCalendar.set(selectedCalendar.get(Calendar.YEAR),
                selectedCalendar.get(Calendar.MONTH),
                selectedCalendar.get(Calendar.DAY_OF_MONTH),
                timePicker.getCurrentHour(),
                timePicker.getCurrentMinute(),
                0);

        // Tab 0 is sent as partida; any other tab is sent as llegada.
        buscarItinerarioRequest.setTipoBusqueda((tabLayout.getSelectedTabPosition() == 0) ?
                "partida" : "llegada");
        buscarItinerarioRequest.setFechaHora(selectedCalendar.getTime());
        mListener.requestProgramadas(buscarItinerarioRequest);
    }

    private void refrescarFecha() {
        // Pattern is the day, the literal "de", the full month name in the default locale, "de"
        // again, and the four-digit year.
        SimpleDateFormat sdfFecha = new SimpleDateFormat("dd 'de' MMMM 'de' yyyy");
        txtFecha.setText(sdfFecha.format(selectedCalendar.getTime()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        mListener = null;
    }
}
