/*
 * Launches the app by placing one PrivacyPolicy fragment into the activity's content area on first
 * creation.
 */
package com.fenvirix.saladrecipes;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Launcher activity that hosts the PrivacyPolicy fragment.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreation the fragment manager restores the fragment itself, so it is added only
        // on the first creation.
        if (savedInstanceState == null) {
            // The fragment fills android.R.id.content, so the activity inflates no layout of its
            // own.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PrivacyPolicy())
                    .commit();
        }
    }
}
