package com.codec.util;

/** Gives the name under which a bundled asset is copied to the device: the same name. */
public final class NameCodec {
	public String convert(String name) {
		return name;
	}
}
