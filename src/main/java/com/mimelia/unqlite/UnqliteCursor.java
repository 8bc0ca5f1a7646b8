/*
 * Cursor whose work is done by native methods. keyString and valueString ask for a length,
 * allocate that many bytes, let native code fill them, and decode the bytes with the platform
 * default charset.
 */
package com.mimelia.unqlite;

public class UnqliteCursor {

    public native
    int moveToFrist();

    public native
    int next();

    public native
    int delete();

    public native
    int valid();

    public native
    byte[] key(byte[] key,int length);

    public native
    int keyLength();

    public native
    byte[] value(byte[] value,int length);

    public native
    int dataLength();

    public String keyString(){
        int keyLength = this.keyLength();
        byte[] key = new byte[keyLength];
        // A length of zero gives an empty array and so an empty string.
        this.key(key,keyLength);
        return new String(key);
    }

    public String valueString(){
        int keyLength = this.dataLength();
        byte[] key = new byte[keyLength];
        this.value(key,keyLength);
        return new String(key);
    }

    public boolean isValid(){
        // Any nonzero native result counts as valid.
        return this.valid()!=0;
    }

    public native
    int close();
}
