package com.calvanex.devicemanagementservice.global.common;

import java.util.BitSet;

public class Util {
	/**
	 * Bit i is bit i % 8 of byte i / 8, the low bit first.
	 */
	public static BitSet byteArray2BitSet(byte[] bytes) {
		return BitSet.valueOf(bytes);
	}

	/**
	 * The inverse of byteArray2BitSet for up to 64 bits: bit i has the value 2^i.
	 */
	public static long bitset2Long(BitSet bitSet) {
		long[] longs = bitSet.toLongArray();
		return longs.length == 0 ? 0 : longs[0];
	}

	/**
	 * Two lower-case hex digits, so 0x3a gives "3a".
	 */
	public static String bytesToHexString(byte b) {
		return String.format("%02x", b & 0xff);
	}
}
