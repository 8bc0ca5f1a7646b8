package com.zxing.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;
import java.util.regex.Pattern;

final class DecodeFormats {

    private static final Pattern COMMA_PATTERN = Pattern.compile(",");
    static final Vector<BarcodeFormat> PRODUCT_FORMATS;
    static {
        // Capacity 5 matches the five entries added.
        PRODUCT_FORMATS = new Vector<BarcodeFormat>(5);
        PRODUCT_FORMATS.add(BarcodeFormat.d);
        PRODUCT_FORMATS.add(BarcodeFormat.c);
        PRODUCT_FORMATS.add(BarcodeFormat.f);
        PRODUCT_FORMATS.add(BarcodeFormat.e);
        PRODUCT_FORMATS.add(BarcodeFormat.m);
    }

    static final Vector<BarcodeFormat> ONE_D_FORMATS;

    static {
        // Static blocks run in textual order, so PRODUCT_FORMATS is filled before it is copied
        // here; the capacity is the product list plus the four formats below.
        ONE_D_FORMATS = new Vector<BarcodeFormat>(PRODUCT_FORMATS.size() + 4);
        ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
        ONE_D_FORMATS.add(BarcodeFormat.i);
        ONE_D_FORMATS.add(BarcodeFormat.j);
        ONE_D_FORMATS.add(BarcodeFormat.h);
        ONE_D_FORMATS.add(BarcodeFormat.l);
    }

    static final Vector<BarcodeFormat> QR_CODE_FORMATS;

    static {
        QR_CODE_FORMATS = new Vector<BarcodeFormat>(1);
        QR_CODE_FORMATS.add(BarcodeFormat.a);
    }

    static final Vector<BarcodeFormat> DATA_MATRIX_FORMATS;

    static {
        DATA_MATRIX_FORMATS = new Vector<BarcodeFormat>(1);
        DATA_MATRIX_FORMATS.add(BarcodeFormat.b);
    }

}
