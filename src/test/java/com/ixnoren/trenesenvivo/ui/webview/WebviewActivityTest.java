/*
 * Starts WebviewActivity with the "url" and "TITLE" extras and checks that the WebView's last
 * loaded URL is that url and that the action bar shows the title.
 */
package com.ixnoren.trenesenvivo.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.ixnoren.trenesenvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void loadsTheUrlUnderItsTitle() {
        Context context = RuntimeEnvironment.getApplication();
        // The url is the stations base string with an id appended, the same shape
        // SelectorActivityTest expects.
        String url = context.getString(R.string.url_estaciones) + "104";
        Intent intent = new Intent(context, WebviewActivity.class)
                .putExtra("url", url)
                .putExtra("TITLE", "Las Dunas");
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("Las Dunas", activity.getSupportActionBar().getTitle().toString());
    }
}
