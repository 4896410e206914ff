/*
 * Finds the outline of a black region in a BitMatrix, starting from a small box around a point (by
 * default 10 pixels at the image centre). findCorners grows that box until its edges are clear of
 * black. It then probes diagonally near each box corner for the first black pixel and nudges the
 * four hits by one pixel. NotFoundException is thrown when the start box does not fit, when the
 * box reaches the image border, or when a corner probe finds nothing.
 */
package app.qr.detector;

import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.ResultPoint;

public final class ModuleBoundsDetector {

   public final BitMatrix image;
   public final int height;
   public final int width;
   /**
    * Initial box in inclusive pixel coordinates; findCorners works on local copies, so repeated
    * calls start from the same box.
    */
   public final int left;
   public final int right;
   public final int top;
   public final int bottom;

   public ModuleBoundsDetector(BitMatrix image) throws NotFoundException {
      // On a 100x80 image, halfsize is 5, giving left 45, right 55, top 35 and bottom 45.
      this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
   }

   public ModuleBoundsDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
      this.image = image;
      height = image.getHeight();
      width = image.getWidth();
      int halfsize = initSize / 2;
      left = x - halfsize;
      right = x + halfsize;
      top = y - halfsize;
      bottom = y + halfsize;
      // Right and bottom must stay strictly below width and height.
      if (top < 0 || left < 0 || bottom >= height || right >= width) {
         throw NotFoundException.getNotFoundInstance();
      }
   }

   /**
    * With horizontal true it scans row top across columns left..right inclusive; otherwise the
    * same arguments mean column top across rows left..right, which is how the vertical callers
    * pass (top, bottom, x).
    */
   public final boolean hasBlackPixel(int left, int right, int top, boolean horizontal) {
      if (horizontal) {
         for (int x = left; x <= right; x++) {
            if (image.get(x, top)) {
               return true;
            }
         }
      } else {
         for (int y = left; y <= right; y++) {
            if (image.get(top, y)) {
               return true;
            }
         }
      }
      return false;
   }

   // Grows the start box outward until no edge touches a black pixel,
   // then searches near each corner for the first black pixel.
   public ResultPoint[] findCorners() throws NotFoundException {
      int left = this.left;
      int right = this.right;
      int top = this.top;
      int bottom = this.bottom;
      int first = 0;
      boolean flag = true;
      boolean found_right = false;
      boolean found_bottom = false;
      boolean found_left = false;
      boolean found_top = false;

      // Growing one side lengthens the other edges, so the pass repeats while any side moved onto
      // black.
      while (flag) {
         flag = false;
         boolean blackRight = true;
         // Until black is first seen on a side, that side steps outward even over white; after
         // that it stops at the first white edge. A side with no black anywhere runs to the
         // border.
         while ((blackRight || !found_right) && right < width) {
            blackRight = hasBlackPixel(top, bottom, right, false);
            if (blackRight) {
               right++;
               found_right = true;
               flag = true;
            } else {
               if (!found_right) {
                  right++;
               }
            }
         }
         // Reaching the image border on any side ends the search with NotFoundException below.
         if (right >= width) {
            first = 1;
            break;
         }
         boolean blackBottom = true;
         while ((blackBottom || !found_bottom) && bottom < height) {
            blackBottom = hasBlackPixel(left, right, bottom, true);
            if (blackBottom) {
               bottom++;
               found_bottom = true;
               flag = true;
            } else if (!found_bottom) {
               bottom++;
            }
         }
         if (bottom >= height) {
            first = 1;
            break;
         }
         boolean blackLeft = true;
         while ((blackLeft || !found_left) && left >= 0) {
            blackLeft = hasBlackPixel(top, bottom, left, false);
            if (blackLeft) {
               left--;
               found_left = true;
               flag = true;
            } else if (!found_left) {
               left--;
            }
         }
         if (left < 0) {
            first = 1;
            break;
         }
         boolean blackTop = true;
         while ((blackTop || !found_top) && top >= 0) {
            blackTop = hasBlackPixel(left, right, top, true);
            if (blackTop) {
               top--;
               flag = true;
               found_top = true;
            } else if (!found_top) {
               top--;
            }
         }
         if (top < 0) {
            first = 1;
            break;
         }
      }
      if (first != 0) {
         throw NotFoundException.getNotFoundInstance();
      }

      ResultPoint t = null;
      ResultPoint r = null;
      ResultPoint b = null;
      ResultPoint l = null;
      // Each corner is probed with diagonal segments that grow from z=1 up to the box width; at
      // z=1 the segment from (left, bottom-1) to (left+1, bottom) has length 1 and checks only its
      // start. This first probe fills b at the lower-left.
      int diff = right - left;
      for (int z = 1; b == null && z < diff; z++) {
         b = findBlackPointOnLine(left, bottom - z, left + z, bottom);
      }
      if (b == null) {
         throw NotFoundException.getNotFoundInstance();
      }
      // The same search at the top-left, top-right and bottom-right corners fills l, r and t.
      for (int z = 1; l == null && z < diff; z++) {
         l = findBlackPointOnLine(left, top + z, left + z, top);
      }
      if (l == null) {
         throw NotFoundException.getNotFoundInstance();
      }
      for (int z = 1; r == null && z < diff; z++) {
         r = findBlackPointOnLine(right, top + z, right - z, top);
      }
      if (r == null) {
         throw NotFoundException.getNotFoundInstance();
      }
      for (int z = 1; t == null && z < diff; z++) {
         t = findBlackPointOnLine(right, bottom - z, right - z, bottom);
      }
      if (t == null) {
         throw NotFoundException.getNotFoundInstance();
      }

      // Passed as (t, b, r, l); the result comes back ordered l, b, r, t.
      return expandPoints(t, b, r, l);
   }

   // Returns the first black pixel on the line from start to end, or null.
   public final ResultPoint findBlackPointOnLine(
       float startX,
       float startY,
       float endX,
       float endY) {
      // Samples dist points from the start in equal steps, so the end point itself is never
      // checked. For (10,20) to (13,17), dist is 4 and the samples are (10,20), (11,19), (12,19)
      // and (12,18). If dist rounds to 0 the loop never runs and null is returned.
      int dist = MathUtils.round(MathUtils.distance(startX, startY, endX, endY));
      float sx = (endX - startX) / dist;
      float sy = (endY - startY) / dist;
      for (int i = 0; i < dist; i++) {
         int x = MathUtils.round(i * sx + startX);
         int y = MathUtils.round(i * sy + startY);
         if (image.get(x, y)) {
            return new ResultPoint(x, y);
         }
      }
      return null;
   }

   // Shifts each point by one pixel; the direction depends on which half of the image t lies in.
   public final ResultPoint[] expandPoints(ResultPoint t,
                                ResultPoint b,
                                ResultPoint r,
                                ResultPoint l) {
      float llX = l.getX();
      float llY = l.getY();
      float ltX = t.getX();
      float ltY = t.getY();
      float lrX = r.getX();
      float lrY = r.getY();
      float lbX = b.getX();
      float lbY = b.getY();

      // With width 100, t at (60,70) takes the second branch and becomes (59,69), while l moves
      // one pixel right and down.
      if (ltX < width / 2.0f) {
         return new ResultPoint[]{new ResultPoint(llX - 1, llY + 1),
                                  new ResultPoint(lbX + 1, lbY + 1),
                                  new ResultPoint(lrX - 1, lrY - 1),
                                  new ResultPoint(ltX + 1, ltY - 1)};
      } else {
         return new ResultPoint[]{new ResultPoint(llX + 1, llY + 1),
                                  new ResultPoint(lbX + 1, lbY - 1),
                                  new ResultPoint(lrX - 1, lrY + 1),
                                  new ResultPoint(ltX - 1, ltY - 1)};
      }
   }
}
