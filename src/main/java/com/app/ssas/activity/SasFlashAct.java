/*
 * Shows a splash layout with the action bar hidden, then after FLASH_TIME milliseconds opens
 * AboutPage with a slide animation and finishes itself.
 */
package com.app.ssas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;

import com.app.ssas.R;

public class SasFlashAct extends ActionBarActivity {

	public static String TAG ="FlashScreenAct";
	public Context _context = this;
	/**
	 * Delay in milliseconds before AboutPage opens.
	 */
	public static final long FLASH_TIME = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ssas_flash);
		getSupportActionBar().hide();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent mainIntent = new Intent(_context, AboutPage.class);
				SasFlashAct.this.startActivity(mainIntent);
				overridePendingTransition(R.anim.activity_animation_right_to_left, R.anim.right_to_left);
				SasFlashAct.this.finish();
			}
		}, FLASH_TIME);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Ends the whole process after the default back handling.
		System.exit(0);
	}

}
