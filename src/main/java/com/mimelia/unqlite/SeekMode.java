/*
 * Three seek modes, each carrying the integer code that getValue returns.
 */
package com.mimelia.unqlite;

public enum  SeekMode {
    EXACT(1),
    LE(2),
    GE(3);

    int value;
    SeekMode(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
