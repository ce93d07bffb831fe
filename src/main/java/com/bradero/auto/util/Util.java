/*
 * Small UI helpers shared by the screens: a short toast, parsing text into a Calendar, and date
 * and time pickers. Each picker opens on the present moment and writes the chosen value,
 * formatted, into a TextView. convertDate can read back what a picker wrote if it is given the
 * same pattern.
 */
package com.bradero.auto.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Util {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Parses text written with DateFormat.format and the same pattern. Text that does not parse
	 * gives the current time.
	 */
	public static Calendar convertDate(String text, String pattern) {
		Calendar cal = Calendar.getInstance();
		try {
			// Only the fields in the pattern come from the text, and setTime replaces every field
			// of cal. For example, "09:00 AM" with "hh:mm a" gives 09:00 on the epoch day, not on
			// today.
			cal.setTime(new SimpleDateFormat(pattern).parse(text));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cal;
	}

	/**
	 * Writes the chosen date into tv as "MMM-dd-yyyy".
	 */
	public static void datePickerDialog(Context context, final TextView tv) {
		Calendar cal = Calendar.getInstance();
		// The dialog opens on today. Its month is zero-based, the same as Calendar's, so the value
		// passes straight through.
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				Calendar chosen = Calendar.getInstance();
				// set keeps the current hour, minute and second. The output pattern shows none of
				// them, so only the date is visible.
				chosen.set(year, month, day);
				tv.setText(DateFormat.format("MMM-dd-yyyy", chosen));
			}
		}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
	}

	/**
	 * Writes the chosen time on the given day (month zero-based) into tv as "hh:mm a".
	 */
	public static void timePickerDialog(Context context, final TextView tv, final int day,
			final int month, final int year) {
		Calendar cal = Calendar.getInstance();
		// The dialog opens on the current time in 12-hour mode (the final argument false). It
		// still reports the hour as 0 to 23.
		new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hour, int minute) {
				Calendar chosen = Calendar.getInstance();
				// Joins the caller's day with the chosen hour and minute. "hh:mm a" then turns
				// 17:45 into 05:45 PM.
				chosen.set(year, month, day, hour, minute);
				tv.setText(DateFormat.format("hh:mm a", chosen));
			}
		}, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false).show();
	}
}
