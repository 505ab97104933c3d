/*
 * Gson builds these classes from the content JSON, matching field names to keys, as in
 * {"app":{"flag_radio":"1"},"resources":{"radios":[...],"podcasts":[...]}}. There are only
 * getters, so every value comes from that JSON, and a key the JSON leaves out stays null.
 */
package com.nordedor.podcast.domain;

import java.util.List;

/** An app's content from the radio API: which screens are on, and its radios and podcasts. */
public class AudioContent {

    private App app;
    private Resources resources;

    public App getApp() {
        return app;
    }

    public Resources getResources() {
        return resources;
    }

    public static class App {
        /**
         * Flags are strings: the tests send "1" to turn a screen on and leave the key out
         * otherwise, so a flag that is off reads as null.
         */
        private String flag_discover;
        private String flag_radio;

        public String getFlag_discover() {
            return flag_discover;
        }

        public String getFlag_radio() {
            return flag_radio;
        }
    }

    public static class Resources {
        private List<Radio> radios;
        private List<Podcast> podcasts;

        public List<Radio> getRadios() {
            return radios;
        }

        public List<Podcast> getPodcasts() {
            return podcasts;
        }
    }
}
