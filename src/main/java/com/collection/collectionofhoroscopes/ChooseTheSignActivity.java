/*
 * Lists the signs of one horoscope system, read from a bundled SQLite database, and routes a
 * tapped sign either to a further list or straight to a file viewer. onCreate takes "TitleName"
 * from the launching intent, maps it to a table name, and opens the database through
 * ExternalDbOpenHelper. SearchListSigns then fills three parallel lists, which become
 * SimpleAdapter rows. The database stays open for the activity's lifetime because the click
 * handler queries it again, and onDestroy closes the helper. A sign with more than one row opens
 * ListViewActivity with the table name; otherwise ViewActivity opens with that sign's file.
 */
package com.collection.collectionofhoroscopes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseTheSignActivity extends Activity {

	GridView gvMain;
	ListView LvMain;

	Map<String, Object> rowMap;
	ArrayList<Map<String, Object>> data;
	ArrayAdapter<String> adapter;
	final String ATTRIBUTE_NAME_TEXT = "text";
	final String ATTRIBUTE_NAME_TEXT1 = "text1";
	final String ATTRIBUTE_NAME_IMAGE = "image";

	/**
	 * Text holds sign names (znak), Text1 the period column and Image the icon name; all three are
	 * filled together in SearchListSigns, so index i refers to the same row in each.
	 */
	private ArrayList<String> Text;
	private ArrayList<String> Text1;
	private ArrayList<String> Image;
	/**
	 * Set in onCreate and read again by the click handler, so the row query hits the same table
	 * the list came from.
	 */
	private String Table_Name;
	private SQLiteDatabase database;
	private ExternalDbOpenHelper dbOpenHelper;
	/**
	 * Static, so it is shared by every instance of this activity; each onCreate overwrites it with
	 * the current intent's extra.
	 */
	private static String TitleName;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The helper is null if onCreate never reached the open step. Closing it here ends the
		// connection the click handler relied on.
		if (dbOpenHelper != null)
			dbOpenHelper.close();
	}

	/**
	 * Returns true only when an active network exists and reports connected or connecting.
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
		if (!PreferencesHelper.isAdsDisabled()) {
			Appodeal.onResume(this, Appodeal.BANNER_BOTTOM);
		}
	}

	@Override
	public  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Typeface digitalFont = Typeface.createFromAsset(getAssets(),
				"fonts/MTCORSVA.TTF");

		setContentView(R.layout.horoscopes_list_view);

		// The caller must supply a "TitleName" extra; it sets both the header text and the table
		// chosen below.
		Bundle b = this.getIntent().getExtras();
		TitleName = b.getString("TitleName");
		
		PreferencesHelper.loadSettings(this);
		final AdView adView = (AdView) findViewById(R.id.adView);
		if (!PreferencesHelper.isAdsDisabled())
		{			
			Appodeal.show(this, Appodeal.BANNER_BOTTOM);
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

		BtBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		Header.setText(TitleName);

		// The returned handle is kept in database for both the initial listing and the later
		// per-row queries.
		dbOpenHelper = new ExternalDbOpenHelper(this, "data.db", 1);
		database = dbOpenHelper.openDataBase();

		// contentEquals compares exact characters. Any title not matched here, including the myths
		// title, falls through to the "myths" table.
		if (TitleName.contentEquals("Знаки Зодиака"))
		{
			Table_Name = "zodiak";		
		} 
		else if (TitleName.contentEquals("Восточный гороскоп"))
		{
			Table_Name = "eastern";		
		} 
		else if (TitleName.contentEquals("Цветочный гороскоп"))
		{
			Table_Name = "flower";		
		} 
		else if (TitleName.contentEquals("Гороскоп Друидов"))
		{
			Table_Name = "druids";		
		} 
		else if (TitleName.contentEquals("Индийский гороскоп"))
		{
			Table_Name = "indian";		
		} 
		else if (TitleName.contentEquals("Славянский гороскоп"))
		{
			Table_Name = "slavic";		
		} 
		else if (TitleName.contentEquals("Зороастрийский гороскоп"))
		{
			Table_Name = "zoroastrian";		
		} 
		else if (TitleName.contentEquals("Египетский гороскоп"))
		{
			Table_Name = "egyptian";		
		} 
		else
		{
			Table_Name = "myths";		
		} 

		// Must run before the loop below, because it creates Text, Text1 and Image.
		SearchListSigns(Table_Name);

		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
				Text.size());
		Map<String, Object> m;
		for (int i = 0; i < Text.size(); i++) {
			m = new HashMap<String, Object>();
			m.put(ATTRIBUTE_NAME_TEXT, Text.get(i));
			m.put(ATTRIBUTE_NAME_TEXT1, Text1.get(i));
			// Resolves the icon name stored in the row to a drawable id in this package;
			// getIdentifier returns 0 when nothing matches.
			m.put(ATTRIBUTE_NAME_IMAGE, getResources().getIdentifier("drawable/"+Image.get(i), "png", "com.collection.collectionofhoroscopes"));

			data.add(m);
		}

		// массив имен атрибутов, из которых берутся данные
		String[] from = { ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_TEXT1,ATTRIBUTE_NAME_IMAGE };
		// массив ID View-компонентов, в которые будут вставлять данные
		int[] to = { R.id.tvText, R.id.tvText1,R.id.tvImg };

		// создаем адаптер
		SimpleAdapter sAdapter = new SimpleAdapter(this, data,
				R.layout.list_item1, from, to);

		ListView lv = (ListView) findViewById(R.id.ListView1);

		lv.setAdapter(sAdapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The sign name becomes the LIKE pattern. Without % or _ it matches whole values,
				// ignoring ASCII case.
				String sub = ((TextView) view.findViewById(R.id.tvText))
						.getText().toString();
				int rowCount=0;
				String file = "";

					Cursor c = database.query(Table_Name, new String[] { "_id",
							"file" }, "znak LIKE ?", new String[] { sub }, null, null, null);

					// The row count alone decides which screen opens next.
					rowCount = c.getCount();

					Intent intent = new Intent();

					Bundle b = new Bundle();

					// several files for the sign: show a list, otherwise open the single file
					if (rowCount > 1) {
						intent.setClass(getApplicationContext(),
								ListViewActivity.class);
						// This branch never reads the cursor, so it is closed at once; the next
						// screen receives the sign and table name as extras.
						c.close();

						b.putString("TitleName", sub);
						b.putString("Table_Name", Table_Name);

						intent.putExtras(b);

					} else {
						// With exactly one row, file takes that row's "file" column. With zero
						// rows the loop is skipped, file stays "", and ViewActivity receives an
						// empty UrlName.
						c.moveToFirst();

						while (c.isAfterLast() == false) {
							file = c.getString(1);							
							
							// переход к следующей записи
							c.moveToNext();
						}
						c.close();

						intent.setClass(getApplicationContext(),
								ViewActivity.class);

						b.putString("TitleName", sub);
						b.putString("UrlName", file);
						intent.putExtras(b);

					}
					startActivity(intent);
				}

				
		});
	}
	
	
	/**
	 * The query groups by znak and orders by _id, so each sign appears once, in _id order, and its
	 * period and icon come from one row of its group.
	 */
	private void SearchListSigns(String tableName) {
		Text=new ArrayList<String>();
		Text1=new ArrayList<String>();
		Image=new ArrayList<String>();
		String sName = "";
		String sPeriod = "";
		String sImage = "";
		Cursor c = database.query(tableName, new String[] { "_id",
				"znak", "period_znakov", "icon" }, null, null,
				"znak", null, "_id");

		// On an empty table moveToFirst fails and isAfterLast is true, so the loop is skipped and
		// the lists stay empty, giving an empty list view.
		c.moveToFirst();

		while (c.isAfterLast() == false) {
			sName = c.getString(1);
			sPeriod = c.getString(2);
			sImage = c.getString(3);	

			Text.add(sName);
			Text1.add(sPeriod);
			Image.add(sImage);

	
			c.moveToNext();
		}
		c.close();
	}

}
