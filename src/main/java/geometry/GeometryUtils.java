/*
 * Static float and int helpers for plane geometry: the distance between points, the farthest
 * rectangle corner from a point, linear interpolation and a modulo that rounds down.
 */
package geometry;

public abstract class GeometryUtils {

  public static float distance(float x1, float y1, float x2, float y2) {
    return (float) Math.hypot(x2 - x1, y2 - y1);
  }

  /** Largest distance from the point to any corner of the rectangle. */
  public static float maxCornerDistance(
      float pointX, float pointY, float left, float top, float right, float bottom) {
    return maxOfFour(
        distance(pointX, pointY, left, top),
        distance(pointX, pointY, right, top),
        distance(pointX, pointY, right, bottom),
        distance(pointX, pointY, left, bottom));
  }

  public static boolean withinReach(float position, float start, float tolerance) {
    return position + tolerance >= start;
  }

  /**
   * A fraction of 0 gives start and 1 gives end, and lerp(10, 20, 0.25) gives 12.5.
   */
  public static float lerp(float start, float end, float fraction) {
    return (1 - fraction) * start + fraction * end;
  }

  public static int floorMod(int x, int y) {
    int r = x / y;
    // Integer division rounds toward zero, so the quotient is lowered by one when the signs differ
    // and a remainder exists. For floorMod(-7, 3), r is -2 and is adjusted to -3, which gives 2. A
    // y of 0 throws ArithmeticException.
    if ((x ^ y) < 0 && (r * y != x)) {
      r--;
    }
    return x - r * y;
  }

  public static boolean allEqual(float[] values) {
    if (values.length <= 1) {
      return true;
    }
    float first = values[0];
    for (int i = 1; i < values.length; i++) {
      if (values[i] != first) {
        return false;
      }
    }
    return true;
  }

  public static float maxOfFour(float a, float b, float c, float d) {
    if (a > b && a > c && a > d) {
      return a;
    } else if (b > c && b > d) {
      return b;
    } else if (c > d) {
      return c;
    }
    return d;
  }
}
