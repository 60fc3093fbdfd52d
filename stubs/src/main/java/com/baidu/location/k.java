package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's client options (obfuscated names kept). The options the
 * apps set change nothing here.
 */
public final class k {
	public void a() {
	}

	public void a(String coorType) {
	}

	public void b() {
	}

	public void b(String addrType) {
	}

	public void c() {
	}

	public void d() {
	}

	public void e() {
	}

	public void f() {
	}
}
