/*
 * Drives the app's list screens under Robolectric after giving StandIn JSON records, and checks
 * which records each screen shows, how its rows render and what a tap starts or expands. open
 * builds an activity and waits until its ListView has an adapter. row, tap, text and expanded all
 * work through that adapter, so each check builds a fresh row view with getView rather than
 * reading the rows drawn on screen. pinch and twoFingers fake a two-finger gesture for the
 * text-scaling check. VideosTest reuses open, list, row and tap.
 */
package com.app.ssas.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.app.ssas.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list screens against the server stand-in: what they keep, and what a tap does. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

	/**
	 * Screens use either the app's R.id.listview or the platform's android.R.id.list, so the app
	 * id is tried first and the platform one only when it finds nothing; a screen with neither
	 * yields null.
	 */
	static ListView list(Activity screen) {
		View list = screen.findViewById(R.id.listview);
		return (ListView) (list != null ? list : screen.findViewById(android.R.id.list));
	}

	/** Starts the screen and waits for its list to be filled from the stand-in. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start, resume and visible. The adapter may be
		// set only afterwards, so the list is captured once as final for the lambda, which checks
		// only that an adapter exists, not how many rows it has.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		final ListView list = list(activity);
		StandIn.waitFor(() -> list.getAdapter() != null);
		return activity;
	}

	/**
	 * Passing null as convertView gives the adapter no recycled view, so calling row again after a
	 * tap shows the row as the adapter renders it then.
	 */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * The position is passed as both position and id, and performItemClick calls the list's
	 * OnItemClickListener with the detached row view, which is what the screens react to.
	 */
	static View tap(ListView list, int position) {
		View row = row(list, position);
		list.performItemClick(row, position, position);
		return row;
	}

	/**
	 * A missing id fails with a NullPointerException, and a view that is not a TextView fails with
	 * a ClassCastException, so a wrong layout fails the test at once.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * A row counts as expanded only when R.id.rldetails is VISIBLE; INVISIBLE and GONE both count
	 * as collapsed.
	 */
	static boolean expanded(ListView list, int position) {
		return row(list, position).findViewById(R.id.rldetails).getVisibility() == View.VISIBLE;
	}

	@Test
	public void specialitiesListsTheActiveOnesAndATapOpensTheirDoctors() throws Exception {
		// Speciality 8 is 'inactive' while 7 and 9 say 'Active' and 'active', so the expected two
		// rows mean the screen keeps active ones regardless of case; Cardiology at position 1
		// shows they keep the JSON order.
		StandIn.data("{'specialities':["
				+ "{'specialtyId':'7','specialtyName':'Neurology','image':'','isActive':'Active'},"
				+ "{'specialtyId':'8','specialtyName':'Skin','image':'','isActive':'inactive'},"
				+ "{'specialtyId':'9','specialtyName':'Cardiology','image':'','isActive':'active'}]}");
		CategoriesList screen = open(CategoriesList.class, null);
		ListView list = list(screen);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Cardiology", text(row(list, 1), R.id.categories_name_tv));

		// Row 1 is Cardiology, so the doctors screen must receive id 9 and its name;
		// getNextStartedActivity returns that intent and removes it from the shadow's queue.
		tap(list, 1);
		Intent doctors = shadowOf(screen).getNextStartedActivity();
		assertEquals(MyTeamsListActivity.class.getName(), doctors.getComponent().getClassName());
		assertEquals("9", doctors.getStringExtra("SELECTED_SPECIALITY"));
		assertEquals("Cardiology", doctors.getStringExtra("SELECTED_SPECIALITY_NAME"));
	}

	/**
	 * Speciality 4 has Dr A (active, surgeon), Dr B (inactive) and Dr C ('ACTIVE', empty
	 * qualification and designation); Dr X belongs to 5. The doctor tests below rely on exactly
	 * these fields.
	 */
	static final String DOCTORS = "{'doctors':["
			+ "{'specialtyId':'4','specialtyName':'Orthopedic','docName':'Dr A','qulification':'MBBS','designation':'Head','surgeon':'yes','docImage':'','status':'active'},"
			+ "{'specialtyId':'4','specialtyName':'Orthopedic','docName':'Dr B','qulification':'MS','designation':'','surgeon':'No','docImage':'','status':'inactive'},"
			+ "{'specialtyId':'5','specialtyName':'Cardiology','docName':'Dr X','qulification':'DM','designation':'','surgeon':'No','docImage':'','status':'active'},"
			+ "{'specialtyId':'4','specialtyName':'Orthopedic','docName':'Dr C','qulification':'','designation':'','surgeon':'No','docImage':'','status':'ACTIVE'}]}";

	/**
	 * Builds the extras the doctors screen reads, under the same keys the specialities screen
	 * sends in the test above.
	 */
	static Intent speciality(String id, String name) {
		return new Intent().putExtra("SELECTED_SPECIALITY", id).putExtra("SELECTED_SPECIALITY_NAME", name);
	}

	@Test
	public void doctorsOfASpecialityListTheActiveOnesInReverseAndATapRequestsAnAppointment() throws Exception {
		StandIn.data(DOCTORS);
		MyTeamsListActivity screen = open(MyTeamsListActivity.class, speciality("4", "Orthopedic"));
		// The header view R.id.imageView2 should read the speciality name followed by ' Team'.
		assertEquals("Orthopedic Team", ((TextView) screen.findViewById(R.id.imageView2)).getText().toString());
		ListView list = list(screen);
		// Of the three doctors in speciality 4, Dr B is inactive, which leaves two; Dr C at
		// position 0 shows the list is reversed from the JSON order, and Dr X of speciality 5 must
		// not appear.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Dr C", text(row(list, 0), R.id.doctor_name_tv));

		// In reversed order position 1 is Dr A. The appointment screen gets the speciality's name,
		// not its id, as SELECTED_SPECIALITY, along with the doctor's name.
		tap(list, 1);
		Intent appointment = shadowOf(screen).getNextStartedActivity();
		assertEquals(RequestAnAppoint.class.getName(), appointment.getComponent().getClassName());
		assertEquals("Orthopedic", appointment.getStringExtra("SELECTED_SPECIALITY"));
		assertEquals("Dr A", appointment.getStringExtra("SELECTED_SPECIALITY_DOC_NAME"));
	}

	@Test
	public void doctorRowsMarkSurgeonsAndFillMissingDetails() throws Exception {
		StandIn.data(DOCTORS);
		ListView list = list(open(MyTeamsListActivity.class, speciality("4", "Orthopedic")));
		// Dr A has surgeon 'yes', so '(Surgeon)' is expected right after the name with no space.
		// Dr C's empty qualification and designation must show as 'Not Provided' and
		// 'Designation:N/A'.
		View surgeon = row(list, 1);
		assertEquals("Dr A(Surgeon)", text(surgeon, R.id.doctor_name_tv));
		assertEquals("MBBS", text(surgeon, R.id.qualification_tv));
		assertEquals("Head", text(surgeon, R.id.speciality_type_tv));
		View sparse = row(list, 0);
		assertEquals("Not Provided", text(sparse, R.id.qualification_tv));
		assertEquals("Designation:N/A", text(sparse, R.id.speciality_type_tv));
	}

	@Test
	public void blogRowsShowTheirTextDateAndImage() throws Exception {
		// T2 is inactive and F1 is a Faqs post, so only T1 and T3 are expected. T1's HTML
		// description should show as plain 'Stay well', and its date should appear in the 'Posted
		// By' line.
		StandIn.data("{'posts':["
				+ "{'p_title':'T1','p_status':'active','p_image':'http://localhost:8086/one.png','p_description':'<p>Stay <b>well</b></p>','p_date':'2026-12-01','p_category':'Blog'},"
				+ "{'p_title':'T2','p_status':'inactive','p_image':'','p_description':'<p>Draft</p>','p_date':'2026-12-02','p_category':'Blog'},"
				+ "{'p_title':'T3','p_status':'active','p_image':'','p_description':'No image','p_date':'2026-12-03','p_category':'Blog'},"
				+ "{'p_title':'F1','p_status':'active','p_image':'','p_description':'A question','p_date':'2026-12-04','p_category':'Faqs'}]}");
		ListView list = list(open(BlogAct.class, null));
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Stay well", text(first, R.id.message_view));
		assertEquals("Posted By:Admin,Posted on: 2026-12-01", text(first, R.id.posted_time_stamp));
		// T1's p_image URL is expected to reach the NetworkImageView unchanged.
		assertEquals("http://localhost:8086/one.png",
				((NetworkImageView) first.findViewById(R.id.blog_postedby_image)).getImageURL());
		// T3 has an empty p_image; the test asks only that its image view carry some background
		// then, not which one.
		assertNotNull(row(list, 1).findViewById(R.id.blog_postedby_image).getBackground());
	}

	/**
	 * String.format fills %1$s with the category, so one set of three posts serves both the Faqs
	 * and the Health Tips screens; 'Old' is inactive and 'Walk' says 'Active' with a capital.
	 */
	static final String TIPS = "{'posts':["
			+ "{'p_title':'Water','p_status':'active','p_image':'','p_description':'Drink','p_date':'','p_category':'%1$s'},"
			+ "{'p_title':'Old','p_status':'inactive','p_image':'','p_description':'Gone','p_date':'','p_category':'%1$s'},"
			+ "{'p_title':'Walk','p_status':'Active','p_image':'','p_description':'Daily','p_date':'','p_category':'%1$s'}]}";

	@Test
	public void faqsListTheActiveOnesAndATapExpandsThatRow() throws Exception {
		StandIn.data(String.format(TIPS, "Faqs"));
		ListView list = list(open(FAQAct.class, null));
		assertEquals(2, list.getAdapter().getCount());
		// The first row must start expanded before any tap.
		assertTrue(expanded(list, 0));

		// Tapping row 1 must expand it and collapse row 0, so only one row is open at a time.
		tap(list, 1);
		assertTrue(expanded(list, 1));
		assertTrue(!expanded(list, 0));
		assertEquals("Daily", text(row(list, 1), R.id.tip_description));
	}

	@Test
	public void healthTipsExpandOnATapAndAPinchScalesTheirText() throws Exception {
		StandIn.data(String.format(TIPS, "Health Tips"));
		ListView list = list(open(HealthTipsAct.class, null));
		// 'Walk' at row 1 confirms that 'Old' was dropped.
		assertEquals("Walk", text(row(list, 1), R.id.health_tip_name));
		tap(list, 1);
		assertTrue(expanded(list, 1));

		// The same description view takes both pinches. Spreading from 100 to 300 apart is a span
		// ratio of 3 and must enlarge the text; closing from 300 to 50 is about 0.17, a net 0.5 of
		// the starting span, and must leave it below the original size.
		TextView description = (TextView) row(list, 1).findViewById(R.id.tip_description);
		float before = description.getTextSize();
		pinch(description, 100, 300);
		assertTrue(description.getTextSize() > before);
		pinch(description, 300, 50);
		assertTrue(description.getTextSize() < before);
	}

	/** Two fingers land the given distance apart, then spread or close to the other. */
	private static void pinch(View view, float from, float to) {
		// Both events carry the same time as down time and event time, so no time passes within
		// the gesture.
		long now = SystemClock.uptimeMillis();
		// ACTION_POINTER_DOWN with pointer index 1 packed above ACTION_POINTER_INDEX_SHIFT reports
		// a second finger going down. The following move then gives the new span.
		view.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from));
		view.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_MOVE, to));
	}

	private static MotionEvent twoFingers(long time, int action, float distance) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Finger 0 is at x 10 and finger 1 at x 10 plus distance, both at y 10, so the span
			// equals distance; for 100 they sit at 10 and 110.
			coords[i].x = 10 + i * distance;
			coords[i].y = 10;
		}
		// After the coordinates come meta state and button state (0), x and y precision (1), then
		// device id, edge flags, source and flags (all 0).
		return MotionEvent.obtain(time, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void newsAndEventsListTheActiveOnesAndATapExpandsThatRow() throws Exception {
		// 'Old' is inactive, which leaves Camp and Wing. Wing's empty description must show as 'No
		// Description', compared after trim.
		StandIn.data("{'events':["
				+ "{'title':'Camp','description':'<p>Free check-ups</p>','status':'active'},"
				+ "{'title':'Old','description':'x','status':'inactive'},"
				+ "{'title':'Wing','description':'','status':'active'}]}");
		ListView list = list(open(NewsEventsAct.class, null));
		assertEquals(2, list.getAdapter().getCount());
		// News rows show their title in the view with id health_tip_name.
		assertEquals("Camp", text(row(list, 0), R.id.health_tip_name));

		tap(list, 1);
		assertTrue(expanded(list, 1));
		assertTrue(!expanded(list, 0));
		assertEquals("No Description", text(row(list, 1), R.id.tip_description).trim());
	}

	@Test
	public void twoListsOpenAtOnceKeepTheirOwnRows() throws Exception {
		// Opens news, then Faqs, then gives new data and opens a second news screen and a health
		// tips screen. The later screens load Talk and Sleep, and must not replace the rows of the
		// earlier ones.
		StandIn.data("{'events':[{'title':'Camp','description':'x','status':'active'},"
				+ "{'title':'Wing','description':'y','status':'active'}]}");
		ListView news = list(open(NewsEventsAct.class, null));
		StandIn.data(String.format(TIPS, "Faqs"));
		ListView faqs = list(open(FAQAct.class, null));
		StandIn.data("{'events':[{'title':'Talk','description':'z','status':'active'}],'posts':["
				+ "{'p_title':'Sleep','p_status':'active','p_image':'','p_description':'Early','p_date':'','p_category':'Health Tips'}]}");
		open(NewsEventsAct.class, null);
		open(HealthTipsAct.class, null);
		// Each row comes from its own list's adapter, so 'Wing' and 'Walk' must still be the data
		// those first screens loaded.
		assertEquals("Wing", text(row(news, 1), R.id.health_tip_name));
		assertEquals("Walk", text(row(faqs, 1), R.id.health_tip_name));
	}
}
