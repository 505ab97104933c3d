/*
 * Factory for the episodes screen of one podcast. LounchFragmentTest expects it when no flag is
 * set and the content holds exactly one podcast, whatever the radio count.
 */
package com.nordedor.podcast.fragment;

import androidx.fragment.app.Fragment;

import com.nordedor.podcast.MainActivity;
import com.nordedor.podcast.domain.Podcast;

/** Stand-in: the podcast's episodes screen lies outside this project. */
public class PodcastEpisodesFragment extends Fragment {

    public static PodcastEpisodesFragment newInstance(MainActivity activity, Podcast podcast, String title, String image) {
        return new PodcastEpisodesFragment();
    }
}
