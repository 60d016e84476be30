/*
 * Shows a static about screen: an HTML string resource is rendered in a WebView, and tapping the
 * skip text opens the main menu activity and closes this one. onCreate runs onUiRender before
 * onUiListener, because the listener can only be attached once the skip view has been looked up.
 */
package com.app.ssas.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.ssas.listeners.UIListener;
import com.app.ssas.ui.UIHelper;

/**
 * About page.
 */
public class AboutPage extends ActionBarActivity implements UIListener,
		View.OnClickListener {
	private TextView skip;
	private Context _context = this;
	private WebView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onUiRender();
		onUiListener();

	}

	@Override
	public void onUiRender() {
		setContentView(R.layout.about_sunshine);
		getSupportActionBar().hide();
		this.skip = (TextView) findViewById(R.id.skip);
		view = (WebView) findViewById(R.id.webView_about);
		String text = getResources().getString(R.string.about_sunshine_hospital);
		// loadData treats the string as the whole page, with the given MIME type and encoding and
		// no base URL.
		view.loadData(text, "text/html", "utf-8");
		view.setBackgroundColor(getResources().getColor(R.color.theme_background));
		
	}

	@Override
	public void onUiListener() {
      this.skip.setOnClickListener(this);
      
      
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skip:
			// Redirect to the main menu

			UIHelper.startIntent("com.app.ssas.activity.MainMenuAct", null, _context);
			// Finishing right after starting the main menu takes this page off the back stack, so
			// Back from the menu does not return here.
			finish();
			System.gc();
			overridePendingTransition(R.anim.activity_animation_right_to_left,
					R.anim.right_to_left);

			break;

		default:
			break;
		}
	}

}
