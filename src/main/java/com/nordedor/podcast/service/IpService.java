/*
 * Because the path is ".", the base URL has to name the endpoint itself and end in "/", as the
 * test's .../ipAddress/ does.
 */
package com.nordedor.podcast.service;

import com.nordedor.podcast.domain.Ip;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IpService {
    /** A GET of the IP service URL itself. */
    @GET(".")
    Call<Ip> getPublicIp();
}
