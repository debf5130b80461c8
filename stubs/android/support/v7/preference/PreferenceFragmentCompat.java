package android.support.v7.preference;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/** Stand-in for the support library's PreferenceFragmentCompat: a Fragment that asks for its preferences when created. */
public abstract class PreferenceFragmentCompat extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always passes a null root key, unlike the library.
        onCreatePreferences(savedInstanceState, null);
    }

    public abstract void onCreatePreferences(Bundle savedInstanceState, String rootKey);
}
