/*
 * It is unchecked, so bridge methods can throw it without declaring it, and its message is fixed.
 */
package com.jalreto.unity;

/**
 * Thrown, when THROWERROR is set, by the bridge calls that are not offered yet.
 */
public class NotImplementedException extends RuntimeException {

	public NotImplementedException() {
		super("Not yet implemented");
	}

}
