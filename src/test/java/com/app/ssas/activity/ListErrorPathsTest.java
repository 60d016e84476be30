package com.app.ssas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.app.ssas.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** Every network screen: an empty answer, a server that doesn't answer, and no connection. */
@RunWith(RobolectricTestRunner.class)
public class ListErrorPathsTest {

	private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(CategoriesList.class,
			MyTeamsListActivity.class, BlogAct.class, FAQAct.class, HealthTipsAct.class, NewsEventsAct.class,
			VideosAct.class);

	private static Activity start(Class<? extends Activity> screen) {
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
			StandIn.waitFor(() -> emptyText(activity).getVisibility() == View.VISIBLE);
			assertEquals(screen.getSimpleName(), View.INVISIBLE,
					activity.findViewById(R.id.progressBar).getVisibility());
			assertEquals(activity.getString(R.string.empty_list), emptyText(activity).getText().toString());
		}
	}

	@Test
	public void aServerThatDoesNotAnswerShowsNetworkProblem() throws Exception {
		StandIn.stop();
		for (Class<? extends Activity> screen : SCREENS) {
			final Activity activity = start(screen);
			StandIn.waitFor(() -> "Network Problem".equals(emptyText(activity).getText().toString()));
			assertEquals(screen.getSimpleName(), View.VISIBLE, emptyText(activity).getVisibility());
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
			assertNotSame(screen.getSimpleName(), before, alert);
			assertTrue(alert.isShowing());
			assertEquals("No Internet Connection", shadowOf(alert).getTitle().toString());
			before = alert;
		}
	}
}
