/*
 * Shows the app's preference screen, built from settings_fragment_layout and themed with the
 * shared active theme.
 */
package com.syrodex.premiumbudget;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.syrodex.premiumbudget.utils.Constants;

public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the views created there use it.
        setTheme(Constants.ACTIVE_THEME);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_fragment_layout);
    }
}
