/*
 * newInstance gives a new DiscoverFragment; LounchFragmentTest expects it when both flags are "1".
 */
package com.nordedor.podcast.fragment;

import androidx.fragment.app.Fragment;

/** Stand-in: the discover screen lies outside this project. */
public class DiscoverFragment extends Fragment {

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }
}
