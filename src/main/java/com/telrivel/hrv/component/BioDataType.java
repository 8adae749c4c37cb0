/*
 * Lists the HRV measures, each tied to a fixed integer code from 0 to 9 that getValue returns.
 */
package com.telrivel.hrv.component;

public enum BioDataType {
    HR(0),
    LF(1),
    HF(2),
    LFHFRATIO(3),
    MEANRR(4),
    PLF(5),
    PHF(6),
    RRIV(7),
    RMSSD(8),
    SDNN(9);

    private final int value;
    BioDataType(int id) {
        value = id;
    }
    public int getValue() { return value; }
}
