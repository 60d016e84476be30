/*
 * Connects Volley to a ResponseListener. jsonArrayRequest queues a request for a JSON array, with
 * this object handling both success and error. Results go to the listener given to
 * setResponseListener, which must be set before a response arrives. imageLoaderRequest builds an
 * ImageLoader backed by a BitmapLruCache.
 */
package com.app.ssas.utilities;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

public class Operations implements Response.Listener<JSONArray>,
		Response.ErrorListener {

	private ResponseListener responseListener;

	@Override
	public void onResponse(JSONArray jsonArray) {

		responseListener.responseListener(jsonArray);

	}

	@SuppressWarnings("deprecation")
	public void jsonArrayRequest(RequestQueue requestQueue, String jsonURL) {
		JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(jsonURL, this,
				this);
		requestQueue.add(jsonArrayRequest);

	}

	public ImageLoader imageLoaderRequest(RequestQueue requestQueue) {
		return new ImageLoader(requestQueue,
				new BitmapLruCache(BitmapLruCache.getDefaultLruCacheSize()));
	}

	@Override
	public void onErrorResponse(VolleyError error) {

		// A null error is passed on as a null success result instead of an error.
		if (error == null)
			responseListener.responseListener(null);
		else
			responseListener.errorListener(error);
	}

	public void setResponseListener(ResponseListener responseListener) {

		this.responseListener = responseListener;
	}
}
