/*
 * Runs every list screen through its failure paths against StandIn, starting each one with a
 * speciality intent. The tests check what a screen shows when the server's lists are empty or a
 * record's status is null. They also cover a server that is down, a status that is a JSON object
 * where text is expected, and no connection. Finally they check that destroying a screen ends its
 * Volley threads.
 */
package com.app.ssas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.app.ssas.StandIn;
import com.app.ssas.youtube.OpenYouTubePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every network screen: a record with no status, an empty answer, a server that doesn't answer, an
 * answer that can't be read, no connection, and leaving the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ListErrorPathsTest {

	private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(CategoriesList.class,
			MyTeamsListActivity.class, BlogAct.class, FAQAct.class, HealthTipsAct.class, NewsEventsAct.class,
			VideosAct.class);

	private static Activity start(Class<? extends Activity> screen) {
		// Every screen gets the same intent, carrying speciality 4, from
		// ListScreensTest.speciality.
		return Robolectric.buildActivity(screen, ListScreensTest.speciality("4", "Orthopedic")).setup().get();
	}

	private static TextView emptyText(Activity screen) {
		return (TextView) screen.findViewById(R.id.empty_Tv);
	}

	@Test
	public void anEmptyAnswerShowsTheEmptyText() throws Exception {
		StandIn.data("{'specialities':[],'doctors':[],'events':[],'posts':[]}");
		for (Class<? extends Activity> screen : SCREENS) {
			final Activity activity = start(screen);
			// The empty text appears only after the asynchronous answer, and by then the progress
			// bar must be hidden.
			StandIn.waitFor(() -> emptyText(activity).getVisibility() == View.VISIBLE);
			assertEquals(screen.getSimpleName(), View.INVISIBLE,
					activity.findViewById(R.id.progressBar).getVisibility());
			assertEquals(activity.getString(R.string.empty_list), emptyText(activity).getText().toString());
		}
	}

	/** Every screen's records: one active, and one whose status is the given JSON value. */
	private static String activeAnd(String status) {
		// Each template gets its status as raw JSON through %s, so null becomes JSON null and {}
		// becomes an object; StandIn.data turns the single quotes into double ones.
		String[] records = { "{'specialtyId':'4','specialtyName':'Knee','image':'','isActive':%s}",
				"{'specialtyId':'4','specialtyName':'Knee','docName':'Dr A','qulification':'','designation':'','surgeon':'No','docImage':'','status':%s}",
				"{'title':'Camp','description':'D','status':%s}" };
		String post = "{'p_title':'T','p_image':'','p_description':'D','p_date':'','v_type':'FromComputer','p_category':'%s','p_status':%s}";
		String posts = "";
		// Each of the four post categories gets one active post and one post with the given
		// status.
		for (String category : new String[] { "Blog", "Faqs", "Videos", "Health Tips" })
			posts += "," + String.format(post, category, "'active'") + "," + String.format(post, category, status);
		for (int i = 0; i < records.length; i++)
			records[i] = String.format(records[i], "'active'") + "," + String.format(records[i], status);
		// posts.substring(1) drops the leading comma. For activeAnd("null"), specialities holds
		// one record with isActive 'active' and one with isActive null.
		return "{'specialities':[" + records[0] + "],'doctors':[" + records[1] + "],'events':[" + records[2]
				+ "],'posts':[" + posts.substring(1) + "]}";
	}

	@Test
	public void aRecordWithNoStatusIsLeftOutAndTheActiveOnesListed() throws Exception {
		StandIn.data(activeAnd("null"));
		// Every screen must list just the active record of its kind, here under speciality 4 named
		// Knee.
		for (Class<? extends Activity> screen : SCREENS)
			assertEquals(screen.getSimpleName(), 1, ListScreensTest.list(
					ListScreensTest.open(screen, ListScreensTest.speciality("4", "Knee"))).getAdapter().getCount());
	}

	private static void assertEveryScreenShowsNetworkProblem() {
		for (Class<? extends Activity> screen : SCREENS) {
			final Activity activity = start(screen);
			StandIn.waitFor(() -> "Network Problem".equals(emptyText(activity).getText().toString()));
			assertEquals(screen.getSimpleName(), View.VISIBLE, emptyText(activity).getVisibility());
		}
	}

	@Test
	public void aServerThatDoesNotAnswerShowsNetworkProblem() throws Exception {
		// With no server listening, the request fails to connect.
		StandIn.stop();
		assertEveryScreenShowsNetworkProblem();
	}

	@Test
	public void anAnswerThatCannotBeReadShowsNetworkProblem() throws Exception {
		// Gson cannot read an object into a String field, so reading the answer fails.
		StandIn.data(activeAnd("{}"));
		assertEveryScreenShowsNetworkProblem();
	}

	private static long volleyThreads() {
		// Volley's dispatcher threads are Thread subclasses in its own package, so counting by
		// class name counts live queue threads.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getClass().getName().startsWith("com.android.volley.")).count();
	}

	@Test
	public void leavingAScreenStopsItsRequestQueue() throws Exception {
		StandIn.data("{}");
		List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
		for (Class<? extends Activity> screen : SCREENS)
			screens.add(Robolectric.buildActivity(screen, ListScreensTest.speciality("4", "Knee")));
		// The player also starts its own queue during setup, so it is checked the same way.
		screens.add(Robolectric.buildActivity(OpenYouTubePlayerActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("ytv://nosuch"))));
		for (ActivityController<? extends Activity> screen : screens) {
			long before = volleyThreads();
			screen.setup().destroy();
			// Threads take a moment to end after stop, so the count is polled until it falls back
			// to where it was.
			StandIn.waitFor(() -> volleyThreads() <= before);
		}
	}

	@Test
	public void noConnectionShowsTheNetworkAlert() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AlertDialog before = null;
		for (Class<? extends Activity> screen : SCREENS) {
			start(screen);
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			// Each screen must show its own new alert rather than leave the previous one as the
			// latest. That alert must be showing right after setup, before any looper idle.
			assertNotSame(screen.getSimpleName(), before, alert);
			assertTrue(alert.isShowing());
			assertEquals("No Internet Connection", shadowOf(alert).getTitle().toString());
			before = alert;
		}
	}
}
