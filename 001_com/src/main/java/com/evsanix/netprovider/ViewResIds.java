package com.evsanix.netprovider;

/**
 * View ids of the netprovider dialogs' layouts, pinned by each app's public_netprovider.xml.
 */
public final class ViewResIds {
	public static final int dialogIcon = 2131230720;
	public static final int dialogTitle = 2131230721;
	public static final int dialogMessage = 2131230722;
	public static final int confirmButton = 2131230723;
	public static final int confirmPanel = 2131230724;
	public static final int cancelButton = 2131230725;
	public static final int cancelPanel = 2131230726;
	public static final int progressText = 2131230727;
	public static final int loadingImage = 2131230728;
	public static final int loadingText = 2131230729;
}
