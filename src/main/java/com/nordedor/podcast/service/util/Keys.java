/*
 * Fixed strings used to build requests. RADIO_ID appears both in the RadioService path and in the
 * device registration request.
 */
package com.nordedor.podcast.service.util;

public class Keys {

    public static class SharedPreferenceKeys {
        public static final String RADIO_ID = "54";
        public static final String SERVICE_DOMAIN = "https://radio-api.example/";
        public static final String IP_SERVICE_URL = "https://radio-api.example/ipAddress/";
        public static final String SNKAZURACAST_DOMAIN = "https://stream-status.example/api/nowplaying/";
    }
}
