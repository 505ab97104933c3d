/*
 * Factory for the songs screen of one radio. LounchFragmentTest expects it when only flag_radio is
 * "1" and there is exactly one radio.
 */
package com.nordedor.podcast.fragment;

import androidx.fragment.app.Fragment;

import com.nordedor.podcast.MainActivity;
import com.nordedor.podcast.domain.Radio;

/** Stand-in: the radio's songs screen lies outside this project. */
public class RadioSongsFragment extends Fragment {

    public static RadioSongsFragment newInstance(MainActivity activity, Radio radio, String title) {
        return new RadioSongsFragment();
    }
}
