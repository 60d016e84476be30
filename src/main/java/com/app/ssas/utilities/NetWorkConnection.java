/*
 * Reports whether an active network is connected, and shows the no-connection alert through
 * SuccessAlert.
 */
package com.app.ssas.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The connection check that every network screen and form runs first, and the alert it shows
 * when there is none.
 */
public class NetWorkConnection {

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null)
			return false;
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// No active network means null info, and a network still connecting is not yet connected;
		// both count as offline.
		return info != null && info.isConnected();
	}

	public static void netWorkAlertDailog(Context context) {
		SuccessAlert.successAlertDailog(context,
				"Please check your internet connection and try again.",
				"No Internet Connection");
	}
}
