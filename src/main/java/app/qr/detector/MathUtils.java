/*
 * Small geometry helpers; distance and round drive ModuleBoundsDetector's line sampling.
 */
package app.qr.detector;

public abstract class MathUtils {

   public static float distance(float aX, float aY, float bX, float bY) {
      double xDiff = aX - bX;
      double yDiff = aY - bY;
      return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
   }

   public static float distance(int aX, int aY, int bX, int bY) {
      double xDiff = aX - bX;
      double yDiff = aY - bY;
      return (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff);
   }

   public static int round(float d) {
      // Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3, since the cast truncates toward
      // zero.
      return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
   }

   public static int sum(int[] array) {
      int count = 0;
      for (int a : array) {
         count += a;
      }
      return count;
   }

}
