/*
 * Draws a 100-pixel identicon as PNG bytes, Base64 text or a decoded Bitmap. It paints a light
 * grey background, then 20-pixel cells in a random colour, picked by the decimal digits of a
 * number derived from the seed. The pattern follows the seed, but the colour is new on every call,
 * so two renders of one seed differ in colour.
 */
package com.syvenor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Random;

public abstract class IdenticonUtils {
    public static byte[] generateIdenticonPng(int seed) {
        final int size = 100;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(240, 240, 240));
        canvas.drawRect(0, 0, size, size, paint);
        paint.setColor(randomColor(80, 200));
        char[] arr = getIdenticonChars(seed);
        int i = arr.length;
        // Three columns (the ceiling of 5/2) by five rows use 15 characters, taken backwards from
        // the end of the digit array, so the array needs at least 15.
        for (int x = 0; x < Math.ceil((double) 5 / 2); x++) {
            for (int y = 0; y < 5; y++) {
                i--;
                // Characters below 53, the char '5', fill a cell, so digits 0 to 4 draw and 5 to 9
                // leave it empty.
                if (arr[i] < 53) {
                    float aa = size / 2.0F;
                    float cc = 20;
                    float bb = x * cc - cc / 2 + aa;
                    float dd = (y - 2) * cc - cc / 2 + aa;
                    canvas.drawRect(bb, dd, bb + cc, dd + cc, paint);
                    if (x < Math.floor((double) 5 / 2))
                        canvas.drawRect(aa - (bb - aa) - cc, dd, aa - (bb - aa), dd + cc, paint);
                }
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static String generateIdenticonBase64(int seed) {
        byte[] data = generateIdenticonPng(seed);
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * PNG of the identicon as Base64, for a "data:image/png;base64," url.
     */
    public static String toBase64Image(int seed) {
        return generateIdenticonBase64(seed);
    }

    public static char[] getIdenticonChars(int seed) {
        BigInteger u8AD = new BigInteger((seed + "").getBytes());
        // The text is read in base 36, where every letter of "identicon" is a valid digit, and is
        // XORed with the seed's ASCII bytes taken as a number.
        return new BigInteger(seed + "identicon" + (seed + "").replace("-", ""), 36).xor(u8AD).toString(10).toCharArray();
    }

    public static Bitmap decodeIdenticonBitmap(int seed) {
        try {
            byte[] decodeBytes = Base64.decode(generateIdenticonBase64(seed).replace("\n", ""), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int randomColor(int min, int max) {
        Random rand = new Random();
        if (min > 255) min = 255;
        if (max > 255) max = 255;

        // Each channel lies from min up to max minus one, so 80 to 199 for the call above; equal
        // bounds give nextInt(0), which throws.
        int r = min + rand.nextInt(Math.abs(max - min));
        int g = min + rand.nextInt(Math.abs(max - min));
        int b = min + rand.nextInt(Math.abs(max - min));

        return Color.rgb(r, g, b);
    }


}
