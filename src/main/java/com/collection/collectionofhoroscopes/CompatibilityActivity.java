/*
 * Shows a compatibility screen where the user picks a horoscope type and then a woman's and a
 * man's sign, looks up a matching row in a table of the local SQLite database, and opens
 * ViewActivity with that row's "files" value. onCreate opens the database and fills
 * tableByHoroscope, which maps each displayed horoscope name to its table name. The horoscope
 * spinner's selection listener is the only place that assigns spinner1 and spinner2, which the
 * button click later reads. The button click calls SearchCompatibility on the open database, and
 * onDestroy closes it through the helper.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class CompatibilityActivity extends Activity {
	
	/**
	 * The helper opens the database once in onCreate and is closed in onDestroy, and database is
	 * the handle SearchCompatibility queries.
	 */
	private ExternalDbOpenHelper dbOpenHelper;
	private SQLiteDatabase database;
	
	/**
	 * The version and file name are passed to ExternalDbOpenHelper when the database is opened.
	 */
	static final int DB_VERSION = 1;
	static final String DB_NAME_CREATE = "data.db";
	
    int DIALOG_DATE = 1;
    /**
     * Filled in onCreate from GoroscopeList and TableSearch, keyed by the exact text shown in the
     * horoscope spinner.
     */
    Map<String, Object> tableByHoroscope;
    private Spinner spinner,spinner1,spinner2;
    /**
     * These are parallel arrays: entry i of GoroscopeList is paired with entry i of TableSearch,
     * so both must keep the same length and order.
     */
    String[] GoroscopeList = {"Знаки Зодиака"};
    String[] TableSearch = {"compatibility_zodiak"};
    /**
     * These strings are bound as LIKE patterns against znak_1 and znak_2, so they must match the
     * sign text stored in the database.
     */
    String[] SignsZodiak = {"Овен", "Телец", "Близнецы", "Рак", "Лев", "Дева",
    		"Весы", "Скорпион", "Стрелец", "Козерог", "Водолей", "Рыбы"};
    String[] SignsEastern = {"Крыса", "Бык", "Тигр", "Кролик", "Дракон", "Змея",   
    		"Лошадь", "Коза(Овца)", "Обезьяна", "Петух", "Собака", "Свинья"};
    
    @Override
    protected void onResume() {
		super.onResume();
		// The banner is resumed only when ads are enabled, matching the show call in onCreate.
		if (!PreferencesHelper.isAdsDisabled()) {
			Appodeal.onResume(this, Appodeal.BANNER_BOTTOM);
		}
    }
    
    public boolean isOnline() 
    {
     ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
     // Returns false when there is no active network. Otherwise it reports whether that network is
     // connected or connecting.
     return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Fullscreen and no-title are requested before setContentView, because window features
        // must be set before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	Typeface digitalFont = Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF");
    	setContentView(R.layout.compatibility_copy);
    	// Settings are loaded before isAdsDisabled is consulted just below.
    	PreferencesHelper.loadSettings(this);
    	final AdView adView = (AdView) findViewById(R.id.adView);
        // With ads disabled the AdView is removed from the layout. Otherwise the Appodeal bottom
        // banner is shown, and the AdView becomes visible only once the banner reports it was
        // shown.
        if (PreferencesHelper.isAdsDisabled()) {
            adView.setVisibility(View.GONE);
        } else {
        	Appodeal.show(this, Appodeal.BANNER_BOTTOM);  
    		Appodeal.setBannerCallbacks(new BannerCallbacks() {

    			@Override
    			public void onBannerLoaded(int height, boolean isPrecache) {}
    	     
    			@Override
    			public void onBannerFailedToLoad() {}
    
    			@Override
    			public void onBannerShown() {
    				adView.setVisibility(View.VISIBLE);
    			}
    	     
    			@Override
    			public void onBannerClicked() {}
    		});
        }
    	
    	TextView Header = (TextView) findViewById(R.id.textView1);
	    Button BtBack = (Button) findViewById(R.id.button1);
	    BtBack.setTypeface(digitalFont);
	    Header.setTypeface(digitalFont);

	    BtBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	    
	    Button SelectCompatibility = (Button) findViewById(R.id.select_compatibility);
	    SelectCompatibility.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// The horoscope name is mapped to a table, the two sign names are read, and
			// SearchCompatibility returns the "files" value, or null when no row matches.
			String SelectedHoroscope = spinner.getSelectedItem().toString(); 
		    // For example, "Знаки Зодиака" maps to the table "compatibility_zodiak".
		    final String TableCompatibility = tableByHoroscope.get(SelectedHoroscope).toString();
		    String WomenSign = spinner1.getSelectedItem().toString();
		    String MenSign = spinner2.getSelectedItem().toString();
		    String URL = SearchCompatibility (WomenSign, MenSign, TableCompatibility);
		    					       
			// The intent carries a fixed title under "TitleName" and the found value under
			// "UrlName".
			Intent intent = new Intent();
            intent.setClass(getApplicationContext(), ViewActivity.class);
            Bundle b = new Bundle();
            b.putString("TitleName", "Совместимость");
            b.putString("UrlName", URL);
            intent.putExtras(b);
            startActivity(intent);	
				}
		});
	    
	    // The database stays open for the activity's whole life so that each button click can
	    // query it.
	    dbOpenHelper = new ExternalDbOpenHelper(this, DB_NAME_CREATE, DB_VERSION);
        database = dbOpenHelper.openDataBase();
	
        tableByHoroscope = new HashMap<String, Object>();
        // The loop runs over GoroscopeList.length and reads TableSearch at the same index.
        for (int i = 0; i < GoroscopeList.length; i++) {
       	  tableByHoroscope.put(GoroscopeList[i], TableSearch[i]);
        }
        
        ArrayAdapter<String> GoroscopeListAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, GoroscopeList);
        GoroscopeListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinner);
	    spinner.setAdapter(GoroscopeListAdapter);
	    spinner.setPrompt("Выберите нужный гороскоп");
	    // Selecting position 0 here leads to the selection listener below, which binds the sign
	    // spinners to the zodiac list.
	    spinner.setSelection(0);
	    final ArrayAdapter<String> SignsZodiakAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, SignsZodiak);
	    SignsZodiakAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	    	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {	
	    		// Position 1 keeps whatever adapters the sign spinners already hold and only
	    		// resets their prompt and selection. Any other position, including the initial 0,
	    		// binds both spinners to the twelve zodiac signs and selects the first.
	    		if(position == 1){
	    			spinner1 = (Spinner) findViewById(R.id.spinner1);
	    			spinner1.setPrompt("Выберите знак");
	    			spinner1.setSelection(0);
	    			spinner2 = (Spinner) findViewById(R.id.spinner2);
	    			spinner2.setPrompt("Выберите знак");
	    			spinner2.setSelection(0);
	    		} else {
	    			spinner1 = (Spinner) findViewById(R.id.spinner1);
	    			spinner1.setAdapter(SignsZodiakAdapter);
	    			spinner1.setPrompt("Выберите знак");
	    			spinner1.setSelection(0);
	    			spinner2 = (Spinner) findViewById(R.id.spinner2);
	    			spinner2.setAdapter(SignsZodiakAdapter);
	    			spinner2.setPrompt("Выберите знак");
	    			spinner2.setSelection(0);
	    		}
	    	}    
	    	public void onNothingSelected(AdapterView<?> parent) {
	    	}
	    });
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate ended before the helper was created.
        if (dbOpenHelper !=null) {
            dbOpenHelper.close();
        }
    }
    
	/**
	 * Queries the given table for rows whose znak_1 matches the woman's sign with pol_znak_1
	 * 'Женский' and whose znak_2 matches the man's sign with pol_znak_2 'Мужской'. The two signs
	 * are bound as arguments, while the table name comes from tableByHoroscope.
	 */
	private String SearchCompatibility(String WomenSign, String MenSign, String TableCompatibility) {
		String URL = null;
		Cursor friendCursor = database.query(TableCompatibility, new String[] {
	          "_id", "files" }, "(znak_1 LIKE ? AND pol_znak_1 = 'Женский') " +
	          		"AND (znak_2 LIKE ? AND pol_znak_2 = 'Мужской')", 
			  new String[] { WomenSign, MenSign }, null, null, null);
		friendCursor.moveToFirst();
        // The loop overwrites URL on each row, so the last matching row wins; with two matches,
        // the second row's "files" is returned. With no rows, null is returned.
        if (!friendCursor.isAfterLast()) {
        	  do{
        		  URL = friendCursor.getString(1);
        		  } while (friendCursor.moveToNext());
        }
        // The cursor is closed before returning, so no cursor outlives the call.
        friendCursor.close();
        return URL;
	}
}
