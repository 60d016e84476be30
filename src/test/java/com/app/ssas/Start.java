/*
 * Boots the app in Robolectric from its launch intent and prints what the user first sees. start
 * launches the launcher activity and advances the clock by the splash's FLASH_TIME. It then
 * launches the activity that the splash started, walks its views with print and draws them into a
 * PNG.
 */
package com.app.ssas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.ssas.activity.SasFlashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's start, not a test: launches the manifest's LAUNCHER activity in Robolectric as
 * Android does, runs the splash's time, then prints the screen that shows (its activity and
 * visible text) and saves it as target/start/screen.png. `mvn test -Dtest=Start`; its name keeps
 * it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Advances the main looper's clock by FLASH_TIME so that anything the splash scheduled for
		// that time runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SasFlashAct.FLASH_TIME));
		Activity screen = launch(shadowOf(splash).getNextStartedActivity());

		View root = screen.getWindow().getDecorView();
		System.out.println("screen: " + screen.getClass().getName());
		print(root);
		// Native graphics mode makes draw fill in real pixels; the size is the decor view's
		// laid-out size after setup.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start/screen.png");
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved: " + png.getAbsolutePath());
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		// Robolectric does not start the intent's activity itself. The class is therefore loaded
		// by name and built with setup, which takes it through create, start and resume.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void print(View view) {
		// An invisible or gone view hides its whole subtree, so that subtree is not walked.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// A WebView's text is the HTML it was last given through loadData, with the tags stripped;
		// an empty TextView prints nothing.
		if (view instanceof WebView)
			System.out.println("text: " + Html.fromHtml(shadowOf((WebView) view).getLastLoadData().data).toString().trim());
		else if (view instanceof TextView && ((TextView) view).length() > 0)
			System.out.println("text: " + ((TextView) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
