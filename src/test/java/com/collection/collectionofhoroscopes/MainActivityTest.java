/*
 * Checks that each of the four menu buttons starts its section. Also checks that Back shows the
 * recommended apps and that the dialog's positive button finishes the menu.
 */
package com.collection.collectionofhoroscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachButtonOpensItsSection() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Mirrors MainActivity's arrays, so any change of order there must be made here too.
		int[] buttons = { R.id.horoscopes, R.id.about_horoscopes, R.id.sign_by_date, R.id.compatibility };
		Class<?>[] screens = { HoroscopesListViewActivity.class, AboutHoroscopesListViewActivity.class,
				SignByDate.class, CompatibilityActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the one
			// its own click started.
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void backShowsRecommendedAppsAndExitClosesTheApp() {
		// AsyncTasks run inline so that loading the dialog's list completes within idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.onBackPressed();
		// The fragment is shown through the main looper, so the dialog exists only after idle.
		Screens.idle();
		AlertDialog dialog = (AlertDialog) Screens.shownDialog();
		ListView apps = (ListView) dialog.findViewById(R.id.recomentedList);
		assertTrue(apps.getAdapter().getCount() > 0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertTrue(menu.isFinishing());
	}
}
