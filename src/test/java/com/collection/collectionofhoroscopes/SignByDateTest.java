/*
 * Tests the sign-by-date screen. Each case picks a horoscope type in the spinner and a date in the
 * DatePicker, taps the button and reads the dialog title. ask builds a new screen for every
 * question, and sign closes the dialog and returns its title. The last test queries the date
 * tables directly with the same WHERE rules the screen uses.
 */
package com.collection.collectionofhoroscopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignByDateTest {

	private SignByDate screen;

	/**
	 * Opens the screen, picks the type and the date, taps «Узнать знак» and returns the dialog. A
	 * new screen each time: Robolectric calls onPrepareDialog only when the dialog is first made.
	 */
	private AlertDialog ask(int type, int year, int month, int day) {
		screen = Robolectric.buildActivity(SignByDate.class).setup().get();
		((Spinner) screen.findViewById(R.id.spinner1)).setSelection(type);
		((DatePicker) screen.findViewById(R.id.dpResult)).updateDate(year, month - 1, day);
		screen.findViewById(R.id.select_sign).performClick();
		Screens.idle();
		return (AlertDialog) Screens.shownDialog();
	}

	/** The title that the dialog shows on screen. */
	private static String title(AlertDialog dialog) {
		// The title is read from the framework's alertTitle view, which holds the text the dialog
		// shows.
		int id = dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android");
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private String sign(int type, int year, int month, int day) {
		AlertDialog dialog = ask(type, year, month, day);
		// Dismissing first leaves no dialog showing for the next ask. The title view keeps its
		// text.
		dialog.dismiss();
		return title(dialog);
	}

	@Test
	public void dateGivesTheSignYesOpensItsPagesNoCloses() {
		AlertDialog dialog = ask(0, 1990, 3, 28);
		assertEquals("Ваш знак Овен", title(dialog));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ListViewActivity.class.getName(), next.getComponent().getClassName());
		// Yes opens the sign's page list for table zodiak.
		assertEquals("zodiak", next.getStringExtra("Table_Name"));

		dialog = ask(3, 1990, 6, 24);
		assertEquals("Ваш знак Берёза", title(dialog));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Screens.idle();
		// No only closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void easternAndZoroastrianGoByYear() {
		// Type 1 goes by year alone: 31 December 1984 still gives Крыса.
		assertEquals("Ваш знак Крыса", sign(1, 1984, 12, 31));
		assertEquals("Ваш знак Олень", sign(6, 1970, 1, 1));
		assertEquals("Ваш знак Бык", sign(1, 2009, 6, 1));
	}

	@Test
	public void rangesOverTwoMonthsAndOverNewYear() {
		// Type 7 has a range that spans April and May; both 25 April and 5 May must find Гор.
		assertEquals("Ваш знак Гор", sign(7, 2000, 4, 25));
		assertEquals("Ваш знак Гор", sign(7, 2000, 5, 5));
		// Types 3 and 0 have ranges over the new year; 31 December and 1 January must give the
		// same sign.
		assertEquals("Ваш знак Яблоня", sign(3, 2000, 12, 31));
		assertEquals("Ваш знак Яблоня", sign(3, 2000, 1, 1));
		assertEquals("Ваш знак Козерог", sign(0, 2000, 12, 31));
		assertEquals("Ваш знак Козерог", sign(0, 2000, 1, 19));
		assertEquals("Ваш знак Чертог Ворона", sign(5, 2000, 1, 2));
	}

	/** The date tables hold exactly one sign for each day, by the rules of SignByDate's queries. */
	@Test
	public void everyDayOfTheYearFindsOneSignInEachTable() {
		// Opening through ExternalDbOpenHelper copies data.db from assets, as the app does.
		SQLiteDatabase db = new ExternalDbOpenHelper(RuntimeEnvironment.getApplication(), "data.db", 1).openDataBase();
		String[] tables = { "date_zodiak", "date_flower", "date_druids", "date_indian", "date_slavic",
				"date_egyptian", "date_myths" };
		// 2000 is a leap year, so the loop covers 366 days, 29 February included.
		for (LocalDate day = LocalDate.of(2000, 1, 1); day.getYear() == 2000; day = day.plusDays(1)) {
			String d = String.valueOf(day.getDayOfMonth()), m = String.valueOf(day.getMonthValue());
			for (String table : tables) {
				// In date_zodiak a row matches by its start month with day ≥ dd_start, or by its
				// end month with day ≤ dd_end. A row 21.03–20.04 would match 28 March by its
				// start. In the other tables a row with mm_start greater than mm_end matches
				// neither branch, so a range over the new year must be stored as two rows.
				String where = table.equals("date_zodiak")
						? "(mm_start = ? AND dd_start <= ?) OR (mm_end = ? AND dd_end >= ?)"
						: "(((dd_start <= ? AND mm_start = ?) OR (dd_end >= ? AND mm_end = ?)) AND mm_start < mm_end)"
								+ " OR ((dd_start <= ? AND mm_start = ?) AND (dd_end >= ? AND mm_end = ?))";
				// The arguments follow the placeholders: month first for date_zodiak, day first
				// for the rest.
				String[] args = table.equals("date_zodiak") ? new String[] { m, d, m, d }
						: new String[] { d, m, d, m, d, m, d, m };
				try (Cursor c = db.rawQuery("SELECT znak FROM " + table + " WHERE " + where, args)) {
					// 0 rows means a day with no sign, and 2 means overlapping ranges. The message
					// names the table and the day.
					assertEquals(table + " " + day, 1, c.getCount());
				}
			}
		}
		db.close();
	}
}
