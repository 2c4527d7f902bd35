/*
 * Loads image files as bitmaps downsampled toward a target size, then turns them upright from
 * their EXIF orientation tag. The Activity overload chains the steps: it reads the display size,
 * decodes with a sample size computed from it, then passes the bitmap and the same path to the
 * rotation step. That step may replace the bitmap and recycle the old one.
 */
package co.alvivik.expertinsightsaccess.utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import androidx.exifinterface.media.ExifInterface;

import kotlin.math.MathKt;

public final class PictureUtilsKt {
    public static final Bitmap getScaledBitmap(String path, int destWidth, int destHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions; its returned bitmap is ignored. The real
        // decode happens with scaledOptions.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Read in the dimensions of the image on disk
        float imgWidth = options.outWidth;
        float imgHeight = options.outHeight;

        // Stays 1 (full resolution) when the image fits both limits. For example, an 800x600 file
        // for 1080x1920 decodes unchanged.
        int inSampleSize = 1;

        // Example: a 4000x3000 image for 1080x1920 gives widthScale 3.70 and heightScale 1.56. The
        // larger value, 3.70, goes to MathKt.roundToInt. BitmapFactory treats inSampleSize as a power of two.
        if (imgHeight > destHeight || imgWidth > destWidth) {
            float heightScale = imgHeight / destHeight;
            float widthScale = imgWidth / destWidth;

            inSampleSize = MathKt.roundToInt(heightScale > widthScale ? heightScale : widthScale);
        }
        BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
        scaledOptions.inSampleSize = inSampleSize;

        return BitmapFactory.decodeFile(path, scaledOptions);
    }

    public static final Bitmap getScaledBitmap(String path, Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return rotateImageIfRequired(getScaledBitmap(path, size.x, size.y), path);
    }

    public static final Bitmap rotateImage(Bitmap img, float degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        // The input bitmap is recycled, so callers must use only the returned one.
        img.recycle();
        return rotatedImg;
    }

    public static final Bitmap rotateImageIfRequired(Bitmap img, String path) {
        try {
            ExifInterface ei = new ExifInterface(path);
            // EXIF orientation, defaulting to normal
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateImage(img, 90f);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateImage(img, 180f);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateImage(img, 270f);
                // Any other value, including the mirrored and transverse orientations, returns the
                // bitmap untouched.
                default:
                    return img;
            }
        } catch (Throwable thrown) {
            // An IOException from reading the file surfaces unchecked here. sneakyThrow never
            // returns, and the throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
