/*
 * Tests the reminder path from start to end. A broadcast carrying a to-do's id reaches
 * NotiReciever, which posts a notification under that id. The notification's content intent opens
 * ViewTodo on the same to-do. The tests save to-dos of each category and check which actions the
 * notification offers and what ViewTodo's buttons start.
 */
package com.bradero.auto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradero.auto.util.NotiReciever;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The alarm's reminder, and the to-do opened from it. */
public class ReminderTest extends AppTest {

	/** Sends the broadcast that AddFragment's alarm sends, and returns what was posted. */
	Notification remind(int id) {
		Context app = RuntimeEnvironment.getApplication();
		// The id goes into both extras: "index" chooses the to-do and "notiID" the notification,
		// so getNotification(id) can find the one posted.
		app.sendBroadcast(new Intent(app, NotiReciever.class).putExtra("index", id)
				.putExtra("notiID", id));
		// The broadcast is delivered on the main looper, so idle lets the receiver run before the
		// lookup.
		idle();
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(id);
	}

	String[] actions(Notification notification) {
		// A notification without actions has a null array. It is counted as zero, so the result is
		// then an empty array.
		int count = notification.actions == null ? 0 : notification.actions.length;
		String[] titles = new String[count];
		for (int i = 0; i < count; i++) {
			titles[i] = notification.actions[i].title.toString();
		}
		return titles;
	}

	ViewTodo open(Notification notification) {
		// The saved Intent is the one that would start ViewTodo, so building the activity with it
		// replays a tap on the notification.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		return Robolectric.buildActivity(ViewTodo.class, intent).setup().get();
	}

	String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void alarmPostsAReminderWithTheToDosName() {
		Notification notification = remind(save("Pay rent", 1, "Urgent", "Email", "", "a@b.c"));
		assertEquals("Reminder", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Pay rent", notification.extras.getString(Notification.EXTRA_TEXT));
		// An Email to-do that has an address gets exactly one action.
		assertArrayEquals(new String[] { "Email" }, actions(notification));
	}

	@Test
	public void reminderActionsFollowTheCategoryAndItsContact() {
		// Call and SMS to-dos that have a phone get the same two actions, Call then SMS.
		assertArrayEquals(new String[] { "Call", "SMS" },
				actions(remind(save("Ring", 1, "Low", "Call", "555", ""))));
		assertArrayEquals(new String[] { "Call", "SMS" },
				actions(remind(save("Text", 1, "Low", "SMS", "555", ""))));
		// With the contact value its category needs left empty, or with category Other, there are
		// no actions at all, even when a phone and an email are set.
		assertArrayEquals(new String[0], actions(remind(save("No mail", 1, "Low", "Email", "", ""))));
		assertArrayEquals(new String[0], actions(remind(save("No phone", 1, "Low", "SMS", "", ""))));
		assertArrayEquals(new String[0], actions(remind(save("Other", 1, "Low", "Other", "5", "a"))));
	}

	@Test
	public void removedToDoGetsNoReminder() {
		int id = save("Gone", 1, "Low", "Other", "", "");
		// Deleting the row before the alarm makes the receiver post nothing, so getNotification
		// returns null.
		open().delete(id);
		assertNull(remind(id));
	}

	@Test
	public void reminderOpensTheToDoAndItsEmailButtonWritesToTheAddress() {
		ViewTodo todo = open(remind(save("Pay rent", 1, "Urgent", "Email", "", "a@b.c")));
		assertEquals("Pay rent", text(todo, R.id.editText_name));
		assertEquals("09:00 AM", text(todo, R.id.textView_timepicker));
		assertEquals("Email", text(todo, R.id.textView_categorypicker));
		assertEquals("a@b.c", text(todo, R.id.editText_email));
		assertTrue(((RadioButton) todo.findViewById(R.id.radio_urgent)).isChecked());
		// The email row shows and the phone row stays hidden, as on the Add form for this
		// category.
		assertEquals(View.VISIBLE, todo.findViewById(R.id.emailLayout).getVisibility());
		assertEquals(View.GONE, todo.findViewById(R.id.phoneLayout).getVisibility());
		todo.findViewById(R.id.button_email).performClick();
		// getNextStartedActivity returns the Intent the button started without running it.
		Intent mail = shadowOf(todo).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// EXTRA_EMAIL holds an array of addresses, here only the to-do's address.
		assertArrayEquals(new String[] { "a@b.c" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void reminderOfAToDoRemovedSinceOpensAnEmptyScreen() {
		int id = save("Gone", 1, "Low", "Other", "", "");
		Notification notification = remind(id);
		// The row is deleted after the notification exists, so ViewTodo finds nothing to load and
		// the form stays empty.
		open().delete(id);
		assertEquals("", text(open(notification), R.id.editText_name));
	}

	@Test
	public void callAndSmsToDosCallOrTextTheirPhone() {
		ViewTodo call = open(remind(save("Ring", 1, "Low", "Call", "555", "")));
		// For Call and SMS to-dos, the pick-contact button takes the category as its label and
		// calls or texts instead of picking.
		assertEquals("Call", text(call, R.id.button_pickContact));
		assertEquals(View.VISIBLE, call.findViewById(R.id.phoneLayout).getVisibility());
		call.findViewById(R.id.button_pickContact).performClick();
		Intent dial = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The number goes into a tel: URI with ACTION_CALL, and into an sms: URI with ACTION_VIEW
		// for texting.
		assertEquals("tel:555", dial.getDataString());

		ViewTodo sms = open(remind(save("Text", 1, "Low", "SMS", "555", "")));
		assertEquals("SMS", text(sms, R.id.button_pickContact));
		sms.findViewById(R.id.button_pickContact).performClick();
		Intent text = shadowOf(sms).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, text.getAction());
		assertEquals("sms:555", text.getDataString());
	}
}
