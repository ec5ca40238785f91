/*
 * Decodes, downsamples and recompresses bitmaps. decodeScaledFile halves the dimensions until both
 * sides are at most 1000 pixels. decodeFileScaled and compressAndScaleBitmap pick an integer
 * sample size from a 480-wide or 800-high bound and pass the decoded result to compressBitmap.
 * compressBitmap lowers JPEG quality until the encoding is at most 250 KB and decodes it as
 * RGB_565. drawableToBitmap renders a drawable into a new bitmap, and scaleDrawable resizes that
 * bitmap with a Matrix.
 */
package cn.fendedex.assistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.fendedex.assistant.common.FendedexApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {

    public static final int MAX_CONCURRENT_LOADS = 5;

    public static final int DEFAULT_SAMPLE_SIZE = 1;

    public static List<String> pathList = new ArrayList<String>();
    public static List<String> urlList = new ArrayList<String>();

    /**
     * 压缩图片到固定最大值
     */
    public static Bitmap decodeScaledFile(String url) {
        // scale is a shift count; the sample size later becomes 2 raised to it.
        int scale = 0;
        Bitmap bm = null;
        try {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(url)));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the bounds into options and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            while (true) {
                // Finds the smallest shift that brings both sides within 1000. A 3000x2000 image
                // needs scale 2, giving 750x500, since scale 1 still leaves 1500.
                if ((options.outWidth >> scale) > 1000 || (options.outHeight >> scale) > 1000) {
                    scale++;
                } else {
                    break;
                }
            }

            in = new BufferedInputStream(new FileInputStream(new File(url)));
            // For the 3000x2000 case this is 4. A fresh stream was opened above because the bounds
            // pass consumed the first one.
            options.inSampleSize = (int) Math.pow(2.0D, scale);
            options.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // bm stays null if opening or decoding throws.
        return bm;
    }

    /**
     * 压缩bitmap
     */
    public static Bitmap compressBitmap(Bitmap src) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, 90, os);
        int options = 90;

        // Lowers JPEG quality from 90 in steps of 10. The loop stops once the size in whole KB is
        // 250 or less, which means under 251 * 1024 bytes, or once quality reaches 0.
        while (os.toByteArray().length / 1024 > 250 && options > 0) {
            os.reset();
            options -= 10;
            src.compress(Bitmap.CompressFormat.JPEG, options, os);
        }

        // The final JPEG bytes are decoded back in RGB_565, which drops alpha and uses 2 bytes per
        // pixel.
        ByteArrayInputStream in = new ByteArrayInputStream(os.toByteArray());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(in, null, opts);
    }

    /**
     * 采样照片大小，压缩图片大小
     */
    public static Bitmap decodeFileScaled(String url) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opts);

        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;

        int scale = 1; // 1表示不缩放

        // Landscape images divide by 480 and portrait images by 800, truncating the result. A
        // 2000x1000 image gives 2000 / 480 = 4.16, so the sample size is 4. Square images keep
        // scale 1.
        if (imageWidth > imageHeight && imageWidth > 480f) {

            scale = (int) (opts.outWidth / 480f);
        } else if (imageWidth < imageHeight && imageHeight > 800f) {

            scale = (int) (opts.outHeight / 800f);
        }


        opts.inSampleSize = scale > 0 ? scale : 1; // 设置为缩放比例
        opts.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(url, opts);
        // An undecodable file returns null here instead of reaching compressBitmap.
        if (bitmap == null) {
            return null;
        }
        return compressBitmap(bitmap);
    }

    /**
     * 按质量和长度压缩图片
     */
    public static Bitmap compressAndScaleBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // Encodes at full quality; if that is over 1024 KB, it re-encodes once at quality 50 with
        // no further size check.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

        if (bos.toByteArray().length / 1024 > 1024) {
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        }

        ByteArrayInputStream is = new ByteArrayInputStream(bos.toByteArray());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The bounds pass reads the encoded image's size, which equals the source bitmap's
        // dimensions.
        BitmapFactory.decodeStream(is, null, opts);
        opts.inJustDecodeBounds = false;

        int imageWidth = opts.outWidth;
        int imageHeight = opts.outHeight;

        int scale = 1; // 1表示不缩放

        // Uses the same 480 and 800 rule as decodeFileScaled.
        if (imageWidth > imageHeight && imageWidth > 480f) {

            scale = (int) (opts.outWidth / 480f);
        } else if (imageWidth < imageHeight && imageHeight > 800f) {

            scale = (int) (opts.outHeight / 800f);
        }


        opts.inSampleSize = scale > 0 ? scale : 1; // 设置为缩放比例
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        is = new ByteArrayInputStream(bos.toByteArray());
        // A second stream over the same bytes is needed because the bounds pass read the first one
        // to its end.
        bitmap = BitmapFactory.decodeStream(is, null, opts);
        return compressBitmap(bitmap);
    }

    /**
     * Drawable 转换成 Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        // Drawables without an intrinsic size report -1, for which Bitmap.createBitmap throws
        // IllegalArgumentException.
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the full bitmap so that draw fills all of it.
        drawable.setBounds(0, 0, w, h);

        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 缩放 Drawable
     */
    public static Drawable scaleDrawable(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(drawable); //drawable转换成bitmap
        Matrix matrix = new Matrix(); //创建操作图片用的Matrix
        // Maps the intrinsic size onto w by h: a 100x50 drawable scaled to 200x200 gives sx 2 and
        // sy 4.
        float sx = ((float) w / width); //计算缩放比例
        float sy = ((float) h / height); //计算缩放比例
        matrix.postScale(sx, sy); //设置缩放比例
        // The last argument turns filtering on, so the scaled pixels are smoothed.
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true); // 建立新的 bitmap，其内容是对原 bitmap 的缩放后的图
        // Passing the application's resources sets the drawable's density from them.
        return new BitmapDrawable(FendedexApplication.getInstance().getResources(), newbmp);
    }

}
