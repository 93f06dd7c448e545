/*
 * Serializable description of a poster: text fields, dimensions, and thumbnail and banner images
 * held as raw encoded bytes. The images are decoded into bitmaps only on request, each call
 * decoding anew, and the setters let the byte holders be replaced after construction.
 */
package com.ucweb.tv.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ucweb.tv.source.SerializableBytes;

import java.io.Serializable;

public final class Poster implements Serializable {
    private String genre;
    private String title;
    private String author;
    /**
     * The images are held as encoded bytes; a Bitmap field would not be Serializable.
     */
    private SerializableBytes banner;
    private String subtitle;
    private SerializableBytes thumbnail;
    private int width;
    private int height;
    private String summary;
    private String date;

    public Poster(int width, int height, String title, String subtitle, String author, String date, String genre, String summary, SerializableBytes thumbnail, SerializableBytes banner) {
        this.width = width;
        this.height = height;
        this.title = title;
        this.subtitle = subtitle;
        this.author = author;
        this.date = date;
        this.genre = genre;
        this.summary = summary;
        this.thumbnail = thumbnail;
        this.banner = banner;
    }

    public final int getWidth() {
        return this.width;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getGenre() {
        return this.genre;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final Bitmap decodeThumbnail() {
        Bitmap bitmap = null;
        // Returns null when there is no holder or it has no data; decodeByteArray also returns
        // null if the bytes are not a decodable image, so callers must check.
        if (this.thumbnail != null && this.thumbnail.getData() != null) {
            byte[] bytes = this.thumbnail.getData();
            // A new bitmap is built on every call, so repeated calls decode again.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        return bitmap;
    }

    public final Bitmap decodeBanner() {
        Bitmap bitmap = null;
        // Same rules as decodeThumbnail, applied to the banner bytes.
        if (this.banner != null && this.banner.getData() != null) {
            byte[] bytes = this.banner.getData();
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        return bitmap;
    }

    public final void setThumbnail(SerializableBytes thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setBanner(SerializableBytes banner) {
        this.banner = banner;
    }
}
