/*
 * Stand-in for an outside library that no registry here serves: a small working replacement with
 * only what this app calls, written from its callers. It wraps another adapter and, in each row,
 * makes the view with the first id show or hide the view with the second id, which starts hidden.
 */
package com.tjerkw.slideexpandable.library;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class SlideExpandableListAdapter extends BaseAdapter {
	private final ListAdapter wrapped;
	private final int toggleButtonId;
	private final int expandableViewId;

	public SlideExpandableListAdapter(ListAdapter wrapped, int toggleButtonId, int expandableViewId) {
		this.wrapped = wrapped;
		this.toggleButtonId = toggleButtonId;
		this.expandableViewId = expandableViewId;
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	/** The list listens to the wrapped adapter, so that its data changes reach the list. */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		wrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrapped.unregisterDataSetObserver(observer);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = wrapped.getView(position, convertView, parent);
		final View expandable = row.findViewById(expandableViewId);
		// Every call hides the actions, so an opened row closes whenever its view is made again,
		// and the toggle works instantly. The library instead remembers which positions are open
		// and animates the slide.
		expandable.setVisibility(View.GONE);
		row.findViewById(toggleButtonId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expandable.setVisibility(expandable.getVisibility() == View.VISIBLE
						? View.GONE : View.VISIBLE);
			}
		});
		return row;
	}
}
