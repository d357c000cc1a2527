package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view: no ad server is imitated. The view has the ad's size in
 * pixels and, once loaded, shows a plain solid block.
 */
public class AdView extends View {

	private final AdSize adSize;
	private final String adUnitId;
	private boolean loading;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		this.adUnitId = adUnitId;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void loadAd() {
		loading = true;
		// This only sets a solid background and requests nothing, unlike the SDK, which fetches an
		// ad.
		setBackgroundColor(Color.rgb(255, 200, 0));
	}

	public boolean isRefreshing() {
		return loading;
	}

	public void stopLoading() {
		loading = false;
	}

	public void destroy() {
		stopLoading();
		setBackground(null);
	}

}
