/*
 * Launches the activity under Robolectric twice, checks that its WebView points at localhost and
 * that the local server answers the root path with a page containing the bridge and app markers,
 * then drives the activity through a full lifecycle to destruction.
 */
package nl.welrerio.ouderapp;

import static org.junit.Assert.*;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchServesWebAppThroughLifecycle() throws Exception {
        // The second pass checks that a fresh launch still serves the page after the previous
        // activity was destroyed.
        for (int launch = 0; launch < 2; launch++) {
            var app = Robolectric.buildActivity(MainActivity.class).setup();
            var bridge = app.get().getBridge();
            assertEquals("http://localhost", bridge.getWebView().getUrl());
            // The dynamic proxy returns the root URI for getUrl and an empty map for every other
            // call, such as the request headers.
            var request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("http://localhost/") : Map.of());
            var page = new String(bridge.getLocalServer().shouldInterceptRequest(request).getData().readAllBytes());
            assertTrue(page.contains("nativeBridge") && page.contains("Ouderapp"));
            app.pause().stop().restart().resume().recreate().pause().stop().destroy();
        }
    }
}
