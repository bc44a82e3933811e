/*
 * Produces a QR code as a Bitmap or as a file path by delegating to a QRCodeProvider looked up per
 * call.
 */
package app.route;

import android.graphics.Bitmap;

import locator.ServiceLocator;

import com.common.route.qrcode.QRCodeProvider;

public class QrCodeHelper {

    public static Bitmap createQrCode(String url, int size) {
        QRCodeProvider codeProvider = ServiceLocator.getInstance().getProvider(QRCodeProvider.class);
        // Without a provider, createQrCode returns null while getPathQrCode returns "", so each
        // result needs its own check.
        if (codeProvider != null) {
            return codeProvider.Create2DCode(url, size);
        } else {
            return null;
        }
    }

    public static String getPathQrCode(String url, int width,int height) {
        QRCodeProvider codeProvider = ServiceLocator.getInstance().getProvider(QRCodeProvider.class);
        String filePath = "";
        if (codeProvider != null){
           filePath = codeProvider.getPathQRCode(url, width, height);
        }
        return filePath;
    }
}
