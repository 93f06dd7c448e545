package com.ucweb.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.crashcollector.RemoteCrashLogCollectorService;
import com.ucweb.tv.activity.MainActivity;
import com.ucweb.tv.activity.RestartActivity;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

/**
 * A crash after the start: an uncaught exception on a worker thread reaches the app's crash
 * handler, which hands the trace to the crash log collector, starts the restart dialog and kills
 * the process. Robolectric records the kill; the host part ends the killed process's activity (the
 * JVM goes on, so the program's teardown leaves what a new process would find) and starts what was
 * started. The dialog's OK starts the main activity, which shows the home screen again. The dialog
 * runs in a process of its own, so the next process's main thread keeps its name, and a second
 * crash, on that main thread, shows the restart dialog again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class StartCrashRestartTest {

    @Test
    public void workerCrashShowsTheRestartDialogWhoseOkBringsTheHomeScreenBack() throws Exception {
        ActivityController<? extends Activity> launched = StartTvBrowser.launch(Duration.ofSeconds(5));
        String mainThread = Thread.currentThread().getName();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        });
        worker.start();
        worker.join();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        launched.pause().stop().destroy();

        Intent report = next(app::getNextStartedService, RemoteCrashLogCollectorService.class);
        assertTrue(report.getStringArrayListExtra("com.ucweb.crashcollector.UCMobile.Throwable")
                .contains("Message: worker failed\n"));
        ServiceController<RemoteCrashLogCollectorService> collector =
                Robolectric.buildService(RemoteCrashLogCollectorService.class, report).create().startCommand(0, 1);
        StartTvBrowser.run(Duration.ofMillis(100));
        assertTrue("collector done", Shadows.shadowOf(collector.get()).isStoppedBySelf());
        collector.destroy();

        ActivityController<? extends Activity> restart = StartTvBrowser.start(
                next(app::getNextStartedActivity, RestartActivity.class), Duration.ofMillis(500));
        View dialog = StartTvBrowser.find(restart.get().getWindow().getDecorView(), "UcDialogView");
        assertNotNull("restart dialog shown", dialog);
        // OK, the first button, has the focus.
        StartTvBrowser.press(restart.get(), KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(restart.get().isFinishing());
        restart.pause().stop().destroy();
        // The dialog's process (the manifest's) ends with it; the next process has its own main thread.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ":restart", restart.get().getPackageManager()
                .getActivityInfo(restart.get().getComponentName(), 0).processName);
        Thread.currentThread().setName(mainThread);

        Intent main = Shadows.shadowOf(restart.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity again = StartTvBrowser.start(main, Duration.ofSeconds(5)).get();
        View home = StartTvBrowser.find(again.getWindow().getDecorView(), "HomePageView");
        assertNotNull("home screen shown", home);
        ViewGroup tabs = (ViewGroup) StartTvBrowser.find(home, "TabBar");
        assertEquals(tabs.getChildAt(0), home.findFocus());

        // A crash on the main thread, handed to the default handler as the runtime does.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("main failed"));
        next(app::getNextStartedActivity, RestartActivity.class);
    }

    /** The next started intent for the given component, skipping others. */
    private static Intent next(Supplier<Intent> started, Class<?> component) {
        for (Intent intent = started.get(); intent != null; intent = started.get()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(component.getName())) {
                return intent;
            }
        }
        throw new AssertionError(component.getSimpleName() + " not started");
    }
}
