/*
 * Shows a list of videos fetched as a JSON array over the network and opens the tapped one in a
 * player. onCreate builds the layout, then doOperation joins the base URL, the services path and
 * WebCall.getVideos() into one request URL and hands it, with a new Volley queue, to Operations.
 * Results come back through the responseListener field, which keeps only active entries in
 * videoslist and binds a VideosAdapter sharing the same queue and Operations. onItemClick indexes
 * videoslist by row position, so its entries must stay in the same order as the adapter's rows.
 */
package com.app.ssas.activity;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.app.ssas.adapters.VideosAdapter;
import com.app.ssas.listeners.UIListener;
import com.app.ssas.model.ParentModel;
import com.app.ssas.utilities.NetWorkConnection;
import com.app.ssas.utilities.Operations;
import com.app.ssas.utilities.ResponseListener;
import com.app.ssas.web.WebCall;
import com.app.ssas.youtube.OpenYouTubePlayerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class VideosAct extends ListActivity implements UIListener,
		AdapterView.OnItemClickListener {
	@SuppressWarnings("unused")
	private final String TAG = "VideosActivity";
	/**
	 * The activity itself, kept so code inside the anonymous responseListener can reach a Context
	 * for Volley, the Toast and the adapter.
	 */
	Context context = this;
	/**
	 * Created in doOperation only when a connection exists; otherwise it stays null, which is why
	 * onDestroy checks it.
	 */
	RequestQueue queue;
	Operations operations;
	ProgressBar progressBar;
	VideosAdapter videosAdapter;
	TextView emptyText;
	/**
	 * Only the active entries, in response order; a row position in the list view is an index into
	 * this list.
	 */
	ArrayList<ParentModel> videoslist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onUiRender();
		doOperation(getResources().getString(R.string.basic_development_url)
				+ getResources().getString(
						R.string.basic_development_url_append_services)
				+ WebCall.getVideos());
	}

	@Override
	public void onUiRender() {
		// The layout must be set first because the findViewById calls below search it.
		setContentView(R.layout.activity_videos_list);
		getActionBar().hide();
		emptyText = (TextView) findViewById(R.id.empty_Tv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onUiListener() {
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The transition override comes right after finish so the closing screen uses these two
		// animations instead of the default.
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

	private void doOperation(String url) {
		try {
			// With no connection no request is built: queue and operations stay null and only the
			// alert dialog appears.
			if (NetWorkConnection.isConnectingToInternet(context)) {
				queue = Volley.newRequestQueue(context);
				operations = new Operations();
				// The listener is attached before the request goes out so the reply reaches
				// responseListener below.
				operations.setResponseListener(responseListener);
				operations.jsonArrayRequest(queue, url);

			} else
				NetWorkConnection.netWorkAlertDailog(context);
		} catch (NullPointerException e) {
			Log.e("VideosActivity", e.toString());
		} catch (Exception e) {
			Log.e("VideosActivity", e.toString());
		}
	}

	ResponseListener responseListener = new ResponseListener() {

		@SuppressLint("NewApi")
		@Override
		public void responseListener(JSONArray response) {
			ParentModel[] videosArray;
			try {
				// An empty array hides the spinner and shows the empty-state text rather than an
				// empty list.
				if (response.length() != 0) {
					if (response != null) {
						try {
							Gson gson = new Gson();
							// Each array element is mapped onto ParentModel by Gson; an element
							// whose shape doesn't match throws here and lands in the catch blocks
							// below.
							videosArray = gson.fromJson(
									response.toString(), ParentModel[].class);
							// The list is rebuilt on every response. Status is matched
							// case-insensitively, and an entry with no status is not active.
							videoslist = new ArrayList<ParentModel>();
							// For example, a reply of five entries where three carry the active
							// status yields a three-row list.
							for (ParentModel p : videosArray) {
								if (getResources().getString(R.string.active)
										.equalsIgnoreCase(p.getP_status()))
									videoslist.add(p);
							}
							// The adapter is given this screen's queue and Operations rather than
							// new ones.
							videosAdapter = new VideosAdapter(videoslist,
									context, queue, operations);
							progressBar.setVisibility(View.INVISIBLE);
							getListView().setAdapter(videosAdapter);

						}

						catch (NullPointerException e) {
							Log.i("NullPointerException", e.getMessage());
							// Any failure while parsing or binding, a Gson error included, is
							// reported to the user through errorListener with a null error, just
							// like a failed request.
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
			// Reached both from a failed request and from the parse catches above; the error
			// argument is never read, so null is accepted.
			progressBar.setVisibility(View.INVISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("Network Problem");
			Toast.makeText(context, "Network Problem", Toast.LENGTH_LONG)
					.show();

		}

		@Override
		public void datasetListener() {
			videosAdapter.notifyDataSetChanged();

		}
	};

	private void callVideoIntent(String path) {
		try {
			Intent lVideoIntent = new Intent(
					null,
					Uri.parse("ytv://" + path), this,
					OpenYouTubePlayerActivity.class);

			startActivity(lVideoIntent);
		} catch (Exception e) {
			Log.e("VideoIntent", e.toString());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> av, View view, int pos, long id) {
		responseListener.datasetListener();

		// The p_image field carries the video path for both types: FromYoutubeurl goes to the
		// YouTube player, FromComputer goes to VideoViewLocal under the key VideoPath. Types are
		// compared ignoring case, and any other type does nothing on tap.
		if (videoslist.get(pos).getV_type()
				.equalsIgnoreCase("FromYoutubeurl")) {
			callVideoIntent(videoslist.get(pos).getP_image());
		}
		if (videoslist.get(pos).getV_type().equalsIgnoreCase("FromComputer")) {
			Intent videoviewLocal = new Intent(this, VideoViewLocal.class);
			Bundle bundle = new Bundle();
			bundle.putString("VideoPath", videoslist.get(pos).getP_image());
			videoviewLocal.putExtras(bundle);
			startActivity(videoviewLocal);
		}

	}
}
