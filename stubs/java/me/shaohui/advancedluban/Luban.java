/*
 * Luban: compresses a photo into a smaller JPEG in a target directory.
 * Replaces me.shaohui.advancedluban.Luban from the AdvancedLuban library, which no registry here
 * serves. This is a small stand-in written for this project. The image is decoded with
 * BitmapFactory (inSampleSize), turned upright from its EXIF orientation, scaled so its longer
 * side is at most 1280 px and written as a new JPEG file in the target directory:
 * - CUSTOM_GEAR with setMaxSize(kb): the JPEG quality is lowered (and, if that is not enough,
 *   the picture halved) until the file is at most kb kilobytes;
 * - any other gear (the app uses 3): one pass at JPEG quality 60.
 * The work runs synchronously on the calling thread, so onStart and then onSuccess or onError
 * are called on that thread before launch returns.
 */
package me.shaohui.advancedluban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {

    public static final int CUSTOM_GEAR = 4;

    private static final int MAX_SIDE = 1280;

    private final File source;
    private final File targetDir;
    private int gear = 3;
    private int maxSizeKb;

    private Luban(File source, File targetDir) {
        this.source = source;
        this.targetDir = targetDir;
    }

    public static Luban compress(File source, File targetDir) {
        return new Luban(source, targetDir);
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /** Size limit in kilobytes, used with CUSTOM_GEAR. */
    public Luban setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public void launch(OnCompressListener listener) {
        listener.onStart();
        File result;
        try {
            result = compressNow();
        } catch (Throwable e) {
            listener.onError(e);
            return;
        }
        listener.onSuccess(result);
    }

    private File compressNow() throws IOException {
        if (!source.isFile()) {
            throw new FileNotFoundException(source.getAbsolutePath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + source.getAbsolutePath());
        }

        Matrix matrix = new Matrix();
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int orientation = new ExifInterface(source.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        if (!matrix.isIdentity()) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (gear == CUSTOM_GEAR && maxSizeKb > 0) {
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            while (jpeg.size() > maxSizeKb * 1024) {
                if (quality > 10) {
                    quality -= 10;
                } else if (bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                } else {
                    break;
                }
                jpeg.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
            }
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, jpeg);
        }

        targetDir.mkdirs();
        File out = File.createTempFile("luban_", ".jpg", targetDir);
        FileOutputStream stream = new FileOutputStream(out);
        try {
            jpeg.writeTo(stream);
        } finally {
            stream.close();
        }
        return out;
    }
}
