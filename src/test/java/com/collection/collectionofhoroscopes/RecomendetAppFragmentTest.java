/*
 * Tests where the recommended apps come from. First a local server, reached through the HTTP proxy
 * properties. Then, after the server stops, the copy saved from its answer. Last, the assets list
 * once that copy is deleted. The menu and list fields keep the last recommended() call's screen
 * for assertIcons and the final row tap.
 */
package com.collection.collectionofhoroscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import recommendedapps.RecommendedAppsServer;

@RunWith(RobolectricTestRunner.class)
public class RecomendetAppFragmentTest {

	private MainActivity menu;
	private ListView list;

	/** Presses Back on a new main menu and returns the names that the dialog lists. */
	private List<String> recommended() {
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.onBackPressed();
		Screens.idle();
		// The dialog is looked up only after idle has let it show.
		list = (ListView) Screens.shownDialog().findViewById(R.id.recomentedList);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) Screens.rowAt(list, i).findViewById(R.id.tvText)).getText().toString());
		}
		return names;
	}

	private void assertIcons() {
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(Screens.rowAt(list, i));
		}
		// Rows are built first and idled afterwards, so their icon tasks finish before the
		// drawables are checked.
		Screens.idle();
		for (View row : rows) {
			assertNotNull(((ImageView) row.findViewById(R.id.tvImg)).getDrawable());
		}
	}

	@Test
	public void serverListThenSavedCopyThenAssetsListWithoutOwnApp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		RecommendedAppsServer server = new RecommendedAppsServer(0, Paths.get("stubs/recommendedapps"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		// start() returns a port that becomes the proxy port, so the app's HTTP requests reach the
		// test server.
		System.setProperty("http.proxyPort", String.valueOf(server.start()));
		try {
			List<String> serverApps = List.of("Сонник", "Хиромантия");
			assertEquals(serverApps, recommended());
			assertIcons();
			server.stop();
			// With the server down, the same names must come from list_apps.json saved by the
			// first fetch.
			assertEquals(serverApps, recommended());
			// deleteFile returning true also proves the first fetch saved the file.
			assertTrue(menu.deleteFile("list_apps.json"));
			// Without server or saved copy, the assets list is used, and the app's own entry is
			// left out.
			assertEquals(List.of("Лунный календарь", "Карты Таро", "Нумерология"), recommended());
			assertIcons();

			assertTrue(Screens.tapRow(list, "Карты Таро"));
			Intent market = shadowOf(menu).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			// A row tap starts ACTION_VIEW on the app's market details URL.
			assertEquals("market://details?id=com.example.tarot", market.getDataString());
		} finally {
			// The server is stopped again and the proxy cleared, so other tests make direct
			// connections even after a failure.
			server.stop();
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
