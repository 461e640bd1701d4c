/*
 * Tests how the scan result page handles a scanned string passed as the url extra. An address is
 * loaded in the WebView with a mobileType parameter added, and plain text is shown in the result
 * label with nothing loaded. The login token goes as a Bearer Authorization header only to the
 * app's own host.
 */
package com.torlevio.student_client.generic;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanWebActivityTest {

    /**
     * Builds and fully sets up the page for one scanned string.
     */
    private ScanWebActivity scan(String result) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanWebActivity.class).putExtra("url", result);
        return Robolectric.buildActivity(ScanWebActivity.class, intent).setup().get();
    }

    @Test
    public void scannedAddressIsOpenedAsAPage() {
        ScanWebActivity activity = scan("www.example.com/class");
        WebView web = (WebView) activity.findViewById(R.id.scan_web_content);
        assertEquals("http://www.example.com/class?mobileType=exuefuvip", shadowOf(web).getLastLoadedUrl());
        assertEquals("", ((TextView) activity.findViewById(R.id.scan_web_result)).getText().toString());
    }

    @Test
    public void scannedTextIsShownAsText() {
        ScanWebActivity activity = scan("ABC-123");
        assertEquals("扫描结果:ABC-123", ((TextView) activity.findViewById(R.id.scan_web_result)).getText().toString());
        // A null last-loaded URL shows the WebView was never asked to load anything.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.scan_web_content)).getLastLoadedUrl());
    }

    @Test
    public void scannedAddressWithAQueryKeepsItAndAddsTheMobileType() {
        ScanWebActivity activity = scan("http://www.example.com/class?id=3");
        WebView web = (WebView) activity.findViewById(R.id.scan_web_content);
        // An existing query is kept and mobileType is joined to it with an ampersand.
        assertEquals("http://www.example.com/class?id=3&mobileType=exuefuvip", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theLogInTokenGoesOnlyToTheAppsOwnHost() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "access_token", "t0");
        WebView other = (WebView) scan("http://www.example.com/class").findViewById(R.id.scan_web_content);
        // The header map is checked on each page's own WebView, so the two loads don't mix.
        assertFalse(shadowOf(other).getLastAdditionalHttpHeaders().containsKey("Authorization"));
        WebView own = (WebView) scan("http://app.example/class").findViewById(R.id.scan_web_content);
        assertEquals("Bearer t0", shadowOf(own).getLastAdditionalHttpHeaders().get("Authorization"));
    }
}
