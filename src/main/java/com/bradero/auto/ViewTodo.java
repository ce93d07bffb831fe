/*
 * Shows one stored to-do, found by the "index" extra that the reminder notification puts in its
 * intent. It fills the fields, shows the email or phone section according to the category, and
 * wires buttons that start email, call or SMS intents. If there are no extras or no matching
 * active row, it returns early, so the fields stay blank and neither button gets a listener.
 */
package com.bradero.auto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradero.auto.model.Todo;
import com.bradero.auto.util.DataAdapter;

public class ViewTodo extends Activity {

	EditText etName;
	EditText etPhone;
	EditText etEmail;
	EditText etNote;
	TextView tvDate;
	TextView tvTime;
	TextView tvCategory;
	Button bCallSMS;
	Button bEmail;
	LinearLayout llEmail;
	LinearLayout llPhone;
	RadioGroup priorityGroup;
	Context context = this;
	/**
	 * Stays null until loaded; both click listeners read it and are only attached after it is
	 * non-null.
	 */
	Todo todo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_todo);

		etName = (EditText) findViewById(R.id.editText_name);
		etNote = (EditText) findViewById(R.id.editText_note);
		etEmail = (EditText) findViewById(R.id.editText_email);
		etPhone = (EditText) findViewById(R.id.editText_phone);
		llEmail = (LinearLayout) findViewById(R.id.emailLayout);
		llPhone = (LinearLayout) findViewById(R.id.phoneLayout);
		// Both contact sections start hidden until the category is known.
		llEmail.setVisibility(View.GONE);
		llPhone.setVisibility(View.GONE);
		tvDate = (TextView) findViewById(R.id.textView_datepicker);
		tvTime = (TextView) findViewById(R.id.textView_timepicker);
		tvCategory = (TextView) findViewById(R.id.textView_categorypicker);
		bEmail = (Button) findViewById(R.id.button_email);
		bCallSMS = (Button) findViewById(R.id.button_pickContact);
		priorityGroup = (RadioGroup) findViewById(R.id.radioGroup1);

		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}
		int index = extras.getInt("index");
		DataAdapter db = new DataAdapter(context);
		db.createDatabase();
		db.open();
		todo = db.getTodo(index);
		db.close();
		if (todo == null) {
			// A to-do removed or edited since its reminder was posted leaves the fields empty too.
			return;
		}

		etName.setText(todo.getName());
		tvDate.setText(todo.getDate());
		tvTime.setText(todo.getTime());
		String priority = todo.getPriority();
		priorityGroup.setEnabled(false);
		// Selects the radio child whose tag equals the stored priority, so every child must carry
		// a String tag.
		for (int i = 0; i < priorityGroup.getChildCount(); i++) {
			String tag = (String) priorityGroup.getChildAt(i).getTag();
			if (tag.equals(priority)) {

				RadioButton btn = (RadioButton) priorityGroup.getChildAt(i);
				btn.setChecked(true);
			}
		}
		tvCategory.setText(todo.getCategory());
		etEmail.setText(todo.getEmail());
		etPhone.setText(todo.getPhone());
		etNote.setText(todo.getNote());
		// Category matching is exact and case-sensitive: "Email" shows the email section, "Call"
		// or "SMS" shows the phone section, and anything else hides both.
		if (todo.getCategory().equals("Email")) {
			llEmail.setVisibility(View.VISIBLE);
			llPhone.setVisibility(View.GONE);
		} else if (todo.getCategory().equals("Call")
				|| todo.getCategory().equals("SMS")) {
			llPhone.setVisibility(View.VISIBLE);
			llEmail.setVisibility(View.GONE);
		} else {
			llEmail.setVisibility(View.GONE);
			llPhone.setVisibility(View.GONE);
		}

		bEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(email(todo.getEmail()));
			}
		});

		// For other categories the button keeps the label from the layout.
		if (todo.getCategory().equals("Call")) {
			bCallSMS.setText("Call");
		} else if (todo.getCategory().equals("SMS")) {
			bCallSMS.setText("SMS");
		}
		bCallSMS.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A click on this button does nothing unless the category is Call or SMS.
				if (todo.getCategory().equals("Call")) {
					startActivity(call(todo.getPhone()));
				}

				else if (todo.getCategory().equals("SMS")) {

					startActivity(sms(todo.getPhone()));
				}

			}
		});
	}

	// ================ for simple calling ================
	private Intent call(String number) {
		// ACTION_CALL dials straight away, which needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ number));
		return intent;
	}

	// =================== to send simple SMS ===============
	private Intent sms(String number) {
		// ACTION_VIEW with an sms: URI opens a messaging app with the number filled in.
		Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW);
		sendIntent.setData(Uri.parse("sms:" + number));
		return sendIntent;
	}

	// ====================== for email ======================
	private Intent email(String email) {
		// EXTRA_EMAIL takes an array of recipients; here it holds exactly one.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { email });
		return emailIntent;
	}
}// end of class
