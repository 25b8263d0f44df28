/*
 * Shows a date dialog opening on today; the chosen day is formatted as yyyy-MM-dd and passed to
 * the static setnDate of DoctorVisitOut or UnlistedDoctor, picked by the static setTO, which must
 * be set before the dialog is shown. Any other setTO value, null included, drops the date.
 */
package com.dratatec.fmcg.config;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.dratatec.fmcg.DoctorVisitOut;
import com.dratatec.fmcg.UnlistedDoctor;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Picks the next visit date for the screen named by setTO ("D" or "UD"). */
public class DatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
    public static String setTO;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Calendar c = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        Calendar c = Calendar.getInstance();
        // The dialog's month is 0-based, as Calendar's is, so it passes through unchanged.
        c.set(year, monthOfYear, dayOfMonth);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        if ("D".equals(setTO))
        {
            DoctorVisitOut.setnDate(date);
        }
        else if ("UD".equals(setTO))
        {
            UnlistedDoctor.setnDate(date);
        }
    }
}
