/*
 * Checks the app's opening path: the splash hands over to the about page after
 * SasFlashAct.FLASH_TIME, the about page loads its text and hands over to the main menu, and the
 * menu's banner pager and buttons each open their screen. Time is advanced with the main looper's
 * idleFor, so nothing really waits.
 */
package com.app.ssas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashAboutMenuTest {

	@Test
	public void splashOpensAboutPageAfterFlashTimeAndFinishes() {
		SasFlashAct splash = Robolectric.buildActivity(SasFlashAct.class).setup().get();
		// Idling to 100 ms short of FLASH_TIME must start nothing, and the next 100 ms, reaching
		// FLASH_TIME exactly, must start the about page and finish the splash. FLASH_TIME must be
		// at least 100 for the first step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SasFlashAct.FLASH_TIME - 100));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AboutPage.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aboutPageShowsItsTextAndSkipOpensTheMainMenu() {
		AboutPage about = Robolectric.buildActivity(AboutPage.class).setup().get();
		WebView web = (WebView) about.findViewById(R.id.webView_about);
		// The shadow records only the last loadData call, which must carry the
		// about_sunshine_hospital string.
		assertEquals(about.getString(R.string.about_sunshine_hospital),
				shadowOf(web).getLastLoadData().data);

		// Skip must start the main menu and finish the about page.
		about.findViewById(R.id.skip).performClick();
		assertEquals(MainMenuAct.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		assertTrue(about.isFinishing());
	}

	@Test
	public void mainMenuPagesItsBannersAndEachButtonOpensItsScreen() throws Exception {
		MainMenuAct menu = Robolectric.buildActivity(MainMenuAct.class).setup().get();
		ViewPager pager = (ViewPager) menu.findViewById(R.id.view_flipper);
		assertEquals(3, pager.getAdapter().getCount());
		// Jumping to the last of the three pages without smooth scrolling must move the
		// CirclePageIndicator, whose page is read from its private mCurrentPage field by
		// reflection.
		pager.setCurrentItem(2, false);
		Field currentPage = CirclePageIndicator.class.getDeclaredField("mCurrentPage");
		currentPage.setAccessible(true);
		assertEquals(2, currentPage.getInt(menu.findViewById(R.id.indicator)));

		// LinkedHashMap clicks the buttons in insertion order on every run. Each click is followed
		// by getNextStartedActivity, which removes the intent, so each check sees only its own
		// button's screen.
		Map<Integer, Class<?>> screens = new LinkedHashMap<Integer, Class<?>>();
		screens.put(R.id.appointment, RequestAnAppoint.class);
		screens.put(R.id.videos, VideosAct.class);
		screens.put(R.id.helth_tips, HealthTipsAct.class);
		screens.put(R.id.blog, BlogAct.class);
		screens.put(R.id.faq, FAQAct.class);
		screens.put(R.id.news_events, NewsEventsAct.class);
		screens.put(R.id.request_video_chat, RequestForVideoChatAct.class);
		screens.put(R.id.contectus, ContactUsAct.class);
		screens.put(R.id.categories_TV, CategoriesList.class);
		screens.put(R.id.clinics_TV, Clinics.class);
		for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
			menu.findViewById(screen.getKey()).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(screen.getValue().getName(), started.getComponent().getClassName());
			// Only the appointment button is expected to preselect the Orthopedic speciality.
			if (screen.getValue() == RequestAnAppoint.class)
				assertEquals("Orthopedic", started.getStringExtra("SELECTED_SPECIALITY"));
		}
	}
}
