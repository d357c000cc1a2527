/*
 * Converts a density-independent value to pixels with MagmaApplication's stored density, so 50 at
 * 2.0 gives 100.
 */
package com.jalreto.unity;

public final class Unity {

	public static final float dpi(float value) {
		if (MagmaApplication.density == 1)
			return value;
		else
			return value * MagmaApplication.density;
	}

}
