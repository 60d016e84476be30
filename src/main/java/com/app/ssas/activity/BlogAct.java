/*
 * Fetches a JSON array of blog entries, keeps only the active ones and lists them. onCreate
 * renders the layout, then doOperation checks connectivity, creates a Volley queue and an
 * Operations helper, registers responseListener and sends the request. The result comes back
 * through responseListener, which builds the adapter or shows the empty or error text. The queue
 * and helper live in fields shared with each adapter, and the queue is stopped in onDestroy.
 */
package com.app.ssas.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.app.ssas.adapters.BlogsAdapter;
import com.app.ssas.listeners.UIListener;
import com.app.ssas.model.ParentModel;
import com.app.ssas.utilities.NetWorkConnection;
import com.app.ssas.utilities.Operations;
import com.app.ssas.utilities.ResponseListener;
import com.app.ssas.web.WebCall;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONArray;

public class BlogAct extends ActionBarActivity implements UIListener,
		AdapterView.OnItemClickListener {
	ListView listview;
	TextView emptyText;
	BlogsAdapter blogsAdapter;
	ProgressBar progressBar;
	RequestQueue queue;
	Operations operations;
	private final String TAG = "BlogsActivity";
	Context context = this;
	/**
	 * Callback handed to Operations. Its methods touch the views found in onUiRender, so rendering
	 * must happen before any request is sent.
	 */
	ResponseListener responseListener = new ResponseListener() {

		@Override
		public void datasetListener() {
			// Works only once a non-empty response has created blogsAdapter.
			blogsAdapter.notifyDataSetChanged();
		}

		@SuppressLint("NewApi")
		@Override
		public void responseListener(JSONArray response) {
			try {
				// An empty array hides the spinner and shows the empty text. A non-empty one is
				// parsed with Gson into ParentModel objects.
				if (response.length() != 0) {
					if (response != null) {
						try {
							Gson g = new Gson();
							ParentModel[] blogsArray = g.fromJson(
									response.toString(), ParentModel[].class);
							ArrayList<ParentModel> blogslist = new ArrayList<ParentModel>();
							// keep only active blogs
							for (ParentModel blogs : blogsArray) {
								// The match ignores case. A blog with no status is not active.
								if (getResources().getString(R.string.active)
										.equalsIgnoreCase(blogs.getP_status())) {
									blogslist.add(blogs);
								}
							}
							// A new adapter is built for each response and given the same queue
							// and operations used for the fetch.
							blogsAdapter = new BlogsAdapter(blogslist, context,
									queue, operations);
							progressBar.setVisibility(View.INVISIBLE);
							listview.setAdapter(blogsAdapter);
						} catch (NullPointerException e) {
							Log.i("NullPointerException", e.getMessage());
							errorListener(null);
						} catch (Exception e) {
							Log.i("Exception", e.getMessage());
							errorListener(null);
						}
					}
				} else {
					progressBar.setVisibility(View.INVISIBLE);
					emptyText.setVisibility(View.VISIBLE);
				}

			} catch (JsonSyntaxException e) {
				Log.i("JsonSyntaxException", e.getMessage());
			}
		}

		@Override
		public void errorListener(VolleyError error) {
			progressBar.setVisibility(View.INVISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("Network Problem");
			Toast.makeText(context, "Network Problem", Toast.LENGTH_LONG)
					.show();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onUiRender();

		// The URL is the base URL, then the services path, then the blog endpoint from WebCall,
		// joined with no separator, so the resources must supply any slashes.
		doOperation(getResources().getString(R.string.basic_development_url)
				+ getResources()
						.getString(R.string.basic_development_url_append_services)
				+ WebCall.getBlogs());

	}

	@Override
	public void onUiRender() {
		setContentView(R.layout.activity_blogs_list);
		getSupportActionBar().hide();
		listview = (ListView) findViewById(R.id.listview);
		emptyText = (TextView) findViewById(R.id.empty_Tv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listview.setOnItemClickListener(this);

	}

	@Override
	public void onUiListener() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.activity_animation_right_to_left,
				R.anim.right_to_left);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The queue's dispatcher threads end with the screen.
		if (queue != null)
			queue.stop();
	}

	/**
	 * Without a connection, only the alert dialog is shown and no request is sent. Each call
	 * creates a new queue and replaces the field, and any exception is logged rather than thrown.
	 */
	private void doOperation(String url) {

		try {
			if (NetWorkConnection.isConnectingToInternet(context)) {
				queue = Volley.newRequestQueue(context);
				operations = new Operations();
				operations.setResponseListener(responseListener);
				operations.jsonArrayRequest(queue, url);
			} else
				NetWorkConnection.netWorkAlertDailog(context);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Item taps only refresh the adapter and open nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		responseListener.datasetListener();
	}
}
