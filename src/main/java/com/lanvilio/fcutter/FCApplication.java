/*
 * Application subclass that stores itself as a process-wide instance, sets a StrictMode VM policy,
 * and configures PRDownloader with 30-second timeouts and database persistence. It also installs a
 * game by unzipping a bundled asset into internal storage. Installation failures are posted as a
 * FAILED DownloadStatusEvent on EventBus instead of being thrown.
 */
package com.lanvilio.fcutter;

import android.app.Application;
import android.os.StrictMode;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Status;
import com.lanvilio.fcutter.event.DownloadStatusEvent;
import com.lanvilio.fcutter.util.Decompress;
import com.lanvilio.fcutter.util.Utils;

import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

public class FCApplication extends Application {

  /**
   * Scores are kept in static fields for the life of the process, and both start at 0.
   */
  public static int userHighScore = 0;

  public static int currentScore = 0;

  private static FCApplication mInstance;

  @Override
  public void onCreate() {
    super.onCreate();
    // This is assigned first so that getInstance callers, such as AppDataManager's constructor,
    // get a non-null value once onCreate has run.
    mInstance = this;
    getApplicationContext().getFilesDir();
    // The builder sets no detections, so this policy replaces any earlier VM policy with one that
    // checks nothing.
    StrictMode.VmPolicy vmPolicy =
        new StrictMode.VmPolicy.Builder()
            .build();
    StrictMode.setVmPolicy(vmPolicy);

    PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
        .setDatabaseEnabled(true)
        .setReadTimeout(30_000)
        .setConnectTimeout(30_000)
        .build();
    PRDownloader.initialize(getApplicationContext(), config);
  }

  public static FCApplication getInstance() {
    return mInstance;
  }

  /**
   * Removes the game for this id, then unzips the bundled asset into the internal files directory;
   * any failure is reported as a FAILED download event.
   */
  public void startDownload(int id){
    InputStream inputStream;
    try {
      inputStream = getAssets().open("fruit_game_cutter2.zip");
      // Existing files for this id are deleted before extraction starts, so the unzip writes into
      // a fresh location.
      Utils.deleteGame(id);
      Decompress decomp = new Decompress(inputStream, id,
          Utils.getIntFilesDir().getAbsolutePath());
      decomp.unzip();
    } catch (Exception e) {
      EventBus.getDefault().post(new DownloadStatusEvent(Status.FAILED, 0));
    }
  }

}
