package com.evsanix.netprovider;

public final class DrawableRes {
	public static final int firstDrawable = 2131165184;
}
