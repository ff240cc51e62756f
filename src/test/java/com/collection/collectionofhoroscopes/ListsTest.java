/*
 * Taps rows by their shown text and checks which activity each tap starts and with which extras.
 */
package com.collection.collectionofhoroscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list of horoscope types and the about list. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Fails the test when no row shows the text. Returns the next started intent, or null if the
	 * tap started nothing. SignsTest reuses it.
	 */
	static Intent tap(Activity activity, String row) {
		assertTrue(Screens.tapRow((ListView) activity.findViewById(R.id.ListView1), row));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void nineTypesAndATapOpensItsSigns() {
		Activity types = Robolectric.buildActivity(HoroscopesListViewActivity.class).setup().get();
		// The type list must hold exactly nine rows.
		assertEquals(9, ((ListView) types.findViewById(R.id.ListView1)).getAdapter().getCount());
		Intent next = tap(types, "Гороскоп Друидов");
		assertEquals(ChooseTheSignActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Гороскоп Друидов", next.getStringExtra("TitleName"));
	}

	@Test
	public void aboutEntryOpensItsPage() {
		Activity about = Robolectric.buildActivity(AboutHoroscopesListViewActivity.class).setup().get();
		Intent next = tap(about, "Египетский гороскоп");
		assertEquals(ViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("file:///android_asset/about_goroscops/egyptian.html", next.getStringExtra("UrlName"));
	}
}
