/*
 * Runs the app's startup chain and then swaps itself for the first real screen. The advertising id
 * is read on a background thread and stored in RadioApplication, then the audio content is fetched
 * and stored in MainActivity, then the public IP, then the device is registered, and finally
 * openMainApp chooses a fragment from the content's flags. Each step is started only from the
 * previous step's callback, so content is always stored before openMainApp reads it. A failed
 * content fetch stops the chain and shows the no-data view, whose retry button restarts it from
 * the advertising id. IP and registration failures are ignored and the chain continues.
 */
package com.nordedor.podcast.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.nordedor.podcast.MainActivity;
import com.nordedor.podcast.R;
import com.nordedor.podcast.RadioApplication;
import com.nordedor.podcast.domain.AudioContent;
import com.nordedor.podcast.domain.Ip;
import com.nordedor.podcast.service.DeviceService;
import com.nordedor.podcast.service.IpService;
import com.nordedor.podcast.service.RadioService;
import com.nordedor.podcast.service.ServiceFactory;
import com.nordedor.podcast.service.request.DeviceRequest;
import com.nordedor.podcast.service.util.IpServiceFactory;
import com.nordedor.podcast.service.util.Keys.SharedPreferenceKeys;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LounchFragment extends Fragment {

    /**
     * Only content, noData and loading are toggled. Content and noData swap when the content fetch
     * or the fragment swap fails, and loading is hidden once the content request finishes.
     */
    private ConstraintLayout content;
    private ConstraintLayout noData;
    private RelativeLayout loading;
    private Button retry;

    public static LounchFragment newInstance() {
        return new LounchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_launch, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        content = view.findViewById(R.id.content);
        noData = view.findViewById(R.id.no_data);
        loading = view.findViewById(R.id.loading);

        retry = view.findViewById(R.id.retry);
        // Retry shows the spinner again and reruns the whole chain. The content callbacks hide the
        // spinner again.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.setVisibility(View.VISIBLE);
                getAdvertisingId();
            }
        });

        getAdvertisingId();
    }

    private void getAdvertisingId() {
        // getAdvertisingIdInfo blocks and may not run on the main thread, so it runs in
        // doInBackground. onPostExecute returns to the main thread to store the result and
        // continue.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String adId = null;
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(RadioApplication.getAppContext());
                    // "NOT ENABLE" marks that the user limited ad tracking
                    if (adInfo.isLimitAdTrackingEnabled()) {
                        adId = "NOT ENABLE";
                    } else {
                        adId = adInfo.getId();
                    }
                } catch (Exception e) {
                    // Any failure, such as the advertising library being unavailable, leaves adId
                    // null. onPostExecute treats null the same as limited tracking.
                    e.printStackTrace();
                }

                return adId;
            }

            @Override
            protected void onPostExecute(String adId) {
                // Null or the limited-tracking marker stores enabled=false and an empty id. Any
                // other value is stored as is, so launchDeviceService later sends either the real
                // id or "".
                if(adId == null || adId.equals("NOT ENABLE")){
                    RadioApplication.setAdvertisingIdEnable(false);
                    RadioApplication.setAdvertisingId("");
                }else{
                    RadioApplication.setAdvertisingIdEnable(true);
                    RadioApplication.setAdvertisingId(adId);
                }

                // The content fetch starts only after the id is stored, because the device
                // registration further down the chain reads it.
                getAudioContent();
            }
        };
        task.execute();
    }

    private void getAudioContent() {
        final RadioService radioService = (RadioService) ServiceFactory.RADIO_SERVICE.create();

        radioService.getAudioContent().enqueue(new Callback<AudioContent>() {
            @Override
            public void onResponse(Call<AudioContent> call, Response<AudioContent> response) {
                try {
                    // Retrofit gives a null body for non-2xx replies. In that case the chain stops
                    // here and waits for retry.
                    if (response.body() != null) {
                        ((MainActivity) getActivity()).setAudioContent(response.body());
                        getCurrentIP();
                    } else {
                        content.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    content.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }

                // The spinner is hidden in every outcome of this request, so later steps run
                // without it.
                loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<AudioContent> call, Throwable t) {
                content.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            }
        });
    }

    private void getCurrentIP() {
        final IpService ipService = (IpService) IpServiceFactory.IP_SERVICE.create();

        ipService.getPublicIp().enqueue(new Callback<Ip>() {
            @Override
            public void onResponse(Call<Ip> call, Response<Ip> response) {
                // The IP is stored only when a body arrived and the fragment is still attached.
                // Registration proceeds either way.
                if (response.body() != null && getActivity() != null) {
                    ((MainActivity) getActivity()).setIp(response.body().getIp());
                }

                launchDeviceService();
            }

            @Override
            public void onFailure(Call<Ip> call, Throwable t) {
                // A failed IP lookup does not block startup.
                launchDeviceService();
            }
        });
    }

    /**
     * Sends the stored advertising id together with RADIO_ID. The reply is ignored, and both
     * success and failure go on to openMainApp.
     */
    public void launchDeviceService(){
        final DeviceService deviceService = (DeviceService) ServiceFactory.DEVICE_SERVICE.create();

        deviceService.storeDevice(new DeviceRequest(RadioApplication.getAdvertisingId(),
                SharedPreferenceKeys.RADIO_ID)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                openMainApp();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                openMainApp();
            }
        });
    }

    private void openMainApp() {
        // If the fragment was detached while requests were in flight, nothing is swapped.
        if (getActivity() == null) {
            return;
        }

        // The routing runs in this order. With flag_discover "1" it opens Discover. Otherwise,
        // with flag_radio "1", it opens the radio list, or the songs of the only radio when there
        // is exactly one. Otherwise it opens the podcast list, or the episodes of the only
        // podcast. Example: flag_discover null, flag_radio "1" and one radio opens
        // RadioSongsFragment for radios.get(0).
        if (((MainActivity) getActivity()).getAudioContent().getApp().getFlag_discover() != null &&
                ((MainActivity) getActivity()).getAudioContent().getApp().getFlag_discover().equals("1")) {
            try {
                // commitAllowingStateLoss lets the swap happen even when this callback arrives
                // after the activity saved its state, where commit would throw. If the swap throws
                // anyway, no-data is shown and the bottom bar stays hidden.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, DiscoverFragment.newInstance(), "DiscoverFragment").commitAllowingStateLoss();
            } catch (Exception e) {
                content.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            if (((MainActivity) getActivity()).getAudioContent().getApp().getFlag_radio() != null &&
                    ((MainActivity) getActivity()).getAudioContent().getApp().getFlag_radio().equals("1")) {
                // A count above one shows the list. Otherwise the single entry at index 0 is
                // opened directly.
                if (((MainActivity) getActivity()).getAudioContent().getResources().getRadios().size() > 1) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, RadiosFragment.newInstance(), "RadiosFragment").commitAllowingStateLoss();
                } else {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, RadioSongsFragment.newInstance((MainActivity) getActivity(), ((MainActivity) getActivity()).getAudioContent().getResources().getRadios().get(0), ""), "RadioSongsFragment").commitAllowingStateLoss();
                }
            } else {
                if (((MainActivity) getActivity()).getAudioContent().getResources().getPodcasts().size() > 1) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, PodcastFragment.newInstance(), "PodcastFragment").commitAllowingStateLoss();
                } else {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, PodcastEpisodesFragment.newInstance((MainActivity) getActivity(), ((MainActivity) getActivity()).getAudioContent().getResources().getPodcasts().get(0), null, null), "PodcastEpisodesFragment").commitAllowingStateLoss();
                }
            }
        }

        ((MainActivity) getActivity()).showBottomAppBar();
    }
}
