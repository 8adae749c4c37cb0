/*
 * Exposes contactService to a WebView's JavaScript and forwards each call to the Advice fragment
 * given at construction.
 */
package com.telrivel.hrv.ui;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

public class MyJavaScriptInterface {
    private Advice fragment;
    public MyJavaScriptInterface(Fragment fragment) {
        this.fragment = (Advice) fragment;
    }

    @JavascriptInterface
    public void contactService() {
        fragment.contactService();
    }
}
