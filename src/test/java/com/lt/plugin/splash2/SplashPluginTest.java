/*
 * Shows SplashPlugin through SplashFragment.show on a 360x800dp screen, and on a 1000x800dp screen
 * in one test. Tests advance the paused main looper's clock to reach the plugin's delayed steps.
 * show commits the fragment and looks it up by the "splash" tag, and showing tests that same tag
 * to tell whether the page is still up. The tests cover the background and bottom bar chosen, the
 * page loaded after 800 ms, and closing by skip, by timer and by the JavaScript "bridge". They
 * also reach the private chooseSplashPath by reflection.
 */
package com.lt.plugin.splash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.lt.plugin.R;
import com.lt.plugin.SplashFragment;
import com.lt.plugin.TestHost;
import com.lt.plugin.splash2.config.SplashConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SplashPluginTest {

    /**
     * Idling lets the fragment transaction commit before the tag lookup; if nothing was added,
     * findFragmentByTag gives null.
     */
    private static SplashPlugin show(TestHost host, boolean logo, int duration) {
        SplashFragment.show(host.activity, SplashPlugin.class, logo, duration, "v1");
        host.idle();
        return (SplashPlugin) host.activity.getSupportFragmentManager().findFragmentByTag("splash");
    }

    private static void advance(long millis) {
        // Runs every main-looper task that falls due within millis, which is how the delayed page
        // load and close timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean showing(TestHost host) {
        return host.activity.getSupportFragmentManager().findFragmentByTag("splash") != null;
    }

    @Test
    public void showsTheConfiguredPageAndSkips() throws Exception {
        TestHost host = new TestHost();
        SplashPlugin splash = show(host, true, 3000);
        View root = splash.getView();
        // a 360x800 screen is narrower than 0.52: the "x" art, top art as background with the logo
        assertEquals(R.drawable.splash_topx, shadowOf(root.findViewById(R.id.container).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, root.findViewById(R.id.bottom).getVisibility());
        // The page load and the skip button only appear after this 800 ms step, so every check on
        // them follows it.
        advance(800);
        WebView web = root.findViewById(R.id.web);
        // The loaded URL is the asset shell index.html, with the splash page's own asset URL
        // carried as its fragment.
        assertEquals("file:///android_asset/-xapp-splash2/index.html#file:///android_asset/splash/page.html", shadowOf(web).getLastLoadedUrl());
        View skip = root.findViewById(R.id.skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The skip button's background is a GradientDrawable, and this is the ARGB colour last set
        // on it.
        assertEquals(0x80000000, shadowOf((android.graphics.drawable.GradientDrawable) skip.getBackground()).getLastSetColor());
        assertEquals(View.GONE, root.findViewById(R.id.progressBar).getVisibility());
        skip.performClick();
        host.idle();
        assertEquals(false, showing(host));
    }

    @Test
    public void closesOnTheTimerAfterAtLeastFiveSecondsAndOnTheBridge() throws Exception {
        TestHost host = new TestHost();
        show(host, false, 3000);
        // 3000 ms was asked for, yet the page is still up at 800 + 4000 = 4800 ms and gone by 6800
        // ms. So the close lands between those two times, not at the requested duration.
        advance(800 + 4000);
        assertEquals(true, showing(host));
        advance(2000);
        assertEquals(false, showing(host));

        // The same host is reused once the first page has closed, so the "splash" tag lookup finds
        // the new fragment.
        SplashPlugin splash = show(host, false, 3000);
        advance(800);
        Object bridge = shadowOf((WebView) splash.getView().findViewById(R.id.web)).getJavascriptInterface("bridge");
        Method close = bridge.getClass().getMethod("close");
        // setAccessible lets the reflective call through even when the bridge object's class is
        // not public.
        close.setAccessible(true);
        close.invoke(bridge);
        host.idle();
        assertEquals(false, showing(host));
    }

    /**
     * All four paths null means the method receives a null config rather than an empty one.
     */
    private static String choose(SplashPlugin splash, String phoneV, String phoneH, String padV, String padH) throws Exception {
        SplashConfig config = null;
        if (phoneV != null || phoneH != null || padV != null || padH != null) {
            config = new SplashConfig();
            config.phone_v = phoneV;
            config.phone_h = phoneH;
            config.pad_v = padV;
            config.pad_h = padH;
        }
        Method method = SplashPlugin.class.getDeclaredMethod("chooseSplashPath", SplashConfig.class);
        method.setAccessible(true);
        return (String) method.invoke(splash, config);
    }

    @Test
    public void picksThePageForTheScreensAspect() throws Exception {
        TestHost host = new TestHost();
        // A duration of 0 is enough here because only the path choice is tested.
        SplashPlugin splash = show(host, false, 0);
        // On the 360x800 portrait screen phone_v wins; without it pad_v is used, then phone_h;
        // with no paths at all the result is null.
        assertEquals("pv", choose(splash, "pv", "ph", "dv", "dh"));
        assertEquals("dv", choose(splash, null, "ph", "dv", "dh"));
        assertEquals("ph", choose(splash, null, "ph", null, null));
        assertNull(choose(splash, null, null, null, null));
    }

    @Test
    @Config(qualifiers = "w1000dp-h800dp")
    public void picksThePadPageOnAWideScreen() throws Exception {
        TestHost host = new TestHost();
        SplashPlugin splash = show(host, false, 0);
        assertNotNull(splash);
        // On the 1000x800 wide screen pad_h wins; with pad_h missing it falls back to phone_h, not
        // to either vertical path.
        assertEquals("dh", choose(splash, "pv", "ph", "dv", "dh"));
        assertEquals("ph", choose(splash, "pv", "ph", "dv", null));
    }
}
