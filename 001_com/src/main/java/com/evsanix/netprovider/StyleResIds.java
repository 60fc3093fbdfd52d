package com.evsanix.netprovider;

public final class StyleResIds {
	public static final int loadingDialogStyle = 2131165184;
}
