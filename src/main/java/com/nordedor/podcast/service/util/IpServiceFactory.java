/*
 * Builds an IpService through ServiceFactory.create, so it gets the same Gson-backed Retrofit
 * setup on its own base URL. The property is read on every create call, which lets a test choose a
 * local server or an unreachable port.
 */
package com.nordedor.podcast.service.util;

import com.nordedor.podcast.service.IpService;
import com.nordedor.podcast.service.ServiceFactory;
import com.nordedor.podcast.service.util.Keys.SharedPreferenceKeys;

/** The public IP service, on IP_SERVICE_URL unless the system property ip.service.url names one. */
public enum IpServiceFactory {
    IP_SERVICE;

    public Object create() {
        return ServiceFactory.create(System.getProperty("ip.service.url", SharedPreferenceKeys.IP_SERVICE_URL), IpService.class);
    }
}
