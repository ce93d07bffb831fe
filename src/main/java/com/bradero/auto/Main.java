package com.bradero.auto;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradero.auto.model.Todo;

import java.util.ArrayList;
import java.util.List;

public class Main extends FragmentActivity implements View.OnClickListener {
	LinearLayout Tab1, Tab2, Tab3, Tab4;
	RelativeLayout MainContainer;
	FragmentManager fM;
 
	Context context = this;
	/**
	 * Request code shared with AddFragment, which starts the contact picker through this activity
	 * so the result comes back here.
	 */
	public static final int PICK_CONTACT = 1111;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Tab1 = (LinearLayout) findViewById(R.id.tab1);
		Tab2 = (LinearLayout) findViewById(R.id.tab2);
		Tab3 = (LinearLayout) findViewById(R.id.tab3);
		Tab4 = (LinearLayout) findViewById(R.id.tab4);

		MainContainer = (RelativeLayout) findViewById(R.id.container);

		fM = getSupportFragmentManager();
		fM.beginTransaction().replace(R.id.container, new ViewFragment())
				.commit();
		
		Tab1.setOnClickListener(this);
		Tab2.setOnClickListener(this);
		Tab3.setOnClickListener(this);
		Tab4.setOnClickListener(this);
 
		// Set directly because onCreate shows the list without going through onClick.
		Tab2.setBackgroundResource(R.drawable.navigation_hover_bg);

	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			fM.beginTransaction().replace(R.id.container, new AddFragment())
					.commit();
			setOverlay(v);

			break;
		case R.id.tab2:
			fM.beginTransaction().replace(R.id.container, new ViewFragment())
					.commit();
			setOverlay(v);
 
			break; 
		case R.id.tab3:
			fM.beginTransaction().replace(R.id.container, new SearchFragment())
					.commit();
			setOverlay(v);
			
			break;
		case R.id.tab4:
			fM.beginTransaction().replace(R.id.container, new SettingFragment())
			.commit();
			setOverlay(v);

			break;

		default:
			break;
		}
	}

	/**
	 * Clears all four tab backgrounds before marking the given view, so exactly one tab stays
	 * highlighted; AddFragment also calls this with Tab2 after an update.
	 */
	void setOverlay(View v) {
		Tab1.setBackgroundDrawable(null);
		Tab2.setBackgroundDrawable(null);
		Tab3.setBackgroundDrawable(null);
		Tab4.setBackgroundDrawable(null);
		v.setBackgroundResource(R.drawable.navigation_hover_bg);	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  // Cancelled picks and other request codes are ignored.
	  if ( resultCode == RESULT_OK) {
	      if (requestCode == PICK_CONTACT) {
	          Cursor c = null;
	          try {

	              Uri result = data.getData();
                  // The last path segment of the returned contact URI is used as the contact id
                  // that selects that contact's phone rows.
                  String id = result.getLastPathSegment();
                  c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                          ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { id },
                          null);
                  int idx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                  List<String> allNumbers = new ArrayList<String> ();
                  if (c.moveToFirst()) {
                      while (!c.isAfterLast()) {
                          String number = c.getString(idx);
                          allNumbers.add( number);
                          c.moveToNext();
                      }
                      // Every number is collected, but only the first is sent on; a contact with
                      // no phone number leaves the field unchanged.
                      if(allNumbers.size()>0){
                      	AddFragment.gotPhone(allNumbers.get(0));
                      }
                  }
	              
	          } catch (Exception e) {
	          } finally {
	              // Any failure in the lookup is swallowed, and the cursor is closed whether or
	              // not the query succeeded.
	              if (c != null)
	                  c.close();
	          }
	      }
	  }
	}

	public void editToDo(Todo todo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", todo);
		AddFragment fragobj = new AddFragment();
		fragobj.setArguments(bundle);
		fM.beginTransaction().replace(R.id.container, fragobj).commit();
		setOverlay(Tab1);
	}
	
  
}
