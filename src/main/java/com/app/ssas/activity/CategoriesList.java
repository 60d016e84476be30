/*
 * Lists the active specialities fetched as a JSON array and opens a team list for the one tapped.
 * onCreate renders the layout, then doOperation creates a Volley queue and an Operations helper,
 * registers responseListener and sends the request. responseListener filters the parsed items and
 * installs the adapter on the ListActivity's list. A tap re-checks connectivity, then passes the
 * chosen id and name in a Bundle to the team list screen. The queue is stopped in onDestroy.
 */
package com.app.ssas.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.app.ssas.adapters.GetAllCategoriesAdapter;
import com.app.ssas.listeners.UIListener;
import com.app.ssas.model.Specialities;
import com.app.ssas.ui.UIHelper;
import com.app.ssas.utilities.NetWorkConnection;
import com.app.ssas.utilities.Operations;
import com.app.ssas.utilities.ResponseListener;
import com.app.ssas.web.WebCall;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * getActionBar, used in onUiRender, needs API level 11 or higher.
 */
@TargetApi(11)
public class CategoriesList extends ListActivity implements UIListener {
	TextView emptyText;
	GetAllCategoriesAdapter getAllCategoriesAdapter;
	ProgressBar progressBar;
	Operations operations;
	RequestQueue queue;
	private final String TAG = "CategoriesList";
	Context context = this;
	/**
	 * Callback given to Operations. It uses emptyText and progressBar, so onUiRender must run
	 * before the request starts.
	 */
	ResponseListener responseListener = new ResponseListener() {

		@Override
		public void datasetListener() {
			// Needs getAllCategoriesAdapter, which exists only after a non-empty response.
			getAllCategoriesAdapter.notifyDataSetChanged();
		}

		@SuppressLint("NewApi")
		@Override
		public void responseListener(JSONArray response) {
			try {
				// An empty array shows the empty text. Otherwise Gson maps each element to a
				// Specialities object.
				if (response.length() != 0) {
					if (response != null) {
						try {
							Gson g = new Gson();
							Specialities[] categoriesArray = g.fromJson(
									response.toString(), Specialities[].class);
							ArrayList<Specialities> getAllCategoriesList = new ArrayList<Specialities>();
							// keep only active specialities
							for (Specialities category : categoriesArray) {
								// Keeps specialities whose active flag equals the active string,
								// ignoring case. One with no flag is not active.
								if (getResources().getString(R.string.active).equalsIgnoreCase(category.getIsActive())) {

									getAllCategoriesList.add(category);
								}
							}
							// The adapter gets the same queue and operations as the fetch, and the
							// list shows it through getListView.
							getAllCategoriesAdapter = new GetAllCategoriesAdapter(
									getAllCategoriesList, context, queue,
									operations);
							progressBar.setVisibility(View.INVISIBLE);
							getListView().setAdapter(getAllCategoriesAdapter);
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
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onUiRender();

		// The speciality URL is the base URL followed directly by the WebCall path, with no
		// services segment in between.
		doOperation(getResources().getString(R.string.basic_development_url)+WebCall.getGetOtherSpecialities());

	}

	@Override
	public void onUiRender() {
		// As a ListActivity, this layout must contain a ListView with the platform list id for
		// getListView to find it.
		setContentView(R.layout.get_all_specialities_list);
		getActionBar().hide();

		emptyText = (TextView) findViewById(R.id.empty_Tv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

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
	 * Creates a new queue and helper on each call when connected. Otherwise it shows the network
	 * alert dialog, and any exception is only logged.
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

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (NetWorkConnection.isConnectingToInternet(context)) {
			Bundle bundle = new Bundle();
			// The receiving activity reads these two keys, so renaming them on only one side loses
			// the selection.
			bundle.putString("SELECTED_SPECIALITY",
					getAllCategoriesAdapter.getItem(position).getSpecialtyId());
			bundle.putString("SELECTED_SPECIALITY_NAME",
					getAllCategoriesAdapter.getItem(position)
							.getSpecialtyName());

			UIHelper.startIntent("com.app.ssas.activity.MyTeamsListActivity",
					bundle, context);
			// Applies the slide animation to the transition into the team list.
			overridePendingTransition(R.anim.activity_animation_right_to_left,
					R.anim.right_to_left);
		} else {
			// Offline, the tap opens nothing and only the alert dialog appears.
			NetWorkConnection.netWorkAlertDailog(context);
		}
	}
}
