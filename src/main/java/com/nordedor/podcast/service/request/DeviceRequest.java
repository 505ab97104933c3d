/*
 * Gson writes the two fields by name, giving for example {"advertisingId":"","radioId":"54"}. With
 * Gson's default settings a null advertisingId would drop that key altogether.
 */
package com.nordedor.podcast.service.request;

/** The body of a device registration. */
public class DeviceRequest {

    private final String advertisingId;
    private final String radioId;

    public DeviceRequest(String advertisingId, String radioId) {
        this.advertisingId = advertisingId;
        this.radioId = radioId;
    }
}
