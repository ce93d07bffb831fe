package com.bradero.auto.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradero.auto.Main;
import com.bradero.auto.R;
import com.bradero.auto.model.Todo;

import java.util.ArrayList;

public class ViewAdapter extends BaseAdapter {
	ArrayList<Todo> array = new ArrayList<Todo>();
	LayoutInflater inflater;
	Context context;

	public ViewAdapter(Context context, ArrayList<Todo> arrayItems) {
		this.context = context;
		this.array = arrayItems;
		// The context must be a Main, since edit casts it to one.
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The position is copied to a final local so the anonymous click listeners can capture it.
		final int index = position;

		// A row is inflated only when no recycled view is supplied. Its holder is stored as the
		// view's tag, so later calls reuse the looked-up children without calling findViewById
		// again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_view, null);
			viewHolder vh = new viewHolder();
			convertView.setTag(vh);

			vh.title = (TextView) convertView.findViewById(R.id.textView_title);
			vh.dateTime = (TextView) convertView
					.findViewById(R.id.textView_dateTime);
			vh.label = (ImageView) convertView.findViewById(R.id.imageView_label);
			vh.complete = (LinearLayout) convertView.findViewById(R.id.tab1);
			vh.edit = (LinearLayout) convertView.findViewById(R.id.tab3);
			vh.delete = (LinearLayout) convertView.findViewById(R.id.tab4);

			vh.title.setText(array.get(position).getName());
			vh.dateTime.setText(array.get(position).getDate() + " "
					+ array.get(position).getTime());

			String priority = array.get(position).getPriority();

			if (priority.equals("None")) {
				vh.label.setBackgroundResource(R.drawable.grey_ribbon);
			} else if (priority.equals("Low")) {
				vh.label.setBackgroundResource(R.drawable.blue_ribbon);
			} else if (priority.equals("Normal")) {
				vh.label.setBackgroundResource(R.drawable.green_ribbon);
			} else if (priority.equals("Urgent")) {
				vh.label.setBackgroundResource(R.drawable.red_ribbon);
			} else if (priority.equals("High")) {
				vh.label.setBackgroundResource(R.drawable.yellow_ribbon);
			}

			vh.complete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					completed(index);
				}
			});

			vh.edit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					edit(index);
				}
			});

			vh.delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					delete(index);
				}
			});
		} else {
			viewHolder vh = (viewHolder) convertView.getTag();
			vh.title.setText(array.get(position).getName());
			vh.dateTime.setText(array.get(position).getDate() + " "
					+ array.get(position).getTime());
			String priority = array.get(position).getPriority();

			if (priority.equals("None")) {
				vh.label.setBackgroundResource(R.drawable.grey_ribbon);
			} else if (priority.equals("Low")) {
				vh.label.setBackgroundResource(R.drawable.blue_ribbon);
			} else if (priority.equals("Normal")) {
				vh.label.setBackgroundResource(R.drawable.green_ribbon);
			} else if (priority.equals("Urgent")) {
				vh.label.setBackgroundResource(R.drawable.red_ribbon);
			} else if (priority.equals("High")) {
				vh.label.setBackgroundResource(R.drawable.yellow_ribbon);
			}

			// The listeners are set again on every reuse, so taps act on the current position
			// rather than the one the row was built for.
			vh.complete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					completed(index);
				}
			});

			vh.edit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					edit(index);
				}
			});

			vh.delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					delete(index);
				}
			});

		}

		return convertView;
	}

	private void completed(int index) {
		showAlert(0, index, "completed?");
	}

	private void edit(final int index) {
		((Main) context).editToDo(array.get(index));
	}

	private void delete(int index) {
		showAlert(1, index, "delete?");
	}

	/**
	 * which is 0 for complete and 1 for delete. Both branches delete the row from the database and
	 * differ only in the toast text.
	 */
	private void showAlert(final int which, final int index, String message) {
		final DataAdapter db = new DataAdapter(context);

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		// The dialog can then be closed only through Yes or No.
		dialog.setCancelable(false);
		dialog.setTitle("");
		dialog.setMessage(message);

		dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			// The button argument is named whichButton so it does not shadow the captured which.
			public void onClick(DialogInterface dialog, int whichButton) {
				switch (which) {
				case 0: {
					db.createDatabase();
					db.open();
					// For example, confirming index 2 of a 5-item list removes that item only if
					// the database reports at least one deleted row. The list then has 4 items and
					// those after it move up one.
					long rowsdeleted = db.delete(array.get(index).get_id());
					db.close();
					if (rowsdeleted > 0) {
						Util.showToast(context, "ToDo completed.");
						array.remove(index);
					}
					break;
				}
				case 1: {
					db.createDatabase();
					db.open();
					long rowsdeleted = db.delete(array.get(index).get_id());
					db.close();
					if (rowsdeleted > 0) {
						Util.showToast(context, "ToDo deleted.");
						array.remove(index);
					}
					break;
				}
				}
				// Redraws the rows; a removed to-do has left the list above.
				notifyDataSetChanged();
			}
		});

		dialog.show();
	}

	/**
	 * Caches the child views of one row so a recycled row can be refilled directly.
	 */
	public static class viewHolder {
		TextView title;
		TextView dateTime;
		ImageView label;
		LinearLayout complete;
		LinearLayout edit;
		LinearLayout delete;
	}
}
