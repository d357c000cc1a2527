/*
 * Holds the single overlay and every banner added since the last onInitialize or onDestroy.
 * onCreate must run before add, because add puts each hub into that overlay. Start and resume
 * reload the visible banners only, while pause and stop halt them all. Destroy releases every
 * AdView and drops the overlay.
 */
package com.jalreto.unity;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Keeps the overlay that MagmaActivity lays over the game and the banners placed in it, and
 * follows the activity's lifecycle: banners stop loading while the game is paused or stopped.
 */
public final class AdManager {

	private static RelativeLayout layout;
	private static final ArrayList<AdLayoutHub> hubs = new ArrayList<AdLayoutHub>();

	public static final void onInitialize() {
		if (Debug.debug)
			Debug.v("AdManager.onInitialize");
		hubs.clear();
	}

	public static final void onCreate(RelativeLayout overlay) {
		layout = overlay;
	}

	public static final void add(AdLayoutHub hub) {
		hubs.add(hub);
		// MATCH_PARENT in both directions, so each hub's gravity and margins are measured against
		// the whole overlay.
		layout.addView(hub, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Shown banners load again; hidden ones wait for show.
	 */
	private static final void setLoading(boolean loading) {
		for (AdLayoutHub hub : hubs) {
			if (!loading)
				hub.adView.stopLoading();
			else if (hub.adView.getVisibility() == View.VISIBLE)
				hub.adView.loadAd();
		}
	}

	public static final void onStart() {
		setLoading(true);
	}

	public static final void onStop() {
		setLoading(false);
	}

	public static final void onPause() {
		setLoading(false);
	}

	public static final void onResume() {
		setLoading(true);
	}

	public static final void onDestroy() {
		for (AdLayoutHub hub : hubs)
			hub.adView.destroy();
		hubs.clear();
		// From here on, add throws NullPointerException until onCreate hands over a new overlay.
		layout = null;
	}

	public static final void onTerminate() {
		onDestroy();
	}

}
