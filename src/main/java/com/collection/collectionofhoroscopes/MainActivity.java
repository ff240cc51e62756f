/*
 * Shows the main menu full screen with no title bar and sets a font from assets on the heading and
 * the four buttons. Each button starts a screen. buttons and screens are parallel arrays: the
 * button at index i opens the class at index i, so both arrays must keep the same length and
 * order. Back shows the recommended-apps dialog instead of leaving.
 */
package com.collection.collectionofhoroscopes;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * The main menu: opens the four sections. Back shows the recommended apps, whose «Выход» closes
 * the app.
 */
public class MainActivity extends FragmentActivity {

	int[] buttons = { R.id.horoscopes, R.id.about_horoscopes, R.id.sign_by_date, R.id.compatibility };
	Class<?>[] screens = { HoroscopesListViewActivity.class, AboutHoroscopesListViewActivity.class,
			SignByDate.class, CompatibilityActivity.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView, so this must
		// stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Typeface digitalFont = Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF");
		setContentView(R.layout.main);
		((TextView) findViewById(R.id.textView1)).setTypeface(digitalFont);

		for (int i = 0; i < buttons.length; i++) {
			// A final local copy lets each anonymous listener keep the class for its own index.
			final Class<?> screen = screens[i];
			Button button = (Button) findViewById(buttons[i]);
			button.setTypeface(digitalFont);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(MainActivity.this, screen));
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back does not finish the activity here; leaving goes through the
		// dialog.
		RecomendetAppFragment.newInstance().show(getSupportFragmentManager(), "recomendet");
	}
}
