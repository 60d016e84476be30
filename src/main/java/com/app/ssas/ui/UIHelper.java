/*
 * Static helpers that launch an activity by class name inside the com.app.ssas.activity package
 * and fetch a view already cast to the type the caller expects.
 */
package com.app.ssas.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class UIHelper {

	public static void startIntent(String intentName, Bundle bundle,
			Context context) {

		Intent callInt = new Intent();
		// intentName must be the fully qualified class name, since it is paired with the package
		// given here.
		callInt.setClassName("com.app.ssas.activity", intentName);
		if (bundle != null)
			callInt.putExtras(bundle);

		context.startActivity(callInt);
	}

	public static final <E extends View> E getComponent(int id, Activity activity) {

		try {
			// The generic cast is erased to View, so a wrong type fails at the caller's assignment
			// rather than here.
			return (E) activity.findViewById(id);
		} catch (ClassCastException ccException) {
			throw ccException;
		}
	}
}
