/*
 * Collects a patient's details for a video chat appointment and posts them to the server.
 * onUiRender binds the views, and onUiListener fills the two spinners and attaches click handlers.
 * Taps on the date and time texts open pickers that write the chosen value into both the text view
 * and the selectDate or selectTime field. The submit button runs validateEditText, which stops at
 * the first failing field; only if every check passes and a connection exists does it start a Task
 * with taskListener. doTask sends the form and stores the server's result in registrationResp,
 * which postTask turns into a success alert or a toast.
 */
package com.app.ssas.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import org.json.JSONObject;

public class RequestForVideoChatAct extends ActionBarActivity implements UIListener, View.OnClickListener {
    protected static final String TAG = null;
    /**
     * Holds the activity itself; the alerts, toasts and network check use it as their Context.
     */
    private Context _context = this;
    private EditText patient_nameET;
    private EditText ageET;
    private EditText addressET;
    private EditText city_nameET;
    private EditText mobile_number_primaryET;
    private EditText mobile_number_secondaryET;
    private EditText emailET;
    private EditText briefProblemET;
    private Spinner sexSP;
    private TextView dateTV;
    private TextView timeTV;
    private Spinner districtTypeSP;
    private Button createAppointment;
    String registrationResp;
    /**
     * These four fields start as placeholder texts, and validateEditText treats "Sex", "State",
     * "Select Date" and "Select Time" as nothing chosen yet.
     */
    String genderType = "Sex";
    String districtType = "State";
    String selectDate = "Select Date";
    String selectTime = "Select Time";
    /**
     * Last date built by the date picker in year-month-day form. It is copied to selectDate only
     * when the Set button is pressed.
     */
    String date;
    static final int TIME_DIALOG_ID = 0;
    /**
     * hour and minute are shared by the time tap in onClick, onCreateDialog and onTimeSet. After a
     * pick, hour holds the 12-hour value, not the 24-hour one.
     */
    int hour;
    int minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onUiRender();
        // onUiListener runs after onUiRender because it attaches adapters and listeners to the
        // views that onUiRender looks up.
        onUiListener();
    }

    @Override
    public void onUiRender() {
        // The lookups below read views from this layout, so it is set first.
        setContentView(R.layout.activity_request_videochat);
        getSupportActionBar().hide();
        patient_nameET = UIHelper.getComponent(R.id.patient_name_ET, this);
        ageET = UIHelper.getComponent(R.id.age_ET, this);
        addressET = UIHelper.getComponent(R.id.address_ET, this);
        city_nameET = UIHelper.getComponent(R.id.city_name_ET, this);
        mobile_number_primaryET = UIHelper.getComponent(R.id.mobile_num_ET, this);
        mobile_number_secondaryET = UIHelper.getComponent(R.id.mobile_num_alternate_ET, this);
        emailET = UIHelper.getComponent(R.id.email_ET, this);
        briefProblemET = UIHelper.getComponent(R.id.brief_problem_ET, this);
        sexSP = UIHelper.getComponent(R.id.sex_TV, this);
        dateTV = UIHelper.getComponent(R.id.date_TV, this);
        timeTV = UIHelper.getComponent(R.id.time_TV, this);
        districtTypeSP = UIHelper.getComponent(R.id.district_SP, this);
        createAppointment = UIHelper.getComponent(R.id.submit_appointment_BT, this);
    }


    @Override
    public void onUiListener() {

        ArrayAdapter<CharSequence> adapter_gender = ArrayAdapter.createFromResource(this, R.array.gender_array, android.R.layout.simple_spinner_item);
        adapter_gender.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sexSP.setAdapter(adapter_gender);
      sexSP.isClickable();
        // Android calls onItemSelected for every selection, including the one the spinner makes
        // itself when first laid out. That means genderType takes the first array item's text at
        // start.
        sexSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i("Selected Gender", parent.getItemAtPosition(position).toString());
                // Stores the picked item's text, then recolors the item view the spinner shows.
                genderType = parent.getItemAtPosition(position).toString();
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.title_color));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        ArrayAdapter<CharSequence> adapter_districtType = ArrayAdapter.createFromResource(this, R.array.states_array, android.R.layout.simple_spinner_item);
        adapter_districtType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        districtTypeSP.setAdapter(adapter_districtType);
        districtTypeSP.isClickable();
        districtTypeSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Same pattern as the gender spinner: districtType stays at the first item's text
                // until the user picks another.
                districtType = parent.getItemAtPosition(position).toString();
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.title_color));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // One onClick serves all three views and switches on the view id.
        createAppointment.setOnClickListener(this);
        dateTV.setOnClickListener(this);
        timeTV.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. overridePendingTransition is called
        // after finish so that it sets the exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.activity_animation_right_to_left, R.anim.right_to_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_TV:
                showDatePicker();
                break;
            case R.id.time_TV:
                // Opens the picker at the current time of day; onCreateDialog reads these two
                // fields.
                final Calendar c = Calendar.getInstance();
                hour = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);
                // showDialog calls onCreateDialog only on the first request for this id and reuses
                // that dialog afterwards.
                showDialog(TIME_DIALOG_ID);
                break;
            case R.id.submit_appointment_BT:
                // validateEditText returns true when a check fails, so the request is sent only
                // when it returns false.
                if (!validateEditText(patient_nameET.getText().toString(), ageET.getText().toString(), addressET.getText().toString(), city_nameET.getText().toString(), emailET.getText().toString(), mobile_number_primaryET.getText().toString(), mobile_number_secondaryET.getText().toString(), briefProblemET.getText().toString(), districtType,genderType,selectDate,selectTime)) {
                    if (NetWorkConnection.isConnectingToInternet(_context)) {
                        // taskListener supplies the progress bar, the request and the handling of
                        // the result.
                        new Task(taskListener).execute();
                    }else{
                        NetWorkConnection.netWorkAlertDailog(_context);
                    }
                }
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID:
                // The false argument puts the picker in 12-hour mode with AM/PM.
                return new TimePickerDialog(this, mTimeSetListener, hour, minute, false);
        }
        // Any other id gets no dialog.
        return null;
    }

    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
            hour = hourOfDay;
            minute = minutes;
            String aPm;
            // Converts 24-hour time to 12-hour time. Hour 13 becomes 1 PM, 0 becomes 12 AM, 12
            // stays 12 PM, and 1 through 11 stay AM.
            if (hour > 12) {
                hour -= 12;
                aPm="PM";
            } else if (hour == 0) {
                hour += 12;
                aPm="AM";
            } else if (hour == 12){
                aPm="PM";
            }else {
                aPm="AM";
            }
            String min;
            // Pads minutes below 10, so hour 9 with minute 5 reads "9:05 AM".
            if (minutes < 10) {
                min = "0" + minutes;
            } else {
                min = String.valueOf(minutes);
            }
            String aTime = hour + ":" + min + " "+aPm;
            timeTV.setText(aTime);
            // Validation checks selectTime, while doTask sends timeTV's text; after a pick both
            // hold the same string.
            selectTime=aTime;
        }
    };


    /**
     * Checks the fields in a fixed order and reports only the first failure. A blank text field,
     * meaning empty after trim, gets an error through Helper.setErrorMessage, and an unchosen
     * gender, state, date or time gets an alert dialog. Returns true when something failed. Gender
     * and state are read from the genderType and districtType fields rather than the matching
     * parameters.
     */
    private boolean validateEditText(String p_name, String p_age, String p_address, String p_city, String p_email, String p_mobilenumber, String p_mobilenumber_alter, String p_brief_problem, String p_district_Type, String p_genderType, String select_Date, String select_Time) {
        boolean validate = false;
        if (p_name.trim().equalsIgnoreCase("")) {
            Helper.setErrorMessage(patient_nameET, "Enter Name");
            validate = true;

        } else if (p_age.trim().equalsIgnoreCase("")) {
            Helper.setErrorMessage(ageET, "Enter Age");
            validate = true;

        } else if (p_address.trim().equalsIgnoreCase("")) {
            Helper.setErrorMessage(addressET, "Enter Address");
            validate = true;

        } else if (p_city.trim().equalsIgnoreCase("")) {
            Helper.setErrorMessage(city_nameET, "Enter City");
            validate = true;

        } else if (p_mobilenumber.trim().equalsIgnoreCase("")) {
            Helper.setErrorMessage(mobile_number_primaryET, "Enter MobileNumber");
            validate = true;

        } else if (p_mobilenumber_alter.trim().equalsIgnoreCase("")) {
            Helper.setErrorMessage(mobile_number_secondaryET, "Enter AlterNate Mobile");
            validate = true;
        } else if (p_email.trim().equalsIgnoreCase("")) {
            Helper.setErrorMessage(emailET, "Enter Mail");
            validate = true;

        } else if (!WebCall.isEmailValid(p_email)) {
            Helper.setErrorMessage(emailET, "Please provide a valid email address");
            validate = true;
        } else if (p_brief_problem.trim().equalsIgnoreCase("")) {
            Helper.setErrorMessage(briefProblemET, "Enter Problem");
            validate = true;
        }else if (genderType.trim().equalsIgnoreCase("Sex")) {
            SuccessAlert.successAlertDailog(_context, "SelectGender", "Choose Gender");
            validate = true;
        }else if (districtType.trim().equalsIgnoreCase("State")) {
            SuccessAlert.successAlertDailog(_context, "Choose State", "State");
            validate = true;
        }else if (select_Date.trim().equalsIgnoreCase("Select Date")) {
            SuccessAlert.successAlertDailog(_context, "Date", "Date");
            validate = true;
        }else if (select_Time.trim().equalsIgnoreCase("Select Time")) {
            SuccessAlert.successAlertDailog(_context, "Time", "Time");
            validate = true;
        }

        return validate;
    }

    /**
     * Supplies the three steps of the submission. pretTask shows a progress bar, doTask sends the
     * form, and postTask reads the registrationResp that doTask leaves and removes the progress
     * bar.
     */
    TaskListener taskListener = new TaskListener() {
        @Override
        public void pretTask() {
            Helper.progressBar(RequestForVideoChatAct.this);
        }

        @Override
        public void postTask() {
            // Only a "result" equal to "true" (any case) shows the success alert. null or any
            // other text shows "Network Problem".
            if (Boolean.parseBoolean(registrationResp)) {
                SuccessAlert.successAlertDailog(_context);
            } else {
                Toast.makeText(_context, "Network Problem", Toast.LENGTH_LONG).show();
            }
            // The progress bar is dismissed on both outcomes.
            Helper.cancelProgres();
        }

        @Override
        public void doTask() {
            // A submission starts with no result, so a failed one never reads an earlier one's.
            registrationResp = null;
            try {
                ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("patientName", patient_nameET.getText().toString()));
                params.add(new BasicNameValuePair("age", ageET.getText().toString()));
                params.add(new BasicNameValuePair("address", addressET.getText().toString()));
                params.add(new BasicNameValuePair("city", city_nameET.getText().toString()));
                params.add(new BasicNameValuePair("mobile1", mobile_number_primaryET.getText().toString()));
                params.add(new BasicNameValuePair("mobile2", mobile_number_secondaryET.getText().toString()));
                params.add(new BasicNameValuePair("email", emailET.getText().toString()));
                params.add(new BasicNameValuePair("problem", briefProblemET.getText().toString()));
                // Date and time are sent as the visible texts of dateTV and timeTV.
                params.add(new BasicNameValuePair("aDate", dateTV.getText().toString()));
                params.add(new BasicNameValuePair("aTime", timeTV.getText().toString()));
                // appointmentType is fixed for this screen.
                params.add(new BasicNameValuePair("appointmentType", "VideoChat"));
                params.add(new BasicNameValuePair("gender", genderType));
                params.add(new BasicNameValuePair("district", districtType));
                params.add(new BasicNameValuePair("security_devise_id", Helper.getDeviseSecurityId(_context)));

                // The URL is the basic_development_url string resource followed by the path from
                // WebCall.getCreateAppointment.
                registrationResp = HttpService.httpPost(params, getResources().getString(R.string.basic_development_url) + WebCall.getCreateAppointment());
                // Replaces the raw body with the value of its "result" key. If the body is not
                // JSON or lacks that key, the exception is logged and registrationResp keeps
                // whatever httpPost returned.
                JSONObject obj = new JSONObject(registrationResp);
                registrationResp = obj.getString("result");
            } catch (NullPointerException e) {
                Log.e(TAG, e.toString());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    };


    /**
     * Builds a dialog from a custom layout holding a DatePicker and a preview text. The chosen
     * date reaches dateTV and selectDate only through the Set button.
     */
    public void showDatePicker() {
        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                this);
        View customView = inflater.inflate(R.layout.datepicker_coustom, null);
        dialogBuilder.setView(customView);
        final DatePicker datePicker = (DatePicker) customView.findViewById(R.id.dialog_datepicker);
        final TextView dateTextView = (TextView) customView.findViewById(R.id.dialog_dateview);
       // The full-name format is used only for the preview text inside the dialog; the stored
       // value comes from getStringFromDecimal.
       final  SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM, dd yyyy", Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        dateTextView.setText(format.format(calendar.getTime()));
        // The date is preset to today, so pressing Set without moving the picker stores today's
        // date.
        date =getStringFromDecimal(mYear, mMonth, mDay);
        dialogBuilder.setTitle("Choose Date/Month");
        // The negative button is labeled Set and commits date. The positive button is labeled
        // Cancel and resets both dateTV and selectDate to the select_date string resource.
        dialogBuilder.setNegativeButton("Set", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dateTV.setText(date);
                selectDate=date;
                dialog.dismiss();
            }
        });
        dialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dateTV.setText(getResources().getString(R.string.select_date));
                selectDate=getResources().getString(R.string.select_date);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        // init sets the starting day and registers the listener that keeps the preview and date in
        // step with each change.
        datePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateTextView.setText(format.format(getCalendar(year, monthOfYear, dayOfMonth).getTime()));
                date = getStringFromDecimal(year, monthOfYear, dayOfMonth);
            }
        });
        dialog.show();
    }


    /**
     * Calendar months start at 0, hence the + 1. The "#00.###" pattern pads the month to two
     * digits, but the day is not padded, so month index 2 with day 7 yields "…-03-7".
     */
    private String getStringFromDecimal(int year, int monthOfYear, int dayOfMonth){
        DecimalFormat decimalFormat = new DecimalFormat("#00.###");
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        return year + "-" + decimalFormat.format((monthOfYear + 1)) + "-"+ dayOfMonth;
    }

    /**
     * Starts from the current instant and replaces only year, month and day; the time of day is
     * kept, but only the date part is formatted.
     */
    private Calendar getCalendar(int year, int monthOfYear, int dayOfMonth){
        Calendar setDate = Calendar.getInstance();
        setDate.set(year, monthOfYear, dayOfMonth);
        return setDate;
    }

}
