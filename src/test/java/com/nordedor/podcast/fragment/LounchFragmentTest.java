/*
 * Robolectric tests that launch MainActivity against a local RadioApi and check which screen the
 * launch chain opens, what device registration it posts and which IP it stores. Each test writes
 * app 54's content into a temporary folder that RadioApi serves. Both service properties point at
 * that server before any launch. The tests then poll the main looper until the expected fragment
 * tag or view appears.
 */
package com.nordedor.podcast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.nordedor.podcast.MainActivity;
import com.nordedor.podcast.R;
import com.nordedor.podcast.util.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Predicate;

import stubs.RadioApi;

@RunWith(RobolectricTestRunner.class)
public class LounchFragmentTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * A new server on a free port for each test, so registrations always start out empty.
     */
    private RadioApi api;

    @Before
    public void startApi() throws IOException {
        api = new RadioApi(0, data.getRoot().toPath());
        // Set before any activity starts, because the factories read these properties when they
        // create a service. The IP URL targets RadioApi's /ipAddress/ route and ends in "/", which
        // Retrofit requires.
        System.setProperty("service.domain", api.url());
        System.setProperty("ip.service.url", api.url() + "ipAddress/");
    }

    @After
    public void stopApi() {
        api.stop();
        // Cleared so that one test's override, such as the unreachable IP URL, does not carry into
        // the next test.
        System.clearProperty("service.domain");
        System.clearProperty("ip.service.url");
    }

    @Test
    public void startOpensRadiosAndRegistersDevice() throws Exception {
        // Uses a content file from stubs/apps as app 54. The registration then carries radioId 54
        // and an empty advertisingId, and the stored IP is the loopback address RadioApi sees.
        Files.copy(Paths.get("stubs/apps/54.json"), data.getRoot().toPath().resolve("54.json"));
        MainActivity activity = launchUntil(shows("RadiosFragment"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_app_bar).getVisibility());
        assertEquals(Arrays.asList("{\"advertisingId\":\"\",\"radioId\":\"54\"}"), api.registrations);
        assertEquals("127.0.0.1", new Preferences(activity).getString(Preferences.DEVICE_IP));
    }

    @Test
    public void routesByFlagsAndCounts() throws Exception {
        // Both flags "1" gives DiscoverFragment. Only flag_radio with one radio gives
        // RadioSongsFragment. No flags with two podcasts gives PodcastFragment. No flags with one
        // podcast gives PodcastEpisodesFragment even when two radios are present. Each launch
        // reads the file as it was last written.
        content("\"flag_discover\":\"1\",\"flag_radio\":\"1\"", "[{}]", "[{},{}]");
        launchUntil(shows("DiscoverFragment"));
        content("\"flag_radio\":\"1\"", "[{}]", "[{},{}]");
        launchUntil(shows("RadioSongsFragment"));
        content("", "[]", "[{},{}]");
        launchUntil(shows("PodcastFragment"));
        content("", "[{},{}]", "[{}]");
        launchUntil(shows("PodcastEpisodesFragment"));
    }

    @Test
    public void missingContentShowsNoDataUntilRetry() throws Exception {
        // Without 54.json the server answers 404, so the no-data view shows and nothing is
        // registered.
        MainActivity activity = launchUntil(a -> a.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertTrue(api.registrations.isEmpty());
        content("\"flag_radio\":\"1\"", "[{},{}]", "[]");
        // Retry on the same activity, now that the file exists, loads again and registers exactly
        // once.
        activity.findViewById(R.id.retry).performClick();
        waitUntil(activity, shows("RadiosFragment"));
        assertEquals(1, api.registrations.size());
    }

    @Test
    public void failedIpLookupStillRegistersAndOpens() throws Exception {
        // Nothing answers on port 1 here, so the IP lookup fails. Registration must still happen,
        // and no IP may be stored.
        System.setProperty("ip.service.url", "http://localhost:1/");
        content("", "[]", "[{},{}]");
        MainActivity activity = launchUntil(shows("PodcastFragment"));
        assertEquals(1, api.registrations.size());
        assertNull(new Preferences(activity).getString(Preferences.DEVICE_IP));
    }

    @Test
    public void chainOutlivingItsScreenOpensOnTheNextOne() throws Exception {
        content("\"flag_radio\":\"1\"", "[{},{}]", "[]");
        // The controller is kept so that this same activity can later be recreated and then paused
        // and stopped.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(app.get(), a -> a.getAudioContent() != null);
        // The recreated activity must receive content too, and even after being paused and stopped
        // it must end up showing RadiosFragment.
        waitUntil(app.recreate().get(), a -> a.getAudioContent() != null);
        waitUntil(app.pause().stop().get(), shows("RadiosFragment"));
    }

    @Test
    @Config(shadows = ShadowAdvertisingIdClient.class)
    public void registersAdvertisingIdUnlessTrackingIsLimited() throws Exception {
        content("", "[]", "[{},{}]");
        ShadowAdvertisingIdClient.info = new AdvertisingIdClient.Info("ad-1", false);
        launchUntil(shows("PodcastFragment"));
        // The second argument turns limit-ad-tracking on, so this launch must register an empty
        // advertisingId instead of ad-2.
        ShadowAdvertisingIdClient.info = new AdvertisingIdClient.Info("ad-2", true);
        launchUntil(shows("PodcastFragment"));
        assertEquals(Arrays.asList("{\"advertisingId\":\"ad-1\",\"radioId\":\"54\"}",
                "{\"advertisingId\":\"\",\"radioId\":\"54\"}"), api.registrations);
    }

    /**
     * flags is the inside of the app object, so "" leaves both flags null. For example, flags
     * "flag_radio":"1" with radios [{}] and podcasts [] gives
     * {"app":{"flag_radio":"1"},"resources":{"radios":[{}],"podcasts":[]}}.
     */
    private void content(String flags, String radios, String podcasts) throws IOException {
        Path file = data.getRoot().toPath().resolve("54.json");
        Files.write(file, ("{\"app\":{" + flags + "},\"resources\":{\"radios\":" + radios
                + ",\"podcasts\":" + podcasts + "}}").getBytes(StandardCharsets.UTF_8));
    }

    private static Predicate<MainActivity> shows(String tag) {
        // True once the fragment manager holds a fragment that was added with that tag.
        return activity -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private static MainActivity launchUntil(Predicate<MainActivity> done) throws InterruptedException {
        // setup() runs the activity through create, start and resume before the polling begins.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(activity, done);
        return activity;
    }

    /** Runs the main looper, where the chain's callbacks come, until done holds (10 s at most). */
    private static void waitUntil(MainActivity activity, Predicate<MainActivity> done) throws InterruptedException {
        // Robolectric's paused main looper runs posted tasks only when idled. Each round therefore
        // drains the looper, then sleeps so background network calls can finish.
        for (int i = 0; i < 200 && !done.test(activity); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more so that a timeout fails here rather than returning as if the condition
        // held.
        assertTrue(done.test(activity));
    }

    @Implements(AdvertisingIdClient.class)
    public static class ShadowAdvertisingIdClient {
        /**
         * Static so the test can set it before each launch; it is null unless a test sets it.
         */
        static AdvertisingIdClient.Info info;

        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            // Returns whatever the test stored, with no device or Play services involved.
            return info;
        }
    }
}
