/*
 * Describes a video by name, file path, URL, host and creation time. The public three-argument
 * constructor makes a mini thumbnail from the file and takes the host from the URL. The
 * no-argument constructor leaves every field unset.
 */
package com.ucweb.model.source;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.net.URI;
import java.net.URISyntaxException;

public final class VideoThumb {
	private String name;
	private String host;
	private String path;
	private String url;
	private long timestamp;
	private Bitmap thumbnail;
	
	public VideoThumb() {};
	
	/**
	 * Stamps the creation time and leaves the thumbnail unset.
	 */
	private VideoThumb(String name, String path, String url, String host){
		this.name = name;
		this.path = path;
		this.url = url;	
		this.host = host;
		this.thumbnail = null; // 不用加载
		this.timestamp = System.currentTimeMillis();
	}
	
	public VideoThumb(String name, String path, String url) {
		this(name, path, url, "");
		// Decodes the frame synchronously from the file at path; the result can be null when no
		// frame can be read.
		thumbnail = ThumbnailUtils.createVideoThumbnail(path,
                MediaStore.Video.Thumbnails.MINI_KIND);	// 这就是加载
		
		// host由url取出来
		try {
			// URI.getHost returns null for a URL without a host part; on a syntax error the host
			// stays empty.
			URI uri = new URI(url);
			host = uri.getHost();
		} catch (URISyntaxException e) {
		}
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getPath() {
		return path;
	}
	
	public final String getUrl() {
		return this.url;
	}
	
	public final void setUrl(String url) {
	    this.url = url;
	}
	
	public final String getHost2() {
		return this.host;
	}
	
	public final void setHost(String host) {
		this.host = host;
	}
	
	public final long getTimestamp() {
	    return this.timestamp;
	}
}
