/*
 * Checks the Search screen's list. listed() reads the adapter behind the list and flattens it into
 * section titles and to-do names, so the order of headers and rows compares as plain strings.
 */
package com.bradero.auto;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListAdapter;

import com.bradero.auto.sectionlist.EntryItem;
import com.bradero.auto.sectionlist.Item;
import com.bradero.auto.sectionlist.SectionItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The Search screen. */
public class SearchFragmentTest extends AppTest {

	List<String> listed() {
		ListAdapter adapter = ((SearchFragment) shown()).list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Item item = (Item) adapter.getItem(i);
			// Headers are told apart from entries by isSection, as EntryAdapter does.
			rows.add(item.isSection() ? ((SectionItem) item).title : ((EntryItem) item).todo.getName());
		}
		return rows;
	}

	@Test
	public void searchListsByDayAndFiltersByNamePrefix() {
		// today() pins the last day of a year, so tomorrow and the later days fall in the next
		// year.
		today(2026, Calendar.DECEMBER, 31);
		save("Bake", 0, "Low", "Other", "", "");
		save("Buy", 1, "Low", "Other", "", "");
		save("Call", 2, "Low", "Other", "", "");
		save("Bank", 9, "Low", "Other", "", "");
		save("Before", -1, "Low", "Other", "", "");
		tab(R.id.tab3);
		List<String> all = asList("Today's TODOs", "Bake", "Tomorrow's TODOs", "Buy",
				"Upcoming TODOs", "Call", "Bank");
		assertEquals(all, listed());

		EditText search = ((SearchFragment) shown()).etSearch;
		search.setText("B");
		// A filter keeps only names that start with the text, and it drops every section header.
		assertEquals(asList("Bake", "Buy", "Bank"), listed());
		search.getText().append("a");
		assertEquals(asList("Bake", "Bank"), listed());
		// Removing the "a" leaves "B" again. Deleting the last character brings back the full
		// sectioned list.
		search.getText().delete(1, 2);
		assertEquals(asList("Bake", "Buy", "Bank"), listed());
		search.getText().delete(0, 1);
		assertEquals(all, listed());
	}

	@Test
	public void aRecreatedSearchViewListsEachToDoOnce() {
		save("Bake", 0, "Low", "Other", "", "");
		tab(R.id.tab3);
		SearchFragment search = (SearchFragment) shown();
		// Detaching and reattaching destroys the view and runs onCreateView again on the same
		// fragment. Bake appears only once, so the list is rebuilt, not added to.
		main.getSupportFragmentManager().beginTransaction().detach(search).commit();
		idle();
		main.getSupportFragmentManager().beginTransaction().attach(search).commit();
		idle();
		assertEquals(asList("Today's TODOs", "Bake"), listed());
	}
}
