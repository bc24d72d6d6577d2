/*
 * Offers a blinking rate button and a next button. The rate button opens this app's store listing.
 * The next button goes to GenerateCode, first showing the next shared interstitial from
 * MainActivity when one is loaded. The blink starts once in onCreate, and a banner is requested on
 * every resume.
 */
package com.garsaTra.biTo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class RateUs extends Activity implements View.OnClickListener {
	ImageView rateBtn, nextBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate);
		rateBtn = findViewById(R.id.rateBtn);
		nextBtn = findViewById(R.id.nextBtn);
		rateBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

		makeMeBlink(rateBtn, 200, 200);
	}

	@Override
	public void onClick(final View view) {
		// Rating shows no interstitial and does not finish this screen.
		if (view.getId() == R.id.rateBtn)
			rateApp();
		else {
			if (MainActivity.getAd() != null && MainActivity.getAd().isLoaded()) {
				MainActivity.getAd().setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// Only the two buttons use this listener, and rateBtn is handled above, so
						// this check always holds here.
						if (view.getId() == R.id.nextBtn) {
							startActivity(new Intent(RateUs.this, GenerateCode.class));
							RateUs.this.finish();
						}
					}
				});
				MainActivity.ShowAd();
			} else {
				startActivity(new Intent(RateUs.this, GenerateCode.class));
				RateUs.this.finish();
			}
		}
	}

	private void rateApp() {
		try {
			// The market scheme needs a store app to handle it; without one, startActivity throws
			// ActivityNotFoundException and the web page for the same listing is opened instead.
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			startActivity(rateIntent);
		} catch (ActivityNotFoundException e) {
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
			startActivity(rateIntent);
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Fades the view from transparent to opaque over duration milliseconds, after an nOffset
	 * delay, then reverses back and forth forever. With 200 and 200 this gives a 200 ms fade each
	 * way. Returns the same view.
	 */
	public static View makeMeBlink(View pView, int duration, int nOffset) {
		Animation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(duration);
		anim.setStartOffset(nOffset);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		pView.startAnimation(anim);
		return pView;
	}
}
