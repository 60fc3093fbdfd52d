/*
 * Fixed layout resource ids for the progress, update prompt and loading views.
 */
package com.evsanix.netprovider;

public final class LayoutResIds {
	public static final int progressLayout = 2130903106;
	public static final int updateDialogLayout = 2130903105;
	public static final int loadingLayout = 2130903090;
}
