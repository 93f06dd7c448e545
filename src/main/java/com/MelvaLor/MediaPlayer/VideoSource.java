/*
 * Captures what a web page's video needs for loading: the page URL and settings read from the
 * WebView at construction, the video URL, and the WebView itself. getTitle and toString read the
 * title on each call, so they follow title changes made after construction.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.webkit.WebSettings;
import com.MelvaLor.webkit.WebView;

public final class VideoSource {
   public String pageUrl;
   public String videoUrl;
   public WebSettings webSettings;
   private WebView webView;

   public VideoSource(WebView webView, String videoUrl) {
      // webView must be non-null; it is dereferenced here and in both methods.
      this.webSettings = webView.getWebSettings();
      this.pageUrl = webView.getUrl();
      this.videoUrl = videoUrl;
      this.webView = webView;
   }

   /** Page title, or the video URL when the page has no title. */
   public final String getTitle() {
      String title = this.webView.getTitle();
      String result;
      if(title != null && title.length() > 0) {
         result = title;
      } else {
         result = this.videoUrl;
      }

      return result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      String title = this.webView.getTitle();
      String label;
      if(title != null && title.length() > 0) {
         // With videoUrl V, title T and pageUrl P the result is "V^v^T(P)", and with no title it
         // is "V(P)".
         label = this.videoUrl + "^v^" + title;
      } else {
         label = this.videoUrl;
      }

      return builder.append(label).append("(").append(this.pageUrl).append(")").toString();
   }
}
