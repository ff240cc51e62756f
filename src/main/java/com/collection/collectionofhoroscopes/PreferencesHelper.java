package com.collection.collectionofhoroscopes;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Holds the app's settings read from its preferences. "Ads disabled" stands for a purchase; the
 * app itself never sets it.
 */
public class PreferencesHelper {

	static final String ADS_DISABLED_KEY = "ads_disabled";

	private static boolean adsDisabled;

	public static void loadSettings(Context context) {
		adsDisabled = PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(ADS_DISABLED_KEY, false);
	}

	public static boolean isAdsDisabled() {
		return adsDisabled;
	}
}
