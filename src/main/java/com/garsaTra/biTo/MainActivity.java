/*
 * Splash screen that loads twelve interstitials into a static array shared with every other screen
 * and fills a progress bar as they arrive. A timer posts this activity, as a Runnable, to a
 * main-thread Handler every 50 ms. Once the bar reaches its target, the timer stops, the first ad
 * is shown, and closing it opens Loading. Other screens then take ads in order through getAd and
 * ShowAd, which share the static index.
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
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements Runnable {
	/* ads */
	public static InterstitialAd[] interstitialAd;
	/**
	 * Position of the next ad to hand out; it only grows until onCreate resets it to 0.
	 */
	private static int index;

	/* loading */
	Timer timer;
	TimerTask timerTask;
	Handler handler;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitialAd = new InterstitialAd[12];
		index = 0;
		setContentView(R.layout.activity_main);
		progressBar = findViewById(R.id.progressBar);
		progressBar.setMax(100);
		handler = new Handler();
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(MainActivity.this);
			}
		};
		// Ticks run on the timer thread, so they only post to the handler; the progress check then
		// runs on the main thread.
		timer.scheduleAtFixedRate(timerTask, 50, 50);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// ads
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Runs on every resume, so the twelve slots are rebuilt and reloaded each time the screen
		// comes back.
		for (int i = 0; i < interstitialAd.length; i++) {
			final int adIndex = i;
			interstitialAd[i] = new InterstitialAd(this);
			interstitialAd[i].setAdUnitId(getResources().getString(R.string.interstitial_ad_unit));
			interstitialAd[i].setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Each load adds 100 / 12 = 8 in integer division, so twelve loads reach 96,
					// not 100.
					progressBar.setProgress(progressBar.getProgress() + progressBar.getMax() / interstitialAd.length);
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					// Retries the same slot with a new request, without limit, so the bar only
					// advances when that slot finally loads.
					interstitialAd[adIndex].loadAd(new AdRequest.Builder().build());
				}
			});
			interstitialAd[i].loadAd(new AdRequest.Builder().build());
		}
	}

	public static InterstitialAd getAd() {
		// Returns null before onCreate has built the array, or once index reaches 12.
		return interstitialAd == null || index >= interstitialAd.length ? null : interstitialAd[index];
	}

	public static void ShowAd() {
		// No bounds check here, so callers must first get a non-null result from getAd.
		interstitialAd[index].show();
		index++;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		// each loaded ad adds max / count, so the sum can fall short of max
		if (progressBar.getProgress() >= progressBar.getMax() / interstitialAd.length * interstitialAd.length) {
			// Reached at progress 8 * 12 = 96, which takes twelve load callbacks. The timer is
			// nulled so that onDestroy skips cancelling it again.
			try {
				timer.purge();
				timer.cancel();
				timerTask.cancel();
				timer = null;
				handler.removeCallbacks(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This replaces the loading listener on the first ad, so Loading opens only after that
			// ad is dismissed.
			getAd().setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					startActivity(new Intent(MainActivity.this, Loading.class));
					MainActivity.this.finish();
				}
			});
			ShowAd();
		}
	}
}
