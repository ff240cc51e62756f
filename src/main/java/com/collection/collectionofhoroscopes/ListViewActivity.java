/*
 * Shows a full-screen list of categories for one horoscope sign, read from a bundled SQLite
 * database, and opens a detail screen for the tapped entry. onCreate reads the title and table
 * name from the launching intent's extras and opens the database. SearchListSigns then fills the
 * parallel Text and Image lists, which are turned into maps for a SimpleAdapter. Tapping a row
 * runs a second query for that row's file value and passes it to ViewActivity. The bottom banner
 * ad is shown or hidden from PreferencesHelper settings, and the database helper is closed in
 * onDestroy.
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListViewActivity extends Activity{
		  ListView LvMain;
		  ArrayAdapter<String> adapter;
		  /**
		   * These two are static, so they are shared by every instance of this activity. A newer
		   * instance overwrites them for any older one still on the back stack, and the click
		   * handler reads them at click time.
		   */
		  private static String TitleName;
		  private static String Table_Name;

		  private ExternalDbOpenHelper dbOpenHelper;
		  private SQLiteDatabase database;
		  
		  private  ArrayList<String> Text;
		  private  ArrayList<String> Image;
		  final String ATTRIBUTE_NAME_TEXT = "text";
		  final String ATTRIBUTE_NAME_TEXT1 = "text1";
		  final String ATTRIBUTE_NAME_IMAGE = "image";

		 
		  
		  public boolean isOnline() {
			    ConnectivityManager cm =
			        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			    // Returns false when there is no active network at all, otherwise whether that
			    // network is connected or connecting.
			    return cm.getActiveNetworkInfo() == null ? false : cm.getActiveNetworkInfo().isConnectedOrConnecting();
			}	  
		  
		  @Override
		    protected void onDestroy() {
		        super.onDestroy();

		        if (dbOpenHelper != null) {
		            dbOpenHelper.close();
		        }
		    }
		  @Override
		    protected void onResume() {
		        super.onResume();
		        // Relies on PreferencesHelper.loadSettings having run in onCreate, which always
		        // precedes onResume.
		        if(!PreferencesHelper.isAdsDisabled()){
		        	Appodeal.onResume(this, Appodeal.BANNER_BOTTOM);
		        }
		        
		    }
		  	  
		  
		 /** Called when the activity is first created. */
		 @Override
		 public void onCreate(Bundle savedInstanceState) {
		     super.onCreate(savedInstanceState);
		    
		    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 
		    Typeface digitalFont = Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF");
		     setContentView(R.layout.horoscopes_list_view);
		     // The launcher must supply both TitleName and Table_Name; they drive the header text
		     // and every query in this class.
		     Bundle b = getIntent().getExtras();
		     TitleName = b.getString("TitleName");
		     Table_Name = b.getString("Table_Name");
		     // Settings are loaded before the first isAdsDisabled check below, so that check sees
		     // the saved preference.
		     PreferencesHelper.loadSettings(this);
		     final AdView adView = (AdView) findViewById(R.id.adView);
		     if(!PreferencesHelper.isAdsDisabled()){
		    	 Appodeal.show(this, Appodeal.BANNER_BOTTOM);
		    	 // Of these callbacks, only onBannerShown does anything: it makes the ad view
		    	 // visible once a banner actually appears.
		    	 Appodeal.setBannerCallbacks(new BannerCallbacks() {
					
					@Override
					public void onBannerShown() {
						adView.setVisibility(View.VISIBLE);
						
					}
					
					@Override
					public void onBannerLoaded(int arg0, boolean arg1) {
						
					}
					
					@Override
					public void onBannerFailedToLoad() {
						
					}
					
					@Override
					public void onBannerClicked() {
						
					}
				});		    
		     }
		     else {
		    	 	 adView.setVisibility(View.GONE);
		     }
		  		     
			
			final TextView Header = (TextView) findViewById(R.id.textView1);
			final Button BtBack = (Button) findViewById(R.id.button1);
			BtBack.setTypeface(digitalFont);
			Header.setTypeface(digitalFont);
			
			 BtBack.setOnClickListener(new View.OnClickListener() {
	             public void onClick(View v) {
	            	 finish(); 
	             }
	         });
			 Header.setText(TitleName);
			
		    // The database must be open before SearchListSigns, because that method queries the
		    // database field directly.
		    dbOpenHelper = new ExternalDbOpenHelper(this, "data.db", 1);
		    database = dbOpenHelper.openDataBase();
			
			// создаем коллекцию для элементов
		    
		    SearchListSigns(TitleName);
		    
		    // Text and Image are parallel lists: index i in both comes from the same database row.
		    ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(Text.size());
		    Map<String, Object> m;
		    for (int i = 0; i<Text.size(); i++) {
		      m = new HashMap<String, Object>();
		      m.put(ATTRIBUTE_NAME_TEXT, Text.get(i));
		      // getIdentifier turns an icon name such as "star" into the id of drawable/star, or 0
		      // if no such drawable exists.
		      m.put(ATTRIBUTE_NAME_IMAGE, getResources().getIdentifier("drawable/"+Image.get(i),"png", "com.collection.collectionofhoroscopes"));
		      data.add(m);
		    }
		    
		    // массив имен атрибутов, из которых будут читаться данные
		    String[] from = { ATTRIBUTE_NAME_TEXT, ATTRIBUTE_NAME_IMAGE  };
		 // массив ID View-компонентов, в которые будут вставляться данные
		    int[] to = { R.id.tvText, R.id.tvImg};

		    // Each map's "text" value goes to tvText and its "image" value goes to tvImg in
		    // list_item.
		    SimpleAdapter sAdapter = new SimpleAdapter(this, data, R.layout.list_item, from, to);

		    ListView lv1 = (ListView) findViewById(R.id.ListView1);
		    lv1.setAdapter(sAdapter);
		    
		    lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		         @Override
		         public void onItemClick(AdapterView<?> parent, View v,
		            int position, long id) {
		        
		     // The category is read back from the tapped row's text view rather than looked up by
		     // position.
		     String titleName  = ((TextView) v.findViewById(R.id.tvText)).getText().toString(); 
			 String url = "";
			// With no wildcards in the arguments, LIKE acts as case-insensitive equality for ASCII
			// text. If no row matches, url stays empty; if several match, the first one wins.
			Cursor friendCursor = database.query(Table_Name, 
					new String[] {"_id", "file"},
					"znak LIKE ? AND categor_znaka LIKE ?",
		            new String[] {TitleName, titleName}, null, null, null);
		    
		    friendCursor.moveToFirst();
		    if (!friendCursor.isAfterLast()) {
		            url = friendCursor.getString(1);
		    }
		    friendCursor.close();
			 //новый интент
		     Intent intent = new Intent();
			 intent.setClass(ListViewActivity.this, ViewActivity.class);
			 Bundle b= new Bundle();
			 b.putString("TitleName", titleName);
			 b.putString("UrlName", url);
			 intent.putExtras(b);
		     startActivity(intent);
		         }
		       });
		 }

		 private void SearchListSigns(String word_sign) {
				Text  = new ArrayList<String>();
				Image  = new ArrayList<String>();
		 
				// Grouping by categor_znaka yields one row per category, ordered by poriadok.
				// Column 2 holds the category name and column 3 the icon name.
				Cursor friendCursor = database.query(Table_Name, 
						new String[] {"_id", "znak", "categor_znaka", "icon", "poriadok"},
						"znak LIKE ?",
			            new String[] {word_sign}, "categor_znaka", null, "poriadok");
			    
			    // An empty result leaves both lists empty, so the list view shows no rows.
			    friendCursor.moveToFirst();
			    if (!friendCursor.isAfterLast()) {
			        do {
			           
			           String name = friendCursor.getString(2);
			           String image = friendCursor.getString(3);
			           Text .add(name);
			           Image .add(image);
			        } while (friendCursor.moveToNext());
			    }
			    friendCursor.close();
			 
		 }
				
		}
