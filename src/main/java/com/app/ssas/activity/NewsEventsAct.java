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
import com.app.ssas.R;
import com.app.ssas.adapters.NewsEventsAdapter;
import com.app.ssas.listeners.UIListener;
import com.app.ssas.model.NewsEventDetailsModel;
import com.app.ssas.utilities.NetWorkConnection;
import com.app.ssas.utilities.Operations;
import com.app.ssas.utilities.ResponseListener;
import com.app.ssas.web.WebCall;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * @class NewsEventsAct
 * @see  This is Used to display the active News and Events..
 *
 */
public class NewsEventsAct extends ActionBarActivity implements UIListener,
		AdapterView.OnItemClickListener {

	private final String TAG = "NewsEventsAct";
	private NewsEventsAdapter newsEventsAdapter;
	private ProgressBar progressBar;
	private TextView emptyText;
	private ListView listview;
	Context context = this;
	RequestQueue queue;
	Operations operations;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Render UI components
		onUiRender();
		
		// Runs after onUiRender so that the response callbacks find progressBar, listview and
		// emptyText already bound.
		doOperation(getResources().getString(R.string.basic_development_url) + WebCall.getNews());
	}

	@Override
	public void onUiRender() {
		// Set the view
		setContentView(R.layout.activity_news_events_list);
		// Hide the ActionBar
		getSupportActionBar().hide();
		// Get the instance of UI Components

		emptyText = (TextView) findViewById(R.id.empty_Tv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listview = (ListView) findViewById(R.id.listview);
		// Check the Internet Connections
		if (NetWorkConnection.isConnectingToInternet(context)) {
			// Item clicks are wired only when a connection exists at render time. When offline,
			// the alert is shown and the list gets no click listener.
			listview.setOnItemClickListener(this);
		} else {
			NetWorkConnection.netWorkAlertDailog(context);
		}
	}

	@Override
	public void onUiListener() {
	}

	/**
	 * @method onBackPressed
	 * @see used to Animation when Back button pressed
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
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
	 * @method doOperation
	 * @see Used to Set RequestQueue and the network request
	 */
	private void doOperation(String url) {
		try {
			// Check the Internet Connections
			if (NetWorkConnection.isConnectingToInternet(context)) {
				// Set the Request
				queue = Volley.newRequestQueue(context);
				operations = new Operations();
				// Set the Listener
				operations.setResponseListener(responseListener);
				// Send the Request
				operations.jsonArrayRequest(queue, url);
			} else {
				NetWorkConnection.netWorkAlertDailog(context);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
	
	/**
	 * Callbacks for the request made in doOperation. They touch views, so onUiRender must already
	 * have run.
	 */
	ResponseListener responseListener = new ResponseListener() {
		
		@Override
		public void datasetListener() {
			newsEventsAdapter.notifyDataSetChanged();
		}

		@SuppressLint("NewApi")
		@Override
		public void responseListener(JSONArray response) {
			try {
				if (response.length() != 0) {
					if (response != null) {
						try {
							Gson g = new Gson();
							// Only entries whose status equals the active string, ignoring case,
							// reach the adapter; one with no status is not active. An array of
							// three with one active entry yields a list of one.
							NewsEventDetailsModel[] newsEventsArray = g.fromJson(
									response.toString(), NewsEventDetailsModel[].class);
							ArrayList<NewsEventDetailsModel> news_events_list = new ArrayList<NewsEventDetailsModel>();
							for (NewsEventDetailsModel newsEvent : newsEventsArray) {
								if (getResources().getString(R.string.active)
										.equalsIgnoreCase(newsEvent.getStatus())) {
									news_events_list.add(newsEvent);
								}
							}
							// The adapter is replaced on each non-empty response. This is the only
							// place it is created.
							newsEventsAdapter = new NewsEventsAdapter(context,
									news_events_list);
							progressBar.setVisibility(View.INVISIBLE);
							listview.setAdapter(newsEventsAdapter);

						} catch (NullPointerException e) {
							Log.i("NullPointerException", e.getMessage());
							errorListener(null);
						} catch (Exception e) {
							Log.i("Exception", e.getMessage());
							errorListener(null);
						}
					}
				} else {
					// An empty array hides the progress bar and shows the empty-state text instead
					// of a list.
					progressBar.setVisibility(View.INVISIBLE);
					emptyText.setVisibility(View.VISIBLE);
				}
			} catch (NullPointerException e) {
				Log.i("NullPointerException", e.getMessage());
			} catch (JsonSyntaxException e) {
				Log.i("JsonSyntaxException", e.getMessage());
			} catch (Exception e) {
				Log.i("Exception", e.getMessage());
			}
		}

		@Override
		public void errorListener(VolleyError error) {
			progressBar.setVisibility(View.INVISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("Network Problem");
			Toast.makeText(context, "Network Problem", Toast.LENGTH_LONG)
					.show();
			
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Reached only after an adapter exists, since the list has no rows before the first
		// response. The clicked row becomes the flip position and the list redraws.
		newsEventsAdapter.setFlipPos(position);
		responseListener.datasetListener();
	}

}
