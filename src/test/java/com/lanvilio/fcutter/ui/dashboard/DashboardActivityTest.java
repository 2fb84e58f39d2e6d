/*
 * Drives DashboardActivity under Robolectric as the launcher would start it. launch stores a high
 * score on the io thread, sets the current score, builds the activity and settles the queued work.
 * The tests then read views, dialogs and the intents that buttons start. Started intents are only
 * recorded on the shadow activity, so no other app is run. Each test begins from Fixtures.reset.
 */
package com.lanvilio.fcutter.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lanvilio.fcutter.FCApplication;
import com.lanvilio.fcutter.Fixtures;
import com.lanvilio.fcutter.R;
import com.lanvilio.fcutter.ui.intro.MainScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private static final String PACKAGE = "com.lanvilio.fcutter";

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
    }

    /**
     * The assert confirms that the manifest's launcher entry is the dashboard, so the activity
     * below starts exactly as it would from the home screen.
     */
    private static DashboardActivity launch(int highScore, int currentScore) throws Exception {
        Fixtures.storeHighScore(highScore);
        FCApplication.currentScore = currentScore;
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        assertEquals(DashboardActivity.class.getName(), launcher.getComponent().getClassName());
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class, launcher).setup().get();
        // settle runs the io scheduler's queued reads and the main-thread work they post, so the
        // scores are on screen before any check.
        Fixtures.settle();
        return activity;
    }

    private static String text(DashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(DashboardActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the next recorded intent, or null if the click started none; each call takes
        // that intent off the queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchShowsStoredScoresAndStartsBothAnimations() throws Exception {
        DashboardActivity activity = launch(2500, 300);

        assertEquals("2500", text(activity, R.id.tv_highest_score_digit));
        assertEquals("300", text(activity, R.id.tv_current_score_digit));
        assertEquals(2500, FCApplication.userHighScore);
        // The crown animation and the rotating image animation are told apart by their durations,
        // 300 and 8000 ms.
        assertEquals(300, activity.findViewById(R.id.img_crown).getAnimation().getDuration());
        assertEquals(8000, activity.findViewById(R.id.img_rotate).getAnimation().getDuration());
    }

    @Test
    public void backAsksToCloseAndNoKeepsTheApp() throws Exception {
        DashboardActivity activity = launch(0, 0);

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.want_to_close),
                ((TextView) dialog.findViewById(R.id.txv_alert_dialog_title)).getText().toString());
        // The cancel button sends false to the listener, and the activity must keep running
        // afterwards.
        dialog.findViewById(R.id.btn_alert_dialog_cancel).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebPage() throws Exception {
        DashboardActivity activity = launch(0, 0);
        // By default Robolectric records any intent without resolving it, so the first click
        // yields the store app's market URI.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), click(activity, R.id.btn_rate).getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL gets a resolving activity. With checkActivities on, starting the market
        // intent throws ActivityNotFoundException, so this click passes only if the dashboard
        // falls back to the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, click(activity, R.id.btn_rate).getData());
    }

    @Test
    public void shareMoreAndPolicyStartTheirIntents() throws Exception {
        DashboardActivity activity = launch(0, 0);

        Intent chooser = click(activity, R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + PACKAGE));

        Intent more = click(activity, R.id.btn_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the paths are checked, so the test does not depend on the hosts.
        assertEquals("/store/apps/dev", more.getData().getPath());
        Intent policy = click(activity, R.id.btn_policy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("/app/privacy.html", policy.getData().getPath());
    }

    @Test
    public void helpOpensHowToPlay() throws Exception {
        DashboardActivity activity = launch(0, 0);

        assertEquals(MainScreen.class.getName(), click(activity, R.id.btn_help).getComponent().getClassName());
    }

    @Test
    public void updateSnackbarShowsOnTheActionLayout() throws Exception {
        DashboardActivity activity = launch(0, 0);

        // The update callback is called directly. settle then runs any queued main-thread work
        // before the snackbar's text view is looked up.
        activity.popupSnackbarForCompleteUpdate();
        Fixtures.settle();

        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(message);
        assertEquals("An update has just been downloaded.", message.getText().toString());
    }

    @Test
    public void sharePanelShowsOnlyForANewHighScoreOfAtLeast1000() throws Exception {
        // Each case is {stored high score, current score, expected visibility}. 1200 equals the
        // high score and is at least 1000, so the panel shows. 900 equals the high score but is
        // below 1000, so it is hidden. 1200 is below a 1500 high score, so it is hidden.
        int[][] cases = {{1200, 1200, View.VISIBLE}, {900, 900, View.GONE}, {1500, 1200, View.GONE}};
        for (int[] scores : cases) {
            // Resetting between cases clears the singletons, the stored score and the static
            // scores, so each launch sees only its own case.
            Fixtures.reset();
            DashboardActivity activity = launch(scores[0], scores[1]);
            assertEquals(scores[2], activity.findViewById(R.id.rl_share_screen).getVisibility());
        }
    }

    @Test
    public void shareSendsTheScoreImageAndCancelHidesThePanel() throws Exception {
        DashboardActivity activity = launch(1200, 1200);
        assertEquals("Highest Score:1200", text(activity, R.id.tv_share_hs));

        Intent chooser = click(activity, R.id.btn_share_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PACKAGE + ".provider", image.getAuthority());
        // Reading one byte through the content resolver shows that the provider's URI opens to an
        // existing file.
        assertTrue(activity.getContentResolver().openInputStream(image).read() >= 0);
        // Sharing the image sets the current score back to 0.
        assertEquals(0, FCApplication.currentScore);

        activity.findViewById(R.id.btn_share_cancel).performClick();
        // Cancel hides the panel with GONE, not INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_share_screen).getVisibility());
    }
}
