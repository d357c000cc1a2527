package com.google.ads;

/**
 * Stand-in for the ad SDK's banner sizes, in density-independent pixels.
 */
public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize IAB_MRECT = new AdSize(300, 250);
	public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90);
	public static final AdSize IAB_BANNER = new AdSize(468, 60);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

}
