/*
 * Checks the links on the clinics and contact screens. A click on a number must start an
 * ACTION_DIAL intent for tel: plus that number. The mail address must open a chooser around a
 * mailto SENDTO intent.
 */
package com.app.ssas.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClinicsContactTest {

	/**
	 * Reads the intent that the click started from the shadow activity; if the click started
	 * nothing it is null and the next assert fails.
	 */
	private static void assertDials(Activity screen, int id, String number) {
		screen.findViewById(id).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + number, dial.getDataString());
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aClinicsNumberOrTheBannerDialsIt() {
		Clinics clinics = Robolectric.buildActivity(Clinics.class).setup().get();
		assertEquals("Clinic Two\n20 Second Street, Town Two",
				text(clinics, R.id.sunshine_static_raichuru_clinic_address));
		int[] numbers = { R.id.kolkatta_tel_one, R.id.kolkatta_cel, R.id.raichur_tel_one, R.id.gulbarga_tel_one,
				R.id.bidar_tel_one, R.id.bidar_cel_one, R.id.raipur_tel_one, R.id.raipur_tel_two,
				R.id.bhimavaram_tel_one, R.id.bhimavaram_cel_one, R.id.bhimavaram_cel_two };
		// Each clinic number dials exactly the text it shows.
		for (int number : numbers)
			assertDials(clinics, number, text(clinics, number));
		// The banner dials a fixed number that is not shown on screen.
		assertDials(clinics, R.id.banner, "05550100100");
	}

	@Test
	public void contactNumbersDialAndTheMailAddressOpensAMailChooser() {
		ContactUsAct contact = Robolectric.buildActivity(ContactUsAct.class).setup().get();
		// The first mobile dials its shown text with a leading 0 added; the others dial as shown.
		assertDials(contact, R.id.mobile_one, "0" + text(contact, R.id.mobile_one));
		int[] numbers = { R.id.mobile_two, R.id.emergencyTel_one, R.id.emergency_cel, R.id.all_mediacl_emerg,
				R.id.all_safecardinfo };
		for (int number : numbers)
			assertDials(contact, number, text(contact, number));

		contact.findViewById(R.id.mail_one).performClick();
		Intent chooser = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real intent in EXTRA_INTENT, and the scheme-specific part of its
		// mailto data is the address.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals(text(contact, R.id.mail_one), mail.getData().getSchemeSpecificPart());
	}
}
