/*
 * Three-way comparisons that return -1, 0 or 1, including mixed double and long arguments without
 * loss of precision.
 */
package numeric;

public abstract class NumberComparison {
    public static int compareLong(long a, long b) {
        return Long.compare(a, b);
    }

    public static int compareDoubleToLong(double a, long b) {
        if (Double.isNaN(a)) {
            return -1;
        }
        // -9.223372036854776E18 is -2^63, the smallest long, so any double below it is below every
        // long.
        if (a < -9.223372036854776E18d) {
            return -1;
        }
        // 2^63 already exceeds the largest long, so any double at or above it is greater than
        // every long.
        if (a >= 9.223372036854776E18d) {
            return 1;
        }
        // The cast truncates toward zero. If that ties, the fraction decides: a=2.5, b=2 gives 1.
        int result = compareLong((long) a, b);
        if (result != 0) {
            return result;
        }
        return compareDouble(a, b);
    }

    /**
     * Ordinary numbers compare by value, and -0.0 equals 0.0.
     */
    public static int compareDouble(double a, double b) {
        if (a < b) {
            return -1;
        }
        if (a > b) {
            return 1;
        }
        if (a == b) {
            return 0;
        }
        // Reached only when at least one argument is NaN. NaN sorts above every number and equals
        // another NaN; a NaN a with a number b returns 1.
        if (!Double.isNaN(b)) {
            return -1;
        }
        return Double.isNaN(a) ? 0 : 1;
    }
}
