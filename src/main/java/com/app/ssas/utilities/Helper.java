/*
 * Static helpers for the request forms: one shared progress dialog that progressBar shows and
 * cancelProgres takes down, an EditText error that also takes focus, and the device's ANDROID_ID.
 */
package com.app.ssas.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;
import android.widget.EditText;

/**
 * Small helpers of the forms: the progress dialog while a request is sent, field errors and the
 * device's id.
 */
public class Helper {

	private static ProgressDialog progressDialog;

	public static void progressBar(Activity activity) {
		// Indeterminate and not cancelable, so the user waits until cancelProgres runs.
		progressDialog = ProgressDialog.show(activity, null, "Please wait...",
				true, false);
	}

	public static void cancelProgres() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// Cleared so that a second call, or a call with no dialog shown, does nothing.
		progressDialog = null;
	}

	public static void setErrorMessage(EditText editText, String message) {
		editText.requestFocus();
		editText.setError(message);
	}

	public static String getDeviseSecurityId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
