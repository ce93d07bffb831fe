package com.bradero.auto;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Job 5: the View screen's Today, Tomorrow and Upcoming lists. */
public class ViewFragmentTest extends AppTest {

	ListView list() {
		return ((ViewFragment) shown()).list;
	}

	List<String> names(int button) {
		click(button);
		List<String> names = new ArrayList<String>();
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
		assertEquals(asList("Next"), names(R.id.button2));
		assertEquals(asList("Later"), names(R.id.button3));
		assertEquals(asList("Now"), names(R.id.button1));

		View row = list().getChildAt(0);
		assertEquals("Dec-15-2026 09:00 AM",
				((TextView) row.findViewById(R.id.textView_dateTime)).getText().toString());
		assertEquals(R.drawable.yellow_ribbon, shadowOf(
				row.findViewById(R.id.imageView_label).getBackground()).getCreatedFromResId());
		View actions = row.findViewById(R.id.expandable);
		assertEquals(View.GONE, actions.getVisibility());
		click(row.findViewById(R.id.expandview1));
		assertEquals(View.VISIBLE, actions.getVisibility());
	}

	/** Saves to-dos from yesterday on, each named by how many days after today it is. */
	void saveDays(int... days) {
		for (int day : days) {
			save("" + day, day, "Low", "Other", "", "");
		}
	}

	@Test
	public void tomorrowAndUpcomingRunIntoTheNextYear() {
		today(2026, Calendar.DECEMBER, 31);
		saveDays(-1, 0, 1, 2, 9);
		assertEquals(asList("0"), names(R.id.button1));
		assertEquals(asList("1"), names(R.id.button2));
		assertEquals(asList("2", "9"), names(R.id.button3));
	}

	@Test
	public void tomorrowAndUpcomingRunIntoTheNextMonth() {
		today(2026, Calendar.NOVEMBER, 30);
		saveDays(-1, 0, 1, 20, 36);
		assertEquals(asList("0"), names(R.id.button1));
		assertEquals(asList("1"), names(R.id.button2));
		assertEquals(asList("20", "36"), names(R.id.button3));
	}
}
