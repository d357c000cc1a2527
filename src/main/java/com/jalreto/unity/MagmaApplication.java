/*
 * Holds process-wide static state for the game and static helpers for ads, MMUSIA screens, store
 * and web links, analytics and sharing. onCreate fills that state once: a main-thread Handler, an
 * empty ad list, the screen density, the package name and a debug flag read from the manifest's
 * debuggable bit, then it calls AdManager.onInitialize. Helpers that start activities use the
 * activity that MagmaActivity.onCreate stores. Ad and MMUSIA setup are posted to the handler, so
 * they run on the main thread in call order. THROWERROR decides whether a caught failure is
 * rethrown as a RuntimeException or only printed.
 */
package com.jalreto.unity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.ads.AdView;
import com.jalreto.mmusia.MCommon;
import com.jalreto.mmusia.MMUSIA;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import java.util.ArrayList;

public final class MagmaApplication extends Application {

	public final static String LIBVERSION = "1.0";
	/**
	 * Null until MagmaActivity.onCreate sets it; every helper that calls startActivity or hands it
	 * to MMUSIA depends on that.
	 */
	public static MagmaActivity activity;
	/**
	 * Display scale factor from DisplayMetrics; at 1.5, 100 dp covers 150 px. Unity.dpi multiplies
	 * by it.
	 */
	public static float density;
	public static String packageName;
	/**
	 * Every ad registered through initPub or initPub2, in registration order; adsIndex picks one
	 * by position.
	 */
	public static ArrayList<AdLayoutHub> ads;
	/**
	 * Position in ads used by showPub and hidePub; 0 is the first ad registered.
	 */
	public static int adsIndex = 0;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run there one at a time in
	 * posting order.
	 */
	public static Handler handler;

	public static String ADMOB_ANDROID_PUBLISHER_ID;
	public static String MMUSIA_REF_COM;
	public static AdView adView;
	public static String ANALYTICS_ACCOUNT;
	public static MagmaApplication instance;
	/**
	 * True rethrows caught failures wrapped in RuntimeException; false only prints them.
	 */
	public static boolean THROWERROR = false;

	@Override
	public void onCreate() {
		super.onCreate();

		adsIndex = 0;
		handler = new Handler();
		ads = new ArrayList<AdLayoutHub>();
		instance = this;
		THROWERROR = false;

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		// Read once at startup; onConfigurationChanged does not refresh it.
		density = metrics.density;

		// If the lookup throws, the error is printed and Debug.debug keeps its previous value.
		try {
			packageName = this.getPackageName();
			final PackageManager pm = this.getPackageManager();
			final ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
			// Logging follows the manifest's debuggable flag unless setDebug overrides it later.
			Debug.debug = ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (Debug.debug)
			Debug.v("App.onCreate " + packageName);

		// Called last, after the handler, ad list, density and debug flag are set.
		AdManager.onInitialize();
	}

	@Override
	public void onTerminate() {
		if (Debug.debug)
			Debug.v("App.onTerminate");

		AdManager.onTerminate();

		super.onTerminate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (Debug.debug)
			Debug.v("App.onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		if (Debug.debug)
			Debug.v("App.onLowMemory");
		super.onLowMemory();
	}

	public static final float getDensity() {
		return density;
	}

	public static final String getLibVersion() {
		return LIBVERSION;
	}

	public static final String getPName() {
		return packageName;
	}

	public static final void setDebug(boolean dbg) {
		Debug.debug = dbg;
	}

	public static final boolean getDebug() {
		return Debug.debug;
	}

	public static final void setThrowError(boolean throwError) {
		THROWERROR = throwError;
	}

	public static final boolean getThrowError() {
		return THROWERROR;
	}

	public static final void initMMusia() {
		if (Debug.debug)
			Debug.v("App.initMMusia");

		// Runs on the main thread, so an exception rethrown inside it under THROWERROR is raised
		// there, not to the caller of initMMusia.
		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					MCommon.iconFileName = "app_icon";
					MMUSIA mmusia = new MMUSIA();
					// Reads MMUSIA_REF_COM and activity when the runnable executes, so both must
					// be assigned by then.
					mmusia.Init(activity, "en", MMUSIA_REF_COM);
				} catch (Exception e) {
					if (THROWERROR)
						throw new RuntimeException(e);
					e.printStackTrace();
				}
			}
		});

	}

	public static final void showMoreGames() {
		if (Debug.debug)
			Debug.v("App.showMoreGames");

		// A null activity yields a NullPointerException that this catch handles like any other
		// failure.
		try {
			activity.startActivity(new Intent(activity, MMUSIAMoreGamesActivity.class));
		} catch (Exception e) {
			if (THROWERROR)
				throw new RuntimeException(e);
			e.printStackTrace();
		}
	}

	public static final void showOtherGames() {
		if (Debug.debug)
			Debug.v("App.showOtherGames");

		try {
			MMUSIA.launchBeforeExit(activity, 999999);
		} catch (Exception e) {
			if (THROWERROR)
				throw new RuntimeException(e);
			e.printStackTrace();
		}
	}

	public static final void showNews() {
		if (Debug.debug)
			Debug.v("App.showNews");

		try {
			MMUSIA.launch(activity, 999999);
		} catch (Exception e) {
			if (THROWERROR)
				throw new RuntimeException(e);
			e.printStackTrace();
		}
	}

	public static final void showPromo() {
		if (Debug.debug)
			Debug.v("App.showPromo");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void showFacebook() {
		if (Debug.debug)
			Debug.v("App.showFacebook");

		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/ExampleStudio")));
		} catch (Exception e) {
			if (THROWERROR)
				throw new RuntimeException(e);
			e.printStackTrace();
		}
	}

	public static final void showMagmaPublisher() {
		if (Debug.debug)
			Debug.v("App.showMagmaPublisher");

		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example Studio\"")));
		} catch (Exception e) {
			if (THROWERROR)
				throw new RuntimeException(e);
			e.printStackTrace();
		}
	}

	public static final void showGooglePlayDetails() {
		if (Debug.debug)
			Debug.v("App.showGooglePlayDetails");

		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (Exception e) {
			if (THROWERROR)
				throw new RuntimeException(e);
			e.printStackTrace();
		}
	}

	public static final void showBrowser(String url) {
		if (Debug.debug)
			Debug.v("App.showBrowser");

		try {
			// Uri.parse does no checking; when no app can handle the URL, startActivity throws
			// ActivityNotFoundException, which the catch handles.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			if (THROWERROR)
				throw new RuntimeException(e);
			e.printStackTrace();
		}
	}

	/**
	 * The new ad's position in ads equals the number of ads registered before it, which is the
	 * value changeDefaultPub expects.
	 */
	public static final void initPub2(final String adKey, final int adType, final int adPos) {
		if (Debug.debug)
			Debug.v("App.initPub2");

		handler.post(new Runnable() {

			@Override
			public void run() {
				AdLayoutHub tmp = new AdLayoutHub(adKey, adType, adPos);
				ads.add(tmp);
				AdManager.add(tmp);
			}
		});

	}

	public static final void initPub(final boolean isiPad, final String mediation, final int width, final int height, final int x, final int y) {
		if (Debug.debug)
			Debug.v("App.initPub");

		handler.post(new Runnable() {

			@Override
			public void run() {
				AdLayoutHub tmp = null;
				// The first constructor argument comes from the requested pixel size: 728x90 gives
				// 3, 320x50 gives 1, 468x60 gives 4, 300x250 gives 2; any other size throws from
				// the runnable on the main thread and adds nothing.
				if (width == 728 && height == 90) // leaderboard
					tmp = new AdLayoutHub(3, mediation, null, x, y);
				else if (width == 320 && height == 50) // mobile banner
					tmp = new AdLayoutHub(1, mediation, null, x, y);
				else if (width == 468 && height == 60) // full banner
					tmp = new AdLayoutHub(4, mediation, null, x, y);
				else if (width == 300 && height == 250)
					tmp = new AdLayoutHub(2, mediation, null, x, y);
				else
					throw new RuntimeException("No ads with with " + width + "x" + height);

				// Each ad goes both into ads, where showPub and hidePub find it by index, and to
				// AdManager.
				ads.add(tmp);
				AdManager.add(tmp);
			}
		});

	}

	public static final void showPub() {
		if (Debug.debug)
			Debug.v("App.showPub");
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Queued behind any earlier initPub, initPub2 or changeDefaultPub calls, so it
				// acts on the ad they chose; adsIndex must be below ads.size() when it runs or get
				// throws IndexOutOfBoundsException.
				ads.get(adsIndex).show();
			}
		});
	}

	public static final void hidePub() {
		if (Debug.debug)
			Debug.v("App.hidePub");
		handler.post(new Runnable() {

			@Override
			public void run() {
				ads.get(adsIndex).hide();
			}
		});
	}

	/**
	 * idPub is a position in ads counting from 0; it is checked only when showPub or hidePub reads
	 * it.
	 */
	public static final void changeDefaultPub(final int idPub) {
		if (Debug.debug)
			Debug.v("App.changeDefaultPub");
		handler.post(new Runnable() {

			@Override
			public void run() {
				adsIndex = idPub;
			}
		});
	}

	public static final void initTracker(String idTracker) {
		if (Debug.debug)
			Debug.v("App.initTracker");
		try {
			ANALYTICS_ACCOUNT = idTracker;
			GoogleAnalytics.start(instance);
		} catch (Exception e) {
			if (THROWERROR)
				throw new RuntimeException(e);
			e.printStackTrace();
		}
	}

	public static final void track(String track) {
		if (Debug.debug)
			Debug.v("App.track");

		try {
			// Uses instance, which onCreate sets.
			GoogleAnalytics.trackAndDispatch(track, instance);
		} catch (Exception e) {
			if (THROWERROR)
				throw new RuntimeException(e);
			e.printStackTrace();
		}
	}

	public static final void share(String msg) {
		if (Debug.debug)
			Debug.v("App.share");

		try {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/*");
			sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(android.R.string.dialog_alert_title));
			activity.startActivity(Intent.createChooser(sendIntent, activity.getString(android.R.string.dialog_alert_title)));
		} catch (Exception e) {
			if (THROWERROR)
				throw new RuntimeException(e);
			e.printStackTrace();
		}
	}

	public static final void initGameCenter() {
		if (Debug.debug)
			Debug.v("App.initGameCenter");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void submitAchievement(String idAchievement, int percent) {
		if (Debug.debug)
			Debug.v("App.submitAchievement");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void resetAchievement() {
		if (Debug.debug)
			Debug.v("App.resetAchievement");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void submitScore(String idLeaderboard, int score) {
		if (Debug.debug)
			Debug.v("App.submitScore");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void showLeaderboardAchievements() {
		if (Debug.debug)
			Debug.v("App.showLeaderboardAchievements");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final boolean isGameCenterAvailable() {
		if (Debug.debug)
			Debug.v("App.isGameCenterAvailable");

		return false;
	}

	public static final void initInApp() {
		if (Debug.debug)
			Debug.v("App.initInApp");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void addInApp(String inAppIden) {
		if (Debug.debug)
			Debug.v("App.addInApp");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void startInApp() {
		if (Debug.debug)
			Debug.v("App.startInApp");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void showBuyFeature(String featureID, String title, String desc) {
		if (Debug.debug)
			Debug.v("App.showBuyFeature");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void restorePurchases() {
		if (Debug.debug)
			Debug.v("App.restorePurchases");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void initCloud() {
		if (Debug.debug)
			Debug.v("App.initCloud");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void saveBoolForCloud(String key, boolean val) {
		if (Debug.debug)
			Debug.v("App.saveBoolForCloud");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void saveIntForCloud(String key, int val) {
		if (Debug.debug)
			Debug.v("App.saveIntForCloud");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

	public static final void saveStringForCloud(String key, String val) {
		if (Debug.debug)
			Debug.v("App.saveStringForCloud");

		if (THROWERROR)
			throw new NotImplementedException();
		else
			Debug.v("Not yet implemented");
	}

}
