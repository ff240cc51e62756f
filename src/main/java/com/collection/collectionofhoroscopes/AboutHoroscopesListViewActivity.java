/*
 * Shows a full-screen list of nine horoscope-system titles, all with the same icon, and opens
 * ViewActivity with the tapped title and its bundled HTML asset URL. onCreate sets up the window,
 * loads preferences so the ad check works, and shows or hides the banner. It then builds the
 * textToFile lookup and the list rows from the parallel arrays texts, files and img. The click
 * handler reads the title back from the tapped row and looks up its URL by that text, so titles
 * must be unique. onResume resumes the bottom banner unless ads are disabled.
 */
package com.collection.collectionofhoroscopes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AboutHoroscopesListViewActivity extends Activity {

	/**
	 * Row titles. Index i pairs with files[i] and img[i], and texts.length drives both loops in
	 * onCreate, so the three arrays must keep the same order and at least this many entries.
	 */
	String[] texts = { "Знаки Зодиака", "Восточный гороскоп",
			"Цветочный гороскоп", "Гороскоп Друидов", "Индийский гороскоп",
			"Славянский гороскоп", "Зороастрийский гороскоп",
			"Египетский гороскоп", "Гороскоп мифов" };

	/**
	 * Asset URLs handed to ViewActivity as "UrlName"; entry i belongs to texts[i].
	 */
	String[] files = { "file:///android_asset/about_goroscops/zodiak.html",
			"file:///android_asset/about_goroscops/eastern.html",
			"file:///android_asset/about_goroscops/flower.html",
			"file:///android_asset/about_goroscops/druids.html",
			"file:///android_asset/about_goroscops/indian.html",
			"file:///android_asset/about_goroscops/slavic.html",
			"file:///android_asset/about_goroscops/zoroastrian.html",
			"file:///android_asset/about_goroscops/egyptian.html",
			"file:///android_asset/about_goroscops/myths.html", };
	/**
	 * Maps each title to its URL; filled in onCreate. Because it is keyed by display text, a
	 * duplicate title would overwrite the earlier URL.
	 */
	Map<String, Object> textToFile;

	ArrayAdapter<String> adapter;

	/**
	 * One icon resource id per row, read as img[i] for each index of texts.
	 */
	int img[] = { R.drawable.launch_book172, R.drawable.launch_book172,
			R.drawable.launch_book172, R.drawable.launch_book172,
			R.drawable.launch_book172, R.drawable.launch_book172,
			R.drawable.launch_book172, R.drawable.launch_book172,
			R.drawable.launch_book172 };

	/**
	 * Keys shared by every row map and the adapter's from array, so both must use these same
	 * constants.
	 */
	final String ATTRIBUTE_NAME_TEXT = "text";
	final String ATTRIBUTE_NAME_IMAGE = "image";

	ListView LvMain;

	/**
	 * Returns true only when an active network exists and reports connected or connecting; with no
	 * active network it returns false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				? cm.getActiveNetworkInfo().isConnectedOrConnecting()
				: false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is read from settings that loadSettings stored in onCreate, which always runs
		// before onResume.
		if (!PreferencesHelper.isAdsDisabled()) 
		{
			Appodeal.onResume(this, Appodeal.BANNER_BOTTOM);
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window flags and the no-title feature are set before setContentView, because requesting
		// a window feature after content is set throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Typeface digitalFont = Typeface.createFromAsset(getAssets(),"fonts/MTCORSVA.TTF");
		setContentView(R.layout.about_horoscopes_list_view);	
	
		// Settings must be loaded before isAdsDisabled is checked just below.
		PreferencesHelper.loadSettings(this);
		final AdView adView=(AdView)findViewById(R.id.adView);   
		if (!PreferencesHelper.isAdsDisabled()) 
		{			
			Appodeal.show(this, Appodeal.BANNER_BOTTOM);
			// The AdView keeps its layout visibility until Appodeal reports the banner shown; with
			// ads disabled it is removed from the layout instead.
			Appodeal.setBannerCallbacks(new BannerCallbacks() {
				   public void onBannerLoaded(int height, boolean isPrecache) {}
				   public void onBannerFailedToLoad() {}
				   public void onBannerShown() {
					   adView.setVisibility(View.VISIBLE);
				   }
				   public void onBannerClicked() {}
				});
		}
	    else
	      adView.setVisibility(View.GONE);	

		TextView Header = (TextView) findViewById(R.id.textView1);
		Button BtBack = (Button) findViewById(R.id.button1);

		BtBack.setTypeface(digitalFont);
		Header.setTypeface(digitalFont);

		Header.setText("О гороскопах");
		BtBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		
		// Pairs texts[i] with files[i], e.g. "Восточный гороскоп" maps to the eastern.html asset.
		textToFile = new HashMap<String, Object>();

		for (int i=0; i<texts.length; i++)
		{
		textToFile.put(texts[i], files[i]);
		}

		// создаем коллекцию для элементов списка
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
				texts.length);
		Map<String, Object> m;
		// Each row gets its own map with the title and icon under the attribute keys that
		// SimpleAdapter binds to tvText and tvImg.
		for (int i = 0; i < texts.length; i++) {
			m = new HashMap<String, Object>();
			m.put(ATTRIBUTE_NAME_TEXT, texts[i]);
			m.put(ATTRIBUTE_NAME_IMAGE, img[i]);
			data.add(m);
		}

		// массив имен атрибутов, из которых берутся данные
		String[] from = { ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_IMAGE };
		// массив ID View-компонентов, в которые будут вставлять данные
		int[] to = { R.id.tvText, R.id.tvImg };

		// создаем адаптер
		SimpleAdapter sAdapter = new SimpleAdapter(this, data,
				R.layout.list_item, from, to);

		LvMain = (ListView) findViewById(R.id.ListView1);
		LvMain.setAdapter(sAdapter);
		LvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The title is read from the row's tvText view, not from position, and then serves
				// as the key into textToFile.
				String sub = ((TextView) view.findViewById(R.id.tvText))
						.getText().toString();


				Intent intent = new Intent();
				intent.setClass(AboutHoroscopesListViewActivity.this,
						ViewActivity.class);

				Bundle b = new Bundle();
				b.putString("TitleName", sub);
				// The URL comes from textToFile, so only titles present in texts resolve to a
				// file.
				b.putString("UrlName", textToFile.get(sub).toString());

				intent.putExtras(b);
				startActivity(intent);
			}
		});
		
	}
}
