package com.evsanix.appshare.newActivites.util;

/**
 * Process-wide mutable counters without synchronization. Both start at 0.
 */
public final class Counters {
	public static int primary = 0;
	public static int secondary = 0;
}
