/*
 * Picks spinner positions 5 and 3 on the compatibility screen and taps the button. It expects the
 * viewer titled «Совместимость» on compatibility/earth_water.html. assertOpensPage also checks
 * that the page exists in assets.
 */
package com.collection.collectionofhoroscopes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompatibilityActivityTest {

	@Test
	public void womanAndManSignsOpenThePairsPage() throws Exception {
		Activity screen = Robolectric.buildActivity(CompatibilityActivity.class).setup().get();
		((Spinner) screen.findViewById(R.id.spinner1)).setSelection(5);
		((Spinner) screen.findViewById(R.id.spinner2)).setSelection(3);
		screen.findViewById(R.id.select_compatibility).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("Совместимость", next.getStringExtra("TitleName"));
		SignsTest.assertOpensPage(next, "compatibility/earth_water.html");
	}
}
