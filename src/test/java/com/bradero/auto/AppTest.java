/*
 * Base class for the app's Robolectric tests. Before each test it builds Main with setup(), which
 * runs create, start and resume. Its helpers tap views and then idle the main looper, so posted
 * work finishes before any assert. Data goes in and out through the app's DataAdapter on the same
 * application context, so tests can seed to-dos and check what the screens stored. today() pins
 * Calendar.getInstance() for one test, and stopClock releases it.
 */
package com.bradero.auto;

import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.View;

import com.bradero.auto.model.Todo;
import com.bradero.auto.util.DataAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Starts Main as the launcher does; the helpers act as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	Main main;
	MockedStatic<Calendar> clock;

	@Before
	public void start() {
		main = Robolectric.buildActivity(Main.class).setup().get();
	}

	/** From here on, the app's Calendar.getInstance() is 10:00 on that day. */
	void today(int year, int month, int day) {
		// CALLS_REAL_METHODS keeps every other Calendar static real, so only getInstance is
		// stubbed. Mockito's static mocks are thread-local, so only code on the test thread sees
		// the fixed time.
		clock = mockStatic(Calendar.class, CALLS_REAL_METHODS);
		// Each call returns a new calendar, so a caller can change its own copy without affecting
		// others.
		clock.when(Calendar::getInstance).thenAnswer(i -> new GregorianCalendar(year, month, day, 10, 0));
	}

	@After
	public void stopClock() {
		// The mock must be closed. An open one would stay on the thread for the next test, and a
		// second mockStatic of Calendar would fail.
		if (clock != null) clock.close();
	}

	void idle() {
		// Runs everything queued on the main looper, such as dialog callbacks and fragment
		// transactions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(View view) {
		view.performClick();
		idle();
	}

	void click(int id) {
		click(main.findViewById(id));
	}

	/** Taps a tab of Main's tab bar (a View row's actions reuse the tab ids). */
	void tab(int id) {
		// Tab1's parent is the tab bar, so the search stays inside the bar.
		click(((View) main.Tab1.getParent()).findViewById(id));
	}

	Fragment shown() {
		// The screen is whatever fragment sits in R.id.container.
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Saves a to-do at 09:00 AM on the day that is days after today, and returns its id. */
	static int save(String name, int days, String priority, String category, String phone,
			String email) {
		// This goes through Calendar.getInstance, so after today() the offset counts from the
		// pinned day. For example, a 1 from the 31st of a month gives the 1st of the next month.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		DataAdapter db = open();
		long id = db.insertTodo(new Todo(0, name, DateFormat.format("MMM-dd-yyyy", day).toString(),
				"09:00 AM", priority, category, phone, email, "", 0, Todo.onStatus));
		db.close();
		return (int) id;
	}

	static ArrayList<Todo> saved() {
		DataAdapter db = open();
		ArrayList<Todo> all = db.getAll();
		db.close();
		return all;
	}

	static DataAdapter open() {
		DataAdapter db = new DataAdapter(RuntimeEnvironment.getApplication());
		db.createDatabase();
		return db.open();
	}
}
