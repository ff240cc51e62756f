/*
 * Stand-in for the Appodeal ads SDK's banner listener, with the methods the app overrides.
 */
package com.appodeal.ads;

public interface BannerCallbacks {

	void onBannerLoaded(int height, boolean isPrecache);

	void onBannerFailedToLoad();

	void onBannerShown();

	void onBannerClicked();
}
