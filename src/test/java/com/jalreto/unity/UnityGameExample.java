/*
 * Plays the plug-in from launch to destroy and prints every result instead of asserting it. call
 * runs one bridge call, idles the looper, and turns any exception into a printed line, so later
 * steps still run. It then drains the started activities, builds each cross-promotion screen to
 * print its text, and, after ad calls, has banners print each hub in MagmaApplication.ads.
 */
package com.jalreto.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android starts the manifest's application and launcher activity, then this plays the
 * game's scripts, calling the bridge for each job and printing what each call led to.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

	private MagmaActivity activity;

	@Test
	public void play() throws Exception {
		// Log output, including the tracker's dispatch lines, goes to standard output alongside
		// the printed results.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher is looked up from the manifest instead of being named here. The cast to
		// MagmaActivity below throws ClassCastException if the manifest names another activity.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
		activity = (MagmaActivity) controller.get();
		System.out.println("started " + app.getClass().getSimpleName() + " and " + launcher.getSimpleName()
				+ ": density " + MagmaApplication.getDensity() + ", dpi(50) " + Unity.dpi(50) + ", package "
				+ MagmaApplication.getPName() + ", lib " + MagmaApplication.getLibVersion() + ", debug " + MagmaApplication.getDebug());

		call("setDebug(true)", () -> MagmaApplication.setDebug(true));
		System.out.println("menu key consumed: " + activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			System.out.println("menu item " + menu.getItem(i).getTitle() + ", icon " + menu.getItem(i).getIcon());
		call("menu Example Studio News", () -> activity.onOptionsItemSelected(menu.getItem(0)));

		// Set before the first initPub, which passes no key, so that banner takes this unit id.
		MagmaApplication.ADMOB_ANDROID_PUBLISHER_ID = "pub-example";
		call("initPub(false, m1, 320, 50, 0, 0)", () -> MagmaApplication.initPub(false, "m1", 320, 50, 0, 0));
		call("showPub()", MagmaApplication::showPub);
		// Type 3 is the 728x90 leaderboard, placed at the bottom. It stays hidden until
		// changeDefaultPub(1) makes it the banner that showPub and hidePub act on.
		call("initPub2(k2, 3, BOTTOM)", () -> MagmaApplication.initPub2("k2", 3, Gravity.BOTTOM));
		call("changeDefaultPub(1)", () -> MagmaApplication.changeDefaultPub(1));
		call("showPub()", MagmaApplication::showPub);
		call("hidePub()", MagmaApplication::hidePub);
		// No size maps to 100x100, so call prints the exception thrown by the posted work.
		call("initPub(false, m1, 100, 100, 0, 0)", () -> MagmaApplication.initPub(false, "m1", 100, 100, 0, 0));

		MagmaApplication.MMUSIA_REF_COM = "ref1";
		call("initMMusia()", MagmaApplication::initMMusia);
		call("showNews()", MagmaApplication::showNews);
		call("showOtherGames()", MagmaApplication::showOtherGames);
		call("showMoreGames()", MagmaApplication::showMoreGames);

		call("showFacebook()", MagmaApplication::showFacebook);
		call("showMagmaPublisher()", MagmaApplication::showMagmaPublisher);
		call("showGooglePlayDetails()", MagmaApplication::showGooglePlayDetails);
		call("showBrowser(http://example.org/a)", () -> MagmaApplication.showBrowser("http://example.org/a"));
		call("share(hi)", () -> MagmaApplication.share("hi"));

		call("initTracker(UA-1-1)", () -> MagmaApplication.initTracker("UA-1-1"));
		call("track(/level1)", () -> MagmaApplication.track("/level1"));
		call("track(/level2)", () -> MagmaApplication.track("/level2"));

		call("showPromo()", MagmaApplication::showPromo);
		System.out.println("isGameCenterAvailable() " + MagmaApplication.isGameCenterAvailable());
		call("setThrowError(true)", () -> MagmaApplication.setThrowError(true));
		call("showPromo()", MagmaApplication::showPromo);
		// Throwing is now on, so this prints a NotImplementedException.
		call("initInApp()", MagmaApplication::initInApp);

		controller.pause().stop().destroy();
		System.out.println("activity destroyed");
		// After destroy, each banner prints as not loading and blank, because its background was
		// cleared.
		banners();
	}

	/**
	 * Runs a bridge call and the work it posted, then prints what it started or threw, and the banners.
	 */
	private void call(String name, Runnable bridgeCall) {
		System.out.println(name);
		try {
			bridgeCall.run();
			// Idling runs the work the bridge posted, so exceptions from it are caught here as
			// well as those from the call itself.
			shadowOf(Looper.getMainLooper()).idle();
		} catch (RuntimeException e) {
			System.out.println("  threw " + e);
		}
		// Takes every activity started since the last call. A chooser's wrapped intent is printed
		// under it.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("  started " + intent.toUri(0));
			Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
			if (inner != null)
				System.out.println("    around " + inner.toUri(0));
			// Only cross-promotion screens are built, so their text shows the referral and number
			// the bridge passed.
			if (new ComponentName(activity, MMUSIAMoreGamesActivity.class).equals(intent.getComponent())) {
				Activity screen = Robolectric.buildActivity(MMUSIAMoreGamesActivity.class, intent).setup().get();
				System.out.println("    showing \"" + ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText() + "\"");
			}
		}
		// Matches initPub, initPub2, showPub, hidePub and changeDefaultPub. showMagmaPublisher
		// does not match, since no parenthesis follows its Pub.
		if (name.matches(".*Pub2?\\(.*"))
			banners();
	}

	private void banners() {
		for (AdLayoutHub hub : MagmaApplication.ads) {
			AdView banner = hub.adView;
			// Blank means no background, that is, never loaded or already destroyed. "in overlay"
			// tells whether the hub still has a parent.
			System.out.println("  banner " + banner.getAdUnitId() + (banner.getVisibility() == AdView.VISIBLE ? " shown" : " hidden")
					+ " at " + banner.getLeft() + "," + banner.getTop() + " size " + banner.getWidth() + "x" + banner.getHeight()
					+ (banner.isRefreshing() ? " loading" : "") + (banner.getBackground() == null ? " blank" : " filled") + ", in overlay "
					+ (hub.getParent() != null));
		}
	}

}
