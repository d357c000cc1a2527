/*
 * Wraps a single AdView in a full-window frame. Its placement is fixed when the frame is built:
 * either by gravity, or at a pixel offset from the top-left corner. AdManager adds the frame to
 * its overlay and later starts and stops loading by reading the visibility that show and hide set
 * here.
 */
package com.jalreto.unity;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * One banner over the game: a full-window layer that places its AdView by gravity or by its
 * top-left corner. The banner stays hidden until show.
 */
public final class AdLayoutHub extends FrameLayout {

	// The ad types that initPub maps, from 1: 320x50, 300x250, 728x90, 468x60; any other throws.
	private final static AdSize[] SIZES = { AdSize.BANNER, AdSize.IAB_MRECT, AdSize.IAB_LEADERBOARD, AdSize.IAB_BANNER };

	final AdView adView;

	public AdLayoutHub(String adKey, int adType, int adPos) {
		super(MagmaApplication.activity);
		// A null adKey falls back to the app-wide publisher id, so every banner has a unit id.
		adView = new AdView(MagmaApplication.activity, SIZES[adType - 1], adKey != null ? adKey : MagmaApplication.ADMOB_ANDROID_PUBLISHER_ID);
		adView.setVisibility(View.GONE);
		addView(adView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, adPos));
	}

	public AdLayoutHub(int adType, String mediation, String adKey, int x, int y) {
		this(adKey, adType, Gravity.TOP | Gravity.LEFT);
		if (Debug.debug)
			Debug.v("AdLayoutHub mediation " + mediation);
		// These are the params that addView stored in the first constructor, so the margins count
		// from TOP|LEFT. For example, x=10 and y=20 put the banner's corner 10 px right and 20 px
		// down.
		LayoutParams params = (LayoutParams) adView.getLayoutParams();
		params.leftMargin = x;
		params.topMargin = y;
	}

	public void show() {
		adView.setVisibility(View.VISIBLE);
		// Visibility is set before loading, because AdManager's resume reloads only the banners
		// that are visible.
		adView.loadAd();
	}

	public void hide() {
		adView.setVisibility(View.GONE);
	}

}
