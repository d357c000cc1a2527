/*
 * A global switch, off by default, and a verbose log under the tag MagmaUnity.
 */
package com.jalreto.unity;

import android.util.Log;

/**
 * Debug output of the plug-in; callers check debug before they log.
 */
public final class Debug {

	public static boolean debug = false;

	public static final void v(String msg) {
		Log.v("MagmaUnity", msg);
	}

}
