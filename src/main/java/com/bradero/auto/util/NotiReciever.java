/*
 * Handles an alarm broadcast whose extras carry "index" and "notiID" and posts a reminder
 * notification for that to-do. It first checks that the row is still active, then reads it through
 * a second adapter, because the check closes the first one. Tapping the notification opens
 * ViewTodo with the same index. An Email to-do with an address gets an email action, and a Call or
 * SMS to-do with a number gets both a call action and an SMS action.
 */
package com.bradero.auto.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bradero.auto.R;
import com.bradero.auto.ViewTodo;
import com.bradero.auto.model.Todo;

/**
 * Class for generating the notifications using the received index from the
 * bundle
 */

public class NotiReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e("AlarmReceiver", "onReceive");
		// Any exception, such as missing extras or a row that disappears, is printed and ends the
		// broadcast without a notification.
		try {

			Bundle bundle = intent.getExtras();
			if(checkIfStatusActive(bundle.getInt("index"),context))
			{
				DataAdapter db;

				db = new DataAdapter(context);
				db.createDatabase();
				db.open();
				Todo obj = db.getTodo(bundle.getInt("index"));
				db.close();
				// notiID serves both as the notification id and as the request code of every
				// PendingIntent built here.
				int notiID = bundle.getInt("notiID");
	
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						context).setSmallIcon(R.drawable.ic_launcher)
						.setContentTitle("Reminder")
						.setContentText(obj.getName())
						.setDefaults(Notification.DEFAULT_ALL);
	
				Intent intentMain = new Intent(context, ViewTodo.class);
				intentMain.putExtra("index", bundle.getInt("index"));
				// FLAG_CANCEL_CURRENT replaces an earlier matching PendingIntent, so the new index
				// extra is the one that gets delivered.
				PendingIntent pIntent = PendingIntent.getActivity(context, notiID,
						intentMain, PendingIntent.FLAG_CANCEL_CURRENT);
	
				mBuilder.setContentIntent(pIntent);
	
				if (obj != null) {
	
					mBuilder.setStyle(new NotificationCompat.BigTextStyle()
							.bigText(obj.getName()));
					PendingIntent pIntent1;
					PendingIntent pIntent2;
					String category = obj.getCategory();
					if (category.equals("Email")) {
						if (!obj.getEmail().equals("")) {
							// This shares request code notiID with the content intent, but it
							// stays separate because its action differs; PendingIntents are
							// matched on action, data, type and component, not on extras.
							pIntent1 = PendingIntent.getActivity(context, notiID,
									email(obj.getEmail()),
									PendingIntent.FLAG_CANCEL_CURRENT);
							mBuilder.addAction(R.drawable.notification_email_icon,
									"Email", pIntent1);
						}
					} else if (category.equals("Call") || category.equals("SMS")) {
						// Both Call and SMS to-dos get both buttons, and only when the phone
						// number is not empty.
						if (!obj.getPhone().equals("")) {
							pIntent1 = PendingIntent.getActivity(context, notiID,
									call(obj.getPhone()),
									PendingIntent.FLAG_CANCEL_CURRENT);
							mBuilder.addAction(R.drawable.notification_call_icon,
									"Call", pIntent1);
							// This shares notiID with the call intent, but its action and URI
							// scheme differ, so neither replaces the other.
							pIntent2 = PendingIntent.getActivity(context, notiID,
									sms(obj.getPhone()),
									PendingIntent.FLAG_CANCEL_CURRENT);
							mBuilder.addAction(R.drawable.notification_sms_icon,
									"SMS", pIntent2);
						}
					}
					// Tapping the notification dismisses it.
					mBuilder.setAutoCancel(true);
					Notification noti = mBuilder.build();
					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					noti.flags |= Notification.FLAG_AUTO_CANCEL;
					// A later notify with the same notiID replaces this notification.
					notificationManager.notify(notiID, noti);
	
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The adapter opened here is not closed here; isAvailable closes its database before
	 * returning.
	 */
	private boolean checkIfStatusActive(int id,Context context)
	{
		DataAdapter db;
		db = new DataAdapter(context);
		db.createDatabase();
		db.open();
		Log.e("isAvailable", "id " + id);
		return db.isAvailable(id);
	}
	// ================ for simple calling ================
	private Intent call(String number) {
		// Builds the same three intents as in ViewTodo; ACTION_CALL needs the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ number));
		return intent;
	}

	// =================== to send simple SMS ===============
	private Intent sms(String number) {
		Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW);

		sendIntent.setData(Uri.parse("sms:" + number));
		return sendIntent;
	}

	// ====================== for email ======================
	private Intent email(String email) {

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { email });
		return emailIntent;
	}
}
