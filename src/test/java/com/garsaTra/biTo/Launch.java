/*
 * Plays the launcher and the system under Robolectric: launch() starts the app's launch intent,
 * step advances the paused main looper in 50 ms slices and builds an activity for each started
 * intent, and the static screen always holds the newest one. Tests call launch() first, then
 * settle and tap; run directly, start follows a tap list from the taps property and saves a PNG of
 * every screen it settles on.
 */
package com.garsaTra.biTo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/* The host's part, as a phone's launcher and Android would do it: mvn -q test -Dtest=Launch -Dtaps=nextBtn,... */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	static ActivityController<? extends Activity> screen;

	/* Runs the main looper for 50 ms, then starts the screens of this app that were started meanwhile. */
	static void step() throws Exception {
		Thread.sleep(5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Intent intent;
		// Drains every started intent, so anyone reading getNextStartedActivity must do it before
		// the next step.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (intent.getComponent() == null) {
				System.out.println("opens: " + intent.getData());
				continue;
			}
			// Only a finishing screen is destroyed; one that did not finish just loses its place
			// in screen.
			if (screen != null && screen.get().isFinishing())
				screen.pause().stop().destroy();
			screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		}
	}

	static void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Cleared so the first step cannot destroy a screen left over from an earlier test.
		screen = null;
		app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		step();
	}

	/* Runs until the screen has been the same, with nothing scheduled, for two seconds of looper time. */
	static Activity settle() throws Exception {
		for (int quiet = 0; quiet < 40; ) {
			Activity before = screen.get();
			step();
			// Any change of screen or any queued task resets the count, so a screen that keeps
			// posting tasks never settles.
			quiet = screen.get() == before && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero() ? quiet + 1 : 0;
		}
		return screen.get();
	}

	static void tap(String name) {
		Activity activity = screen.get();
		// back is reserved, so a view whose id is named back cannot be tapped here.
		if (name.equals("back"))
			activity.onBackPressed();
		else
			activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
	}

	@Test
	public void start() throws Exception {
		// With no property, split gives one empty string, which ends the run after the first
		// screen.
		String[] taps = System.getProperty("taps", "").split(",");
		new File("target/screens").mkdirs();
		launch();
		for (int i = 0, toasts = 0; ; i++) {
			Activity activity = settle();
			String name = activity.getClass().getSimpleName();
			System.out.println("screen: " + name);
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			View view = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(String.format("target/screens/%02d-%s.png", i, name))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			if (i >= taps.length || taps[i].isEmpty())
				return;
			tap(taps[i]);
		}
	}
}
