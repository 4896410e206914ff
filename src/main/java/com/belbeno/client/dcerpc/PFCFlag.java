/*
 * Lists the DCE/RPC packet flag bits. Each one is a single-bit mask, stored in bits and returned
 * as a long by getValue for EnumWithValue.
 */
package com.belbeno.client.dcerpc;

import com.hierynomus.protocol.commons.EnumWithValue;

public enum PFCFlag implements EnumWithValue<PFCFlag>
{
	FIRST_FRAGMENT(0x01),
	LAST_FRAGMENT(0x02),
	PENDING_CANCEL(0x04),
	CONCURRENT_MULTIPLEXING(0x10),
	DID_NOT_EXECUTE(0x20),
	MAYBE(0x40),
	OBJECT_UUID(0x80),
	;

	public final int bits;

	PFCFlag(final int bits) {
		this.bits = bits;
	}

	@Override
	public long getValue() {
		return bits;
	}
}
