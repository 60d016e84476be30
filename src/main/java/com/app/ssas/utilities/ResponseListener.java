/*
 * Callback base for Operations. Subclasses must handle a JSON array and a Volley error, and
 * datasetListener is an optional no-op.
 */
package com.app.ssas.utilities;

import com.android.volley.VolleyError;

import org.json.JSONArray;

public abstract class ResponseListener {

	public void datasetListener() {
	}

	public abstract void responseListener(JSONArray jsonArray);

	public abstract void errorListener(VolleyError error);

}
