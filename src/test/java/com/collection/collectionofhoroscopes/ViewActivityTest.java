/*
 * Opens ViewActivity with the title and page extras. Checks the title, the loaded URL, the font
 * buttons and the ad banner.
 */
package com.collection.collectionofhoroscopes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page viewer, and the ads banner that it shows like the other screens. */
@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

	static final String PAGE = "file:///android_asset/zodiak/1_1.html";

	static ViewActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class)
				.putExtra("TitleName", "Овен").putExtra("UrlName", PAGE);
		return Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
	}

	/**
	 * Reads the WebView's default font size, the value the font buttons change.
	 */
	static int fontSize(Activity viewer) {
		return ((WebView) viewer.findViewById(R.id.webview)).getSettings().getDefaultFontSize();
	}

	@Test
	public void showsTitleAndPage() {
		ViewActivity viewer = open();
		assertEquals("Овен", ((TextView) viewer.findViewById(R.id.textView1)).getText().toString());
		assertEquals(PAGE, shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void fontButtonsChangeSizeByTwoAndItIsRemembered() {
		ViewActivity viewer = open();
		// The size starts at 16. Two taps on button give 20, one on button2 gives 18, and a new
		// viewer opens at 18, so the size is stored.
		assertEquals(16, fontSize(viewer));
		viewer.findViewById(R.id.button).performClick();
		viewer.findViewById(R.id.button).performClick();
		assertEquals(20, fontSize(viewer));
		viewer.findViewById(R.id.button2).performClick();
		assertEquals(18, fontSize(viewer));
		assertEquals(18, fontSize(open()));
	}

	@Test
	public void bannerShowsOnceReportedAndStaysGoneWhenAdsAreDisabled() {
		assertEquals(View.VISIBLE, open().findViewById(R.id.adView).getVisibility());
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("ads_disabled", true).commit();
		ViewActivity viewer = open();
		// Idling runs the main-thread work posted while opening, so GONE is checked after any
		// banner callback has had its turn.
		Screens.idle();
		assertEquals(View.GONE, viewer.findViewById(R.id.adView).getVisibility());
	}
}
