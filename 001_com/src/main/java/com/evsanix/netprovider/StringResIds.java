/*
 * Holds four fixed integer ids named for a title, message, confirm text and cancel text.
 */
package com.evsanix.netprovider;

public final class StringResIds {
	public static final int titleRes = 2131099652;
	public static final int messageRes = 2131099653;
	public static final int confirmTextRes = 2131099654;
	public static final int cancelTextRes = 2131099655;
}
