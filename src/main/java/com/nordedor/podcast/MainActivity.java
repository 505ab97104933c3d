/*
 * Hosts the app's screens in R.id.fragment_layout, starting with LounchFragment, and keeps the
 * AudioContent that screen loads so later screens can read it through getAudioContent. It also
 * stores the device IP through Preferences and shows the bottom app bar, which the tests expect to
 * be visible once the radios screen is open.
 */
package com.nordedor.podcast;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nordedor.podcast.domain.AudioContent;
import com.nordedor.podcast.fragment.LounchFragment;
import com.nordedor.podcast.util.Preferences;

/** The start: opens the launch screen, then holds what it loads for the content screens. */
public class MainActivity extends FragmentActivity {

    /**
     * Kept only in memory: it is null until setAudioContent runs, and a recreated activity starts
     * with null again.
     */
    private AudioContent audioContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the fragment it
        // already had, and replacing it would start the launch screen over.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, LounchFragment.newInstance()).commit();
        }
    }

    public AudioContent getAudioContent() {
        return audioContent;
    }

    public void setAudioContent(AudioContent audioContent) {
        this.audioContent = audioContent;
    }

    public void setIp(String ip) {
        // Builds a new Preferences each time, and a later Preferences object reads the value back,
        // as PreferencesTest checks.
        new Preferences(this).setString(Preferences.DEVICE_IP, ip);
    }

    public void showBottomAppBar() {
        findViewById(R.id.bottom_app_bar).setVisibility(View.VISIBLE);
    }
}
