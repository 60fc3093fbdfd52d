package com.evsanix.appshare.newActivites.util;

/**
 * What ShellUtil returns: the exit code (-1 when nothing ran) and the collected output and error text.
 */
public final class ShellResult {
	public int result;
	public String output;
	public String error;

	public ShellResult(int result, String output, String error) {
		this.result = result;
		this.output = output;
		this.error = error;
	}
}
