/*
 * Drives banners through MagmaApplication's bridge on a started MagmaActivity. The main looper is
 * idled after each call, because that is where the bridge's work runs. The test then reads each
 * banner back out of the overlay and checks its placement, visibility and unit id, and how loading
 * follows pause, resume and destroy.
 */
package com.jalreto.unity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class AdManagerTest {

	private final ActivityController<MagmaActivity> controller = Robolectric.buildActivity(MagmaActivity.class).setup();

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The overlay is the content view's second child. Each of its children is a hub whose only
	 * child is the AdView, so index counts banners in the order they were added.
	 */
	private AdView banner(int index) {
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		ViewGroup overlay = (ViewGroup) content.getChildAt(1);
		return (AdView) ((ViewGroup) overlay.getChildAt(index)).getChildAt(0);
	}

	@Test
	public void bannersShowHideAndFollowTheGame() {
		MagmaApplication.ADMOB_ANDROID_PUBLISHER_ID = "pub1";
		MagmaApplication.initPub(false, "m1", 320, 50, 10, 20);
		MagmaApplication.showPub();
		idle();
		AdView first = banner(0);
		assertEquals(View.VISIBLE, first.getVisibility());
		// At hdpi the density is 1.5, so the 320x50 banner measures 480x75 pixels, and the 10,20
		// margins place its corner.
		assertEquals(480, first.getWidth());
		assertEquals(75, first.getHeight());
		assertEquals(10, first.getLeft());
		assertEquals(20, first.getTop());
		assertEquals("pub1", first.getAdUnitId());

		MagmaApplication.initPub2("k2", 3, Gravity.BOTTOM);
		idle();
		AdView second = banner(1);
		assertEquals(View.GONE, second.getVisibility());
		assertEquals("k2", second.getAdUnitId());
		MagmaApplication.changeDefaultPub(1);
		MagmaApplication.showPub();
		idle();
		assertEquals(View.VISIBLE, second.getVisibility());
		// With Gravity.BOTTOM, the banner's bottom edge sits on its hub's bottom edge.
		assertEquals(((View) second.getParent()).getHeight(), second.getBottom());
		MagmaApplication.hidePub();
		idle();
		assertEquals(View.GONE, second.getVisibility());
		assertEquals(View.VISIBLE, first.getVisibility());

		controller.pause().stop();
		assertFalse(first.isRefreshing());
		controller.start().resume();
		assertTrue(first.isRefreshing());
		// Resume reloads only the first banner, which is visible; the second was hidden, so it
		// stays idle.
		assertFalse(second.isRefreshing());
		controller.pause().stop().destroy();
		// Destroy removes the background that loading had set.
		assertNull(first.getBackground());
	}

	@Test
	public void badCallsThrowWhereThePostedWorkRuns() {
		MagmaApplication.initPub(false, "m1", 100, 100, 0, 0);
		RuntimeException e = assertThrows(RuntimeException.class, AdManagerTest::idle);
		// The unmapped 100x100 size fails only once the looper runs the posted work, not in
		// initPub itself.
		assertEquals("No ads with with 100x100", e.getMessage());
		MagmaApplication.showPub();
		// Index 0 is expected to throw IndexOutOfBoundsException, since the failed initPub added
		// no banner.
		assertThrows(IndexOutOfBoundsException.class, AdManagerTest::idle);
		MagmaApplication.initPub2("k", 0, Gravity.TOP);
		assertThrows(ArrayIndexOutOfBoundsException.class, AdManagerTest::idle);
	}

}
