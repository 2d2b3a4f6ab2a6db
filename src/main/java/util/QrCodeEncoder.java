package util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * Encodes text as a 180x180 QR code module matrix; the hints (charset, error correction, margin)
 * go to zxing unchanged.
 */
public final class QrCodeEncoder {

    public static BitMatrix encode(String content, Hashtable hints) throws WriterException {
        return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 180, 180, hints);
    }
}
