package com.selrira.midapp.ast.api;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Handles some events from the webview in order to establish full control to the developer.
 *
 * A review of the webviews methods can be found in Android's developer reference.
 *
 * @see WebView
 *
 */

public interface AstWebViewListener {

    /** @see WebViewClient#shouldOverrideUrlLoading */
    public boolean shouldOverrideUrlLoading(String address);

    /** @see WebViewClient#onPageStarted */
    public void onPageStarted(WebView wv, String s, Bitmap bmap);

    /** @see WebViewClient#onPageFinished */
    public void onPageFinished(WebView wv, String s);

    /** @see WebViewClient#onLoadResource */
    public void onLoadResource(WebView wv, String address);

    /** @see WebViewClient#onReceivedError */
    public void onReceivedError(WebView wv, int errCode, String errMsg, String errUri);

    /** @see WebViewClient#onScaleChanged */
    public void onScaleChanged(WebView wv, float oldScale, float newScale);

    /** @see WebViewClient#onUnhandledKeyEvent */
    public void onUnhandledKeyEvent(WebView wv, KeyEvent keyEvent);

    /** @see WebViewClient#onFormResubmission */
    public void onFormResubmission(WebView wv, Message message1, Message message2);

    /** @see WebViewClient#onReceivedHttpError */
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

}
