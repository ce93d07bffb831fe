/*
 * Adapts a mixed list of Items for a ListView. Each position maps straight to one entry of the
 * list. Section rows are disabled, so they ignore taps. getView inflates a new header or entry row
 * on every call, choosing by isSection and casting to the concrete item type.
 */
package com.bradero.auto.sectionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradero.auto.R;
import com.bradero.auto.model.Todo;

import java.util.ArrayList;

/**
 * Draws a sectioned list: a header row for each SectionItem, and the name, date and time of each
 * EntryItem.
 */
public class EntryAdapter extends BaseAdapter {
	ArrayList<Item> items;
	LayoutInflater inflater;

	public EntryAdapter(Context context, ArrayList<Item> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the row's place in the list and not the
		// to-do.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// A disabled row is drawn without a selection state and gets no item clicks, so taps on
		// headers do nothing.
		return !items.get(position).isSection();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = items.get(position);
		if (item.isSection()) {
			TextView header = (TextView) inflater.inflate(R.layout.list_item_section, parent, false);
			header.setText(((SectionItem) item).title);
			return header;
		}
		// This cast holds only while every non-section Item in the list is an EntryItem.
		Todo todo = ((EntryItem) item).todo;
		// The text shows the date, one space, then the time, such as "... 09:00 AM".
		View view = inflater.inflate(R.layout.list_item_entry, parent, false);
		((TextView) view.findViewById(R.id.textView_title)).setText(todo.getName());
		((TextView) view.findViewById(R.id.textView_dateTime)).setText(todo.getDate() + " "
				+ todo.getTime());
		return view;
	}
}
