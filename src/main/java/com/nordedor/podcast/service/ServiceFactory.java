/*
 * Each constant pairs with a Retrofit interface, and create() builds a new client for it on every
 * call. The base URL comes from the service.domain system property, which is read at the moment of
 * the call, so a test can point services at a local server by setting the property before launch.
 * The result is an untyped Object that the caller must cast to the interface.
 */
package com.nordedor.podcast.service;

import com.nordedor.podcast.service.util.Keys.SharedPreferenceKeys;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Services of the radio API, on SERVICE_DOMAIN unless the system property service.domain names
 * another base URL.
 */
public enum ServiceFactory {
    RADIO_SERVICE(RadioService.class),
    DEVICE_SERVICE(DeviceService.class);

    private final Class<?> serviceClass;

    ServiceFactory(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public Object create() {
        return create(System.getProperty("service.domain", SharedPreferenceKeys.SERVICE_DOMAIN), serviceClass);
    }

    /** A Retrofit service on the given base URL, reading and writing JSON with Gson. */
    public static Object create(String baseUrl, Class<?> serviceClass) {
        // Retrofit's builder rejects a base URL that does not end in "/", so the default and every
        // override need that trailing slash.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
