/*
 * LounchFragmentTest expects this radio list when flag_radio is "1" and there are two radios.
 */
package com.nordedor.podcast.fragment;

import androidx.fragment.app.Fragment;

/** Stand-in: the radio list screen lies outside this project. */
public class RadiosFragment extends Fragment {

    public static RadiosFragment newInstance() {
        return new RadiosFragment();
    }
}
