/*
 * Shows a list of FAQ entries loaded from the server as a JSON array. onCreate builds the views
 * first, then doOperation sends a Volley request through Operations, which reports back to the
 * ResponseListener built in the constructor. That listener parses the array with Gson, keeps the
 * active entries and binds them to a HealthTipsAdapter on the list view. Tapping a row stores its
 * position on the adapter and redraws the list through the same listener.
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
 * Row taps reach onItemClick because onUiRender registers this activity as the list view's item
 * click listener.
 */
public class FAQAct extends ActionBarActivity implements UIListener, AdapterView.OnItemClickListener {
	private final String TAG = "FAQActivity";
	Context context;
	Operations operations;
	RequestQueue queue;
	ListView listview;
	TextView emptyText;
	ProgressBar progressBar;
	HealthTipsAdapter faqsAdapter;
	ResponseListener responseListener;

	public FAQAct() {
		this.context = this;

		// The listener is created before onCreate runs, but its callbacks use view fields that are
		// only assigned in onUiRender, so a response must not arrive before the layout is
		// rendered.
		this.responseListener = new ResponseListener() {

			@Override
			@SuppressLint("NewApi")
			public void responseListener(JSONArray jsonArray) {
				try {
					// With an empty array, the spinner is hidden and the empty text view is shown
					// with its layout text, not the network message.
					if (jsonArray.length() == 0) {
						progressBar.setVisibility(View.INVISIBLE);
						emptyText.setVisibility(View.VISIBLE);
					} else {
						if (jsonArray != null) {
							try {

								Gson gson = new Gson();
								// Gson maps each array element to a ParentModel. A parse failure
								// is caught by the Exception handler below, which shows the
								// network-problem state.
								ParentModel[] faqsArray = gson.fromJson(
										jsonArray.toString(),
										ParentModel[].class);
								ArrayList<ParentModel> faqslist = new ArrayList<ParentModel>();

								for (ParentModel faq : faqsArray) {
									// The status match ignores case; for example "ACTIVE" and
									// "active" both match. An entry with no status is not active.
									if (getResources().getString(R.string.active)
											.equalsIgnoreCase(faq.getP_status()))
										faqslist.add(faq);

								}

								// Each response builds a new adapter, so flip state set by earlier
								// taps does not carry over.
								faqsAdapter = new HealthTipsAdapter(context,
										faqslist);

								listview.setAdapter(faqsAdapter);
								progressBar.setVisibility(View.INVISIBLE);

							} catch (NullPointerException npe) {
								// Any failure while parsing or binding ends in the same state as a
								// failed request. errorListener does not read its argument, so
								// null is passed.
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
				// Redraws the rows so that the flip position just set on the adapter takes effect.
				faqsAdapter.notifyDataSetChanged();

			}

			@Override
			public void errorListener(VolleyError error) {
				// GONE also releases the spinner's layout space, while the success path uses
				// INVISIBLE.
				progressBar.setVisibility(View.GONE);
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
		// The URL is the base URL, the services suffix and the FAQ path joined with no separator
		// added, so the string resources must carry their own slashes.
		doOperation(getResources().getString(R.string.basic_development_url)
				+ getResources().getString(
						R.string.basic_development_url_append_services)
				+ WebCall.getFaqs());

	}

	@Override
	public void onUiRender() {
		setContentView(R.layout.activity_faqs_list);
		getSupportActionBar().hide();
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		emptyText = (TextView) findViewById(R.id.empty_Tv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);

	}

	@Override
	public void onUiListener() {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish runs after the default back handling, and the exit animation is then replaced
		// with the right-to-left pair.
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
	 * Without a connection only the alert dialog is shown, no queue is created and the spinner
	 * stays visible. With a connection, a new queue is created and kept so that onDestroy can stop
	 * it.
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
		// The tapped position is stored on the adapter first, then datasetListener calls
		// notifyDataSetChanged so the rows are drawn again with that position.
		faqsAdapter.setFlipPos(position);
		responseListener.datasetListener();
	}

}
