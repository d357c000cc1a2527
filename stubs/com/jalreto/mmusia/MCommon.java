package com.jalreto.mmusia;

/**
 * Stands in for the studio's cross-promotion library: its shared settings.
 */
public final class MCommon {

	public static String iconFileName;

}
