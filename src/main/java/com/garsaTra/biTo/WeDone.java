/*
 * Keeps its own interstitial instead of using the shared set. The ad loads on create, retries on
 * every failure, and once loaded hides the progress bar and shows the next button. Tapping next
 * shows the ad and opens GeneratApp when it closes. Before the ad is loaded, tapping next only
 * shows a wait toast.
 */
package com.garsaTra.biTo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class WeDone extends Activity implements View.OnClickListener {
	ImageView nextBtn;
	private ProgressBar progressBar;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_we_are_done);
		nextBtn = findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		progressBar = findViewById(R.id.progressBar);

		// Set after the views are found, so both callbacks can touch progressBar and nextBtn.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Retries without limit, so the progress bar stays up until some attempt succeeds.
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				progressBar.setVisibility(View.GONE);
				nextBtn.setVisibility(View.VISIBLE);
			}
		});
		interstitialAd.loadAd(new AdRequest.Builder().build());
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
		// This ad is never taken from MainActivity, so the shared index is not advanced here.
		if (interstitialAd.isLoaded()) {
			// Replacing the listener drops the retry and visibility callbacks, which are no longer
			// needed once the ad is loaded.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					startActivity(new Intent(WeDone.this, GeneratApp.class));
					WeDone.this.finish();
				}
			});
			interstitialAd.show();
		} else
			Toast.makeText(WeDone.this, "Please Wait ...", Toast.LENGTH_SHORT).show();
	}
}
