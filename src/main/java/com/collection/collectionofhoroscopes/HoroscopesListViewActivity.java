/*
 * Shows a fixed list of nine horoscope types, each row carrying a title, a subtitle and an image.
 * Each row is built from the same index of three parallel arrays into a map, and SimpleAdapter
 * renders the maps through list_item1. Tapping a row reads the title back from the row's view and
 * opens ChooseTheSignActivity with it under "TitleName". The header, back button and banner
 * handling follow the same pattern as the other screens that use PreferencesHelper and Appodeal.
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

public class HoroscopesListViewActivity extends Activity {
	
	static final int DB_VERSION = 1;
	static final String DB_NAME_CREATE = "data.db";
	
	/**
	 * These keys tie each row map to the from array below, so each key must appear in both places.
	 */
	final String ATTRIBUTE_NAME_TEXT = "text";
	final String ATTRIBUTE_NAME_TEXT1= "text1";
	final String ATTRIBUTE_NAME_IMAGE = "image";
	
	ListView LvMain;
	
	/**
	 * texts, texts1 and img are parallel arrays of nine entries, and the row loop indexes all
	 * three by the position in texts.
	 */
	String[] texts = { "Знаки Зодиака", "Восточный гороскоп", "Цветочный гороскоп", "Гороскоп Друидов", 
		"Индийский гороскоп", "Славянский гороскоп", "Зороастрийский гороскоп", "Египетский гороскоп",
		"Гороскоп мифов"};
	
	String[] texts1 = { "Подробный зодиакальный гороскоп", "Твой собственный Оракул", "Твой цветок – твой характер",
		"Иссякли жизненные силы? Найди свой источник", "Экзотический гороскоп о тебе", "Кто твой покровитель?", 
		"Узнай свои сильные и слабые стороны", "Чем тебя наделили древние?","А у твоей темной стороны есть недостатки?"};
	
	int [] img = { 
		R.drawable.launch_book172, R.drawable.launch_book172, R.drawable.launch_book172, R.drawable.launch_book172, 
		R.drawable.launch_book172,R.drawable.launch_book172, R.drawable.launch_book172, R.drawable.launch_book172,
		R.drawable.launch_book172 };
	
	public boolean isOnline() 
	{
	 ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	 // Returns false when there is no active network. Otherwise it reports whether that network is
	 // connected or connecting.
	 return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The banner is resumed only when ads are enabled, matching the show call in onCreate.
		if (!PreferencesHelper.isAdsDisabled()) {
			Appodeal.onResume(this, Appodeal.BANNER_BOTTOM);
		}
	}
	
	ArrayAdapter<String> adapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and no-title are requested before setContentView, because window features
        // must be set before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	Typeface digitalFont = Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF");
    	setContentView(R.layout.horoscopes_list_view);
    	
    	// Settings are loaded before isAdsDisabled is consulted just below.
    	PreferencesHelper.loadSettings(this);
    	
    	final AdView adView = (AdView) findViewById(R.id.adView);
        // With ads disabled the AdView is removed. Otherwise the AdView becomes visible only after
        // Appodeal reports that the bottom banner was shown.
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
	    Header.setText("Гороскопы");

	    BtBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	    
       // The list is sized to the number of titles, one map per row.
       ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(texts.length);
       Map<String, Object> m;
       // For example, i = 0 gives the map {text: "Знаки Зодиака", text1: "Подробный зодиакальный
       // гороскоп", image: R.drawable.launch_book172}.
       for (int i = 0; i < texts.length; i++) {
         m = new HashMap<String, Object>();
         m.put(ATTRIBUTE_NAME_TEXT, texts[i]);
         m.put(ATTRIBUTE_NAME_TEXT1, texts1[i]);
         m.put(ATTRIBUTE_NAME_IMAGE, img[i]);
         data.add(m);
       }
       
       // SimpleAdapter pairs from[k] with view id to[k], so the two arrays must stay in the same
       // order and length.
       String[] from = { ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_TEXT1, ATTRIBUTE_NAME_IMAGE };
       int[] to = { R.id.tvText, R.id.tvText1, R.id.tvImg };
        
       SimpleAdapter sAdapter = new SimpleAdapter(this, data, R.layout.list_item1, from, to);
       // определяем список и присваиваем ему адаптер
        LvMain = (ListView) findViewById(R.id.ListView1);
        // The list view shows the rows in the order of the texts array.
        LvMain.setAdapter(sAdapter);
       // слушатель выбора в списке
	   LvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      public void onItemClick(AdapterView<?> parent, View view,
	            int position, long id) {
		   // The title is taken from the clicked row's tvText view, which holds texts[position] as
		   // bound by the adapter.
		   final TextView TxtTitle = (TextView) view.findViewById(R.id.tvText);
	 	   final String TitleName = TxtTitle.getText().toString();
		   
	 	   // The chosen title is passed on as "TitleName" and is the only extra sent to
	 	   // ChooseTheSignActivity.
	 	   Intent intent = new Intent();
           intent.setClass(HoroscopesListViewActivity.this, ChooseTheSignActivity.class);
           Bundle b = new Bundle();
           b.putString("TitleName", TitleName);
           intent.putExtras(b);
           startActivity(intent);
	        }
	    });
	}
}
