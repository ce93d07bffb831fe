/*
 * Tests the View screen. button1, button2 and button3 fill the list with today's, tomorrow's and
 * upcoming to-dos. Each row slides open a bar of actions, and the complete and delete actions ask
 * for confirmation in a dialog before changing both the list and the database. Names are read from
 * the rows the ListView has laid out, so they match what is drawn.
 */
package com.bradero.auto;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The View screen's day lists, and completing and deleting a to-do. */
public class ViewFragmentTest extends AppTest {

	ListView list() {
		return ((ViewFragment) shown()).list;
	}

	List<String> names(int button) {
		click(button);
		return names();
	}

	List<String> names() {
		List<String> names = new ArrayList<String>();
		// getChildCount counts only the rows laid out on screen, which is enough for these few
		// to-dos.
		for (int i = 0; i < list().getChildCount(); i++) {
			View row = list().getChildAt(i);
			names.add(((TextView) row.findViewById(R.id.textView_title)).getText().toString());
		}
		return names;
	}

	@Test
	public void dayButtonsListTheirToDosWithPriorityRibbonsAndSlidingActions() {
		today(2026, Calendar.DECEMBER, 15);
		save("Now", 0, "High", "Other", "", "");
		save("Next", 1, "Low", "Other", "", "");
		save("Later", 5, "None", "Other", "", "");
		// Each button replaces the list with the to-dos of one day range.
		assertEquals(asList("Next"), names(R.id.button2));
		assertEquals(asList("Later"), names(R.id.button3));
		assertEquals(asList("Now"), names(R.id.button1));

		View row = list().getChildAt(0);
		assertEquals("Dec-15-2026 09:00 AM",
				((TextView) row.findViewById(R.id.textView_dateTime)).getText().toString());
		// A High to-do gets the yellow ribbon, checked through the drawable's resource id.
		assertEquals(R.drawable.yellow_ribbon, shadowOf(
				row.findViewById(R.id.imageView_label).getBackground()).getCreatedFromResId());
		View actions = row.findViewById(R.id.expandable);
		// The actions start hidden, and tapping expandview1 shows them.
		assertEquals(View.GONE, actions.getVisibility());
		click(row.findViewById(R.id.expandview1));
		assertEquals(View.VISIBLE, actions.getVisibility());
	}

	/**
	 * Saves to-dos for yesterday, today, tomorrow and two later days, each named by how many days
	 * after today it is, and checks the list that each one is in.
	 */
	void assertDayLists(int later, int last) {
		// The to-do saved for the day before, "-1", is in none of the three lists.
		for (int day : new int[] { -1, 0, 1, later, last }) {
			save("" + day, day, "Low", "Other", "", "");
		}
		assertEquals(asList("0"), names(R.id.button1));
		assertEquals(asList("1"), names(R.id.button2));
		// Upcoming holds both later days, in the order they were saved.
		assertEquals(asList("" + later, "" + last), names(R.id.button3));
	}

	@Test
	public void tomorrowAndUpcomingRunIntoTheNextYear() {
		today(2026, Calendar.DECEMBER, 31);
		// From the last day of a year, tomorrow falls in the next year, and 9 days on still counts
		// as upcoming.
		assertDayLists(2, 9);
	}

	@Test
	public void tomorrowAndUpcomingRunIntoTheNextMonth() {
		today(2026, Calendar.NOVEMBER, 30);
		// From the 30th day of a 30-day month, day 20 lands in the next month and day 36 in the
		// month after, which is also the next year.
		assertDayLists(20, 36);
	}

	/** Slides out the first row's actions and taps one; returns the question it asks. */
	AlertDialog tapAction(int action, String question) {
		View row = list().getChildAt(0);
		click(row.findViewById(R.id.expandview1));
		// Inside a row, tab1 is complete and tab4 is delete; they reuse the tab ids.
		click(row.findViewById(action));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(question, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void completeAsksThenYesRemovesTheToDoAndNoKeepsIt() {
		save("First", 0, "Low", "Other", "", "");
		save("Second", 0, "Low", "Other", "", "");
		click(R.id.button1);
		// The negative button keeps the to-do, so both rows stay shown and both stay saved.
		click(tapAction(R.id.tab1, "completed?").getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(2, list().getChildCount());
		assertEquals(2, saved().size());
		// The positive button removes one row from the list and from the database.
		click(tapAction(R.id.tab1, "completed?").getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("ToDo completed.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list().getChildCount());
		assertEquals(1, saved().size());
	}

	@Test
	public void deleteAsksThenYesRemovesTheToDo() {
		save("Gone", 0, "Low", "Other", "", "");
		save("Kept", 0, "Low", "Other", "", "");
		click(R.id.button1);
		click(tapAction(R.id.tab4, "delete?").getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("ToDo deleted.", ShadowToast.getTextOfLatestToast());
		// Only the other to-do is left, both on screen and in the database.
		assertEquals(asList("Kept"), names());
		assertEquals("Kept", saved().get(0).getName());
	}
}
