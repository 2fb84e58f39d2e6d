/*
 * The dashboard screen shows the stored high score and the last game's score, starts the game, and
 * offers sharing, rating, help and policy links. Starting the game opens PlayGameActivity when
 * level 100's index file is already unpacked; otherwise it shows the download panel and asks the
 * application to download, and progress comes back as DownloadStatusEvent posts handled on the
 * main thread. Scores are read on an io thread at creation and on every resume, and a share panel
 * appears when the current score equals the high score and is at least 1000. Both share-panel
 * buttons reset the application's static current score to zero.
 */
package com.lanvilio.fcutter.ui.dashboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.downloader.Status;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvilio.fcutter.BaseActivity;
import com.lanvilio.fcutter.FCApplication;
import com.lanvilio.fcutter.R;
import com.lanvilio.fcutter.data.AppDataManager;
import com.lanvilio.fcutter.event.DownloadStatusEvent;
import com.lanvilio.fcutter.ui.intro.MainScreen;
import com.lanvilio.fcutter.ui.playgame.PlayGameActivity;
import com.lanvilio.fcutter.util.Utils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DashboardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult in startGame and matched in onActivityResult;
     * it is a public static non-final field, so any class can reassign it.
     */
    public static int PLAY_GAME_ID = 1100;
    private TextView tv_HighestScore, tv_CurrentScore;
    /**
     * Loaded once in init and reused both for the screen's labels and for snackbar text in
     * snackBarCustomView, so init must run before any snackbar is styled.
     */
    private Typeface typeface;
    private TextView tv_shareHS, tv_gameName;
    private RelativeLayout rl_sharescreen;
    private FrameLayout fl_sharescore;
    private ProgressBar pb_game_download;
    private LinearLayout ll_game_down_load;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final int APP_UPDATE = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Logs one screen-view event per creation of the activity, not per resume.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("ScreenName", "Dashboard Screen");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // init must come first: it assigns the view fields that the asynchronous score callback
        // and the download event handler write to.
        init();
        setUserHighScore();
        checkAppUpdate();

        // Registered after init so the handler always finds its views assigned; the matching
        // unregister is in onDestroy, so events keep arriving while the activity is paused or
        // stopped.
        EventBus.getDefault().register(this);

    }

    private void init() {

        typeface = Typeface.createFromAsset(this.getApplicationContext().getAssets(), "fonts/Splatch.ttf");

        fl_sharescore = findViewById(R.id.fl_share_score);
        rl_sharescreen = findViewById(R.id.rl_share_screen);

        Button btnHelp = findViewById(R.id.btn_help);
        Button btnRate = findViewById(R.id.btn_rate);
        Button btnShare = findViewById(R.id.btn_share);
        Button btnmsgCancel = findViewById(R.id.btn_share_cancel);
        Button btnMsgShare = findViewById(R.id.btn_share_share);
        Button btnMore = findViewById(R.id.btn_more);
        Button btnPolicy = findViewById(R.id.btn_policy);
        tv_shareHS = findViewById(R.id.tv_share_hs);
        TextView tv_cong = findViewById(R.id.tv_cong);
        ImageView img_rotate = findViewById(R.id.img_rotate);
        ImageView img_crown = findViewById(R.id.img_crown);
        TextView tv_CurrentScoreTxt = findViewById(R.id.tv_current_score);
        tv_gameName = findViewById(R.id.tv_game_name);
        TextView tv_SettingUpGame = findViewById(R.id.tv_setting_up_game);
        tv_CurrentScore = findViewById(R.id.tv_current_score_digit);
        TextView tv_HighestScoreTxt = findViewById(R.id.tv_highest_score);
        tv_HighestScore = findViewById(R.id.tv_highest_score_digit);
        TextView btn_StartGame = findViewById(R.id.btn_start_game);
        pb_game_download = findViewById(R.id.pb_game_download);
        ll_game_down_load = findViewById(R.id.ll_game_down_load);

        tv_HighestScore.setTypeface(typeface);
        tv_HighestScoreTxt.setTypeface(typeface);
        tv_CurrentScore.setTypeface(typeface);
        tv_CurrentScoreTxt.setTypeface(typeface);
        tv_SettingUpGame.setTypeface(typeface);
        tv_gameName.setTypeface(typeface);
        btn_StartGame.setTypeface(typeface);
        tv_cong.setTypeface(typeface);
        tv_shareHS.setTypeface(typeface);
        btnMsgShare.setTypeface(typeface);
        btnmsgCancel.setTypeface(typeface);
        btnHelp.setTypeface(typeface);
        btnRate.setTypeface(typeface);
        btnShare.setTypeface(typeface);
        btnMore.setTypeface(typeface);
        btnPolicy.setTypeface(typeface);

        btnHelp.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btn_StartGame.setOnClickListener(this);
        btnmsgCancel.setOnClickListener(this);
        btnMsgShare.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnPolicy.setOnClickListener(this);

        // Each image gets its own Animation instance loaded from resources; the local variable is
        // only reused as a holder.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        img_crown.startAnimation(animation);

        animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        img_rotate.startAnimation(animation);
    }

    /**
     * Shows a long styled snackbar; only Resources.NotFoundException from the resource lookups is
     * caught, so any other failure propagates to the caller.
     */
    public void popupSnackbarForCompleteUpdate() {

        try {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.action_lt), "An update has just been downloaded.", Snackbar.LENGTH_LONG);
            snackbar.setAction("RESTART", view -> {
            });

            snackBarCustomView(snackbar);
            snackbar.show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the handler can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadStatusEvent pEvent) {
        if (pEvent == null) return;
        try {
            // A completed download opens the game only if the level's index file is really on
            // disk. A failed download or unpack hides the panel too and tells the user, who is
            // left on the dashboard.
            if (pEvent.status == Status.COMPLETED) {
                // Game files of level 100 are unpacked below the internal files dir
                File file = Utils.findFile(new File(Utils.getIntFilesDir().getAbsolutePath() + "/100"), "index");
                if (file != null && file.exists()) {
                    // Opened with plain startActivity, so this launch never reaches
                    // onActivityResult with PLAY_GAME_ID, unlike the one in startGame.
                    Intent gameIntent = new Intent(this, PlayGameActivity.class);
                    startActivity(gameIntent);
                }
                // The panel is hidden whether or not the index file was found.
                ll_game_down_load.setVisibility(View.GONE);
            } else if (pEvent.status == Status.RUNNING) {
                // The int cast feeds the bar, while the label prints the value as it arrives; a
                // percent of 37 gives bar 37 and text "37/100".
                pb_game_download.setProgress((int) pEvent.progressPercent);
                tv_gameName.setText(pEvent.progressPercent + "/100");
            } else if (pEvent.status == Status.FAILED) {
                ll_game_down_load.setVisibility(View.GONE);
                Snackbar snackbar = Snackbar.make(findViewById(R.id.action_lt), "The game could not be set up. Please try again.", Snackbar.LENGTH_LONG);
                snackBarCustomView(snackbar);
                snackbar.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from a finished game refreshes both score labels and
        // re-checks the share panel.
        setUserHighScore();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is null when the game activity finished without setting a result intent.
        if (data != null && requestCode == PLAY_GAME_ID) {
            String retVal = data.getStringExtra("GAME_EVENT");
            if ("gameEnd".equals(retVal)) {
            }
        }

    }

    private void shareHighScore() {

        // Both values come from static fields on the application class; userHighScore has just
        // been refreshed by setUserHighScore. With current 1500 and high 1500 the panel shows; 800
        // and 800 stays hidden for being under 1000; 1500 against 2000 stays hidden.
        int CurrentScore = FCApplication.currentScore;
        int HighestScore = FCApplication.userHighScore;
        if (CurrentScore == HighestScore && HighestScore >= 1000) {
            tv_shareHS.setText("Highest Score:" + HighestScore);
            rl_sharescreen.setVisibility(View.VISIBLE);
            try {
                // LENGTH_INDEFINITE keeps the message up until the user taps OK; tapping the
                // action dismisses the snackbar even though the listener is empty.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.action_lt), "Wow! Congratulation you made the Highest Score. Share this score with your friends and Challenge them", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("OK", view -> {
                });

                snackBarCustomView(snackbar);
                snackbar.show();

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restyles the snackbar's text and action views, found by the material library's own ids,
     * using the activity's typeface and color resources.
     */
    private void snackBarCustomView(Snackbar snackbar) {
        snackbar.setTextColor(getResources().getColor(R.color.yellow));
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.color_red));
        TextView tv_action = snackbarView.findViewById(com.google.android.material.R.id.snackbar_action);
        tv_action.setTextSize(getResources().getDimension(com.intuit.sdp.R.dimen._3sdp));
        tv_action.setTypeface(typeface);
        tv_action.setTextColor(getResources().getColor(R.color.white));
        tv_action.setBackground(getResources().getDrawable(R.drawable.btn_rounded));
        TextView tv = snackbarView.findViewById(com.google.android.material.R.id.snackbar_text);
        tv.setTextSize(getResources().getDimension(com.intuit.sdp.R.dimen._3sdp));
        tv.setTypeface(typeface);
        tv.setAllCaps(true);
    }

    private void setUserHighScore() {

        // The store read runs on Schedulers.io and the result is observed on the main thread, so
        // the view updates in onSuccess happen on the UI thread.
        Single.create((SingleEmitter<String> emitter) -> {
            try {

                // The static field is written on the io thread; the emitted string comes from a
                // second read of the same store.
                FCApplication.userHighScore = AppDataManager.getInstance().getUserHighScore();
                emitter.onSuccess(String.valueOf(AppDataManager.getInstance().getUserHighScore()));
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(String s) {
                try {

                    tv_HighestScore.setText(s);
                    tv_CurrentScore.setText("" + FCApplication.currentScore);
                    // Called after the labels are set, so the share check uses the high score just
                    // read.
                    shareHighScore();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // One listener serves every button; the branch is chosen by the clicked view's id.
        if (view.getId() == R.id.btn_start_game) {
            startGame();
        } else if (view.getId() == R.id.btn_more) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
        } else if (view.getId() == R.id.btn_policy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/app/privacy.html")));
        } else if (view.getId() == R.id.btn_rate) {
            rateOnPlayStore();
        } else if (view.getId() == R.id.btn_share) {
            shareApp();
        } else if (view.getId() == R.id.btn_help) {
            // The help button opens MainScreen as an ordinary activity.
            startActivity(new Intent(this, MainScreen.class));
        } else if (view.getId() == R.id.btn_share_cancel) {
            rl_sharescreen.setVisibility(View.GONE);
            // Resetting to zero stops the panel from reappearing on the next resume: with a high
            // score of at least 1000, a current score of 0 never equals it.
            FCApplication.currentScore = 0;
        } else if (view.getId() == R.id.btn_share_share) {
            shareScore();
            // Reset only after shareScore has built its intent, so the captured image still shows
            // the score.
            FCApplication.currentScore = 0;
        }
    }

    private Uri captureScoreImage() {

        // The frame must already be laid out; a zero width or height makes Bitmap.createBitmap
        // throw IllegalArgumentException.
        Bitmap returnedBitmap = Bitmap.createBitmap(fl_sharescore.getWidth(), fl_sharescore.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        fl_sharescore.draw(canvas);

        return saveImageExternal(returnedBitmap);
    }

    private Uri saveImageExternal(Bitmap image) {

        Uri uri = null;
        try {
            // App-specific external pictures folder; every share overwrites the same file name.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "to_share.png");
            FileOutputStream stream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 is ignored by the compressor.
            image.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.close();
            // The authority is the package name plus ".provider" and must match the FileProvider
            // declared in the manifest; on IOException the method returns null and the share goes
            // out without an image.
            uri = FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
        } catch (IOException e) {
            Log.d("oo", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        return uri;
    }

    private void shareScore() {

        Bundle bundle = new Bundle();
        bundle.putString("call_ScoreShare", "ScoreShare");
        mFirebaseAnalytics.logEvent("ScoreShare", bundle);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets the target app start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        Uri uri = captureScoreImage();

        String message = "\nI challenge you to beat my high score in *FruitCutter*  \n\nGet the *FruitCutter* app from the link below. Cheers!!!\n\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName() + "\n\n";

        intent.putExtra(Intent.EXTRA_SUBJECT, "My FruitCutter score");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // setPackage limits the share to the one app package named here instead of every app that
        // accepts images.
        intent.setPackage("com.whatsapp");

        // The stream extra is added only when the image was saved; the text message is sent either
        // way.
        if (uri != null) {
            grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        // The read grant lets the receiving app open the content URI from EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(intent, "Share via"));
    }

    private void startGame() {

        // Same check as the download handler: the game counts as installed only when an "index"
        // file is found under files/100 in internal storage.
        File file = Utils.findFile(new File(Utils.getIntFilesDir().getAbsolutePath() + "/100"), "index");
        if (file != null && file.exists()) {
            Intent gameIntent = new Intent(this, PlayGameActivity.class);
            // Launched for a result so onActivityResult can read the GAME_EVENT extra under
            // PLAY_GAME_ID.
            startActivityForResult(gameIntent, PLAY_GAME_ID);
        } else {
            ll_game_down_load.setVisibility(View.VISIBLE);
            // Progress and the final status arrive later through onMessageEvent, which hides the
            // panel again on completion or failure.
            FCApplication.getInstance().startDownload(100);
        }
    }

    private void shareApp() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("call_AppShare", "AppShare");
            mFirebaseAnalytics.logEvent("AppShare", bundle);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Plain text only: the app link is embedded in the message and no stream is attached.
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "FruitCutter");
            String shareMessage = "\nLet me recommend you this awesome FruitCutter app. install and play.\n\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName() + "\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(intent, "choose one"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void rateOnPlayStore() {
        Bundle bundle = new Bundle();
        bundle.putString("call_rate", "rating");
        mFirebaseAnalytics.logEvent("Rating", bundle);
        // The market scheme targets an installed store app by package id.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles the market scheme, the same package id is opened as a web page
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    private void checkAppUpdate() {
    }
}
