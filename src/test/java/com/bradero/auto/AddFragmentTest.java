/*
 * Drives the Add screen through Main the way a user would. It fills fields, answers the date, time
 * and category dialogs through Robolectric shadows, and taps Add. Then it checks the toast, the
 * rows read back with saved(), and the alarm given to AlarmManager. Every helper reads the form
 * again from the fragment shown at that moment, because a successful add replaces the fragment
 * with a fresh form. A test ContentProvider, registered under the contacts authority, answers the
 * phone lookup. The edit test reaches the form from a row of the View screen.
 */
package com.bradero.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.TextView;

import com.bradero.auto.model.Todo;
import com.bradero.auto.util.NotiReciever;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** The Add form, picking a contact's phone, and editing a to-do. */
public class AddFragmentTest extends AppTest {

	/**
	 * Looks up the shown fragment on each call, so a form replaced after Add is never read stale.
	 */
	View form() {
		return shown().getView();
	}

	TextView field(int id) {
		return (TextView) form().findViewById(id);
	}

	void add() {
		click(form().findViewById(R.id.button_add));
	}

	void pickDate(int year, int month, int day) {
		click(field(R.id.textView_datepicker));
		// The date field opens a DatePickerDialog. getLatestDialog fetches it, updateDate sets the
		// wheels, and clicking the positive button fires the listener the way OK would.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// month is zero-based, as in Calendar.MARCH.
		dialog.updateDate(year, month, day);
		click(dialog.getButton(Dialog.BUTTON_POSITIVE));
	}

	void pickTime(int hour, int minute) {
		click(field(R.id.textView_timepicker));
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		click(dialog.getButton(Dialog.BUTTON_POSITIVE));
	}

	void pickCategory(int item) {
		click(field(R.id.textView_categorypicker));
		// clickOnItem picks an entry of the category list by index. idle then runs the work this
		// posts, so visibility changes are in place before any assert.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	ShadowAlarmManager.ScheduledAlarm alarm() {
		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// Reads back the alarm the app scheduled with the activity's AlarmManager.
		return shadowOf(am).getNextScheduledAlarm();
	}

	@Test
	public void addingAValidFormSavesItSetsItsAlarmAndShowsAFreshForm() {
		tab(R.id.tab1);
		View first = form();
		field(R.id.editText_name).setText("Buy milk");
		pickDate(2027, Calendar.MARCH, 4);
		pickTime(17, 45);
		assertEquals("Mar-04-2027", field(R.id.textView_datepicker).getText().toString());
		// Both values come through Util's patterns, so the time 17:45 shows as 05:45 PM.
		assertEquals("05:45 PM", field(R.id.textView_timepicker).getText().toString());
		click(form().findViewById(R.id.radio_high));
		pickCategory(3);
		add();

		assertToast("ToDo added");
		// assertNotSame proves that Add put in a new form view instead of clearing the old one.
		assertNotSame(first, form());
		assertEquals("", field(R.id.editText_name).getText().toString());
		ArrayList<Todo> all = saved();
		assertEquals(1, all.size());
		// The checked radio button is stored as its label text.
		assertEquals("High", all.get(0).getPriority());
		ShadowAlarmManager.ScheduledAlarm alarm = alarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The trigger is the picked date and time in the default time zone, to the minute, as
		// wall-clock milliseconds for RTC_WAKEUP.
		assertEquals(new GregorianCalendar(2027, Calendar.MARCH, 4, 17, 45).getTimeInMillis(),
				alarm.getTriggerAtMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotiReciever.class.getName(), fired.getComponent().getClassName());
		// The receiver gets the database id of the row under the extra "index".
		assertEquals(all.get(0).get_id(), fired.getIntExtra("index", -1));
	}

	@Test
	public void addToastsOnlyTheFirstMissingValueInOrder() {
		tab(R.id.tab1);
		// Clearing date and time makes their checks fail, whatever the form starts with.
		field(R.id.textView_datepicker).setText("");
		field(R.id.textView_timepicker).setText("");
		add();
		assertToast("Please enter name");
		field(R.id.editText_name).setText("Call mum");
		add();
		assertToast("Please choose date");
		pickDate(2027, Calendar.MARCH, 4);
		add();
		assertToast("Please enter time");
		pickTime(9, 0);
		add();
		assertToast("Please select priority");
		click(form().findViewById(R.id.radio_none));
		add();
		assertToast("Please select category");
		// Category item 0 shows the email row (see the next test), so the email check is the one
		// that fails next.
		pickCategory(0);
		add();
		assertToast("Please enter email address");
		assertEquals(0, saved().size());
		field(R.id.editText_email).setText("mum@example.com");
		add();
		assertToast("ToDo added");
	}

	@Test
	public void categoryShowsOnlyItsContactRow() {
		tab(R.id.tab1);
		View email = form().findViewById(R.id.emailLayout);
		View phone = form().findViewById(R.id.phoneLayout);
		assertEquals(View.GONE, email.getVisibility());
		assertEquals(View.GONE, phone.getVisibility());
		pickCategory(0);
		assertEquals(View.VISIBLE, email.getVisibility());
		assertEquals(View.GONE, phone.getVisibility());
		for (int call : new int[] { 1, 2 }) {
			pickCategory(call);
			assertEquals(View.GONE, email.getVisibility());
			assertEquals(View.VISIBLE, phone.getVisibility());
		}
		pickCategory(3);
		assertEquals(View.GONE, email.getVisibility());
		assertEquals(View.GONE, phone.getVisibility());
	}

	/** Plays the contacts app: contact 42 has two numbers. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Phone.NUMBER });
			// Any other URI or contact id gets an empty cursor that still has the NUMBER column.
			if (uri.equals(Phone.CONTENT_URI) && args[0].equals("42")) {
				cursor.addRow(new Object[] { "555-0101" });
				cursor.addRow(new Object[] { "555-0202" });
			}
			return cursor;
		}

		/**
		 * Only query is used here. The other members return fixed values to meet the abstract
		 * class.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void pickedContactsFirstNumberFillsThePhone() {
		// Registers Contacts under the contacts authority, so the app's resolver queries reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		tab(R.id.tab1);
		pickCategory(1);
		click(form().findViewById(R.id.button_pickContact));
		// The pick button starts ACTION_PICK on the Contacts URI for a result. receiveResult then
		// hands back the URI of contact 42, as if the user had chosen that contact.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
		shadowOf(main).receiveResult(pick, Main.RESULT_OK, new Intent().setData(
				Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "42")));
		// Of contact 42's two numbers, the app takes the first row.
		assertEquals("555-0101", field(R.id.editText_phone).getText().toString());
	}

	@Test
	public void editingReplacesTheToDoAndShowsTheViewScreen() {
		// A 0-day offset puts the to-do in today's list, which is the list the View screen shows
		// at start.
		save("Old name", 0, "Low", "Call", "555-0101", "");
		tab(R.id.tab2);
		// getChildAt(0) is the first row laid out, and it is the only to-do saved.
		View row = ((ViewFragment) shown()).list.getChildAt(0);
		click(row.findViewById(R.id.expandview1));
		// Inside a row, tab3 is the edit action. It opens the form filled from the to-do and
		// highlights Tab1.
		click(row.findViewById(R.id.tab3));
		assertTrue(shown() instanceof AddFragment);
		// Main marks the highlighted tab by giving it a background, as MainTest checks.
		assertTrue(main.Tab1.getBackground() != null);
		assertEquals("Old name", field(R.id.editText_name).getText().toString());
		assertEquals("555-0101", field(R.id.editText_phone).getText().toString());
		assertTrue(((android.widget.RadioButton) form().findViewById(R.id.radio_low)).isChecked());

		field(R.id.editText_name).setText("New name");
		add();
		assertToast("ToDo updated");
		assertTrue(shown() instanceof ViewFragment);
		ArrayList<Todo> all = saved();
		// Still one row, so the edit replaced the to-do instead of adding a second one.
		assertEquals(1, all.size());
		assertEquals("New name", all.get(0).getName());
		// The alarm is set again and carries the id of the edited row.
		assertEquals(all.get(0).get_id(),
				shadowOf(alarm().operation).getSavedIntent().getIntExtra("index", -1));
	}
}
