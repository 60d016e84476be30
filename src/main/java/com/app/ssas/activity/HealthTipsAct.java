/*
 * Shows the active health tips loaded from the server as a JSON array, using the same
 * HealthTipsAdapter row view as the FAQ screen. onCreate renders the layout and then starts the
 * request in doOperation. Operations delivers the reply to the ResponseListener made in the
 * constructor, which filters the tips with Gson and binds them to the list. A row tap stores the
 * position on the adapter and asks the listener to refresh the rows.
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
import com.app.ssas.listeners.UIListener;
import com.app.ssas.model.HealthTipsAdapter;
import com.app.ssas.model.ParentModel;
import com.app.ssas.utilities.NetWorkConnection;
import com.app.ssas.utilities.Operations;
import com.app.ssas.utilities.ResponseListener;
import com.app.ssas.web.WebCall;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Implements UIListener for the render and listener hooks, and OnItemClickListener so that
 * onUiRender can register this activity on the list view.
 */
public class HealthTipsAct extends ActionBarActivity implements UIListener,
		AdapterView.OnItemClickListener {
	private final String TAG = "HealthTipsActivity";
	Context context;
	Operations operations;
	RequestQueue queue;
	ListView listview;
	TextView emptyText;
	ProgressBar progressBar;
	HealthTipsAdapter healthTipsAdapter;
	ResponseListener responseListener;

	public HealthTipsAct() {
		this.context = this;

		// This anonymous listener is the only path from Operations back to the screen, and it
		// holds the activity through the enclosing reference.
		this.responseListener = new ResponseListener() {

			@Override
			@SuppressLint("NewApi")
			public void responseListener(JSONArray jsonArray) {
				try {
					// No adapter is created for an empty response, so healthTipsAdapter remains
					// null.
					if (jsonArray.length() == 0) {
						progressBar.setVisibility(View.INVISIBLE);
						emptyText.setVisibility(View.VISIBLE);
					} else {
						if (jsonArray != null) {
							try {

								Gson gson = new Gson();
								// Each JSON element becomes a ParentModel by field name. An
								// exception here goes to the handlers below, which show the
								// network-problem message.
								ParentModel[] healthTipsArray = gson.fromJson(
										jsonArray.toString(),
										ParentModel[].class);
								ArrayList<ParentModel> healthtipslist = new ArrayList<ParentModel>();

								for (ParentModel healthTip : healthTipsArray) {
									// Entries are kept in response order when the active string
									// matches regardless of case. An entry with no status is not
									// active.
									if (getResources().getString(R.string.active)
											.equalsIgnoreCase(healthTip.getP_status()))
										healthtipslist.add(healthTip);

								}

								// The adapter is replaced on every non-empty response. Until the
								// first one arrives, a row tap has no adapter to call.
								healthTipsAdapter = new HealthTipsAdapter(
										context, healthtipslist);

								// The spinner is hidden before the rows are bound. Both steps run
								// on the response callback.
								progressBar.setVisibility(View.INVISIBLE);
								listview.setAdapter(healthTipsAdapter);
							} catch (NullPointerException npe) {
								// Parsing and binding failures are shown to the user as a network
								// problem. null is passed because errorListener does not look at
								// its argument.
								Log.i("NullPointerException", npe.getMessage());
								errorListener(null);
							} catch (Exception e) {
								Log.i("Exception", e.getMessage());
								errorListener(null);
							}
						}
					}

				} catch (JsonSyntaxException jse) {
					Log.i("JsonSyntaxException", jse.getMessage());

				}
			}

			@Override
			public void datasetListener() {
				// Called after a tap changes the flip position, so the rows are drawn again with
				// the new state.
				healthTipsAdapter.notifyDataSetChanged();

			}

			@Override
			public void errorListener(VolleyError error) {
				// Unlike the FAQ screen, the spinner is made INVISIBLE, so it keeps its space in
				// the layout.
				progressBar.setVisibility(View.INVISIBLE);
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText("Network Problem");
				Toast.makeText(context, "Network Problem", Toast.LENGTH_LONG)
						.show();
			}
		};

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onUiRender();
		// The URL is the base URL, the services suffix and the health tips path joined as plain
		// strings, so any slash between them must come from the resources.
		doOperation(getResources().getString(R.string.basic_development_url)
				+ getResources().getString(
						R.string.basic_development_url_append_services)
				+ WebCall.getHealthTips());

	}

	@Override
	public void onUiRender() {
		setContentView(R.layout.activity_health_tips);
		getSupportActionBar().hide();
		listview = (ListView) findViewById(R.id.listview);
		emptyText = (TextView) findViewById(R.id.empty_Tv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Taps are routed to onItemClick only after the list view has been found, so this must
		// follow the findViewById calls.
		listview.setOnItemClickListener(this);

	}

	@Override
	public void onUiListener() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default back handling runs first, then finish, then the slide animation replaces the
		// default exit.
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
	 * A new queue is created per request only when a connection exists; otherwise the network
	 * dialog is shown and the spinner keeps running. Any exception from the setup is logged and
	 * not shown to the user.
	 */
	private void doOperation(String url) {
		try {
			if (NetWorkConnection.isConnectingToInternet(context)) {
				queue = Volley.newRequestQueue(context);
				operations = new Operations();
				operations.setResponseListener(responseListener);
				operations.jsonArrayRequest(queue, url);
			} else {
				NetWorkConnection.netWorkAlertDailog(context);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is recorded on the adapter, and datasetListener then notifies it so that
		// getView can draw that row differently.
		healthTipsAdapter.setFlipPos(position);
		responseListener.datasetListener();
	}

}
