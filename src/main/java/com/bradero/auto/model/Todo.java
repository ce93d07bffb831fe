/*
 * Carries the column values of one to-do between the database code and the screens. The
 * constructor sets all eleven fields, and after that only the id can change, through set_id. Date
 * and time are kept as text, in the patterns the tests write: "MMM-dd-yyyy" for the date and
 * "hh:mm a" for the time.
 */
package com.bradero.auto.model;

import java.io.Serializable;

/**
 * One to-do, as a row of the todo table. Serializable so that it can travel in a Bundle.
 */
public class Todo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The status of an active to-do. */
	public static final int onStatus = 1;

	/**
	 * Named after the table's primary-key column.
	 */
	private int _id;
	private String name;
	private String date;
	private String time;
	private String priority;
	private String category;
	private String phone;
	private String email;
	private String note;
	private long alarm;
	private int status;

	public Todo(int _id, String name, String date, String time, String priority, String category,
			String phone, String email, String note, long alarm, int status) {
		this._id = _id;
		this.name = name;
		this.date = date;
		this.time = time;
		this.priority = priority;
		this.category = category;
		this.phone = phone;
		this.email = email;
		this.note = note;
		this.alarm = alarm;
		this.status = status;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getPriority() {
		return priority;
	}

	public String getCategory() {
		return category;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getNote() {
		return note;
	}

	public long getAlarm() {
		return alarm;
	}

	public int getStatus() {
		return status;
	}
}
