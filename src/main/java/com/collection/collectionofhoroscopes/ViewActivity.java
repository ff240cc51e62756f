/*
 * Shows one sign's description page: it reads TitleName and UrlName from the starting intent, puts
 * the title in the header and loads the URL into a WebView. The WebView font size is minFontSize
 * plus an offset stored in SharedPreferences, changed in steps of 2 by the plus and minus buttons
 * and kept between launches. A bottom banner is shown and resumed only when PreferencesHelper
 * reports ads enabled. The TextWatcher methods have empty bodies.
 */
package com.collection.collectionofhoroscopes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.google.android.gms.ads.AdView;

public class ViewActivity extends Activity implements TextWatcher {
	private SharedPreferences mSettings;
	private WebView myWebView;
	
	final String TABLE_NAME = "themes";
	final String SEARCH_TITLE1 = "themes";
	final String SEARCH_TITLE2 = "active";
	/**
	 * Static, so it is shared by all instances and replaced by each onCreate.
	 */
	private static String TitleName;
	/**
	 * The first key names the preferences file; the second names the stored font offset inside it.
	 */
	String SETTINGS_TEXT_KEY = "settings_text";
	String DEF_TEXT_SIZE_WEB_KEY = "def_text_size_web_key";
	
	static final String DB_NAME = "themes.db";
	
	 /**
	  * Base size added to the stored offset; with the default offset of 6 the page font is 16.
	  */
	 private int minFontSize = 10;
	 private int defaultFontSizeWeb = 6;
	 
	 
	 public boolean isOnline() {
	        ConnectivityManager cm = (ConnectivityManager)
	                                    getSystemService(Context.CONNECTIVITY_SERVICE);
	         return cm.getActiveNetworkInfo() == null? false :
	                cm.getActiveNetworkInfo().isConnectedOrConnecting();   
	    	}
	 

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void afterTextChanged(Editable s) {
	}

	protected void onResume() {
		super.onResume();
		
		// Resumes the banner only when ads are enabled, matching the check in onCreate.
		if (!PreferencesHelper.isAdsDisabled()) {
		Appodeal.onResume(this, Appodeal.BANNER_BOTTOM);
		}    
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view);
        mSettings = getSharedPreferences(SETTINGS_TEXT_KEY, Context.MODE_PRIVATE);
        // Settings are loaded before isAdsDisabled is read below.
        PreferencesHelper.loadSettings(this);
        // Made visible only when the banner-shown callback fires, and hidden when ads are
        // disabled.
        final AdView adView = (AdView)findViewById( R.id.adView );
            if (!PreferencesHelper.isAdsDisabled()) {
            	Appodeal.show(this, Appodeal.BANNER_BOTTOM);
            	Appodeal.setBannerCallbacks(new BannerCallbacks() {
            	    @Override
            	    public void onBannerLoaded(int height, boolean isPrecache) {
            	    }

            	    @Override
            	    public void onBannerFailedToLoad() {}

            	    @Override
            	    public void onBannerShown() {
            	        adView.setVisibility(View.VISIBLE);
            	    
            	    	}

            	    @Override
            	    public void onBannerClicked() {

            	    }
            	}); 
            } else {
            	adView.setVisibility(View.GONE);
            }
        
		// The starting intent must carry extras; without them b is null and the next line throws.
		Bundle b = getIntent().getExtras() ;
		TitleName = b.getString("TitleName");
        Button BtBack = (Button) findViewById(R.id.button1);
        Typeface digitalFont = Typeface.createFromAsset(getAssets(),
				"fonts/MTCORSVA.TTF");
		BtBack.setTypeface(digitalFont);

        TextView fontPlus = (TextView) findViewById(R.id.button);
        TextView fontMinus = (TextView) findViewById(R.id.button2);

        myWebView = (WebView) findViewById(R.id.webview);
        myWebView.getSettings().setDefaultFontSize(minFontSize + mSettings.getInt(DEF_TEXT_SIZE_WEB_KEY, defaultFontSizeWeb));

        fontPlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap adds 2 to the stored offset with no upper bound: 6 becomes 8, for a
				// size of 18.
				SharedPreferences.Editor e1 = mSettings.edit();
				e1.putInt(DEF_TEXT_SIZE_WEB_KEY,
						mSettings.getInt(DEF_TEXT_SIZE_WEB_KEY,
								defaultFontSizeWeb) + 2);
				// commit updates the stored value before the read on the next line, so the new
				// size applies at once.
				e1.commit();
				myWebView.getSettings().setDefaultFontSize(
						(minFontSize + mSettings.getInt(
								DEF_TEXT_SIZE_WEB_KEY, defaultFontSizeWeb)));
			}
		});

fontMinus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor e1 = mSettings.edit();
				// Each tap subtracts 2 from the stored offset: 6 becomes 4, for a size of 14. The
				// offset stops at 0, so the size stops at minFontSize.
				e1.putInt(DEF_TEXT_SIZE_WEB_KEY,
						Math.max(0, mSettings.getInt(DEF_TEXT_SIZE_WEB_KEY,
								defaultFontSizeWeb) - 2));
				e1.commit();
				myWebView.getSettings().setDefaultFontSize(
						(minFontSize + mSettings.getInt(
								DEF_TEXT_SIZE_WEB_KEY, defaultFontSizeWeb)));
		 	 }
		   });
		
		TextView tvName = (TextView) findViewById(R.id.textView1);
	    tvName.setTypeface(digitalFont);
		tvName.setText(TitleName);
		BtBack.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
					finish();
			}
		});
		
		String url = b.getString("UrlName");							
		// An empty url, which SignByDate passes when no description row matched, loads no page.
		myWebView.loadUrl(url);	
        myWebView.setBackgroundColor(Color.TRANSPARENT);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		myWebView.setWebViewClient(new WebViewClient());
	}


}
