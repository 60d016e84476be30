/*
 * Shows a static list of clinic addresses and phone numbers. onUiRender fills each address view
 * from an HTML string resource and looks up the phone views, whose numbers come from the layout.
 * onUiListener then registers this activity as the click handler for the banner and every phone
 * view, so it must run after onUiRender. onClick dials the text of the tapped phone view through
 * SuccessAlert.makeCall. The banner instead dials a fixed number written in the code.
 */
package com.app.ssas.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ssas.listeners.UIListener;
import com.app.ssas.utilities.SuccessAlert;

public class Clinics extends ActionBarActivity implements UIListener,
		View.OnClickListener {

	/**
	 * Address views. Each shows an HTML-formatted string resource, so markup in the resource
	 * renders as styling.
	 */
	private TextView kolkatta_Clinic_Static_Address,
			raichuru_Clinic_Static_Address, gulbarga_Clinic_Static_Address,
			bidar_Clinic_Static_Address, raipur_Clinic_Static_Address,
			bhubaneswar_Clinic_Static_Address,
			bhimavaram_Clinic_Static_Address;
	/**
	 * Phone views. The text each one displays is exactly what gets dialed, so editing the layout
	 * text changes the number called.
	 */
	private TextView kolkatta_tel,kolkatta_cel, raichur_tel, gulbarga_tel, bidar_tel,bidar_cel,
			raipur_tel_one,raipur_tel_two, bhimavaram_tel_one,bhimavaram_cel_one,bhimavaram_cel_two;
	/**
	 * Tapping the banner dials the fixed number in onClick, not text read from any view.
	 */
	private LinearLayout banner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onUiRender();
		onUiListener();

	}

	@Override
	public void onUiRender() {
		setContentView(R.layout.other_clinics);
		getSupportActionBar().hide();
		banner = (LinearLayout) findViewById(R.id.banner);
		kolkatta_Clinic_Static_Address = (TextView) findViewById(R.id.sunshine_static_kolkata_clinic_address);
		// Html.fromHtml turns the resource's tags into styled text. Plain setText would show the
		// tags literally.
		kolkatta_Clinic_Static_Address.setText(Html.fromHtml(getResources().getString(R.string.sunshine_kolkatta_clinic_address)));
		
		raichuru_Clinic_Static_Address = (TextView) findViewById(R.id.sunshine_static_raichuru_clinic_address);
		raichuru_Clinic_Static_Address.setText(Html.fromHtml(getResources().getString(R.string.sunshine_raichuru_clinic_address)));
		
		gulbarga_Clinic_Static_Address = (TextView) findViewById(R.id.sunshine_static_gulbarga_clinic_address);
		gulbarga_Clinic_Static_Address.setText(Html.fromHtml(getResources().getString(R.string.sunshine_gulbarga_clinic_address)));
		
		bidar_Clinic_Static_Address = (TextView) findViewById(R.id.sunshine_static_bidar_clinic_address);
		bidar_Clinic_Static_Address.setText(Html.fromHtml(getResources().getString(R.string.sunshine_bidar_clinic_address)));
		
		raipur_Clinic_Static_Address = (TextView) findViewById(R.id.sunshine_static_raipur_clinic_address);
		raipur_Clinic_Static_Address.setText(Html.fromHtml(getResources().getString(R.string.sunshine_raipur_clinic_address)));
		
		bhubaneswar_Clinic_Static_Address = (TextView) findViewById(R.id.sunshine_static_bhubaneswar_clinic_address);
		bhubaneswar_Clinic_Static_Address.setText(Html.fromHtml(getResources().getString(R.string.sunshine_bhubaneswar_clinic_address)));
		
		bhimavaram_Clinic_Static_Address = (TextView) findViewById(R.id.sunshine_static_bhimavaram_clinic_address);
		bhimavaram_Clinic_Static_Address.setText(Html.fromHtml(getResources().getString(R.string.sunshine_bhimavaram_clinic_address)));
		
		
		
		
		// Only the lookups happen here. The numbers themselves are set in the layout.
		kolkatta_tel = (TextView) findViewById(R.id.kolkatta_tel_one);
		kolkatta_cel = (TextView) findViewById(R.id.kolkatta_cel);
		raichur_tel = (TextView) findViewById(R.id.raichur_tel_one);
		gulbarga_tel = (TextView) findViewById(R.id.gulbarga_tel_one);
		bidar_tel = (TextView) findViewById(R.id.bidar_tel_one);
		bidar_cel = (TextView) findViewById(R.id.bidar_cel_one);
		raipur_tel_one = (TextView) findViewById(R.id.raipur_tel_one);
		raipur_tel_two = (TextView) findViewById(R.id.raipur_tel_two);
		bhimavaram_tel_one = (TextView) findViewById(R.id.bhimavaram_tel_one);
		bhimavaram_cel_one = (TextView) findViewById(R.id.bhimavaram_cel_one);
		bhimavaram_cel_two = (TextView) findViewById(R.id.bhimavaram_cel_two);
		
		
	}

	@Override
	public void onUiListener() {
		// Each view registered here needs a matching case in onClick, or its tap reaches the
		// default branch and does nothing.
		banner.setOnClickListener(this);
		kolkatta_tel.setOnClickListener(this);
		kolkatta_cel.setOnClickListener(this);
		raichur_tel.setOnClickListener(this);
		gulbarga_tel.setOnClickListener(this);
		bidar_tel.setOnClickListener(this);
		bidar_cel.setOnClickListener(this);
		raipur_tel_one.setOnClickListener(this);
		raipur_tel_two.setOnClickListener(this);
		bhimavaram_tel_one.setOnClickListener(this);
		bhimavaram_cel_one.setOnClickListener(this);
		bhimavaram_cel_two.setOnClickListener(this);
		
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
		case R.id.banner: {
			// The banner dials this constant regardless of what the banner shows.
			SuccessAlert.makeCall(this, "05550100100");
		}
			break;
		case R.id.kolkatta_tel_one: {
			// The view's displayed text goes unchanged to makeCall, including any spaces or
			// separators in it.
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		case R.id.kolkatta_cel: {
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		case R.id.raichur_tel_one: {
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		case R.id.gulbarga_tel_one: {
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		case R.id.bidar_tel_one: {
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		case R.id.bidar_cel_one: {
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		case R.id.raipur_tel_one: {
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		case R.id.raipur_tel_two: {
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		case R.id.bhimavaram_tel_one: {
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		case R.id.bhimavaram_cel_one: {
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		case R.id.bhimavaram_cel_two: {
			SuccessAlert.makeCall(this, ((TextView) v).getText().toString());
		}
			break;
		default:
			break;
		}

	}
}
