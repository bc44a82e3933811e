/*
 * Turns a string into a black-and-white QR bitmap of the requested size, and for the path form
 * also writes it as a PNG in the cache folder. Encoding failures come back as null or "".
 */
package app.route.provider;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.helper.UserAppHelper;

import com.common.route.qrcode.QRCodeProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** QR codes drawn with ZXing; the file form is a PNG in the app's cache folder. */
public class QRCodeProviderImpl implements QRCodeProvider {

    @Override
    public Bitmap Create2DCode(String url, int size) {
        return draw(url, size, size);
    }

    @Override
    public String getPathQRCode(String url, int width, int height) {
        Bitmap bitmap = draw(url, width, height);
        if (bitmap == null) {
            return "";
        }
        // The name comes from the url's hash alone, so each call for the same url overwrites one
        // file whatever the size.
        File file = new File(UserAppHelper.getApplication().getCacheDir(), "qrcode_" + Integer.toHexString(url.hashCode()) + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    private static Bitmap draw(String url, int width, int height) {
        BitMatrix matrix;
        try {
            // WriterException and the IllegalArgumentException ZXing throws for empty contents or
            // negative sizes both give null.
            matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: with width 200, pixel (3, 2) sits at index 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
