/*
 * Shows titled alerts with a single OK button, with the request-sent text as the default, and
 * opens the dialler on a number.
 */
package com.app.ssas.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The alerts of the forms, and the dialler that the clinics and contact screens open.
 */
public class SuccessAlert {

	public static void successAlertDailog(Context context) {
		successAlertDailog(context,
				"Your request has been sent. We will contact you soon.",
				"Request Sent");
	}

	public static void successAlertDailog(Context context, String message,
			String title) {
		// A null listener means OK only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public static void makeCall(Context context, String number) {
		// ACTION_DIAL fills in the dialler and places no call, so no call permission is needed.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ number)));
	}
}
