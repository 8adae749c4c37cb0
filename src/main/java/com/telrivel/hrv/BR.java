/*
 * Data-binding id constants; holds only _all, with id 0.
 */
package com.telrivel.hrv;

public class BR {
    public static final int _all = 0;
}
