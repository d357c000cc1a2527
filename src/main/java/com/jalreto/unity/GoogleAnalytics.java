/*
 * Uses the SDK's shared tracker. start opens a session for one fixed account, and each
 * trackAndDispatch queues a single page and sends the queue at once, so views leave in call order.
 */
package com.jalreto.unity;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Page tracking for the game, through the analytics SDK's tracker.
 */
public final class GoogleAnalytics {

	/**
	 * Opens a tracking session for MagmaApplication.ANALYTICS_ACCOUNT.
	 */
	public static final void start(Context context) {
		GoogleAnalyticsTracker.getInstance().startNewSession(MagmaApplication.ANALYTICS_ACCOUNT, context);
	}

	/**
	 * Records the page view and sends it at once.
	 */
	public static final void trackAndDispatch(String page, Context context) {
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		tracker.trackPageView(page);
		tracker.dispatch();
	}

}
