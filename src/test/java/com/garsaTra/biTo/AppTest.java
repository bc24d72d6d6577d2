/*
 * Drives the app through Launch as a user would and checks where each tap leads: which screen
 * opens, whether it waits for an interstitial, which slot of MainActivity.interstitialAd getAd
 * returns afterwards, and that each screen reached has requested its banner. Every test begins at
 * the launcher screen set up by launch(), and the helpers all read and move the shared
 * Launch.screen.
 */
package com.garsaTra.biTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	ShadowApplication app;

	@Before
	public void launch() throws Exception {
		// Launch.step drains the same queue of started intents that is read through app, so a test
		// checks it before stepping again.
		app = shadowOf(RuntimeEnvironment.getApplication());
		Launch.launch();
	}

	/* Taps through the app from where it rests, and checks that the screen it reaches shows its banner. */
	static Activity walk(String... taps) throws Exception {
		Activity screen = Launch.settle();
		for (String tap : taps) {
			Launch.tap(tap);
			screen = Launch.settle();
		}
		return banner(screen);
	}

	/**
	 * A background on adView is taken as proof that loadAd ran, since the AdView stub only colours
	 * it there.
	 */
	static Activity banner(Activity screen) {
		assertNotNull(screen.findViewById(R.id.adView).getBackground());
		return screen;
	}

	/**
	 * Steps 50 ms at a time until the given screen is current, failing after 200 steps, that is 10
	 * s of looper time.
	 */
	static Activity until(Class<?> screen) throws Exception {
		for (int i = 0; !screen.isInstance(Launch.screen.get()); i++) {
			assertTrue(i < 200);
			Launch.step();
		}
		return banner(Launch.screen.get());
	}

	@Test
	public void splashLoadsTwelveAdsThenShowsOneAndOpensLoadingOnce() throws Exception {
		MainActivity main = (MainActivity) banner(Launch.screen.get());
		Thread.sleep(500);
		Launch.step();
		assertEquals(12, MainActivity.interstitialAd.length);
		assertEquals(96, main.progressBar.getProgress());
		until(Loading.class);
		// Expects getAd to have moved on to slot 1 once the splash has passed to Loading.
		assertSame(MainActivity.interstitialAd[1], MainActivity.getAd());
	}

	@Test
	public void loadingWaitsThenOpensWelcomeThroughAnAd() throws Exception {
		Loading loading = (Loading) until(Loading.class);
		// Twenty 50 ms steps are 1000 ms, well short of the roughly 3000 ms Loading's bar takes,
		// so Loading must still be current.
		for (int i = 0; i < 20; i++)
			Launch.step();
		assertSame(loading, Launch.screen.get());
		assertEquals(Welcome.class, Launch.settle().getClass());
		assertSame(MainActivity.interstitialAd[2], MainActivity.getAd());
	}

	@Test
	public void welcomeNextOpensInternetConnThroughAnAd() throws Exception {
		assertEquals(InternetConn.class, walk("nextBtn").getClass());
		assertSame(MainActivity.interstitialAd[3], MainActivity.getAd());
	}

	@Test
	public void nextOpensTheNextScreenAtOnceWhenNoAdIsLoaded() throws Exception {
		Launch.settle();
		// Every slot holds the same never-loaded ad, so isLoaded is false whatever getAd picks and
		// next must start InternetConn at once.
		Arrays.fill(MainActivity.interstitialAd, new InterstitialAd(Launch.screen.get()));
		Launch.tap("nextBtn");
		// Read with no step between, so the start must happen within the click itself.
		assertEquals(InternetConn.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
		MainActivity.interstitialAd = null;
		Launch.tap("nextBtn");
		assertEquals(InternetConn.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateNextOpensGenerateCodeAtOnceWhenNoAdIsLoaded() throws Exception {
		// These taps lead from Welcome to RateUs, as the single-screen tests below check one by
		// one.
		walk("nextBtn", "nextBtn", "maleBtn", "iosBtn");
		Arrays.fill(MainActivity.interstitialAd, new InterstitialAd(Launch.screen.get()));
		Launch.tap("nextBtn");
		assertEquals(GenerateCode.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSplashOrLoadingLeftEarlyOpensNothing() throws Exception {
		until(Loading.class);
		Launch.tap("back");
		Launch.screen.pause().stop().destroy();
		// Four seconds covers Loading's roughly 3000 ms bar, so a tick left running would have
		// started the next screen by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(app.getNextStartedActivity());
		// A splash taken through its whole lifecycle at once must likewise leave nothing to start.
		Robolectric.buildActivity(MainActivity.class).create().start().resume().postResume().pause().stop().destroy();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(app.getNextStartedActivity());
	}

	@Test
	public void internetConnNextOpensGenderSelect() throws Exception {
		assertEquals(GenderSelect.class, walk("nextBtn", "nextBtn").getClass());
	}

	@Test
	public void genderOpensSysSelect() throws Exception {
		assertEquals(SysSelect.class, walk("nextBtn", "nextBtn", "femaleBtn").getClass());
	}

	@Test
	public void sysOpensRateUs() throws Exception {
		assertEquals(RateUs.class, walk("nextBtn", "nextBtn", "maleBtn", "androidBtn").getClass());
	}

	@Test
	public void rateBlinksAndOpensTheStorePage() throws Exception {
		RateUs rate = (RateUs) walk("nextBtn", "nextBtn", "maleBtn", "iosBtn");
		assertEquals(Animation.INFINITE, rate.rateBtn.getAnimation().getRepeatCount());
		Launch.tap("rateBtn");
		assertEquals("market://details?id=com.garsaTra.biTo", app.getNextStartedActivity().getDataString());
		String store = "http://play.google.com/store/apps/details?id=com.garsaTra.biTo";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		// A browser resolves only the web store link, and checkActivities makes unresolved starts
		// throw, so the market link now fails and the tap must fall back to the web page.
		shadowOf(rate.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
		app.checkActivities(true);
		Launch.tap("rateBtn");
		assertEquals(store, app.getNextStartedActivity().getDataString());
	}

	@Test
	public void rateNextOpensGenerateCodeAfterTheAdThenWeDone() throws Exception {
		walk("nextBtn", "nextBtn", "maleBtn", "iosBtn");
		Launch.tap("nextBtn");
		// Nothing has started yet: the InterstitialAd stub posts onAdClosed to the main looper,
		// and GenerateCode opens only after it.
		assertNull(app.peekNextStartedActivity());
		until(GenerateCode.class);
		assertEquals(WeDone.class, Launch.settle().getClass());
	}

	@Test
	public void weDoneWaitsForItsAdThenNextOpensGeneratApp() throws Exception {
		// Built alone, before any ad is ready, WeDone is expected to answer next with a wait
		// toast.
		Robolectric.buildActivity(WeDone.class).create().get().nextBtn.performClick();
		assertEquals("Please Wait ...", ShadowToast.getTextOfLatestToast());
		walk("nextBtn", "nextBtn", "maleBtn", "iosBtn");
		Launch.tap("nextBtn");
		WeDone done = (WeDone) until(WeDone.class);
		assertEquals(View.GONE, done.findViewById(R.id.progressBar).getVisibility());
		assertEquals(View.VISIBLE, done.nextBtn.getVisibility());
		assertEquals(GeneratApp.class, walk("nextBtn").getClass());
	}

	@Test
	public void generatAppBackOpensGenerateCodeAndNextStartsOver() throws Exception {
		// The fifth tap settles through GenerateCode into WeDone, and the sixth opens GeneratApp.
		walk("nextBtn", "nextBtn", "maleBtn", "iosBtn", "nextBtn", "nextBtn");
		for (int i = 0; i < 4; i++) {
			Launch.tap("back");
			until(GenerateCode.class);
			walk("nextBtn");
		}
		Launch.tap("nextBtn");
		// Only idles, with no step, so the started intent stays queued for the check below.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
	}
}
