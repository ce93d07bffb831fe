package com.bradero.auto;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bradero.auto.model.Todo;
import com.bradero.auto.sectionlist.EntryAdapter;
import com.bradero.auto.sectionlist.EntryItem;
import com.bradero.auto.sectionlist.Item;
import com.bradero.auto.sectionlist.SectionItem;
import com.bradero.auto.util.DataAdapter;
import com.bradero.auto.util.Util;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchFragment extends Fragment {
	EditText etSearch;
	ListView list;
	Context context;
	/**
	 * Raw rows from the database; items, currentItems and tempItems hold the list entries built
	 * from them.
	 */
	ArrayList<Todo> itemsAll = new ArrayList<Todo>();
	ArrayList<Item> items = new ArrayList<Item>();
	ArrayList<Item> currentItems = new ArrayList<Item>();
	ArrayList<Item> tempItems = new ArrayList<Item>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search, container,
				false);
		etSearch = (EditText) view.findViewById(R.id.editText_search);
		list = (ListView) view.findViewById(R.id.listView1);
		
		DataAdapter db = new DataAdapter(context);
		db.createDatabase();
		db.open();
		itemsAll = db.getAll();
		db.close();
		
	 
		//Section Items
		items.clear();
		// Each flag makes its heading appear once, just before the first entry of its group, and
		// not at all when the group is empty.
		boolean firstToday = true;
		boolean firstTomorrow = true;
		boolean firstUpcoming = true;
		
		for(int i=0;i<itemsAll.size();i++){
			// Dates are stored as "MMM-dd-yyyy" text, so each one is parsed back and compared
			// field by field with the current day.
			Calendar obj = Util.convertDate(itemsAll.get(i).getDate(), "MMM-dd-yyyy");
			Calendar current = Calendar.getInstance();
			if(obj.get(Calendar.MONTH)==current.get(Calendar.MONTH)
					&& obj.get(Calendar.DAY_OF_MONTH)==current.get(Calendar.DAY_OF_MONTH)
					&& obj.get(Calendar.YEAR)==current.get(Calendar.YEAR)
					){
				if(firstToday){
					items.add(new SectionItem("Today's TODOs"));
					items.add(new EntryItem(itemsAll.get(i)));
					firstToday = false;
				}else{
					items.add(new EntryItem(itemsAll.get(i)));
				}
			}
		}
		for(int i=0;i<itemsAll.size();i++){
			Calendar obj = Util.convertDate(itemsAll.get(i).getDate(), "MMM-dd-yyyy");
			Calendar current = Calendar.getInstance();
			// Tomorrow is the calendar day after today, whatever month or year it falls in.
			current.add(Calendar.DATE, 1);
			if(obj.get(Calendar.MONTH)==current.get(Calendar.MONTH)
					&& obj.get(Calendar.YEAR)==current.get(Calendar.YEAR)
					&& obj.get(Calendar.DAY_OF_MONTH)==current.get(Calendar.DAY_OF_MONTH)
					){
				if(firstTomorrow){
					items.add(new SectionItem("Tomorrow's TODOs"));
					items.add(new EntryItem(itemsAll.get(i)));
					firstTomorrow = false;
				}else{
					items.add(new EntryItem(itemsAll.get(i)));
				}
			}
		}
		for(int i=0;i<itemsAll.size();i++){
			Calendar obj = Util.convertDate(itemsAll.get(i).getDate(), "MMM-dd-yyyy");
			Calendar current = Calendar.getInstance();
			// Upcoming is every day after tomorrow.
			current.add(Calendar.DATE, 1);
			// Compares by year first, then by day of year within the same year. If tomorrow is day
			// 100, a to-do on day 101 of that year or on any day of a later year is upcoming.
			if(obj.get(Calendar.YEAR)>current.get(Calendar.YEAR)
					|| obj.get(Calendar.YEAR)==current.get(Calendar.YEAR)
					&& obj.get(Calendar.DAY_OF_YEAR)>current.get(Calendar.DAY_OF_YEAR)
					){
				if(firstUpcoming){
					items.add(new SectionItem("Upcoming TODOs"));
					items.add(new EntryItem(itemsAll.get(i)));
					firstUpcoming = false;
				}else{
					items.add(new EntryItem(itemsAll.get(i)));
				}
			}
		}
		 
		// currentItems starts as the same list object as items, not a copy.
		currentItems = items;
		EntryAdapter adapter = new EntryAdapter(context, currentItems);
		 
		 list.setAdapter(adapter);
		 
		 // Taps are only logged and open nothing.
		 list.setOnItemClickListener(new ListView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
	                Log.e("onItemClick","onItemClick "+position);	 
	            }
	        });
		 
		 etSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any text left filters the list; only an empty box restores the full list.
				if(s.length()>0){
					// tempItems is reused and cleared on each change, so every filter starts from
					// the full list rather than from the previous result.
					tempItems.clear();
					for(int i=0;i<items.size();i++){
						// Headings are skipped, so filtered results show bare entries without
						// sections.
						if(!items.get(i).isSection()){
							try {
								EntryItem item = (EntryItem) items.get(i);
								 // The match is a case-sensitive prefix test on the name: typing
								 // "Bu" finds "Buy milk" but not "buy milk" or "Go Buy".
								 if(item.todo.getName().startsWith(s.toString())){
										tempItems.add(items.get(i));
								 }
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					currentItems = tempItems;
				}else{
					currentItems = items;
				}
				// A new adapter is set on every change instead of the old one being notified.
				EntryAdapter adapter = new EntryAdapter(context, currentItems);
				list.setAdapter(adapter);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		return view;
	}
}
