/*
 * Checks WebViewHelper's two helpers. wrapView must put the given view inside a new frame, and
 * configureWebView must set the listed WebView settings.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewHelperTest {

    @Test
    public void wrapsTheViewAboveAHiddenPlaceholderAndConfiguresTheWebView() {
        Context context = RuntimeEnvironment.getApplication();
        View content = new View(context);
        FrameLayout frame = WebViewHelper.wrapView(context, content);
        // The frame holds exactly two children: at index 0 a placeholder set to GONE, at index 1 a
        // container whose first child is the original view.
        assertEquals(2, frame.getChildCount());
        assertEquals(View.GONE, frame.getChildAt(0).getVisibility());
        assertSame(content, ((ViewGroup) frame.getChildAt(1)).getChildAt(0));

        WebView webView = new WebView(context);
        // After configuration JavaScript, DOM storage and the wide viewport are on, media may
        // start without a user gesture, and the vertical scrollbar is off.
        WebViewHelper.configureWebView(webView);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(webView.getSettings().getUseWideViewPort());
        assertFalse(webView.getSettings().getMediaPlaybackRequiresUserGesture());
        assertFalse(webView.isVerticalScrollBarEnabled());
    }
}
