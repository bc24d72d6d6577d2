/*
 * Intro screen whose next button leads to InternetConn. It shows the next shared interstitial from
 * MainActivity first when one is loaded, and it waits for that ad to close before moving on. A
 * banner ad is requested each time the screen resumes.
 */
package com.garsaTra.biTo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Welcome extends Activity implements View.OnClickListener {
	ImageView nextBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		nextBtn = findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
	}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	public void onClick(final View view) {
		// Both checks are needed: getAd is null once every shared ad is used, and an unloaded ad
		// cannot be shown, so either case navigates directly.
		if (MainActivity.getAd() != null && MainActivity.getAd().isLoaded()) {
			MainActivity.getAd().setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					startActivity(new Intent(Welcome.this, InternetConn.class));
					Welcome.this.finish();
				}
			});
			MainActivity.ShowAd();
		} else {
			startActivity(new Intent(Welcome.this, InternetConn.class));
			Welcome.this.finish();
		}
	}
}
