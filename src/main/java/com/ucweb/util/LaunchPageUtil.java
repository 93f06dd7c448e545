/*
 * Reads launch-page resources from the app's assets: it decodes an image, preferring a copy under
 * a named subdirectory over the shared default folder, and copies an asset byte-for-byte to a file
 * path.
 */
package com.ucweb.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ucweb.core.GlobalContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 启动页资源工具
 */
public final class LaunchPageUtil {

    /**
     * 从 assets 中解码启动页图片，优先使用子目录中的图片
     *
     * @param fileName 图片文件名
     * @param subDir   子目录，可为 null
     * @param options  图片选项
     * @return 解码后的图片，找不到时为 null
     */
    public static Bitmap decodeLaunchPageBitmap(String fileName, String subDir, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        InputStream stream;
        if (subDir != null) {
            // With subDir "hd" and fileName "bg.png" this opens "01/hd/launch_page/bg.png", since
            // File.separator is "/" on Android.
            stream = AssetUtil.openAsset("01" + File.separator + subDir + File.separator + "launch_page" + File.separator + fileName);
        } else {
            stream = null;
        }

        // 子目录中没有时，取默认目录中的图片
        if (stream == null) {
            // Also reached when subDir is null; if this open fails too, the method returns null
            // without decoding.
            stream = AssetUtil.openAsset("01" + File.separator + "launch_page" + File.separator + fileName);
        }

        if (stream != null) {
            try {
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            } finally {
                // Closed even when decoding throws; decodeStream itself returns null for data it
                // cannot decode.
                FileUtils.closeQuietly(stream);
            }
        }
        return bitmap;
    }

    // 将 assets 中的文件拷贝到指定路径
    public static void copyAssetToFile(String asset, String desFile){
        if (asset == null || asset.length() == 0 || desFile == null || desFile.length() == 0) {
            return;
        }
        File file = new File(desFile);
        // Parent directories are created only when the target file is missing; an existing file is
        // overwritten from its start by FileOutputStream.
        if (!file.exists()) {
            String path = file.getParent();
            new File(path).mkdirs();
        }

        BufferedInputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            AssetManager assets = GlobalContext.getAssets();
            inputStream = new BufferedInputStream(assets.open(asset));
            fileOutputStream = new FileOutputStream(desFile);

            // Copies in 1 KB chunks until read returns -1 at the end of the asset.
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, read);
            }

            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (Exception e) {
             e.getMessage();
        } finally {
            // Closes both streams again on every path, which covers an open or copy that failed
            // partway.
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(fileOutputStream);
        }

    }
}
