package io.vov.vitamio;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/*
 * Stand-in for the Vitamio class of the Vitamio player library (a fork; its Java side is not
 * published). It keeps the library file at Global.gVitamioSoPath and its version in a file beside
 * it; the player itself is native and is not rebuilt here.
 */
public final class Vitamio {
    private static final String VERSION_SUFFIX = ".ver";

    private Vitamio() {
    }

    /**
     * True when the library file in use exists.
     */
    public static boolean isInitialized(Context context) {
        String path = Global.gVitamioSoPath;
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Version stored with the library in use, or "" when there is none.
     */
    public static String getVersion() {
        String path = Global.gVitamioSoPath;
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path + VERSION_SUFFIX);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8").trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The native part's own build version; the library reports it only once loaded, so it is ""
     * here.
     */
    public static String getChildVer() {
        return "";
    }

    /**
     * True when version is a dotted number at least as high as minVersion, e.g. ("1", "1.2.0")
     * is true and ("1", "0.9") or ("1", "abc") is false.
     */
    public static boolean compareVersion(String minVersion, String version) {
        if (TextUtils.isEmpty(minVersion) || TextUtils.isEmpty(version)) {
            return false;
        }
        String[] min = minVersion.split("\\.");
        String[] cur = version.split("\\.");
        try {
            for (int i = 0; i < Math.max(min.length, cur.length); i++) {
                int a = i < cur.length ? Integer.parseInt(cur[i].trim()) : 0;
                int b = i < min.length ? Integer.parseInt(min[i].trim()) : 0;
                if (a != b) {
                    return a > b;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Takes the downloaded package at archivePath and writes the library to libPath: the first
     * ".so" entry when the package is a zip, else the file itself. The version is stored beside
     * it. Returns false when nothing could be written.
     */
    public static boolean extractLibs(String archivePath, String libPath, String version) {
        File archive = new File(archivePath);
        File lib = new File(libPath);
        if (!archive.isFile()) {
            return false;
        }
        File parent = lib.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            boolean written = false;
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (!entry.isDirectory() && entry.getName().endsWith(".so")) {
                        copy(zip, lib);
                        written = true;
                        break;
                    }
                }
            }
            if (!written) {
                try (InputStream in = new FileInputStream(archive)) {
                    copy(in, lib);
                }
            }
            try (OutputStream out = new FileOutputStream(libPath + VERSION_SUFFIX)) {
                out.write((version == null ? "" : version).getBytes("UTF-8"));
            }
            return true;
        } catch (IOException e) {
            lib.delete();
            return false;
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
