package com.syvenor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import xyz.netfly.R;

/**
 * Puts the default head picture in files/default_head.png once, for screens that show pictures
 * by path (the Dart UI).
 */
public abstract class ImageCopier {
    public static void copyDefaultImage(Context context) {
        File file = new File(context.getFilesDir(), "default_head.png");
        if (file.exists()) return;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head);
        if (bitmap == null) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            VideoLog.logError("copyDefaultImage: " + e.getMessage());
        }
    }
}
