/*
 * Fills a progress bar one step every 30 ms, reaching 100 after about 3000 ms, then opens the
 * screen next() gives, first waiting for MainActivity's interstitial to close if one is loaded.
 * Subclasses swap only layout() and next().
 */
package com.garsaTra.biTo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Loading extends Activity implements Runnable {
	Handler handler;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		progressBar = findViewById(R.id.progressBar);
		progressBar.setMax(100);
		handler = new Handler();
		handler.postDelayed(this, 30);
	}

	/**
	 * Needs views with ids progressBar and adView; onCreate and onPostResume use them unchecked.
	 */
	int layout() {
		return R.layout.activity_loading;
	}

	Class<?> next() {
		return Welcome.class;
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending tick so a screen left early never opens next().
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		progressBar.incrementProgressBy(1);
		if (progressBar.getProgress() < progressBar.getMax()) {
			handler.postDelayed(this, 30);
		} else if (MainActivity.getAd() != null && MainActivity.getAd().isLoaded()) {
			// Moving on waits for the ad's close; any earlier listener on that ad is replaced.
			MainActivity.getAd().setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					startActivity(new Intent(Loading.this, next()));
					Loading.this.finish();
				}
			});
			MainActivity.ShowAd();
		} else {
			startActivity(new Intent(Loading.this, next()));
			Loading.this.finish();
		}
	}
}
