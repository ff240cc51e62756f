/*
 * Stand-in for Google Mobile Ads' AdView: a plain view group that the layouts hold as the banner's
 * place.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
