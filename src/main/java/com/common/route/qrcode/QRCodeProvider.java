package com.common.route.qrcode;

import android.graphics.Bitmap;

/** QR codes, reached through app.route.QrCodeHelper. */
public interface QRCodeProvider {
    Bitmap Create2DCode(String url, int size);

    String getPathQRCode(String url, int width, int height);
}
