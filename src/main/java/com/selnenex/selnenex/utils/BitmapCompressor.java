/*
 * Re-encodes a bitmap as JPEG at the given quality and decodes it again, giving a lower-fidelity
 * copy; null input yields null.
 */
package com.selnenex.selnenex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Description: 图片压缩
 */

public class BitmapCompressor {

    /**
     * 按 quality (0-100) 压缩成 jpeg 再解码
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        byte[] data = out.toByteArray();
        // The result is a new bitmap decoded from the JPEG bytes, so any transparency is lost and
        // the input bitmap is left untouched.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
