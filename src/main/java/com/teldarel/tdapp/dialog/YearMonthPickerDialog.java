/*
 * Shows a dialog with month and year number pickers preset from the public Calendar field, and on
 * confirm passes the chosen year and month to the listener registered through setListener before
 * closing.
 */
package com.teldarel.tdapp.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.teldarel.tdapp.R;

import java.util.Calendar;
import java.util.Objects;

public class YearMonthPickerDialog extends DialogFragment {

    Button btnConfirm;
    Button btnCancel;

    private DatePickerDialog.OnDateSetListener listener;

    /**
     * Read only when the dialog is built, so a caller can set it before showing to choose the
     * preselected month and year; by default it holds the time the fragment was created.
     */
    public Calendar cal = Calendar.getInstance();

    private static final int MAX_YEAR = 2099;
    private static final int MIN_YEAR = 1980;

    public void setListener(DatePickerDialog.OnDateSetListener listener){
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = Objects.requireNonNull(requireActivity()).getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_year_month_picker, null);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        NumberPicker monthPicker = (NumberPicker) view.findViewById(R.id.picker_month);
        NumberPicker yearPicker = (NumberPicker) view.findViewById(R.id.picker_year);

        btnCancel.setOnClickListener(v -> Objects.requireNonNull(getDialog()).cancel());
        btnConfirm.setOnClickListener(v -> {
            // The listener gets a null view, the picker year, the 1-based picker month (1 for
            // January) and 0 as the day; setListener must have been called before this click.
            listener.onDateSet(null, yearPicker.getValue(),monthPicker.getValue(),0);
            Objects.requireNonNull(getDialog()).cancel();
        });

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Calendar months start at 0, so March (2) shows as 3 here.
        monthPicker.setValue(cal.get(Calendar.MONTH)+1);

        int year = cal.get(Calendar.YEAR);
        // The range is set before the value so the year is placed against 1980 to 2099 rather than
        // the picker's default range.
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(MAX_YEAR);
        yearPicker.setValue(year);

        builder.setView(view);

        return builder.create();
    }


}
