/*
 * Fixed groups of ZXing barcode formats used to build decode hints: retail product codes, the
 * wider one-dimensional set, QR code and Data Matrix.
 */
package com.zxing.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;
import java.util.regex.Pattern;

final class DecodeFormats {

    private static final Pattern COMMA_PATTERN = Pattern.compile(",");
    static final Vector<BarcodeFormat> PRODUCT_FORMATS;
    static {
        PRODUCT_FORMATS = new Vector<BarcodeFormat>(5);
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_A);
        PRODUCT_FORMATS.add(BarcodeFormat.UPC_E);
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_13);
        PRODUCT_FORMATS.add(BarcodeFormat.EAN_8);
        PRODUCT_FORMATS.add(BarcodeFormat.RSS_14);
    }

    static final Vector<BarcodeFormat> ONE_D_FORMATS;

    static {
        // This block must stay after the one that fills PRODUCT_FORMATS, because static
        // initializers run in source order. The capacity is 5 + 4 = 9, the product formats plus
        // the four added here.
        ONE_D_FORMATS = new Vector<BarcodeFormat>(PRODUCT_FORMATS.size() + 4);
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_39);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_93);
        ONE_D_FORMATS.add(BarcodeFormat.CODE_128);
        ONE_D_FORMATS.add(BarcodeFormat.ITF);
    }

    static final Vector<BarcodeFormat> QR_CODE_FORMATS;

    static {
        QR_CODE_FORMATS = new Vector<BarcodeFormat>(1);
        QR_CODE_FORMATS.add(BarcodeFormat.QR_CODE);
    }

    static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS;

    static {
        DATA_MATRIX_FORMATS = new Vector<BarcodeFormat>(1);
        DATA_MATRIX_FORMATS.add(BarcodeFormat.DATA_MATRIX);
    }

}
