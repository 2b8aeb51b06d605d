/*
 * Writes integer values as unsigned decimal text to a string builder sink. Each width is widened
 * with a mask, so byte -1 prints 255, short -1 prints 65535 and int -1 prints 4294967295. When
 * unsigned is true the digits pass through printQuoted; otherwise they are written to the sink as
 * they are.
 */
package unnamed;

public final class UnsignedValueWriter extends ValueComposer {
	public final boolean unsigned;

	public UnsignedValueWriter(StringBuilderSink data, boolean flag) {
		super(data);
		this.unsigned = flag;
	}

	@Override
	public final void printByte(byte v) {
		if (this.unsigned) {
			printQuoted(String.valueOf(v & 0xFF));
			return;
		}
		String asString = String.valueOf(v & 0xFF);
		asString.getClass();
		((StringBuilderSink) this.writer).write(asString);
	}

	@Override
	public final void printInt(int n) {
		if (this.unsigned) {
			printQuoted(Long.toString(0xFFFFFFFFL & n, 10));
			return;
		}
		String asString = Long.toString(0xFFFFFFFFL & n, 10);
		asString.getClass();
		((StringBuilderSink) this.writer).write(asString);
	}

	@Override
	public final void printLong(long j) {
		boolean quoted = this.unsigned;
		// i is the index of the leftmost digit written. The largest unsigned value needs 20 of the
		// 64 slots.
		int i = 63;
		String asString = "0";
		if (quoted) {
			if (j != 0L) {
				if (j > 0L) {
					asString = Long.toString(j, 10);
				} else {
					// a negative value read as unsigned: emit its decimal digits from the right
					char[] digits = new char[64];
					// Shifting right by one without sign and then dividing by 5 gives the unsigned
					// quotient by 10 without overflow, and j minus ten times that quotient is the
					// last digit. For example, j = -1 is 18446744073709551615, its quotient is
					// 1844674407370955161, and its last digit is 5.
					long quotient = (j >>> 1) / 5L;
					digits[63] = Character.forDigit((int) (j - quotient * 10L), 10);
					for (; quotient > 0L; quotient /= 10L) {
						i--;
						digits[i] = Character.forDigit((int) (quotient % 10L), 10);
					}
					asString = new String(digits, i, 64 - i);
				}
			}
			printQuoted(asString);
			return;
		}
		if (j != 0L) {
			if (j > 0L) {
				asString = Long.toString(j, 10);
			} else {
				// a negative value read as unsigned: emit its decimal digits from the right
				char[] digits = new char[64];
				long quotient = (j >>> 1) / 5L;
				digits[63] = Character.forDigit((int) (j - quotient * 10L), 10);
				for (; quotient > 0L; quotient /= 10L) {
					i--;
					digits[i] = Character.forDigit((int) (quotient % 10L), 10);
				}
				asString = new String(digits, i, 64 - i);
			}
		}
		// getClass() acts as a null check before the write.
		asString.getClass();
		((StringBuilderSink) this.writer).write(asString);
	}

	@Override
	public final void printShort(short s) {
		if (this.unsigned) {
			printQuoted(String.valueOf(s & 0xFFFF));
			return;
		}
		String asString = String.valueOf(s & 0xFFFF);
		asString.getClass();
		((StringBuilderSink) this.writer).write(asString);
	}
}
