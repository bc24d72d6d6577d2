/*
 * Platform choice screen: either button leads to RateUs, and the choice is not stored because the
 * handler ignores which view was tapped. The next shared interstitial from MainActivity is shown
 * first when it is loaded, and navigation waits until that ad closes; otherwise the move happens
 * at once. A banner is requested on each resume.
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

public class SysSelect extends Activity implements View.OnClickListener {
	ImageView iosBtn, androidBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_selection);
		iosBtn = findViewById(R.id.iosBtn);
		androidBtn = findViewById(R.id.androidBtn);
		iosBtn.setOnClickListener(this);
		androidBtn.setOnClickListener(this);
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
		// Guards ShowAd, which would index past the array once all twelve ads are used.
		if (MainActivity.getAd() != null && MainActivity.getAd().isLoaded()) {
			MainActivity.getAd().setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					startActivity(new Intent(SysSelect.this, RateUs.class));
					SysSelect.this.finish();
				}
			});
			MainActivity.ShowAd();
		} else {
			startActivity(new Intent(SysSelect.this, RateUs.class));
			SysSelect.this.finish();
		}
	}
}
