/*
 * Home screen that hides the action bar, shows a paged banner with a circle indicator, and sends
 * each menu button or text link to another screen. onCreate calls onUiRender before onUiListener
 * because the listeners are attached to fields that rendering fills. Each click starts its target
 * activity by class name string through UIHelper.startIntent and then replaces the default
 * transition with the right-to-left animation pair.
 */
package com.app.ssas.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.ssas.listeners.UIListener;
import com.app.ssas.ui.UIHelper;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

/**
 * getActionBar needs API level 11, and the annotation tells lint to accept its use here.
 */
@TargetApi(11)
public class MainMenuAct extends FragmentActivity implements UIListener {
	private Button appointment, videos, blog, faqs, news_events,
			request_video_chat, contactus, helth_tips;
	private TextView categoriesTV, clinicsTV;
	/**
	 * Supplies the banner pages to the ViewPager, backed by the support fragment manager.
	 */
	TestFragmentAdapter mAdapter;
	ViewPager mPager;
	PageIndicator mIndicator;

	/**
	 * Holds this activity so the anonymous click listeners can pass it to UIHelper.startIntent.
	 */
	Context _context = this;
	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		onUiRender();
		onUiListener();

	}

	@Override
	public void onUiRender() {
		setContentView(R.layout.activity_mainmenu);
		getActionBar().hide();

		getLayoutInflater();
		// getComponent's result is assigned without a cast, so its type follows the field it is
		// stored in, whether a Button or a TextView.
		appointment = UIHelper.getComponent(R.id.appointment, this);
		videos = UIHelper.getComponent(R.id.videos, this);
		helth_tips = UIHelper.getComponent(R.id.helth_tips, this);
		blog = UIHelper.getComponent(R.id.blog, this);
		faqs = UIHelper.getComponent(R.id.faq, this);
		news_events = UIHelper.getComponent(R.id.news_events, this);
		request_video_chat = UIHelper.getComponent(
				R.id.request_video_chat, this);
		contactus = UIHelper.getComponent(R.id.contectus, this);
		categoriesTV = UIHelper.getComponent(R.id.categories_TV,
				this);
		clinicsTV = UIHelper.getComponent(R.id.clinics_TV, this);

		mAdapter = new TestFragmentAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.view_flipper);

		// The pager gets its adapter before the indicator is bound, so the indicator can read the
		// page count from it.
		mPager.setAdapter(mAdapter);

		CirclePageIndicator circleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		mIndicator = circleIndicator;
		mIndicator.setViewPager(mPager);
		// Indicator sizes are given in dp and scaled by screen density. For example, at density
		// 2.0 the dot radius is 10 pixels and the stroke width is 2 pixels.
		final float density = getResources().getDisplayMetrics().density;

		circleIndicator.setRadius(5 * density);
		circleIndicator.setPageColor(Color.WHITE);
		// The fill colour marks the current page. Other dots use the white page colour with a grey
		// outline.
		circleIndicator.setFillColor(0xFF0F91D2);
		circleIndicator.setStrokeColor(Color.GRAY);
		circleIndicator.setStrokeWidth(1 * density);

		
	}

	@Override
	public void onUiListener() {
		// Only this button passes a bundle: the appointment screen receives the fixed speciality
		// "Orthopedic" under SELECTED_SPECIALITY.
		appointment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("SELECTED_SPECIALITY", "Orthopedic");
				UIHelper.startIntent(
						"com.app.ssas.activity.RequestAnAppoint", bundle,
						_context);
				// Calling overridePendingTransition right after starting the next activity
				// replaces its entry animation. Every link on this screen uses the same pair.
				overridePendingTransition(
						R.anim.activity_animation_right_to_left,
						R.anim.right_to_left);
			}
		});

		videos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A null bundle means the target screen is started with no extras.
				UIHelper.startIntent("com.app.ssas.activity.VideosAct", null,
						_context);
				overridePendingTransition(
						R.anim.activity_animation_right_to_left,
						R.anim.right_to_left);
			}
		});

		helth_tips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.startIntent("com.app.ssas.activity.HealthTipsAct",
						null, _context);
				overridePendingTransition(
						R.anim.activity_animation_right_to_left,
						R.anim.right_to_left);

			}
		});

		blog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.startIntent("com.app.ssas.activity.BlogAct", null,
						_context);
				overridePendingTransition(
						R.anim.activity_animation_right_to_left,
						R.anim.right_to_left);
			}
		});
		faqs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.startIntent("com.app.ssas.activity.FAQAct", null,
						_context);
				overridePendingTransition(
						R.anim.activity_animation_right_to_left,
						R.anim.right_to_left);

			}
		});

		news_events.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.startIntent("com.app.ssas.activity.NewsEventsAct",
						null, _context);
				overridePendingTransition(
						R.anim.activity_animation_right_to_left,
						R.anim.right_to_left);
			}
		});

		request_video_chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.startIntent(
						"com.app.ssas.activity.RequestForVideoChatAct", null,
						_context);
				overridePendingTransition(
						R.anim.activity_animation_right_to_left,
						R.anim.right_to_left);

			}
		});
		contactus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.startIntent("com.app.ssas.activity.ContactUsAct",
						null, _context);
				overridePendingTransition(
						R.anim.activity_animation_right_to_left,
						R.anim.right_to_left);
			}
		});

		// The two text links open the category and clinic lists in the same way as the buttons
		// above.
		categoriesTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The class name is a plain string, so a renamed activity is not caught at compile
				// time and fails only when this link is tapped.
				UIHelper.startIntent("com.app.ssas.activity.CategoriesList",
						null, _context);
				overridePendingTransition(
						R.anim.activity_animation_right_to_left,
						R.anim.right_to_left);

			}
		});

		clinicsTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.startIntent("com.app.ssas.activity.Clinics", null,
						_context);
				overridePendingTransition(
						R.anim.activity_animation_right_to_left,
						R.anim.right_to_left);

			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back closes the home screen with the default animation, while the content screens
		// override theirs.
		super.onBackPressed();
		finish();
	}

}
