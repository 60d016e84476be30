/*
 * Drives both request forms, which share one layout's view ids, through Robolectric and StandIn.
 * fill sets every text field, both spinners, the date and the time. submit clicks the button and
 * waits until the local server has stored a new appointment and the success alert shows.
 * assertPosted then checks every posted JSON key. The other tests leave one thing wrong at a time,
 * whether a field, a choice or the connection, and check the error shown and that no record was
 * stored.
 */
package com.app.ssas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.ssas.StandIn;
import com.app.ssas.task.HttpService;

import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The appointment and video chat forms: their checks, their formatting, and what they post. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

	private static final List<Class<? extends Activity>> FORMS = Arrays.asList(RequestAnAppoint.class,
			RequestForVideoChatAct.class);
	/**
	 * A date in March of next year lies ahead whatever day the tests run.
	 */
	private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

	private static Activity open(Class<? extends Activity> form) {
		// The form reads the speciality from this extra; RequestAnAppoint posts it as specality.
		Intent intent = new Intent().putExtra("SELECTED_SPECIALITY", "Orthopedic");
		return Robolectric.buildActivity(form, intent).setup().get();
	}

	private static EditText field(Activity form, int id) {
		return (EditText) form.findViewById(id);
	}

	private static String text(Activity form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private static void select(Activity form, int spinner, int position) {
		((Spinner) form.findViewById(spinner)).setSelection(position);
		// Idling runs the spinner's selection callback, which is posted to the main looper, before
		// the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void fillText(Activity form) {
		field(form, R.id.patient_name_ET).setText("Asha Rao");
		field(form, R.id.age_ET).setText("42");
		field(form, R.id.address_ET).setText("5 Lake Road");
		field(form, R.id.city_name_ET).setText("Town One");
		field(form, R.id.mobile_num_ET).setText("5550100123");
		field(form, R.id.mobile_num_alternate_ET).setText("5550100124");
		field(form, R.id.email_ET).setText("asha@example.org");
		field(form, R.id.brief_problem_ET).setText("Knee pain");
	}

	/** Picks 7 March next year in the date dialog, and Set. */
	private static void pickDate(Activity form) {
		form.findViewById(R.id.date_TV).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.dialog_datepicker)).updateDate(NEXT_YEAR, Calendar.MARCH, 7);
		// In the forms' date dialog the negative button sets the date. The positive button clears
		// it back to Select Date, as timesShowIn12HourFormAndDatesAsPickedOrUnset checks.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickTime(Activity form, int hour, int minute) {
		form.findViewById(R.id.time_TV).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void fill(Activity form) {
		fillText(form);
		// Position 2 of the gender spinner posts as Female and position 1 of the district spinner
		// as Northern State; 15:07 posts as 3:07 PM.
		select(form, R.id.sex_TV, 2);
		select(form, R.id.district_SP, 1);
		pickDate(form);
		pickTime(form, 15, 7);
	}

	/** Submits the form from device-42 and returns what the stand-in kept of it. */
	private static JSONObject submit(Activity form) throws Exception {
		StandIn.data("{}");
		// Helper.getDeviseSecurityId reads this ANDROID_ID, so it reaches the post as
		// security_devise_id.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "device-42");
		final int before = StandIn.appointments().size();
		form.findViewById(R.id.submit_appointment_BT).performClick();
		// The post answers asynchronously, so the wait needs both the stored line and the success
		// alert, with the main looper idled between polls.
		StandIn.waitFor(() -> {
			try {
				return StandIn.appointments().size() > before
						&& "Request Sent".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		List<String> kept = StandIn.appointments();
		// The server appends one JSON object per line, and the newest line is this post.
		return new JSONObject(kept.get(kept.size() - 1));
	}

	private static void assertPosted(JSONObject posted, String appointmentType) throws Exception {
		assertEquals("Asha Rao", posted.getString("patientName"));
		assertEquals("42", posted.getString("age"));
		assertEquals("5 Lake Road", posted.getString("address"));
		assertEquals("Town One", posted.getString("city"));
		assertEquals("5550100123", posted.getString("mobile1"));
		assertEquals("5550100124", posted.getString("mobile2"));
		assertEquals("asha@example.org", posted.getString("email"));
		assertEquals("Knee pain", posted.getString("problem"));
		// The month is padded to two digits and the day is not: 7 March gives -03-7.
		assertEquals(NEXT_YEAR + "-03-7", posted.getString("aDate"));
		assertEquals("3:07 PM", posted.getString("aTime"));
		assertEquals("Female", posted.getString("gender"));
		assertEquals("Northern State", posted.getString("district"));
		assertEquals("device-42", posted.getString("security_devise_id"));
		assertEquals(appointmentType, posted.getString("appointmentType"));
	}

	@Test
	public void anAppointmentRequestReachesTheServerAndShowsSuccess() throws Exception {
		Activity form = open(RequestAnAppoint.class);
		assertEquals("Request an Appointment", text(form, R.id.hedder_title_tv));
		fill(form);
		JSONObject posted = submit(form);
		assertPosted(posted, "Direct Appointment");
		assertEquals("Orthopedic", posted.getString("specality"));
	}

	@Test
	public void aVideoChatRequestReachesTheServerAndShowsSuccess() throws Exception {
		Activity form = open(RequestForVideoChatAct.class);
		fill(form);
		assertPosted(submit(form), "VideoChat");
	}

	@Test
	public void aFailedRequestIsToldAndShowsNoSuccess() throws Exception {
		for (Class<? extends Activity> type : FORMS) {
			Activity form = open(type);
			fill(form);
			// A first, successful post shows that the form works before the server is stopped.
			submit(form);
			StandIn.stop();
			// Counting the toasts first lets the wait see the new toast from the failed post.
			final int toasts = ShadowToast.shownToastCount();
			form.findViewById(R.id.submit_appointment_BT).performClick();
			StandIn.waitFor(() -> ShadowToast.shownToastCount() > toasts);
			assertEquals("Network Problem", ShadowToast.getTextOfLatestToast());
			// The latest alert, read after the failure, must not carry the success title.
			assertNotEquals("Request Sent", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		}
	}

	@Test
	public void thePostRaisesARefusalOrANetworkFailureToItsCaller() throws Exception {
		StandIn.data("{}");
		// A path the server does not know gives a 404, raised as HttpResponseException with that
		// status. With the server stopped, connecting fails with IOException.
		HttpResponseException refused = assertThrows(HttpResponseException.class,
				() -> HttpService.httpPost(null, "http://localhost:8086/nosuch"));
		assertEquals(404, refused.getStatusCode());
		StandIn.stop();
		assertThrows(IOException.class, () -> HttpService.httpPost(null, "http://localhost:8086/appointments"));
	}

	private static void assertAlert(String message, String title) {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(alert).getMessage().toString());
		assertEquals(title, shadowOf(alert).getTitle().toString());
	}

	@Test
	public void anEmptyOrWrongFieldShowsItsErrorAndPostsNothing() throws Exception {
		StandIn.data("{}");
		int before = StandIn.appointments().size();
		int[] fields = { R.id.patient_name_ET, R.id.age_ET, R.id.address_ET, R.id.city_name_ET, R.id.mobile_num_ET,
				R.id.mobile_num_alternate_ET, R.id.email_ET, R.id.brief_problem_ET };
		String[] errors = { "Enter Name", "Enter Age", "Enter Address", "Enter City", "Enter MobileNumber",
				"Enter AlterNate Mobile", "Enter Mail", "Enter Problem" };
		for (Class<? extends Activity> type : FORMS) {
			Activity form = open(type);
			fill(form);
			// Each round refills every field and blanks just one with spaces. Spaces therefore
			// count as empty, and each field's own error is checked in form order.
			for (int i = 0; i < fields.length; i++) {
				fillText(form);
				field(form, fields[i]).setText("  ");
				form.findViewById(R.id.submit_appointment_BT).performClick();
				assertEquals(errors[i], String.valueOf(field(form, fields[i]).getError()));
			}
			fillText(form);
			// A mail address without a dotted domain fails the format check.
			field(form, R.id.email_ET).setText("asha@example");
			form.findViewById(R.id.submit_appointment_BT).performClick();
			assertEquals("Please provide a valid email address", String.valueOf(field(form, R.id.email_ET).getError()));
		}
		// Idling runs anything posted to the main looper, so a post started by a click would show
		// in the count.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, StandIn.appointments().size());
	}

	@Test
	public void aChoiceLeftUnmadeShowsItsAlert() {
		for (Class<? extends Activity> type : FORMS) {
			Activity form = open(type);
			fillText(form);
			// With the text filled in, the choices are checked in order: gender, state, date, then
			// time. Each alert appears only once the choices before it are made, and spinner
			// position 0 counts as unmade.
			form.findViewById(R.id.submit_appointment_BT).performClick();
			assertAlert("SelectGender", "Choose Gender");
			select(form, R.id.sex_TV, 1);
			form.findViewById(R.id.submit_appointment_BT).performClick();
			assertAlert("Choose State", "State");
			select(form, R.id.district_SP, 3);
			form.findViewById(R.id.submit_appointment_BT).performClick();
			assertAlert("Date", "Date");
			pickDate(form);
			form.findViewById(R.id.submit_appointment_BT).performClick();
			assertAlert("Time", "Time");
		}
	}

	@Test
	public void noConnectionShowsTheNetworkAlertAndPostsNothing() throws Exception {
		StandIn.data("{}");
		int before = StandIn.appointments().size();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network NetWorkConnection reports offline, so each click shows its alert
		// instead of posting.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		for (Class<? extends Activity> type : FORMS) {
			Activity form = open(type);
			fill(form);
			form.findViewById(R.id.submit_appointment_BT).performClick();
			assertAlert("Please check your internet connection and try again.", "No Internet Connection");
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, StandIn.appointments().size());
	}

	@Test
	public void timesShowIn12HourFormAndDatesAsPickedOrUnset() {
		int[][] times = { { 0, 5 }, { 11, 45 }, { 12, 30 }, { 23, 9 } };
		// Hour 0 shows as 12 AM and hour 12 as 12 PM, and minutes are padded: 23:09 gives 11:09
		// PM.
		String[] shown = { "12:05 AM", "11:45 AM", "12:30 PM", "11:09 PM" };
		for (Class<? extends Activity> type : FORMS) {
			Activity form = open(type);
			for (int i = 0; i < times.length; i++) {
				pickTime(form, times[i][0], times[i][1]);
				assertEquals(shown[i], text(form, R.id.time_TV));
			}
			pickDate(form);
			assertEquals(NEXT_YEAR + "-03-7", text(form, R.id.date_TV));
			Calendar picked = Calendar.getInstance();
			picked.set(NEXT_YEAR, Calendar.MARCH, 7);
			// The date dialog's preview shows the picked date in the long default-locale form.
			TextView preview = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_dateview);
			assertEquals(new SimpleDateFormat("EEEE, MMMM, dd yyyy", Locale.getDefault()).format(picked.getTime()),
					preview.getText().toString());
			form.findViewById(R.id.date_TV).performClick();
			// Reopening the dialog and pressing the positive button clears the date.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Select Date", text(form, R.id.date_TV));
		}
	}
}
