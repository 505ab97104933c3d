/*
 * LounchFragmentTest expects this podcast list when no flag is set and there are two podcasts.
 */
package com.nordedor.podcast.fragment;

import androidx.fragment.app.Fragment;

/** Stand-in: the podcast list screen lies outside this project. */
public class PodcastFragment extends Fragment {

    public static PodcastFragment newInstance() {
        return new PodcastFragment();
    }
}
