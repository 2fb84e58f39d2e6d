/*
 * Follows a game from the dashboard's start button to the end of play under Robolectric. A first
 * start unpacks game 100 while showing progress, and a failure event hides that progress behind a
 * snackbar. An installed game opens for result, and the page's gameEnd stores only a score above
 * the high score. mIndex is the page that the play activity is expected to load.
 */
package com.lanvilio.fcutter.ui.playgame;

import static android.os.Looper.getMainLooper;
import static com.lanvilio.fcutter.Fixtures.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.downloader.Status;
import com.lanvilio.fcutter.FCApplication;
import com.lanvilio.fcutter.Fixtures;
import com.lanvilio.fcutter.R;
import com.lanvilio.fcutter.event.DownloadStatusEvent;
import com.lanvilio.fcutter.ui.dashboard.DashboardActivity;
import com.lanvilio.fcutter.util.Utils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private File mIndex;

    @Before
    public void setUp() throws Exception {
        Fixtures.reset();
        // PlayGameActivity finds this file by its base name index inside files/100.
        mIndex = new File(Utils.getIntFilesDir(), "100/index.html");
    }

    private DashboardActivity dashboard() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @Test
    public void firstStartUnpacksTheGameShowsProgressThenOpensIt() {
        DashboardActivity activity = dashboard();

        // No settle follows the click, so the checks below read the state exactly as the click
        // leaves it.
        activity.findViewById(R.id.btn_start_game).performClick();

        assertTrue(mIndex.length() > 0);
        int progress = ((ProgressBar) activity.findViewById(R.id.pb_game_download)).getProgress();
        assertTrue(progress > 0);
        // The game name text shows the progress as percent over 100; a progress of 57, for
        // example, reads 57/100.
        assertEquals(progress + "/100", ((TextView) activity.findViewById(R.id.tv_game_name)).getText().toString());
        // Once unpacking has completed, the progress layout is hidden again and the play activity
        // has been started.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_game_down_load).getVisibility());
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayGameActivity.class.getName(), game.getComponent().getClassName());
    }

    @Test
    public void aFailedSetUpHidesTheProgressAndSaysSo() throws Exception {
        DashboardActivity activity = dashboard();
        // The progress layout is made visible first, so the check below shows that the failure
        // event is what hides it.
        activity.findViewById(R.id.ll_game_down_load).setVisibility(View.VISIBLE);

        // The event is posted from the test thread; settle runs whatever the subscriber has queued
        // on the main thread.
        EventBus.getDefault().post(new DownloadStatusEvent(Status.FAILED, 0));
        Fixtures.settle();

        assertEquals(View.GONE, activity.findViewById(R.id.ll_game_down_load).getVisibility());
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("The game could not be set up. Please try again.", message.getText().toString());
    }

    @Test
    public void startOnceInstalledOpensTheGameForResult() {
        // Sets up game 100 before the dashboard starts, so the start button finds the game already
        // installed.
        FCApplication.getInstance().startDownload(100);
        DashboardActivity activity = dashboard();

        activity.findViewById(R.id.btn_start_game).performClick();

        ShadowActivity.IntentForResult game = shadowOf(activity).getNextStartedActivityForResult();
        // The activity is started with PLAY_GAME_ID as request code, so its result comes back to
        // the dashboard.
        assertEquals(DashboardActivity.PLAY_GAME_ID, game.requestCode);
        assertEquals(PlayGameActivity.class.getName(), game.intent.getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_game_down_load).getVisibility());
    }

    /**
     * Plays a game of the unpacked page that ends with score, calling the page's interface on a
     * thread of its own as the WebView does.
     */
    private void endGame(int score) throws Exception {
        FCApplication.getInstance().startDownload(100);
        PlayGameActivity activity = Robolectric.buildActivity(PlayGameActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.wv_play_game);
        assertEquals("file://" + mIndex.getAbsolutePath(), shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        PlayGameActivity.GameInterface page = (PlayGameActivity.GameInterface) shadowOf(webView).getJavascriptInterface("Android");
        // gameEnd runs on the io thread, as it would on the WebView's own thread. There it can
        // write the high score to Room, and it posts setResult and finish to the main looper,
        // which idle then runs.
        offMain(() -> {
            page.gameEnd(score);
            return null;
        });
        shadowOf(getMainLooper()).idle();

        assertEquals(score, FCApplication.currentScore);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("gameEnd", shadowOf(activity).getResultIntent().getStringExtra("GAME_EVENT"));
    }

    @Test
    public void aNewHighScoreIsStored() throws Exception {
        // Only the in-memory high score is set. Because 1500 is above 1000, gameEnd writes 1500 to
        // the database.
        FCApplication.userHighScore = 1000;
        endGame(1500);

        assertEquals(1500, Fixtures.highScore());
    }

    @Test
    public void aScoreBelowTheHighScoreIsNotStored() throws Exception {
        // The stored and the in-memory high score are both 1500, so gameEnd does not write 900 and
        // the store still reads 1500.
        Fixtures.storeHighScore(1500);
        FCApplication.userHighScore = 1500;
        endGame(900);

        assertEquals(1500, Fixtures.highScore());
    }
}
