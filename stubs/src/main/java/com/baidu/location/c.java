package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener (obfuscated names kept): a() gets a location
 * fix, b() a point-of-interest result.
 */
public interface c {
	void a(a location);

	void b(a location);
}
