package com.lanvilio.fcutter.ui.playgame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanvilio.fcutter.BaseActivity;
import com.lanvilio.fcutter.FCApplication;
import com.lanvilio.fcutter.R;
import com.lanvilio.fcutter.data.AppDataManager;
import com.lanvilio.fcutter.util.Utils;

import java.io.File;

/**
 * Plays the game unpacked in files/100 in a WebView; the page reports each game's score through
 * the "Android" JavaScript interface.
 */
public class PlayGameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        WebView webView = findViewById(R.id.wv_play_game);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        // The page's script calls this object by the name "Android". Renaming it breaks scoring.
        webView.addJavascriptInterface(new GameInterface(), "Android");
        // The game must already be unpacked in files/100. Any extension of "index" is accepted.
        File index = Utils.findFile(new File(Utils.getIntFilesDir(), "100"), "index");
        webView.loadUrl(Uri.fromFile(index).toString());
    }

    public class GameInterface {

        /**
         * Called by the page, on the WebView's own thread, when a game ends: a score above the
         * high score is stored, then the dashboard gets "gameEnd" back.
         */
        @JavascriptInterface
        public void gameEnd(int score) {
            // Set before the result goes back, so the dashboard can read the score of this game.
            FCApplication.currentScore = score;
            // Compared with the in-memory high score, not the stored one.
            if (score > FCApplication.userHighScore) {
                AppDataManager.getInstance().setUserHighScore(String.valueOf(score));
            }
            // gameEnd runs off the main thread, so the result and finish are posted to the UI
            // thread.
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putExtra("GAME_EVENT", "gameEnd"));
                finish();
            });
        }
    }
}
