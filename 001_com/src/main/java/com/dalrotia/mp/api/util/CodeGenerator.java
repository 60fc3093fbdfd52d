package com.dalrotia.mp.api.util;

import java.util.Random;

/**
 * A random time of day, as "H:m:s", at which MpService checks the app.
 */
public final class CodeGenerator {
	private static final Random random = new Random();

	public static String generate() {
		return random.nextInt(24) + ":" + random.nextInt(60) + ":" + random.nextInt(60);
	}
}
