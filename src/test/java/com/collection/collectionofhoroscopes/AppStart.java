/*
 * Drives the app under Robolectric as a person would and prints each screen. A stack of activities
 * stands for the back stack. tap acts on the dialog showing over the top activity, or on the
 * activity itself. It then runs queued main-thread work, builds and pushes any activity the tap
 * started, and pops finished ones. print and texts flatten the view tree, with list rows and web
 * pages turned into lines. AsyncTasks run inline, so downloaded icons are in place before
 * printing.
 */
package com.collection.collectionofhoroscopes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app at MainActivity and prints each screen. The system property "taps" lists texts,
 * split by commas, to tap in turn: a button, a list row or a dialog's button; "Back" presses Back.
 * Not a test: run alone with mvn -q test -Dtest=AppStart -Dtaps=...
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	private final Deque<Activity> screens = new ArrayDeque<>();

	@Test
	public void start() throws Exception {
		// Running tasks inline makes background work finish within idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		screens.push(Robolectric.buildActivity(MainActivity.class).setup().get());
		print();
		// An unset property gives one empty string, which the check below skips.
		for (String text : System.getProperty("taps", "").split(",")) {
			if (text.trim().isEmpty()) {
				continue;
			}
			System.out.println("\n> " + text.trim());
			tap(text.trim());
			print();
		}
	}

	private void tap(String text) {
		Activity top = screens.peek();
		// The dialog is looked up before the tap, because the tap may close it.
		Dialog dialog = Screens.shownDialog();
		if (text.equals("Back")) {
			top.onBackPressed();
		} else if (!(dialog != null && tap(dialog.getWindow().getDecorView(), text))
				&& !tap(top.getWindow().getDecorView(), text)) {
			System.out.println("(nothing on the screen shows «" + text + "»)");
		}
		Screens.idle();
		Intent next = shadowOf(top).getNextStartedActivity();
		// An intent with no component, such as a market link, is only reported, because there is
		// no class to build.
		if (next != null && next.getComponent() == null) {
			System.out.println("(opens " + next.getData() + ")");
		} else if (next != null) {
			// The intent is passed along so that the new activity gets its extras.
			screens.push(Robolectric.buildActivity(classOf(next), next).setup().get());
			Screens.idle();
		}
		// Finished activities are popped, but the first one stays, so print always has a screen to
		// show.
		while (screens.size() > 1 && screens.peek().isFinishing()) {
			screens.pop();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean tap(View view, String text) {
		// Lists are handled by Screens.tapRow, which also reaches rows not attached as children.
		if (view instanceof ListView) {
			return Screens.tapRow((ListView) view, text);
		}
		// Only a clickable view whose text matches exactly is tapped. Buttons qualify, since they
		// are TextViews.
		if (view instanceof TextView && view.isClickable() && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (tap(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private void print() throws Exception {
		Activity top = screens.peek();
		System.out.println("== " + top.getClass().getSimpleName() + (top.isFinishing() ? " (closed)" : ""));
		print(top.getWindow().getDecorView());
		Dialog dialog = Screens.shownDialog();
		if (dialog != null) {
			System.out.println("-- dialog");
			print(dialog.getWindow().getDecorView());
		}
	}

	private static void print(View view) throws Exception {
		List<String> texts = new ArrayList<>();
		texts(view, texts);
		for (String text : texts) {
			System.out.println(text);
		}
	}

	/** Adds the texts that view shows: a list row's texts on one line, a page's URL and text. */
	private static void texts(View view, List<String> texts) throws Exception {
		// Hidden views and their children add nothing.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				List<String> row = new ArrayList<>();
				// rowAt builds rows that are off screen, so every adapter row is printed.
				texts(Screens.rowAt(list, i), row);
				texts.add("- " + String.join(" | ", row));
			}
		} else if (view instanceof WebView) {
			String url = shadowOf((WebView) view).getLastLoadedUrl();
			texts.add("[page " + url + ", text size " + ((WebView) view).getSettings().getDefaultFontSize() + "]");
			// The page is read back from assets by removing the asset URL prefix. Tags are then
			// stripped, so "<p>Овен</p>" prints as "Овен".
			try (InputStream in = view.getContext().getAssets().open(url.replace("file:///android_asset/", ""))) {
				texts.add(new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]+>", "").trim());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), texts);
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			texts.add("[icon]");
		}
	}
}
