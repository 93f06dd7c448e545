/*
 * Classifies files by the extension in their name and offers small file-system and asset helpers.
 * getFileType scans the extension table row by row and returns the code at the same index in the
 * code table. That code table has one extra final entry for an unknown type, which isUnknownType
 * tests for. isVideo, isImage and isStreamableVideo instead take the text after the last dot from
 * getExtension and look it up in their own lists. The other methods wrap single File or
 * asset-stream calls and report failure by a false, empty or null result rather than by throwing.
 */
package com.ucweb.util;

import android.content.Context;
import android.text.TextUtils;

import com.ucbrowser.tv.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * All members are static, and the tables are read-only lookups: row i of the extension table pairs
 * with entry i of the code table.
 */
public final class FileUtils {
    /**
     * 文件类型分类数组
     */
    private static final String[][] FILE_TYPE_EXTENSIONS = {
    	/** 音乐 */
    	{ "mp3", "wma", "flac", "aac", "mmf", "amr",
        "m4a", "m4r", "ogg", "mp2", "wav", "wv", "ape", "acc", "mp3pro", "mid", "midi", "mpc" },
		/** 视频 */
		{ "asf", "mp4", "mpg4", "avi", "flv", 
		"swf", "wmv", "wav", "3gp", "mpg", "mpeg", "mov", "rm", "rmvb", "m3u", "navi", "real video","mkv" },
		/** 压缩文件 */
		{ "rar", "zip", "7-zip", "cab", "iso", "tar" },
		/** 安卓程序 */
		{ "apk" },
		/** 文档阅读 */
		{ "txt", "pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "help",
		"html", "htm", "wml", "xhtml", "jar", "jad", "css", "js", "j2k", "ucs" },
		/** 图片浏览 */
		{ "png", "jpg", "jpeg", "gif", "bmp", "jpeg2000", "tiff", "psd",
		"swf", "svg", "pcx", "dxf", "wmf", "emf", "lic", "eps", "tga" }};
    /**
     * 文件类型代号，比FILE_TYPE_EXTENSIONS多一种，因为最后一项为未知文件类型
     */
    private static final int[] TYPE_CODES = new int[]{
    	651205952,
    	634711189,
    	666863788,
    	593367956,
    	588472121,
    	593435161,
    	777727315,
    };
    /** 流式播放支持的视频文件格式 */
    private static final String[] STREAMABLE_VIDEO_EXTENSIONS = {
   	    "3gp", "mp4", "webm", "mkv", "ts"
    };
    /** 播放支持的媒体文件格式类型 */
    private static final String[] MEDIA_EXTENSIONS = {
    	/** 音乐 */
    	"mp3", "wma", "flac", "aac", "mmf", "amr",
        "m4a", "m4r", "ogg", "mp2", "wav", "wv", "ape", "acc", "mp3pro", "mpc",
        /** 视频 */
        "asf", "mp4", "mpg4", "avi", "flv", 
        "swf", "wmv", "wav", "3gp", "mpg", "mpeg", "mov", "rm", "rmvb", "mid", "midi", "m3u", "mkv"
    };
    /** 支持显示的视频文件格式 */
    private static final String[] VIDEO_EXTENSIONS = {
        "asf", "mp4", "mpg4", "avi", "flv", 
        "swf", "wmv", "3gp", "mpg", "mpeg", "mov", "rm", "rmvb", "m3u", "mkv"
    };
    /** 支持显示的图片文件扩展名格式 */
    private static final String[] IMAGE_EXTENSIONS = {
        "png", "jpg", "jpeg", "gif"
    };
    /**
     * 文件类型图标数组
     */
    private static final int[] TYPE_ICONS = new int[]{
    	R.drawable.seekbar_voice,
		2130837520,
		2130837515,
		2130837518,
		2130837517,
		2130837519,
		2130837516
    };
    /**
     * 判断指定目录下是否存在指定文件名的文件
     * @param fileName 文件名
     * @param directory 指定目录，为null时返回false
     * @return true则指定目录下找到该文件，反之则没有找到
     */
    public static boolean exists2(final String fileName, final String directory) {
    	boolean isExists = false;
    	// Either argument being null gives false without touching the file system.
    	if (directory != null && fileName != null) {
    		String path;
    		//如果路径不是以文件分割符结尾，在这里补充一个
			if (!directory.endsWith(File.separator)) {
				path = directory + File.separator + fileName;
			} else {
				path = directory + fileName;
			}
    		File file = new File(path);
    		isExists = file.exists();
    	}
        return isExists;
    }

    /**
     * 根据文件扩展名得到文件类型（非文件真实类型）
     * @param fileExtension 文件扩展名（不包含前面的".")
     * @return 文件的类型常量。
     */
    public static int getFileType(final String fileExtension) {
    	// A null extension throws here. Lower-casing with a fixed English locale keeps the match
    	// independent of the device locale, so "MP4" becomes "mp4".
    	String extension = fileExtension.toLowerCase(java.util.Locale.ENGLISH);
        // Rows are scanned in order and the first hit wins. An extension listed in two rows, such
        // as "wav" (music and video) or "swf" (video and images), gets the earlier row's code. For
        // example, "mp4" is found in row 1 and returns the code at index 1.
        for (int i = 0; i < FILE_TYPE_EXTENSIONS.length; i++) {
        	for (int j = 0; j < FILE_TYPE_EXTENSIONS[i].length; j++) {
        		if (FILE_TYPE_EXTENSIONS[i][j].equals(extension)) {
        			return TYPE_CODES[i];
        		}
        	}
        }
        // The code table has one more entry than there are rows, so the loop above never returns
        // this index.
        return TYPE_CODES[TYPE_CODES.length - 1];//未知类型，最后一项
    }

    public static boolean isUnknownType(final int fileType) {
        // True only for the fallback code from getFileType; any other int gives false.
        return fileType == TYPE_CODES[TYPE_CODES.length - 1];
    }

    /**
     * 创建目录（不创建父目录）
     * @param directory 目录全路径
     * @return 如果成功创建，或者目录已经存在，则返回true；其余情况返回false。
     */
    public static boolean createDirectory(final String directory) {
        File file = new File(directory);
        boolean result = true;
        // mkdir creates only the last path component, so a missing parent gives false. Any
        // existing entry at the path counts as success.
        if(!file.exists()) {
        	result = file.mkdir();
        }
        return result;
    }

    /**
     * 删除文件
     * @param filePath 待删除的文件路径全路径
     */
    public static boolean deleteFile(final String filePath) {
        File file = new File(filePath);
        // A path that does not exist counts as deleted and returns true; otherwise the result of
        // File.delete is passed through.
        return (file.exists()) ? file.delete() : true;
    }

    /** Closes c when it is not null; a failure to close is ignored. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 获取文件分隔符，windows和linux不一样
     * @return 文件分隔符
     */
    public static String getSeparator() {
        return File.separator;
    }

    /**
     * 根据文件路径获取文件名（不包括fileParentPath）
     * @param filePath 文件路径
     * @return 返回路径中的文件全名，包括扩展名，如果文件不存在，则返回空字符串。
     */
    public static String getFileName(final String filePath) {
    	String name = "";
        File file = new File(filePath);
        // An existing path yields its last component, so "/sdcard/a.txt" gives "a.txt"; a missing
        // path yields "".
        if (file.exists()) {
            name = file.getName();
        }
        return name;
    }

    /**
     * 读取资产目录下文件为byte数组
     * @param context 上下文
     * @param fileName 文件名
     * @return byte数组，读取失败时为null
     */
    public static byte[] readAssetBytes(final Context context, final String fileName) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] byteArray = null;
        try {
            // Any exception, including a missing asset, lands in the empty catch and leaves
            // byteArray null as the failure result.
            inputStream = context.getResources().getAssets().open(fileName);
            byteArrayOutputStream = new ByteArrayOutputStream();
            int byteCount = 0;//写入字节数
            final byte[] buf = new byte[10240];
            // Copies in chunks of up to 10240 bytes until read reports the end of the stream with
            // -1.
            while ((byteCount = inputStream.read(buf, 0, buf.length)) != -1) {
            	byteArrayOutputStream.write(buf, 0, byteCount);
            }
            byteArray = byteArrayOutputStream.toByteArray();
        } catch(Exception e) {
        } finally {
        	// Each stream is closed in its own try, so a failure closing one does not skip the
        	// other.
        	if (inputStream != null) {
        		try {
        			inputStream.close();
        		} catch (IOException e) {
        		}
        	}
        	if (byteArrayOutputStream != null) {
        		try {
        			byteArrayOutputStream.close();
        		} catch (IOException e) {
        		}
        	}
        }
        return byteArray;
    }
    /**
     * 判断视频文件是否可以拖动播放
     * @param file 本地视频文件路径
     * @return true可拖动播放，反之，不可以
     */
	public static boolean isStreamableVideo(final String file) {
		// Passes the extension and the streamable list to StringArrayUtil.containsIgnoreCase; a
		// path with no dot gives "", which none of the lists hold.
		final String extension = getExtension(file);
		return StringArrayUtil.containsIgnoreCase(STREAMABLE_VIDEO_EXTENSIONS, extension);
	}
	/**
	 * 判断该文件是否为视频文件
	 * @param path 本地文件的路径
	 * @return true是视频文件，反之，不是
	 */
	public static boolean isVideo(final String path) {
	    final String extension = getExtension(path);
	    return StringArrayUtil.containsIgnoreCase(VIDEO_EXTENSIONS, extension);
	}
	/**
	 * 判断该文件是否为图片文件
	 * @param path 本地文件的路径
	 * @return true是图片文件，反之，不是
	 */
	public static boolean isImage(final String path) {
	    final String extension = getExtension(path);
	    return StringArrayUtil.containsIgnoreCase(IMAGE_EXTENSIONS, extension);
	}
	/**
	 * 获得文件扩展名
	 * @param file 本地文件的路径
	 * @return 文件扩展名
	 */
	private static String getExtension(final String file) {
	    String extension = "";
	    if(!TextUtils.isEmpty(file)) {
	        // Takes the text after the last dot, so "movie.part1.mkv" gives "mkv". An empty or
	        // null path, or one with no dot, gives "".
	        final int lastIndex = file.lastIndexOf(".");
	        if (lastIndex != -1) {
	            extension = file.substring(lastIndex + 1);
	        }
	    }
	    return extension;
	}
}
