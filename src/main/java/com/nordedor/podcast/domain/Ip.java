/*
 * Gson target for the IP service reply {"ip":"..."}; ip stays null if that key is missing.
 */
package com.nordedor.podcast.domain;

public class Ip {

    private String ip;

    public String getIp() {
        return ip;
    }
}
