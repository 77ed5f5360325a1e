/*
 * Static helpers for web content. wrapView nests a view inside a full-size frame stacked over a
 * hidden placeholder frame, and configureWebView applies one fixed set of WebView settings.
 * configureWebView calls its two version-checked helpers inside a catch-all, so a failure there is
 * logged rather than thrown.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebViewHelper {

    private static String TAG = "i";

    public static FrameLayout wrapView(Context context, View view) {

        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout frame_bg = new FrameLayout(context);
        FrameLayout fl_placeHolder = new FrameLayout(context);
        fl_placeHolder.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        fl_placeHolder.setVisibility(View.GONE);
        FrameLayout fl_content = new FrameLayout(context);
        fl_content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        fl_content.addView(view);
        // The placeholder goes in first, so the content frame added next is drawn on top of it;
        // the placeholder starts GONE and takes no space.
        frame_bg.addView(fl_placeHolder, fl);
        frame_bg.addView(fl_content);
        return frame_bg;
    }


    private static void disableDisplayZoomControls(WebSettings webSettings) {
        // setDisplayZoomControls exists from API 11; this check admits API 12 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
    }

    @SuppressLint("NewApi")
    private static void disableMediaGestureRequirement(WebSettings webSettings) {
        // setMediaPlaybackRequiresUserGesture exists from API 17; passing false lets pages start
        // media without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {// 17
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    public static void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSettings.setDomStorageEnabled(true);
        try{
            disableDisplayZoomControls(webSettings);
            disableMediaGestureRequirement(webSettings);
        }catch (Throwable t) {
            Logger.error(TAG, "setWebSettings - " + t.toString());
        }
    }
}
