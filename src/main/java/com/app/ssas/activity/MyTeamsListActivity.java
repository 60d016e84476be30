/*
 * Lists the active doctors of one speciality, loaded from the server as a JSON array. The
 * launching intent must carry SELECTED_SPECIALITY for the request URL and SELECTED_SPECIALITY_NAME
 * for the header, and getExtras must not be null. The ResponseListener built in the constructor
 * parses the reply with Gson, drops inactive doctors, reverses their order and binds a
 * DoctorsTeamAdapter that shares this screen's queue and Operations. Tapping a doctor opens the
 * appointment screen with that doctor's speciality and name.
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
import com.app.ssas.adapters.DoctorsTeamAdapter;
import com.app.ssas.listeners.UIListener;
import com.app.ssas.model.Mydoctors;
import com.app.ssas.ui.UIHelper;
import com.app.ssas.utilities.NetWorkConnection;
import com.app.ssas.utilities.Operations;
import com.app.ssas.utilities.ResponseListener;
import com.app.ssas.web.WebCall;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

/**
 * getActionBar needs API level 11, and the annotation tells lint to accept its use.
 */
@TargetApi(11)
public class MyTeamsListActivity extends ListActivity implements UIListener {
	private final String TAG = "MyTeamsListActivity";

	/**
	 * Set only when a non-empty response parses. onListItemClick reads the tapped doctor from it.
	 */
	private DoctorsTeamAdapter doctorsTeamAdapter;
	Operations operations;
	RequestQueue queue;
	Context context;
	private ProgressBar progressBar;
	private TextView emptyText, actionBarHeaderText;
	ResponseListener responseListener;

	public MyTeamsListActivity() {
		this.context = this;

		// The callbacks use progressBar and emptyText, which are only set in onUiRender, so the
		// request is started after rendering.
		this.responseListener = new ResponseListener() {

			@Override
			@SuppressLint("NewApi")
			public void responseListener(JSONArray jsonArray) {
				try {
					if (jsonArray.length() == 0) {
						progressBar.setVisibility(View.INVISIBLE);
						emptyText.setVisibility(View.VISIBLE);
					} else {
						if (jsonArray != null) {
							try {

								Gson gson = new Gson();
								// Each JSON element becomes a Mydoctors object. A parse failure is
								// caught by the Exception handler below and shown as a network
								// problem.
								Mydoctors[] doctorsArray = gson.fromJson(
										jsonArray.toString(),
										Mydoctors[].class);
								ArrayList<Mydoctors> doctorslist = new ArrayList<Mydoctors>();

								for (Mydoctors doctor : doctorsArray) {
									
									// Matching ignores case. A doctor with no status is not active.
									if (getResources().getString(R.string.active)
											.equalsIgnoreCase(doctor.getStatus()))
										doctorslist.add(doctor);

								}

								// Reversing after filtering lists the active doctors in the
								// opposite of response order. For example, a response of A, B
								// (inactive), C is shown as C then A.
								Collections.reverse(doctorslist);

								// The adapter receives the same queue and Operations objects that
								// doOperation created for this request.
								doctorsTeamAdapter = new DoctorsTeamAdapter(
										doctorslist, context, queue,
										operations);

								progressBar.setVisibility(View.INVISIBLE);
								getListView().setAdapter(doctorsTeamAdapter);

							} catch (NullPointerException npe) {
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
				doctorsTeamAdapter.notifyDataSetChanged();

			}

			@Override
			public void errorListener(VolleyError error) {
				// Unlike the other list screens, no toast is shown here; only the empty text
				// reports the failure.
				progressBar.setVisibility(View.INVISIBLE);
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText("Network Problem");
			}
		};

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		onUiRender();
		// The URL is the base URL plus the team-by-speciality path plus the speciality value,
		// joined with no separator and no encoding, so the value goes into the URL as given.
		doOperation(getResources().getString(R.string.basic_development_url)
				+ WebCall.getGetTeamBySpeciality()
				+ getIntent().getExtras().getString("SELECTED_SPECIALITY"));

	}

	@Override
	public void onUiRender() {
		setContentView(R.layout.specialities_team_list);
		actionBarHeaderText = (TextView) findViewById(R.id.imageView2);
		// The header shows the speciality name followed by " Team", for example "Cardiology Team".
		// If that extra is missing, the text reads "null Team".
		actionBarHeaderText.setText(getIntent().getExtras().getString(
				"SELECTED_SPECIALITY_NAME")
				+ " Team");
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

	private void doOperation(String url) {
		try {
			if (NetWorkConnection.isConnectingToInternet(context)) {
				// The queue is kept in a field so that onDestroy can stop it and the adapter can
				// share it.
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
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The connection is checked before leaving the list. Without one, the dialog is shown and
		// the list stays on screen.
		if (NetWorkConnection.isConnectingToInternet(context)) {
			Bundle bundle = new Bundle();
			// Both values come from the tapped row. The appointment screen gets the row's
			// speciality under the same SELECTED_SPECIALITY key that the home screen's button
			// uses.
			bundle.putString("SELECTED_SPECIALITY",
					doctorsTeamAdapter.getItem(position)
							.getSpecialtyName());
			bundle.putString("SELECTED_SPECIALITY_DOC_NAME",
					doctorsTeamAdapter.getItem(position).getDocName());
			UIHelper.startIntent("com.app.ssas.activity.RequestAnAppoint",
					bundle, context);
			overridePendingTransition(R.anim.activity_animation_right_to_left,
					R.anim.right_to_left);
		} else {
			NetWorkConnection.netWorkAlertDailog(context);
		}
	}
}
