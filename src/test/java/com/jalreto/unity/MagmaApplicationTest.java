/*
 * Exercises MagmaApplication's static bridge: the settings onCreate reads, the link, share and
 * cross-promotion intents, page tracking seen through the tracker's log, and how failures are
 * printed or thrown. Most tests start a MagmaActivity first, because the bridge starts activities
 * from MagmaApplication.activity. Started intents are read back from the application's shadow.
 */
package com.jalreto.unity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MagmaApplicationTest {

	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void startReadsDensityPackageAndManifestDebugFlag() {
		MagmaApplication app = (MagmaApplication) RuntimeEnvironment.getApplication();
		// A null entry and debug=true are planted, so the test can see onCreate clear the ad list
		// and reset debug to false from the manifest.
		MagmaApplication.ads.add(null);
		Debug.debug = true;
		app.onCreate();
		assertEquals(1.5f, MagmaApplication.getDensity(), 0f);
		// The density is 1.5, so dpi(50) gives 50 × 1.5 = 75.
		assertEquals(75f, Unity.dpi(50), 0f);
		assertEquals("com.jalreto.unity", MagmaApplication.getPName());
		assertFalse(MagmaApplication.getDebug());
		assertTrue(MagmaApplication.ads.isEmpty());
	}

	@Test
	public void linksOpenViewIntents() {
		Robolectric.setupActivity(MagmaActivity.class);
		MagmaApplication.showBrowser("http://example.org/a");
		Intent intent = next();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.org/a", intent.getDataString());
		MagmaApplication.showGooglePlayDetails();
		// The store link is built from the package name.
		assertEquals("market://details?id=com.jalreto.unity", next().getDataString());
	}

	@Test
	public void shareOpensChooserAroundTextSend() {
		Robolectric.setupActivity(MagmaActivity.class);
		MagmaApplication.share("hi");
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/*", send.getType());
		assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void crossPromotionOpensItsScreens() {
		Robolectric.setupActivity(MagmaActivity.class);
		MagmaApplication.MMUSIA_REF_COM = "ref1";
		MagmaApplication.initMMusia();
		// Any work initMMusia posted must run before the screens read the referral.
		shadowOf(Looper.getMainLooper()).idle();
		MagmaApplication.showNews();
		MMUSIAMoreGamesActivity news = Robolectric.buildActivity(MMUSIAMoreGamesActivity.class, next()).setup().get();
		TextView text = (TextView) ((FrameLayout) news.findViewById(android.R.id.content)).getChildAt(0);
		// The screen's text joins the screen, language, referral and number.
		assertEquals("news en ref1 999999", text.getText().toString());
		MagmaApplication.showOtherGames();
		assertEquals("other games", next().getStringExtra(MMUSIAMoreGamesActivity.SCREEN));
		MagmaApplication.showMoreGames();
		Intent more = next();
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), more.getComponent().getClassName());
		// No screen is named, so the screen falls back to more games.
		assertNull(more.getStringExtra(MMUSIAMoreGamesActivity.SCREEN));
	}

	@Test
	public void trackedPagesAreDispatchedForTheAccountInOrder() {
		MagmaApplication.initTracker("UA-1-1");
		MagmaApplication.track("/level1");
		MagmaApplication.track("/level2");
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker"))
			sent.add(item.msg);
		// One log line per page, in call order and prefixed by the account, shows each track was
		// dispatched on its own.
		assertEquals(List.of("UA-1-1 /level1", "UA-1-1 /level2"), sent);
	}

	@Test
	public void bridgeCallWithNoActivityIsPrintedOrRethrownWrapped() {
		// With no activity these calls do not throw. Only after setThrowError(true) does the
		// NullPointerException come back, wrapped in a RuntimeException.
		MagmaApplication.activity = null;
		MagmaApplication.showBrowser("http://example.org/a");
		MagmaApplication.showNews();
		MagmaApplication.setThrowError(true);
		try {
			MagmaApplication.showNews();
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getCause() instanceof NullPointerException);
		}
	}

	@Test
	public void featuresNotYetOfferedLogOrThrow() {
		MagmaApplication.showPromo();
		MagmaApplication.submitScore("board", 1);
		assertFalse(MagmaApplication.isGameCenterAvailable());
		MagmaApplication.setThrowError(true);
		// Without setThrowError these features only log. With it, initInApp throws
		// NotImplementedException.
		assertThrows(NotImplementedException.class, () -> MagmaApplication.initInApp());
	}

}
