package com.b.a.a;

/**
 * Stand-in for an obfuscated outside library whose init the apps call before they post to the
 * market server. What it set up is unknown; it is a no-op here.
 */
public final class a {
	public final void a() {
	}
}
