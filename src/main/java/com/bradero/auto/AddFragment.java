package com.bradero.auto;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradero.auto.model.Todo;
import com.bradero.auto.util.DataAdapter;
import com.bradero.auto.util.NotiReciever;
import com.bradero.auto.util.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class AddFragment extends Fragment {
	TextView tvDate, tvTime, tvCategory;
	EditText etName, etNote;
	LinearLayout llEmail, llPhone;
	RadioGroup priorityGroup;
	/**
	 * Static so that Main can reach it through gotPhone after the contact picker returns; each
	 * onCreateView reassigns it, so it points at the field of the most recently built form.
	 */
	static EditText etPhone;
	EditText etEmail;
	Button bAdd, bPickContact;
	Context context;
	Todo todo = null;
	boolean editMode = false;
	
	View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context =  getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 view = inflater.inflate(R.layout.fragment_add, container,
				false);

		etName = (EditText) view.findViewById(R.id.editText_name);
		etNote = (EditText) view.findViewById(R.id.editText_note);
		etEmail = (EditText) view.findViewById(R.id.editText_email);
		etPhone = (EditText) view.findViewById(R.id.editText_phone);
		llEmail = (LinearLayout) view.findViewById(R.id.emailLayout);
		llPhone = (LinearLayout) view.findViewById(R.id.phoneLayout);
		// Both contact rows start hidden until the picker or edit chooses a category that needs
		// one.
		llEmail.setVisibility(View.GONE);
		llPhone.setVisibility(View.GONE);
		
		tvDate = (TextView) view.findViewById(R.id.textView_datepicker);
		tvTime = (TextView) view.findViewById(R.id.textView_timepicker);
		tvCategory = (TextView) view.findViewById(R.id.textView_categorypicker);
		bAdd = (Button) view.findViewById(R.id.button_add);
		bPickContact = (Button) view.findViewById(R.id.button_pickContact);
		priorityGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);

		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		// Date and time default to now; these patterns must match the ones the time picker and
		// saveTodo use to parse the text back, "MMM-dd-yyyy" and "hh:mm a".
		CharSequence strDate = DateFormat.format("MMM-dd-yyyy", date);
		tvDate.setText(strDate);

		CharSequence strTime = DateFormat.format("hh:mm a", date);
		tvTime.setText(strTime);
		tvDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.datePickerDialog(context, tvDate);

			}
		});
		tvTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String selectedDate = tvDate.getText().toString();
				// The date label is parsed back so the time picker receives the chosen day, month
				// and year; the length check only guards against an empty label.
				if (selectedDate.length() > 0) {
					Calendar cal = Util.convertDate(selectedDate, "MMM-dd-yyyy");
					Util.timePickerDialog(context, tvTime, cal.get(Calendar.DATE), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR));
				} else {
					Util.showToast(context, "Please select date first.");
				}
			}
		});
		final String[] categories = getResources().getStringArray(R.array.categories);
		tvCategory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				picker(context,categories,tvCategory);
				
			}
		});
		
		bAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				validateTodo();
				
			}
		});
		bPickContact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				// Started through the activity, so the result arrives in Main.onActivityResult
				// under PICK_CONTACT, which fills the phone field through gotPhone.
				getActivity().startActivityForResult(intent, Main.PICK_CONTACT); 
			}
		});
		// Reset each time the view is built, and only edit sets it again, so a plain add form
		// never updates a row.
		editMode = false;
		Bundle extras = getArguments();
		if(extras!=null){
			todo = (Todo) extras.getSerializable("obj");
			if(todo!=null){
				edit(todo);
			}
		}
		
		return view;
	}
	/**
	 * Checks the fields in a fixed order and stops at the first gap with one toast; for example,
	 * an empty name hides a missing priority. Priority comes from the checked button's tag. With
	 * nothing checked, the lookup finds no button and priority is empty. An email address is
	 * required only for the Email category, and no category requires the phone.
	 */
	private void validateTodo() {
		RadioButton rB = (RadioButton) view.findViewById(priorityGroup.getCheckedRadioButtonId());
		String name = etName.getText().toString();
		String date = tvDate.getText().toString();
		String time =tvTime.getText().toString();
		String priority = rB != null ? (String) rB.getTag() : "";
		String category =  tvCategory.getText().toString();
		String email =  etEmail.getText().toString();
		String phone =  etPhone.getText().toString();
		String note =  etNote.getText().toString();
		if(name.equals("")){
			Util.showToast(context, "Please enter name");
		}else if(date.equals("")){
			Util.showToast(context, "Please choose date");
		}else if(time.equals("")){
			Util.showToast(context, "Please enter time");
		}else if(priority.equals("")){
			Util.showToast(context, "Please select priority");
		}else if(category.equals("")){
			Util.showToast(context, "Please select category");
		}else if(category.equals("Email") && email.equals("")){
			Util.showToast(context, "Please enter email address");
		}else{
			saveTodo(name, date, time, priority, category, note, email, phone);
		}
		
	}
	private void saveTodo(String name, String date, String time,
			String priority, String category, String note, String email,
			String phone) {
		
		Calendar cal = Util.convertDate(date+" "+time, "MMM-dd-yyyy hh:mm a");
		Log.e("cal", cal.getTimeInMillis()+"");
		
		DataAdapter db = new DataAdapter(context);
		// The database is prepared and opened before either branch and closed once after it, on
		// success and on error alike.
		db.createDatabase();
		db.open();
		long id;
		if(editMode){
			Todo obj = new Todo(todo.get_id(),name, date, time, priority, category, phone, email, note,
					cal.getTimeInMillis(), Todo.onStatus);
			id = db.update(obj);
			if (id > 0) {
				Util.showToast(context, "ToDo updated");
				// On success the list screen replaces this form, and the second tab is highlighted
				// to match.
				getActivity().getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.container, new ViewFragment()).commit(); //load view fragment and show edited todo
				((Main) getActivity()).setOverlay(((Main) getActivity()).Tab2);
				// The value returned by update becomes the id that addAlarm passes to the
				// receiver.
				obj.set_id((int) id);
				addAlarm(obj);
			} else {
				Util.showToast(context, "Error");
			}
			
		}else{
			// A new row is built with id 0. The id returned by insertTodo is set on the object
			// before the alarm is scheduled, so the receiver gets the stored row's id.
			Todo obj = new Todo(0,name, date, time, priority, category, phone, email, note,
					cal.getTimeInMillis(), Todo.onStatus);
			id = db.insertTodo(obj);
			if (id > 0) {
				Util.showToast(context, "ToDo added");
				// A fresh AddFragment replaces this one, which clears the form for the next entry.
				getActivity().getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.container, new AddFragment()).commit();
				obj.set_id((int) id);
				addAlarm(obj);
			} else {
				Util.showToast(context, "Error");
			}
		}
		db.close();
		
	}
	private void addAlarm(Todo obj) {
		Intent myintent = new Intent(context.getApplicationContext(), NotiReciever.class);
		myintent.putExtra("index", obj.get_id());
		// Yields a number from 1111 to 89999. It serves both as the notification id sent to the
		// receiver and as the PendingIntent request code, so alarms usually get separate
		// PendingIntents rather than FLAG_UPDATE_CURRENT overwriting a shared one.
		int randomNum = new Random().nextInt(88889) + 1111;
		myintent.putExtra("notiID",randomNum);
		PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), randomNum, myintent,
		        PendingIntent.FLAG_UPDATE_CURRENT);
		 AlarmManager am = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		 // RTC_WAKEUP fires at the wall-clock time in obj.getAlarm() and wakes the device if it is
		 // asleep.
		 am.set(AlarmManager.RTC_WAKEUP, obj.getAlarm(), sender);
	}
	/**
	 * Lists the names from the categories array; tapping one writes it to the label and applies
	 * the same row visibility rule as edit, so the Email, Call and SMS strings must match the
	 * array entries exactly.
	 */
	private void picker(Context context, final String[] items,final TextView tv) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               tv.setText(items[which]);
               if(items[which].equals("Email")){
   					llEmail.setVisibility(View.VISIBLE);
   					llPhone.setVisibility(View.GONE);
   				}else if(items[which].equals("Call") || items[which].equals("SMS")){
   					llPhone.setVisibility(View.VISIBLE);
   					llEmail.setVisibility(View.GONE);
   				}else{
   					llEmail.setVisibility(View.GONE);
   					llPhone.setVisibility(View.GONE);
   				}
            }
        });
        builder.show();
		
	}

	/**
	 * Called from Main after a contact is picked; it writes into whichever phone field etPhone
	 * last pointed to.
	 */
	public static void gotPhone(String phone) {
		etPhone.setText(phone);
		
	}
	 
	private void edit(Todo todo){
		editMode = true;
		etName.setText(todo.getName());
		tvDate.setText(todo.getDate());
		tvTime.setText(todo.getTime());
		String priority = todo.getPriority();
		// Checks the radio button whose tag equals the stored priority; every child of the group
		// must carry a String tag, since each tag is cast and compared.
		for(int i=0; i<priorityGroup.getChildCount();i++){
		    if(((String) priorityGroup.getChildAt(i).getTag()).equals(priority)){
		        RadioButton rB = (RadioButton) priorityGroup.getChildAt(i);
		        rB.setChecked(true);
		    }
		}
		tvCategory.setText(todo.getCategory());
		etEmail.setText(todo.getEmail());
		etPhone.setText(todo.getPhone());
		etNote.setText(todo.getNote());
		if(todo.getCategory().equals("Email")){
			llEmail.setVisibility(View.VISIBLE);
			llPhone.setVisibility(View.GONE);
		}else if(todo.getCategory().equals("Call") || todo.getCategory().equals("SMS")){
			llPhone.setVisibility(View.VISIBLE);
			llEmail.setVisibility(View.GONE);
		}else{
			llEmail.setVisibility(View.GONE);
			llPhone.setVisibility(View.GONE);
		}
	}
}
