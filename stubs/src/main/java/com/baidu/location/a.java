package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's location result (obfuscated names kept): e() is the result
 * code (161 = located by network), a() the time, b()/c() latitude and longitude, and b the address.
 */
public final class a {
	public static final class Address {
		public String a = "";
		public String b = "";
		public String c = "";
		public String g = "";
	}

	int locType;
	String time = "";
	double latitude;
	double longitude;
	public Address b = new Address();

	public String a() {
		return time;
	}

	public double b() {
		return latitude;
	}

	public double c() {
		return longitude;
	}

	public int e() {
		return locType;
	}
}
