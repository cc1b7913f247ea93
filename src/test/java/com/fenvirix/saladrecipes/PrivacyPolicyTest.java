/*
 * Tests the policy screen by starting MainActivity under Robolectric, so each test goes through
 * the real fragment transaction. Tests find views by id on the activity, click the web button, and
 * check either the started intent or the toast. A shared helper checks the link after both a fresh
 * start and a recreation.
 */
package com.fenvirix.saladrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app from its launcher activity, as Android does, and works the policy screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    /**
     * Must equal the exact Uri the button puts in its view intent, since Uri equality compares the
     * whole string.
     */
    private static final Uri POLICY_URL = Uri.parse("http://policy.example/privacy.php");

    @Test
    public void showsThePolicyAsFormattedText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        String text = ((TextView) activity.findViewById(R.id.privacy)).getText().toString();
        assertTrue(text.contains("Contacting Us"));
        assertTrue(text.contains("contact@mail.example"));
        // A leftover angle bracket would mean the markup was shown as raw text instead of being
        // rendered.
        assertFalse(text.contains("<"));
    }

    @Test
    public void buttonOpensTheWebCopy() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertOpensTheWebCopy(activity);
    }

    @Test
    public void buttonShowsAToastWhenNoAppOpensTheLink() {
        // With activity checking on, Robolectric's startActivity throws when no activity resolves
        // the intent, as on a device without a browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.privacyweb).performClick();

        assertEquals(activity.getString(R.string.something_went_wrong),
                ShadowToast.getTextOfLatestToast());
        // The failed launch leaves no started intent behind.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void recreatedActivityKeepsOnePolicyThatStillWorks() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // Recreation hands a saved state to onCreate, so its guard must skip a second add while
        // the restored fragment keeps its click handling.
        controller.recreate();
        MainActivity activity = controller.get();

        int policies = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PrivacyPolicy) {
                policies++;
            }
        }
        assertEquals(1, policies);
        assertOpensTheWebCopy(activity);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the launch from
     * this click.
     */
    private static void assertOpensTheWebCopy(MainActivity activity) {
        activity.findViewById(R.id.privacyweb).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(POLICY_URL, started.getData());
    }
}
