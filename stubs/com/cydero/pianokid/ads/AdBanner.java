/*
 * A fixed yellow strip that loads no ads.
 */
package com.cydero.pianokid.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for an ad network's banner, a service that is not rebuilt: a plain strip with the word
 * "Ad" on it.
 */
public class AdBanner extends TextView {

	public AdBanner(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
		setPadding(0, 16, 0, 16);
	}
}
