/*
 * Shows contact details. The address comes from an HTML string resource, and the other TextViews
 * act on their own displayed text when tapped. onUiRender looks up the views and onUiListener
 * registers this activity as their click handler, so the two must run in that order. onClick dials
 * through SuccessAlert.makeCall for the phone views and opens an email chooser for the mail view.
 */
package com.app.ssas.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.app.ssas.listeners.UIListener;
import com.app.ssas.utilities.SuccessAlert;

/**
 * Contact page.
 */
public class ContactUsAct extends ActionBarActivity implements UIListener,
		View.OnClickListener {

	private TextView mobileOne;
	private TextView mobileTwo;
	private TextView faxOne;
	private TextView mailAddressOne;
	private TextView staticAddress;
	private TextView emergencyTelOne,emergencyCelOne;
	private TextView medicalEmergencies;
	private TextView safecardInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onUiRender();
		onUiListener();

	}

	@Override
	public void onUiRender() {
		setContentView(R.layout.contact_us);
		getSupportActionBar().hide();
		staticAddress =(TextView)findViewById(R.id.sunshine_static_address);
		// The address resource holds HTML, so fromHtml is needed for its tags to render rather
		// than show as text.
		staticAddress.setText(Html.fromHtml(getResources().getString(R.string.sunshine_address)));
		mobileOne = (TextView) findViewById(R.id.mobile_one);
		mobileTwo = (TextView) findViewById(R.id.mobile_two);
		faxOne = (TextView) findViewById(R.id.fax_one);
		mailAddressOne = (TextView) findViewById(R.id.mail_one);
		emergencyTelOne= (TextView) findViewById(R.id.emergencyTel_one);
		emergencyCelOne= (TextView) findViewById(R.id.emergency_cel);
		medicalEmergencies=(TextView) findViewById(R.id.all_mediacl_emerg);
		safecardInfo=(TextView) findViewById(R.id.all_safecardinfo);

	}

	@Override
	public void onUiListener() {
		// A registered view only acts if onClick has a case for its id. Others fall to the default
		// branch.
		mobileOne.setOnClickListener(this);
		mobileTwo.setOnClickListener(this);
		faxOne.setOnClickListener(this);
		mailAddressOne.setOnClickListener(this);
		emergencyCelOne.setOnClickListener(this);
		emergencyTelOne.setOnClickListener(this);
		medicalEmergencies.setOnClickListener(this);
		safecardInfo.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.activity_animation_right_to_left,
				R.anim.right_to_left);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mobile_one: {
			// Only this number gets a leading "0" added before dialing. For example, displayed
			// text "123" is dialed as "0123".
			SuccessAlert.makeCall(this, "0" + ((TextView) v).getText().toString());
		}
			break;
		case R.id.mobile_two:{
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		case R.id.mail_one:
		{
			// The mailto URI uses the view's text as the recipient address. The chooser lets the
			// user pick the mail app each time.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",((TextView) v).getText().toString(), null));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "EXTRA_SUBJECT");
			startActivity(Intent.createChooser(emailIntent, "Send email..."));

		}
		break;
		case R.id.emergencyTel_one:
		{
  // Like the other phone views, the shown text is passed unchanged to makeCall.
  SuccessAlert.makeCall(this, ((TextView) v).getText().toString());

		}
		break;
		case R.id.emergency_cel:
		{
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
		break;
		case R.id.all_mediacl_emerg:
		{
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
		break;
		case R.id.all_safecardinfo:
		{
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
		break;

		default:
			break;
		}
	}
}
