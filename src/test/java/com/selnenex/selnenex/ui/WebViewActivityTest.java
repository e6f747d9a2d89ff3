/*
 * Starts WebViewActivity with url and title extras, then checks the title text, the URL the
 * WebView was asked to load and that the back button finishes the screen.
 */
package com.selnenex.selnenex.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selnenex.selnenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTitleLoadsUrlAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://www.example.com/topic/2").putExtra("title", "热门视频精选");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("热门视频精选", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        // Robolectric's WebView shadow records the last requested URL without any network access,
        // so the check confirms the url extra was passed through.
        assertEquals("https://www.example.com/topic/2", shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        // Before this click the screen is still open, so the finishing state comes from the back
        // button alone.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
