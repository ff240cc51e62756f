/*
 * Stand-in for the Appodeal ads SDK, which cannot be had here: it fetches and shows no ad. After
 * show() it tells the callbacks set at that time, on the main thread, that the banner was shown,
 * so the app's own banner callback runs.
 */
package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Appodeal {

	public static final int BANNER_BOTTOM = 8;

	private static BannerCallbacks bannerCallbacks;

	public static void show(Activity activity, int adType) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (bannerCallbacks != null) {
					bannerCallbacks.onBannerShown();
				}
			}
		});
	}

	/** The real SDK shows the banner again on resume; with no ad there is nothing to do. */
	public static void onResume(Activity activity, int adType) {
	}

	public static void setBannerCallbacks(BannerCallbacks callbacks) {
		bannerCallbacks = callbacks;
	}
}
