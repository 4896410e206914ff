/*
 * Turns a bit sequence from a BitSource into text by reading it in sections of 5- to 8-bit
 * alphanumeric or ISO characters and 7-bit digit pairs. decodeAll calls decodeBlock repeatedly.
 * decodeBlock clears the shared buffer, seeds it with any carried-over digit, hands the offset to
 * parsingState.h and runs decodeCurrentSection. decodeCurrentSection keeps dispatching to the
 * alpha, ISO or numeric section decoder according to parsingState.c() and d(). Each section
 * decoder appends to buffer and passes each new position to parsingState, so both fields are
 * shared state and calls on one instance must not interleave. Each block's text goes through
 * ValueTable.lookup into the caller's builder until a block no longer advances.
 */
package app.barcode;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.oned.rss.expanded.decoders.CurrentParsingState;

import common.BitSource;

public final class GeneralFieldDecoder {

	public final BitSource bits;
	public final CurrentParsingState parsingState = new CurrentParsingState();
	public final StringBuilder buffer = new StringBuilder();

	/**
	 * Reads size bits starting at pos as an unsigned big-endian integer, so the first bit read
	 * becomes the highest. Example: bits 1,0,1 with size 3 set bit 2 and bit 0, giving 5. A size
	 * above 31 would shift into the sign bit; readBits is only called here with sizes 4 to 8.
	 */
	public static int extractBits(BitSource bitSource,int pos,int size){
		int bits=0;
		for (int i = 0; i < size; i++) {
			if (bitSource.get(i+pos))
				bits |= 1 << (size - i - 1);
		}
		return bits;
	}

	public GeneralFieldDecoder(BitSource info) {
		this.bits = info;
	}

	/**
	 * Appends each block's looked-up text to buff and returns buff's whole content, including
	 * anything it held before. A digit left over by one block is carried as remaining into the
	 * next decodeBlock call so it can lead that block's text. A null lookup appends nothing, but
	 * the loop still moves on.
	 */
	public String decodeAll(StringBuilder buff, int initialPosition) throws FormatException,NotFoundException {
		String remaining = null;
		DecodedInformation info;
		String lookHere;
		do {
			info = decodeBlock(initialPosition, remaining);
			lookHere = ValueTable.lookup(info.getValue());
			if (lookHere != null) {
				buff.append(lookHere);
			}
			remaining = info.isRemaining() ? String
					.valueOf(info.getRemainingValue()) : null;
			if (initialPosition == info.getNewPosition()) { // No step
															// forward!
				break;
			}
			initialPosition = info.getNewPosition();
		} while (true);
		return buff.toString();
	}

	/**
	 * A 5-bit code is tried first, and 6 bits are read only when that value is outside 5..15. A
	 * 5-bit 15 gives '$' and 5..14 give digits, e.g. 7 gives '2'. 6-bit values 32..57 give
	 * 'A'..'Z' (35 gives 'D') and 58..62 give the five punctuation marks. Anything else throws
	 * IllegalStateException, which is why the section loop checks isAlphaCharAt first.
	 */
	public DecodedChar decodeAlphaChar(int offset) {
		int value = readBits(offset,5);
		if (value == 15) {
			return new DecodedChar(offset + 5, '$');
		} else if (value >= 5 && value < 15) {
			return new DecodedChar(offset + 5, (char) ('0' + value - 5));
		}

		int v = readBits(offset,6);

		if (v >= 32 && v < 58) {
			// 20 to 39
			return new DecodedChar(offset + 6, (char) ('A' + v - 32));
		}

		switch (v) {
		case 58:
			return new DecodedChar(offset + 6, '*');
		case 59:
			return new DecodedChar(offset + 6, ',');
		case 60:
			return new DecodedChar(offset + 6, '-');
		case 61:
			return new DecodedChar(offset + 6, '.');
		case 62:
			return new DecodedChar(offset + 6, '/');
		default:
		}

		throw new IllegalStateException("Decoding invalid alphanumeric value: "
				+ v);

	}

	/**
	 * The shared buffer is cleared and then prefixed with the carried-over digit, so the block's
	 * text starts with it. When the section result says a digit remains, that digit is returned
	 * separately so decodeAll can pass it into the next block.
	 */
	public DecodedInformation decodeBlock(int offset, String remainingNumeric)
			throws FormatException {

		buffer.setLength(0);
		if (remainingNumeric != null) {
			buffer.append(remainingNumeric);
		}

		parsingState.h(offset);
		DecodedInformation remainingNumericInfo = decodeCurrentSection();
		if (remainingNumericInfo != null && remainingNumericInfo.isRemaining()) {
			return new DecodedInformation(parsingState.a(),
					buffer.toString(),
					remainingNumericInfo.getRemainingValue());
		}
		return new DecodedInformation(parsingState.a(),
				buffer.toString());
	}

	/**
	 * Shares the alpha set's 5-bit prefix: 15 is '$', and 5..14 map to digits through v+43, e.g. 5
	 * gives '0'. Next, 7-bit values 64..89 map to 'A'..'Z' (64+1) and 90..115 to 'a'..'z' (90+7).
	 * Finally, 8-bit values 232..252 map to punctuation and space. Any other 8-bit value throws
	 * FormatException.
	 */
	public DecodedChar decodeIsoChar(int offset) throws FormatException {
		int v = readBits(offset,5);
		if (v == 15) {
			return new DecodedChar(offset + 5, '$');
		} else if (v >= 5 && v < 15) {
			return new DecodedChar(offset + 5, (char) (v + 43));
		}

		v = readBits(offset,7);

		if (v >= 64 && v < 90) {
			return new DecodedChar(offset + 7, (char) (v + 1));
		} else if (v >= 90 && v < 116) {
			return new DecodedChar(offset + 7, (char) (v + 7));
		}

		v = readBits(offset,8);

		int value;

		switch (v) {
		case 232:
			value = '!';
			break;
		case 233:
			value = '"';
			break;
		case 234:
			value = '%';
			break;
		case 235:
			value = '&';
			break;
		case 236:
			value = '\'';
			break;
		case 237:
			value = '(';
			break;
		case 238:
			value = ')';
			break;
		case 239:
			value = '*';
			break;
		case 240:
			value = '+';
			break;
		case 241:
			value = ',';
			break;
		case 242:
			value = '-';
			break;
		case 243:
			value = '.';
			break;
		case 244:
			value = '/';
			break;
		case 245:
			value = ':';
			break;
		case 246:
			value = ';';
			break;
		case 247:
			value = '<';
			break;
		case 248:
			value = '=';
			break;
		case 249:
			value = '>';
			break;
		case 250:
			value = '?';
			break;
		case 251:
			value = '_';
			break;
		case 252:
			value = ' ';
			break;
		default:
			throw FormatException.a();
		}

		return new DecodedChar(offset + 8, (char) value);

	}

	/**
	 * A 7-bit value v holds two values as v-8 = 11*q + r, each 0..10. The quotient q goes in the
	 * first digit slot and the remainder r in the second, whatever the local names suggest.
	 * Example: v=45 gives 37, so 3 then 4. On the short path the new position jumps straight to
	 * bits.size(). There a 4-bit 0 yields 10 and 10, and any other 4-bit value n yields n-1 and
	 * 10.
	 */
	public DecodedNumeric decodeNumericPair(int offset) throws FormatException {
		int firstDigit;
		int secondDigit;
		// fewer than 7 bits left: only a single 4-bit value follows
		if ((offset + 7) > this.bits.size()) {
			firstDigit = readBits(offset,4);
			if (firstDigit == 0) {
				return new DecodedNumeric(this.bits.size(), 10, 10);
			}
			return new DecodedNumeric(this.bits.size(), firstDigit - 1, 10);
		}

		firstDigit = readBits(offset,7);
		secondDigit = (firstDigit - 8) / 11;
		firstDigit = (firstDigit - 8) % 11;
		return new DecodedNumeric(offset + 7, secondDigit, firstDigit);
	}

	public int readBits(int offset,int size){
		return extractBits(bits,offset, size);
	}

	/**
	 * True only when three bits remain from offset and all three are zero; with fewer than three
	 * bits left it returns false.
	 */
	public boolean isPadding(int offset) {
		if (offset + 3 > bits.size()) {
			return false;
		}
		int numericSize = offset + 3;
		for (int i = offset; i < numericSize; i++) {
			if (bits.get(i)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks for the pattern 00100 from offset, but bits past the end are skipped. A truncated
	 * tail counts as a match, e.g. just two zero bits left returns true, since the loop never
	 * reaches the bit that must be set. At least one bit must remain.
	 */
	public boolean isAlphaLatch(int offset) {
		if (offset + 1 > bits.size()) {
			return false;
		}
		for (int i = 0; i < 5 && i + offset < bits.size(); i++) {
			if (i == 2) {
				if (!bits.get(offset + 2)) {
					return false;
				}
			} else if (bits.get(offset + i)) {
				return false;
			}
		}
		return true;

	}

	/**
	 * True when every remaining bit among the next four is zero; bits beyond the end are skipped,
	 * so a single zero bit at the end is enough. At least one bit must remain.
	 */
	public boolean isNumericLatch(int offset) {
		if (offset + 1 > bits.size()) {
			return false;
		}
		for (int i = 0; i < 4 && i + offset < bits.size(); i++) {
			if (bits.get(offset + i)) {
				return false;
			}
		}
		return true;

	}

	/**
	 * Accepts exactly the codes decodeAlphaChar can decode, a 5-bit value 5..15 or a 6-bit value
	 * 16..62, and checks that enough bits remain for each width before reading it.
	 */
	public boolean isAlphaCharAt(int offset) {
		if (offset + 5 > bits.size()) {
			return false;
		}
		int v=readBits(offset, 5);
		if (v >= 5 && v < 16) {
			return true;
		}
		if (offset + 6 > bits.size()) {
			return false;
		}
		 v=readBits(offset, 6);
		return v >= 16 && v < 63; // 63 not included
	}

	/**
	 * Accepts exactly the codes decodeIsoChar decodes without throwing: 5-bit 5..15, 7-bit 64..115
	 * or 8-bit 232..252. Each width is read only after checking that enough bits remain for it.
	 */
	public boolean isIsoCharAt(int offset) {
		if (offset + 5 > bits.size()) {
			return false;
		}
		int v =readBits( offset, 5);
		if (v >= 5 && v < 16) {
			return true;
		}
		if (offset + 7 > bits.size()) {
			return false;
		}
		v = readBits( offset, 7);
		if (v >= 64 && v < 116) {
			return true;
		}

		if (offset + 8 > bits.size()) {
			return false;
		}
		v = readBits( offset, 8);
		return v >= 232 && v < 253;

	}

	/**
	 * With seven or more bits left, a pair is present unless the first four bits are all zero,
	 * which is the pattern isNumericLatch looks for. With fewer than seven bits left, any four
	 * remaining bits count, matching the 4-bit short path in decodeNumericPair.
	 */
	public boolean hasNumericAt(int offset) {
		if (offset + 7 > this.bits.size()) {
			return offset + 4 <= this.bits.size();
		}
		for(int i=offset;i<offset+3;i++){
			if(bits.get(i)) return true;
		}
		return bits.get(offset + 3);
	}

	/**
	 * Characters are decoded while isAlphaCharAt holds, and each new position is passed to
	 * parsingState.h. Once the run stops, three zero bits lead to b(3) and g(). Otherwise an 00100
	 * pattern leads to f(), after b(5) or after h(bits.size()) when fewer than six bits remain
	 * past it. If neither pattern matches, parsingState is left as it was, and
	 * decodeCurrentSection treats that as no progress.
	 */
	public BlockResult decodeAlphaSection() {
		while (isAlphaCharAt(parsingState.a())) {
			DecodedChar d = decodeAlphaChar(parsingState.a());
			parsingState.h(d.getNewPosition());

			if (d.isEndBlock()) {
				DecodedInformation awesomeness = new DecodedInformation(
						parsingState.a(), buffer.toString());
				return new BlockResult(awesomeness, true); // end of the char block
			}

			buffer.append(d.getValue());
		}
		if (isPadding(parsingState.a())) {
			parsingState.b(3);
			parsingState.g();
		} else if (isAlphaLatch(parsingState.a())) {
			if (parsingState.a() + 5 < this.bits.size()) {
				parsingState.b(5);
			} else {
				parsingState.h(this.bits.size());
			}
			parsingState.f();
		}
		return new BlockResult();
	}

	/**
	 * Each pass picks the alpha decoder when parsingState.c() holds, the ISO decoder when d()
	 * holds, and the numeric decoder otherwise. A latch handled inside one section therefore
	 * changes which decoder the next pass runs. It returns the last BlockResult's information,
	 * which decodeBlock allows to be null when the loop stopped for lack of progress.
	 */
	public DecodedInformation decodeCurrentSection() throws FormatException {
		boolean lastSection;
		BlockResult b=null;
		do {
			int oldPos=parsingState.a();
			if (parsingState.c()) {
				b =decodeAlphaSection();
				lastSection = b.isFinished();
			} else if (parsingState.d()) {
				b= decodeIsoSection();
				lastSection = b.isFinished();
			} else {
				b =decodeNumericSection();
				lastSection = b.isFinished();
			}
			// stop once a section neither moves forward nor finishes
			if (oldPos==parsingState.a() && !lastSection) break;
		} while (!lastSection);
		return b.getDecodedInformation();
	}

	/**
	 * Follows the same steps as decodeAlphaSection, but uses the ISO reader and checker and calls
	 * e() instead of f() after the 00100 pattern.
	 */
	public BlockResult decodeIsoSection() throws FormatException {
		while (isIsoCharAt(parsingState.a())) {
			DecodedChar d = decodeIsoChar(parsingState.a());
			parsingState.h(d.getNewPosition());

			if (d.isEndBlock()) {
				DecodedInformation awesomeness = new DecodedInformation(
						parsingState.a(), buffer.toString());
				return new BlockResult(awesomeness, true); // end of the char block
			}

			buffer.append(d.getValue());
		}
		if (isPadding(parsingState.a())) {
			parsingState.b(3);
			parsingState.g();
		} else if (isAlphaLatch(parsingState.a())) {
			if (parsingState.a() + 5 < this.bits.size()) {
				parsingState.b(5);
			} else {
				parsingState.h(this.bits.size());
			}
			parsingState.e();
		}
		return new BlockResult();
	}

	/**
	 * Appends digit pairs until a pair reports FNC1. FNC1 in the first slot ends the block without
	 * appending anything; if the second slot still holds a digit, that digit is returned as the
	 * remaining value for the next block. FNC1 in the second slot ends the block after appending
	 * the first digit. When no pair fits and isNumericLatch holds, e() and b(4) are called.
	 */
	public BlockResult decodeNumericSection() throws FormatException {

		while (hasNumericAt(parsingState.a())) {
			DecodedNumeric d = decodeNumericPair(parsingState.a());

			parsingState.h(d.getNewPosition());

			if (d.isFirstDigitFNC1()) {
				DecodedInformation information;
				if (d.isSecondDigitFNC1()) {
					information = new DecodedInformation(
							parsingState.a(),
							buffer.toString());
				} else {
					information = new DecodedInformation(
							parsingState.a(), buffer.toString(),
							d.getSecondDigit());
				}
				return new BlockResult(information, true);
			}
			buffer.append(d.getFirstDigit());

			if (d.isSecondDigitFNC1()) {
				DecodedInformation information = new DecodedInformation(
						parsingState.a(), buffer.toString());
				return new BlockResult(information, true);
			}
			buffer.append(d.getSecondDigit());
		}

		if (isNumericLatch(parsingState.a())) {
			parsingState.e();
			parsingState.b(4);
		}
		return new BlockResult();
	}

}
