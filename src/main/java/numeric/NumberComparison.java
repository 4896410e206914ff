package numeric;

public abstract class NumberComparison {
    /**
     * Orders two longs as Long.compare does: negative, zero or positive.
     */
    public static int compareLong(long j, long j2) {
        return Long.compare(j, j2);
    }

    public static int compareDoubleToLong(double d, long j) {
        // NaN counts as below every long.
        if (Double.isNaN(d)) {
            return -1;
        }
        // Doubles below -2^63 or at least 2^63 lie outside the long range, so the sign alone
        // decides.
        if (d < -9.223372036854776E18d) {
            return -1;
        }
        if (d >= 9.223372036854776E18d) {
            return 1;
        }
        // The cast truncates toward zero. If that ties, the fraction decides: d=2.5, j=2 gives 1.
        int compareLong = compareLong((long) d, j);
        if (compareLong != 0) {
            return compareLong;
        }
        return compareDouble(d, j);
    }

    /**
     * NaN sorts above every number and equals another NaN. -0.0 and 0.0 compare equal.
     */
    public static int compareDouble(double d, double d2) {
        if (d < d2) {
            return -1;
        }
        if (d > d2) {
            return 1;
        }
        if (d == d2) {
            return 0;
        }
        if (!Double.isNaN(d2)) {
            return -1;
        }
        return Double.isNaN(d) ? 0 : 1;
    }
}
