package com.lanvilio.fcutter;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.lanvilio.fcutter.data.AppDataManager;
import com.lanvilio.fcutter.data.local.db.AppDbHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * A fresh app state for each test, and the io scheduler's work on one thread that a test can wait
 * for; Room refuses the main thread, which is the test's.
 */
public final class Fixtures {

    /**
     * One thread, so queued work runs in submission order and settle can wait for all of it.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    public static void reset() throws Exception {
        // Clearing these singletons gives each test a new manager, database helper and EventBus.
        // The field names must match the real fields.
        for (Field field : new Field[]{AppDataManager.class.getDeclaredField("appDataManager"),
                AppDbHelper.class.getDeclaredField("mInstance"), EventBus.class.getDeclaredField("defaultInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        FCApplication.userHighScore = 0;
        FCApplication.currentScore = 0;
        // The io scheduler's work runs on IO, so settle can wait for it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(IO));
    }

    public static <T> T offMain(Callable<T> work) throws Exception {
        // A failure in the work is rethrown here, wrapped in ExecutionException.
        return IO.submit(work).get();
    }

    /**
     * Lets the io work queued so far finish, then runs what it posted to the main thread.
     */
    public static void settle() throws Exception {
        // An empty task finishes only after everything queued before it.
        offMain(() -> null);
        // Runs what the io work posted to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    public static void storeHighScore(int score) throws Exception {
        offMain(() -> {
            AppDataManager.getInstance().setUserHighScore(String.valueOf(score));
            return null;
        });
    }

    public static int highScore() throws Exception {
        return offMain(() -> AppDataManager.getInstance().getUserHighScore());
    }
}
