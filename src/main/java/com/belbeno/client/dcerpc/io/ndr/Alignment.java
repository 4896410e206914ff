package com.belbeno.client.dcerpc.io.ndr;

/**
 * Represents a simple marker for the byte alignment of the different NDR types
 */
public enum Alignment
{
	ONE((byte) 1),
	TWO((byte) 2),
	FOUR((byte) 4),
	EIGHT((byte) 8),
	;

	public final byte offByOne;

	public byte getOffByOneAlignment() {
		return offByOne;
	}

	private Alignment(final byte size) {
		// Keeps size minus one, so EIGHT stores 7, not 8.
		this.offByOne = (byte) (size - 1);
	}
}
