/*
 * A full-screen dialog of fixed text that any tap dismisses.
 */
package com.cydero.pianokid.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for an ad network's full-screen ad, a service that is not rebuilt: the word "Ad" over
 * the whole screen, closed by a tap.
 */
public class FullScreenAd extends Dialog {

	public FullScreenAd(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		TextView ad = new TextView(context);
		ad.setText("Ad\n\nTap to close");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.rgb(0, 90, 160));
		ad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(ad);
	}
}
