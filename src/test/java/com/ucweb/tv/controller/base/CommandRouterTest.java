package com.ucweb.tv.controller.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.controller.InputHandler;
import com.ucweb.controller.state.State;
import com.ucweb.controller.state.StateMachine;
import com.ucweb.core.GlobalContext;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.core.Message2;
import com.ucweb.tv.controller.handler.MainState;
import com.ucweb.tv.controller.handler.PlayControlController;
import com.ucweb.tv.controller.handler.ProgressController;
import com.ucweb.tv.multiwin.ControllerCache;
import com.ucweb.util.ScreenWakeLock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * A window as TvController builds it (ControllerCache with CommandRouter as the fallback): events
 * the current state leaves alone are routed by CommandRouter, and the states it opens report
 * their dialog (key 201) to the controller with commands 829 and 825.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommandRouterTest {

    /** Stands in for TvController: keeps each command and the dialog id it carried. */
    static final class Controller extends InputHandler {
        final List<String> commands = new ArrayList<>();

        @Override
        public boolean processCommand(int command, Message2 in, Message2 out) {
            commands.add(command + ":" + Message2.get(in, 201, null));
            return true;
        }

        @Override
        public boolean handleMessage(int event, Message2 in, Message2 out) {
            return false;
        }

        @Override
        public boolean handleKey(KeyEvent key) {
            return false;
        }

        @Override
        public boolean handleTouch(MotionEvent motion) {
            return false;
        }

        @Override
        public boolean handleKeyPreIme(KeyEvent key) {
            return false;
        }

        @Override
        public State createEventSink() {
            return null;
        }
    }

    @Test
    public void upgradeAndCrashEventsOpenTheirDialogStates() {
        Controller controller = new Controller();
        StateMachine window = new ControllerCache(controller, new CommandRouter()).addController(1);
        assertSame(MainState.getInstance(), window.getCurrentState());

        // 762: the upgrade dialog (3) opens; leaving it with 629 closes the dialog again, and the
        // main state resumes (152).
        Message2 upgrade = Message2.obtain().put(26, Boolean.TRUE);
        assertTrue(window.handleMessage(762, upgrade, null));
        upgrade.recycle();
        assertSame(PlayControlController.getInstance(), window.getCurrentState());
        assertTrue(window.handleMessage(629, null, null));
        assertSame(MainState.getInstance(), window.getCurrentState());
        assertEquals(List.of("829:3", "825:3", "152:null"), controller.commands);

        // 743: the player crashed; command 447 goes first, then the replay dialog (10) opens.
        controller.commands.clear();
        Message2 crash = Message2.obtain();
        assertTrue(window.handleMessage(743, crash, null));
        crash.recycle();
        assertSame(ProgressController.getInstance(), window.getCurrentState());
        assertEquals(List.of("447:null", "829:10"), controller.commands);

        // An event nobody routes is not taken.
        assertFalse(new CommandRouter().handleCommand(window, 12345, null, null));
    }

    @Test
    public void lifecycleResetReleasesAScreenLockAcquiredTwice() {
        GlobalContext.init(RuntimeEnvironment.getApplication());
        // The reader turns the screen lock on twice (117, 121), then an activity or service starts.
        ScreenWakeLock.getInstance().acquire();
        ScreenWakeLock.getInstance().acquire();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        LifecycleDispatcher.pruneDone();
        // The holder is dropped there, so nothing can release its lock later.
        assertFalse("screen lock still held", lock.isHeld());
    }
}
