/*
 * Opens ChooseTheSignActivity and ListViewActivity with the extras other screens send. Then checks
 * their rows and the intent a row tap starts. signsOf and assertOpensPage are also used by
 * CompatibilityActivityTest, and taps go through ListsTest.tap.
 */
package com.collection.collectionofhoroscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signs of a type (ChooseTheSignActivity) and the pages of a sign (ListViewActivity). */
@RunWith(RobolectricTestRunner.class)
public class SignsTest {

	/**
	 * The TitleName extra selects which type's signs the screen lists.
	 */
	static Activity signsOf(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTheSignActivity.class)
				.putExtra("TitleName", type);
		return Robolectric.buildActivity(ChooseTheSignActivity.class, intent).setup().get();
	}

	static void assertOpensPage(Intent next, String page) throws Exception {
		assertEquals(ViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("file:///android_asset/" + page, next.getStringExtra("UrlName"));
		// Opening the asset throws if the page is missing, so the file itself is checked, not only
		// its URL.
		RuntimeEnvironment.getApplication().getAssets().open(page).close();
	}

	@Test
	public void eachSignOnceWithItsPeriodAndIcon() {
		ListView list = (ListView) signsOf("Гороскоп Друидов").findViewById(R.id.ListView1);
		Set<String> names = new HashSet<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = Screens.rowAt(list, i);
			String name = ((TextView) row.findViewById(R.id.tvText)).getText().toString();
			// HashSet.add returns false for a repeated name, which fails the test.
			assertTrue(names.add(name));
			assertNotNull(((ImageView) row.findViewById(R.id.tvImg)).getDrawable());
			if (name.equals("Тополь")) {
				// Periods are shown as dd.mm – dd.mm, joined by commas when a sign has several.
				assertEquals("04.02 – 08.02, 01.05 – 14.05, 05.08 – 13.08",
						((TextView) row.findViewById(R.id.tvText1)).getText().toString());
			}
		}
		// The druid type must list 21 distinct signs.
		assertEquals(21, names.size());
	}

	@Test
	public void signWithOnePageOpensItAndOneWithSeveralOpensItsList() throws Exception {
		// A sign with one page goes straight to the viewer. Овен in the zodiac has several, so it
		// opens the page list for table zodiak.
		assertOpensPage(ListsTest.tap(signsOf("Восточный гороскоп"), "Крыса"), "eastern/1.html");
		Intent next = ListsTest.tap(signsOf("Знаки Зодиака"), "Овен");
		assertEquals(ListViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Овен", next.getStringExtra("TitleName"));
		assertEquals("zodiak", next.getStringExtra("Table_Name"));
	}

	@Test
	public void pagesOfASignInOrderEachOpensItsPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListViewActivity.class)
				.putExtra("TitleName", "Овен").putExtra("Table_Name", "zodiak");
		Activity pages = Robolectric.buildActivity(ListViewActivity.class, intent).setup().get();
		ListView list = (ListView) pages.findViewById(R.id.ListView1);
		// Овен has two pages with Характер first, and Любовь opens zodiak/1_2.html.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Характер", ((TextView) Screens.rowAt(list, 0).findViewById(R.id.tvText)).getText().toString());
		assertOpensPage(ListsTest.tap(pages, "Любовь"), "zodiak/1_2.html");
	}
}
