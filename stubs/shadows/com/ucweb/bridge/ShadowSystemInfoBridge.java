/*
 * Stand-in for the product's native core (libBrowserShell_UC), which can't be had. A Robolectric
 * shadow of SystemInfoBridge: the settings are a key/value store kept as text, like the native
 * config ini, saved to SystemInfo.ini in the app's files folder and loaded from there, over the
 * core's own data that the app ships (asset SystemInfo.ini, loaded first). An unknown key answers
 * what NativeSystemInfo takes for "no value": an empty string, -1, -1.0 or false. A text naming
 * {web} reads with the address of the loopback server that stands for the product's servers.
 * A changed setting that the download service's config carries (max_simultaneous_tasks) is told
 * to the main UI as event 10020 with bit 1, on which it sends the download service its settings.
 */
package com.ucweb.bridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Set;

import com.ucweb.host.LoopbackWeb;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SystemInfoBridge.class, isInAndroidSdk = false)
public class ShadowSystemInfoBridge {
    static final class State {
        final Properties settings = new Properties();
    }

    private static final String SHIPPED = "SystemInfo.ini";
    /** Event 10020: a setting changed; bit 1 of arg2, the download service's settings. */
    private static final int SETTING_CHANGED = 10020;
    private static final int DOWNLOAD_CONFIG = 1;
    private static final Set<String> DOWNLOAD_SETTINGS = Set.of("max_simultaneous_tasks");

    private static Properties settings() {
        return NativeRun.state(State.class).settings;
    }

    @Implementation
    protected boolean native_loadSystemInfo() {
        return readFile();
    }

    @Implementation
    protected boolean native_reloadSystemInfo() {
        settings().clear();
        return readFile();
    }

    @Implementation
    protected boolean native_saveSystemInfo(boolean apply) {
        return writeFile();
    }

    @Implementation
    protected boolean native_updateConfigIni() {
        return writeFile();
    }

    /** Clears every key; NativeSystemInfo then writes its own defaults. */
    @Implementation
    protected boolean native_resetToDefault() {
        settings().clear();
        return true;
    }

    @Implementation
    protected byte[] native_getSystemInfoString(byte[] key) {
        return LoopbackWeb.resolve(settings().getProperty(text(key), "")).getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected int native_getSystemInfoInt(byte[] key) {
        try {
            return Integer.parseInt(settings().getProperty(text(key), "-1").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Implementation
    protected double native_getSystemInfoDouble(byte[] key) {
        try {
            return Double.parseDouble(settings().getProperty(text(key), "-1").trim());
        } catch (NumberFormatException e) {
            return -1.0d;
        }
    }

    /** "1" and "true" read as true, as an ini file writes them. */
    @Implementation
    protected boolean native_getSystemInfoBool(byte[] key) {
        String value = settings().getProperty(text(key), "").trim();
        return value.equals("1") || value.equalsIgnoreCase("true");
    }

    @Implementation
    protected boolean native_setSystemInfoString(byte[] key, byte[] value) {
        settings().setProperty(text(key), text(value));
        return true;
    }

    @Implementation
    protected boolean native_setSystemInfoInt(byte[] key, int value) {
        Object before = settings().setProperty(text(key), Integer.toString(value));
        if (DOWNLOAD_SETTINGS.contains(text(key)) && !Integer.toString(value).equals(before)) {
            ShadowControllerBridge.postEvent(ShadowControllerBridge.PROCESS_UI, SETTING_CHANGED, 0, DOWNLOAD_CONFIG);
        }
        return true;
    }

    @Implementation
    protected boolean native_setSystemInfoBool(byte[] key, boolean value) {
        settings().setProperty(text(key), value ? "1" : "0");
        return true;
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static File iniFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "SystemInfo.ini");
    }

    /** A missing file is a first run: only the shipped data is loaded, and loading succeeds. */
    private static boolean readFile() {
        try (InputStream shipped = RuntimeEnvironment.getApplication().getAssets().open(SHIPPED)) {
            settings().load(shipped);
        } catch (IOException e) {
            return false;
        }
        File file = iniFile();
        if (!file.exists()) {
            return true;
        }
        try (InputStream in = new FileInputStream(file)) {
            settings().load(in);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean writeFile() {
        try (OutputStream out = new FileOutputStream(iniFile())) {
            settings().store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
