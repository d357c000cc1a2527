package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for the analytics SDK's tracker: no hit goes to a network address. It keeps the
 * session's account and the page views it is given; dispatch hands them on to the log, in order,
 * and empties its queue.
 */
public final class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private String account;
	private final ArrayList<String> pageViews = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String account, Context context) {
		this.account = account;
		pageViews.clear();
	}

	public void trackPageView(String page) {
		pageViews.add(page);
	}

	public void dispatch() {
		for (String page : pageViews)
			Log.i("GoogleAnalyticsTracker", account + " " + page);
		pageViews.clear();
	}

}
