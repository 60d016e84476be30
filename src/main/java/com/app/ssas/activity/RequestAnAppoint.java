/*
 * Collects an appointment request on one screen and posts it as form fields. onCreate builds the
 * views, sets the title and speciality from the SELECTED_SPECIALITY extra, then wires the spinners
 * and click handlers. Gender, state, date and time are kept in string fields that start as
 * placeholder labels. The spinners and the two picker dialogs overwrite those fields, and
 * validateEditText rejects any field still equal to its placeholder. When validation passes and a
 * connection exists, a Task is started with taskListener: pretTask shows progress, doTask posts
 * the fields and keeps the server's result value, and postTask reports success or a network
 * message.
 */
package com.app.ssas.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ParseException;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.app.ssas.R;
import com.app.ssas.listeners.UIListener;
import com.app.ssas.task.HttpService;
import com.app.ssas.task.Task;
import com.app.ssas.task.TaskListener;
import com.app.ssas.ui.UIHelper;
import com.app.ssas.utilities.Helper;
import com.app.ssas.utilities.NetWorkConnection;
import com.app.ssas.utilities.SuccessAlert;
import com.app.ssas.web.WebCall;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @class RequestAnAppoint
 * @see  This is Used to Request an Appointment..
 * 
 */
public class RequestAnAppoint extends ActionBarActivity implements
		UIListener, View.OnClickListener {
	protected static final String TAG = null;
	// UI Variables
	private EditText patient_nameET,ageET,addressET,city_nameET,
			emailET,mobile_number_primaryET,mobile_number_secondaryET,briefProblemET;
	private Spinner sexSP,districtTypeSP;
	private TextView screenLogo,titleTV,dateTV,timeTV;
	private TextView specialityTV;
	private Button createAppointment;
	private Context _context = this;
	/**
	 * genderType, districtType, selectDate and selectTime hold placeholder labels until the user
	 * picks a value. validateEditText compares them, trimmed and ignoring case, against these
	 * exact strings, so a changed placeholder must also change there. registrationResp carries the
	 * response from doTask to postTask.
	 */
	String registrationResp,genderType = "Sex",
			districtType = "State",specialityType = "Select Speciality",
			selectDate = "Select Date", selectTime = "Select Time";
	/**
	 * hour and minute seed the time picker; onClick fills them from the clock in 24-hour form, and
	 * onTimeSet later rewrites hour in 12-hour form.
	 */
	int hour, minute;
	// Formats the picked time as 12-hour "h:mm AM/PM"
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
			hour = hourOfDay;
			minute = minutes;
			String AMPM;
			// Converts 24-hour to 12-hour: 14 becomes 2 PM, 0 becomes 12 AM, 12 stays 12 PM, and 1
			// to 11 stay AM.
			if (hour > 12) {
				hour = hour - 12;
				AMPM = "PM";
			} else if (hour == 0) {
				hour = hour + 12;
				AMPM = "AM";
			} else if (hour == 12) {
				AMPM = "PM";
			} else {
				AMPM = "AM";
			}
			String min = null;
			// Minutes are padded to two digits, so 14:05 becomes "2:05 PM" rather than "2:5 PM".
			if (minutes < 10) {
				 min = "0"+minutes;
			} else {
				 min = String.valueOf(minutes);
				}
			// The same text goes to timeTV, which doTask sends, and to selectTime, which
			// validation checks against "Select Time".
			String aTime = hour + ":" + min + " " + AMPM;
			
			timeTV.setText(aTime);
			selectTime = aTime;
		}
	};
	// TaskListener
	TaskListener taskListener = new TaskListener() {
		@Override
		public void pretTask() {
			// Open Custom ProgressBar
			Helper.progressBar(RequestAnAppoint.this);
		}

		@Override
		public void postTask() {

			// parseBoolean is true only for "true", ignoring case. A null result, a raw body left
			// after a failed parse, or "false" all show "Network Problem" instead. The progress is
			// cancelled in every case.
			if (Boolean.parseBoolean(registrationResp)) {
				SuccessAlert.successAlertDailog(_context);
			} else {
				Toast.makeText(_context, "Network Problem", Toast.LENGTH_LONG)
						.show();
			}
			// Cancel Progress
			Helper.cancelProgres();
		}

		@Override
		public void doTask() {
			// A submission starts with no result, so a failed one never reads an earlier one's.
			registrationResp = null;
			// Each failure below is only logged; doTask returns normally with registrationResp
			// holding null, the raw body, or the result value.
			try {
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("patientName",
						patient_nameET.getText().toString()));
				params.add(new BasicNameValuePair("age", ageET
						.getText().toString()));
				params.add(new BasicNameValuePair("address",
						addressET.getText().toString()));
				params.add(new BasicNameValuePair("city", city_nameET
						.getText().toString()));
				params.add(new BasicNameValuePair("mobile1",
						 mobile_number_primaryET.getText().toString()));
				params.add(new BasicNameValuePair("mobile2", mobile_number_secondaryET
						.getText().toString()));
				params.add(new BasicNameValuePair("email", emailET                               
						.getText().toString()));
				params.add(new BasicNameValuePair("problem", briefProblemET
						.getText().toString()));
				// Date and time are read from the text views, which carry the same strings the
				// pickers stored in selectDate and selectTime.
				params.add(new BasicNameValuePair("aDate", dateTV.getText().toString()));
				params.add(new BasicNameValuePair("aTime", timeTV.getText().toString()));
				params.add(new BasicNameValuePair("appointmentType", "Direct Appointment"));
				// Gender and district come from the spinner-backed fields, not from widgets, so
				// they are the last selected labels.
				params.add(new BasicNameValuePair("gender", genderType));
				params.add(new BasicNameValuePair("district", districtType));
				// The speciality sent is whatever onUiRender put in specialityTV from the intent
				// extra.
				params.add(new BasicNameValuePair("specality", specialityTV.getText()
						.toString()));
				params.add(new BasicNameValuePair("security_devise_id",
						 Helper.getDeviseSecurityId(_context)));
				// Send the Requets
				registrationResp = HttpService       
                        .httpPost(
                                params,
                                getResources().getString(
                                        R.string.basic_development_url)
                                        + WebCall
                                        .getCreateAppointment());
				// A body that is not a JSON object, or has no result key, throws JSONException
				// here, so the next line is skipped.
				JSONObject obj = new JSONObject(registrationResp);
				registrationResp = obj.getString("result");

			} catch (JSONException e) {
				Log.e(TAG, e.toString());
			} catch (ParseException e) {
				Log.e(TAG, e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, e.toString());
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Call UI Render Method
		onUiRender();
		// Call UI Listeners Method
		onUiListener();
	}

	@Override
	public void onUiRender() {
		// Set the View
		setContentView(R.layout.activity_requestan_appointment);
		// Hide the ActionBar
		getSupportActionBar().hide();
		// Hide the Keyboard
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Get the Instance of UI Components
		titleTV = UIHelper.getComponent(R.id.hedder_title_tv, RequestAnAppoint.this);
		patient_nameET = UIHelper.getComponent(R.id.patient_name_ET,
				RequestAnAppoint.this);
		ageET = UIHelper.getComponent(R.id.age_ET,
				RequestAnAppoint.this);
		addressET = UIHelper.getComponent(R.id.address_ET,
				RequestAnAppoint.this);
		city_nameET = UIHelper.getComponent(R.id.city_name_ET,
				RequestAnAppoint.this);
		mobile_number_primaryET = UIHelper.getComponent(R.id.mobile_num_ET,
				RequestAnAppoint.this);
		mobile_number_secondaryET = UIHelper.getComponent(
				R.id.mobile_num_alternate_ET, RequestAnAppoint.this);
		emailET = UIHelper.getComponent(R.id.email_ET,
				RequestAnAppoint.this);
		briefProblemET = UIHelper.getComponent(R.id.brief_problem_ET,
				RequestAnAppoint.this);
		sexSP = UIHelper.getComponent(R.id.sex_TV,
				RequestAnAppoint.this);
		dateTV = UIHelper.getComponent(R.id.date_TV,
				RequestAnAppoint.this);
		timeTV = UIHelper.getComponent(R.id.time_TV,
				RequestAnAppoint.this);		
		districtTypeSP = UIHelper.getComponent(R.id.district_SP,
				RequestAnAppoint.this);
		specialityTV = UIHelper.getComponent(R.id.speciality_sp,
				RequestAnAppoint.this);
		createAppointment = UIHelper.getComponent(R.id.submit_appointment_BT,
				RequestAnAppoint.this);
		screenLogo = UIHelper.getComponent(R.id.imageView2,
				RequestAnAppoint.this);
		// using intent extras
		if (getIntent().getExtras().getString("SELECTED_SPECIALITY")
				.contains("Orthopedic")) {
			// Reached when the SELECTED_SPECIALITY extra contains "Orthopedic" anywhere, matched
			// case-sensitively. This branch uses the fixed title resource and leaves the logo as
			// laid out. The activity needs that extra to be present.
			titleTV.setText(getResources()
					.getString(
							R.string.request_appointment_one));
			specialityTV.setText("Orthopedic");
		} else {

			try {
				// For other specialities, the title becomes the extra plus " Appointment", the
				// speciality view echoes the extra, and the logo gets a left drawable with 3
				// pixels of top padding.
				titleTV.setText(getIntent().getExtras().getString(
						"SELECTED_SPECIALITY")
						+ " Appointment");
				specialityTV.setText(getIntent().getExtras().getString(
						"SELECTED_SPECIALITY"));
				screenLogo.setPadding(0, 3, 0, 0);
				screenLogo.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ss_icon_old,
						0, 0, 0);

			} catch (NullPointerException e) {
				Log.e("Long title for header textview", e.toString());
			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}
		}
	}

	@Override
	public void onUiListener() {

		// for getting Specific Selected Gender
		ArrayAdapter<CharSequence> adapter_gender = ArrayAdapter
				.createFromResource(this, R.array.gender_array,
						android.R.layout.simple_spinner_item);
		adapter_gender
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Gender choices come from the gender_array resource; each selection replaces genderType
		// with the item's label.
		sexSP.setAdapter(adapter_gender);
		sexSP.isClickable();
		sexSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				Log.i("Selected Gender", parent.getItemAtPosition(position)
						.toString());
				// The chosen label is stored as it appears in the array, and child 0, the
				// spinner's displayed item view, is recolored.
				genderType = parent.getItemAtPosition(position).toString();
				((TextView) parent.getChildAt(0)).setTextColor(getResources()
						.getColor(R.color.title_color));
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// for getting Specific Selected DistrictType
		ArrayAdapter<CharSequence> adapter_districtType = ArrayAdapter
				.createFromResource(this, R.array.states_array,
						android.R.layout.simple_spinner_item);
		adapter_districtType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		districtTypeSP.setAdapter(adapter_districtType);
		districtTypeSP.isClickable();
		districtTypeSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The state label is stored the same way and later sent as the district field.
				districtType = parent.getItemAtPosition(position).toString();
				((TextView) parent.getChildAt(0)).setTextColor(getResources()
						.getColor(R.color.title_color));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Speciality type adapter
		ArrayAdapter<CharSequence> adapter_specialityType = ArrayAdapter.createFromResource(this,
				R.array.speciality_type_array, android.R.layout.simple_spinner_item);

		adapter_specialityType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// All three views share onClick, which branches on the view id.
		createAppointment.setOnClickListener(this);
		dateTV.setOnClickListener(this);
		timeTV.setOnClickListener(this);
	
	}

	/**
	 * @method onBackPressed
	 * @see used to Animation when Back button pressed
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
		overridePendingTransition(R.anim.activity_animation_right_to_left,
				R.anim.right_to_left);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.date_TV:
			showDatePicker();
			break;
		case R.id.time_TV:
			// The picker opens at the current clock time; hour and minute are read by
			// onCreateDialog.
			final Calendar c = Calendar.getInstance();
			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);
			showDialog(TIME_DIALOG_ID);
			break;
		case R.id.submit_appointment_BT:
			// validateEditText returns true when a check fails, so the request is sent only when
			// it returns false.
			if (!validateEditText(patient_nameET.getText().toString(), ageET
					.getText().toString(),
					addressET.getText().toString(),
					city_nameET.getText().toString(),
					emailET
							.getText().toString(),
					mobile_number_primaryET.getText()
							.toString(),
					mobile_number_secondaryET
							.getText().toString(),
					briefProblemET.getText()
							.toString(), districtType,
					genderType, specialityType, selectDate,
					selectTime)) {
				// Check the Internet Connections
				if (NetWorkConnection.isConnectingToInternet(_context)) {
					new Task(taskListener).execute();
				}
				// Open the NetworkAlert
				else {
					NetWorkConnection.netWorkAlertDailog(_context);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Id passed to showDialog and matched in onCreateDialog to build the time picker.
	 */
	static final int TIME_DIALOG_ID = 0;

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, hour, minute,
					false);
		}
		// Any other id yields no dialog.
		return null;
	}

	private boolean validateEditText(String p_name,
			String p_age, String p_address,
			String p_city, String p_email,
			String p_mobilenumber,
			String p_mobilenumber_alter,
			String p_brief_problem,
			String p_district_Type, String p_genderType,
			String p_speciality_Type, String select_Date,
			String select_Time) {

		// Checks run in a fixed order and stop at the first failure, showing only that message and
		// returning true. A value of only spaces counts as empty after trim. Email is checked for
		// emptiness before its format. Gender and state are read from the fields rather than the
		// matching parameters.
		if (p_name.trim().equalsIgnoreCase("")) {
			Helper.setErrorMessage(patient_nameET, "Enter Name");
			return true;
		} else if (p_age.trim().equalsIgnoreCase("")) {
			Helper.setErrorMessage(ageET, "Enter Age");
			return true;
		} else if (p_address.trim().equalsIgnoreCase("")) {
			Helper.setErrorMessage(addressET, "Enter Address");
			return true;
		} else if (p_city.trim().equalsIgnoreCase("")) {
			Helper.setErrorMessage(city_nameET, "Enter City");
			return true;
		} else if (p_mobilenumber.trim().equalsIgnoreCase("")) {
			Helper.setErrorMessage(mobile_number_primaryET, "Enter MobileNumber");
			return true;
		} else if (p_mobilenumber_alter.trim().equalsIgnoreCase("")) {
			Helper.setErrorMessage(mobile_number_secondaryET, "Enter AlterNate Mobile");
			return true;
		} else if (p_email.trim().equalsIgnoreCase("")) {
			Helper.setErrorMessage(emailET, "Enter Mail");
			return true;
		} else if (!(WebCall.isEmailValid(p_email))) {
			Helper.setErrorMessage(emailET, "Please provide a valid email address");
			return true;
		}  else if (p_brief_problem.trim().equalsIgnoreCase("")) {
			Helper.setErrorMessage(briefProblemET, "Enter Problem");
			return true;
		} else if (genderType.trim().equalsIgnoreCase(
				"Sex")) {
			// The spinner and picker checks show a dialog instead of a field error, since those
			// values have no edit text to mark.
			SuccessAlert.successAlertDailog(_context,
					"SelectGender" ,"Choose Gender");
			return true;
		} else if (districtType.trim().equalsIgnoreCase(
				"State")) {
			SuccessAlert.successAlertDailog(_context,
					"Choose State","State");
			return true;
		} else if (select_Date.trim().equalsIgnoreCase(
				"Select Date")) {
			SuccessAlert.successAlertDailog(_context,
					"Date" ,"Date");
			return true;
		}  else if (select_Time.trim().equalsIgnoreCase(
				"Select Time")) {
			SuccessAlert.successAlertDailog(_context,
					"Time" , "Time");
			return true;
		}else {
			// Reached only when every field is filled and every placeholder has been replaced.
			return false;
		}
		
	}
	
	/*=========================== Alert Date Selection Dailog Box  ========================*/
	String date;
	@SuppressLint("NewApi")
	public void showDatePicker(){
		  LayoutInflater inflater = getLayoutInflater();
		    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		    // Inflate and set the layout for the dialog
		    // Pass null as the parent view because its going in the dialog layout
		    View customView = inflater.inflate(R.layout.datepicker_coustom,null);
		    dialogBuilder.setView(customView);

		    DatePicker datePicker = (DatePicker) customView.findViewById(R.id.dialog_datepicker);
		    // Subtracting one second keeps today selectable while blocking earlier days.
		    datePicker.setMinDate(System.currentTimeMillis() - 1000);
		    TextView dateview = (TextView) customView.findViewById(R.id.dialog_dateview);
		    // The header shows the full weekday and month names in the device locale, while the
		    // stored value uses getStringFromDecimal's numeric form.
		    final SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM, dd yyyy",Locale.getDefault());
		    final Calendar c = Calendar.getInstance();
		    int mYear = c.get(Calendar.YEAR);
		    int mMonth = c.get(Calendar.MONTH);
		    int mDay = c.get(Calendar.DAY_OF_MONTH);
		    dateview.setText(sdf.format(c.getTime()));
		    // date starts as today, so pressing Set without moving the picker stores today.
		    date =getStringFromDecimal(mYear,mMonth,mDay);
		    
			dialogBuilder.setTitle("Choose Date/Month");
			// The negative button is labeled Set and stores the picked date in both dateTV and
			// selectDate.
			dialogBuilder.setNegativeButton("Set", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			    	dateTV.setText(date);
			    	selectDate = date;
				dialog.dismiss();
			    }
			});
			
			// The positive button is labeled Cancel and resets both to the select_date resource
			// string.
			dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			    	dateTV.setText(getResources()
							.getString(
									R.string.select_date));
			    	selectDate = getResources()
							.getString(
									R.string.select_date);
				dialog.dismiss();
			    }
			});
			final AlertDialog dialog = dialogBuilder.create();
			// DB Format
			datePicker.init(mYear,mMonth,mDay, new DatePicker.OnDateChangedListener(){
			    @Override
			    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			    	dateview.setText(sdf.format(getCalendar(year,monthOfYear,dayOfMonth).getTime()));
			    	date = getStringFromDecimal(year,monthOfYear,dayOfMonth);
			    }
			
			});
			dialog.show();
		}
	
	/**
	 * monthOfYear is zero-based, hence the +1. The pattern "#00.###" pads to at least two integer
	 * digits and hides the separator for whole numbers, so month index 2 formats as "03" and 11 as
	 * "12". The day is appended unpadded, so day 5 stays "5".
	 */
	private String getStringFromDecimal(int year,int monthOfYear, int dayOfMonth){
		DecimalFormat decimalFormat=new DecimalFormat("#00.###");
	    decimalFormat.setDecimalSeparatorAlwaysShown(false);
	    return new StringBuilder()
		.append(year).append("-")
		.append(decimalFormat.format(monthOfYear+1)).append("-")
		.append(dayOfMonth).toString();
	}
	
	/**
	 * Starts from the current instant, so only year, month and day change and the time of day
	 * stays as now; it is used only for formatting the header.
	 */
	private Calendar getCalendar(int year,int monthOfYear, int dayOfMonth){
		Calendar setDate = Calendar.getInstance();
		setDate.set(year,monthOfYear,dayOfMonth);
		return setDate;
		
	}
}
