/*
 * Lists the stored to-dos, filtered to today, tomorrow or later, with three buttons that switch
 * between the filters. onCreate keeps the activity as context, and onCreateView wires the buttons
 * and list and then loads the today view. Each load goes through initializeData: it reads every
 * row through DataAdapter, keeps the matching ones with getCurrent, and sets a fresh expandable
 * adapter on the list. onClick restyles the three buttons and reloads with the chosen filter.
 */
package com.bradero.auto;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.bradero.auto.model.Todo;
import com.bradero.auto.util.DataAdapter;
import com.bradero.auto.util.Util;
import com.bradero.auto.util.ViewAdapter;
import com.tjerkw.slideexpandable.library.SlideExpandableListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class ViewFragment extends Fragment implements View.OnClickListener{
	
	Context context;
	Button bToday;
	Button bTomorrow;
	Button bUpcoming;
	/**
	 * The three filter keys are 0, 1 and 2, used as switch cases in getCurrent; any other value
	 * gives an empty list.
	 */
	private static final int TODAY = 0;
	private static final int TOMORROW = TODAY + 1; 
	private static final int UPCOMING = TOMORROW + 1;
	ViewAdapter adapter;
	SlideExpandableListAdapter expAdapter;
	ListView list;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context kept here is used by initializeData, which first runs from onCreateView,
		// after onCreate.
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_viewall,
				container, false);
		
		bToday = (Button) view.findViewById(R.id.button1);
		bTomorrow = (Button) view.findViewById(R.id.button2);
		bUpcoming = (Button) view.findViewById(R.id.button3);
		bToday.setOnClickListener(this);
		bTomorrow.setOnClickListener(this);
		bUpcoming.setOnClickListener(this);
		list = (ListView)view.findViewById(R.id.listView1);
		// The screen opens on the today filter, matching the button styling the layout starts
		// with.
		initializeData(TODAY);
		return view;
	}
	/**
	 * Rebuilds both adapters on every call instead of updating the old ones, and opens and closes
	 * the database each time. Calls must go createDatabase, then open, then getAll, because getAll
	 * reads through the connection that open sets up.
	 */
	private void initializeData(int val) {
		ArrayList<Todo> array = new ArrayList<Todo>();
		DataAdapter db;
		db = new DataAdapter(context);
		db.createDatabase();
		db.open();
		array = db.getAll();
		db.close();
		// getAll returns rows sorted by date and time, and the filter keeps that order.
		array = getCurrent(val,array);
		adapter = new ViewAdapter(context,array);
        // The row adapter is wrapped so that the view with id expandview1 in each row toggles the
        // view with id expandable.
        expAdapter = new SlideExpandableListAdapter(
        		adapter,
                R.id.expandview1,
                R.id.expandable);
        list.setAdapter(expAdapter);
	}
	/**
	 * Dates are parsed with the pattern "MMM-dd-yyyy", and only calendar fields are compared, so
	 * the time of day never matters.
	 */
	private ArrayList<Todo> getCurrent(int val,ArrayList<Todo> array)
	{
		ArrayList<Todo> arrayItems = new ArrayList<Todo>();
		
		switch (val) {
		case TODAY:
			for (int i = 0; i < array.size(); i++) {
				Calendar obj = Util.convertDate(array.get(i)
						.getDate(), "MMM-dd-yyyy");
				// Each item gets a new "now", and its month, day and year must all equal today's.
				Calendar current = Calendar.getInstance();
				if (obj.get(Calendar.MONTH) == current.get(Calendar.MONTH)
						&& obj.get(Calendar.DAY_OF_MONTH) == current
								.get(Calendar.DAY_OF_MONTH)
						&& obj.get(Calendar.YEAR) == current
								.get(Calendar.YEAR)) {
					arrayItems.add(array.get(i));
				}
			}
			break;
		case TOMORROW:
			for (int i = 0; i < array.size(); i++) {
				Calendar obj = Util.convertDate(array.get(i)
						.getDate(), "MMM-dd-yyyy");
				// Adding one day rolls over months and years, so on the last day of a month the
				// Tomorrow filter matches the first of the next month.
				Calendar current = Calendar.getInstance();
				// Tomorrow is the calendar day after today, whatever month or year it falls in.
				current.add(Calendar.DATE, 1);
				if (obj.get(Calendar.MONTH) == current.get(Calendar.MONTH)
						&& obj.get(Calendar.YEAR) == current
								.get(Calendar.YEAR)
						&& obj.get(Calendar.DAY_OF_MONTH) == current
								.get(Calendar.DAY_OF_MONTH)) {
					arrayItems.add(array.get(i));
				}
			}
			break;
		case UPCOMING:
			for (int i = 0; i < array.size(); i++) {
				Calendar obj = Util.convertDate(array.get(i)
						.getDate(), "MMM-dd-yyyy");
				Calendar current = Calendar.getInstance();
				// Upcoming is every day after tomorrow.
				current.add(Calendar.DATE, 1);
				// && binds tighter than ||, so an item is kept if its year is later, or if the
				// year is the same and its day of the year is later. Example: if tomorrow is day
				// 100, an item on day 101 is kept and one on day 100 is not, because it belongs to
				// Tomorrow. Items before tomorrow are dropped.
				if (obj.get(Calendar.YEAR) > current.get(Calendar.YEAR)
						|| obj.get(Calendar.YEAR) == current.get(Calendar.YEAR)
						&& obj.get(Calendar.DAY_OF_YEAR) > current.get(Calendar.DAY_OF_YEAR)) {
					arrayItems.add(array.get(i));
				}
			}
			break;
		}
		return arrayItems;
	}	

	/**
	 * The chosen tab's button is brought forward last, so it ends up in front of the other two.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			bUpcoming.bringToFront();
			bTomorrow.bringToFront();
			bToday.bringToFront();
			bToday.setBackgroundResource(R.drawable.today_highlighted);
			bTomorrow.setBackgroundResource(R.drawable.tomorrow_unselected);
			bUpcoming.setBackgroundResource(R.drawable.upcoming_unselected);
			initializeData(TODAY);
			break;
		case R.id.button2:
			bToday.bringToFront();
			bUpcoming.bringToFront();
			bTomorrow.bringToFront();
			bToday.setBackgroundResource(R.drawable.today_unselected);
			bTomorrow.setBackgroundResource(R.drawable.tomorrow_highlighted);
			bUpcoming.setBackgroundResource(R.drawable.upcoming_unselected);
			initializeData(TOMORROW);
			break;
		case R.id.button3:
			bTomorrow.bringToFront();
			bToday.bringToFront();
			bUpcoming.bringToFront();	
			bToday.setBackgroundResource(R.drawable.today_unselected);
			bTomorrow.setBackgroundResource(R.drawable.tomorrow_unselected);
			bUpcoming.setBackgroundResource(R.drawable.upcoming_highlighted);
			initializeData(UPCOMING);
			break;
		}
	}
}
