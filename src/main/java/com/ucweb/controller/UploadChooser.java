/*
 * chooseFile parses the accept type, builds an intent for image, video, audio or any file, and
 * launch starts it with request code 4 from the current activity. onActivityResult turns the
 * returned Intent, or a camera photo written to capturePath, into a Uri for the stored callback.
 * If no activity handles the first intent, launch retries with the generic chooser and sets
 * fallbackPending, so a cancel from that fallback is not reported.
 */
package com.ucweb.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.ucweb.core.GlobalContext;
import com.ucweb.model.ResourceManager;
import com.ucweb.web.callback.Callback;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Starts one picker activity per upload request, from the current activity, and hands the chosen
 * Uri, or null, back through the stored callback.
 */
public final class UploadChooser {
   private InputHandler owner;
   /**
    * Where the camera intent asked for the photo; reset at each chooseFile and replaced whenever
    * createCameraIntent runs.
    */
   private String capturePath;
   private Callback<Uri> callback;
   /**
    * Set once the callback has received a result; this class never clears it.
    */
   private boolean captured;
   /**
    * True while the fallback chooser started by launch is the expected answer.
    */
   private boolean fallbackPending;

   public UploadChooser(InputHandler owner) {
      this.owner = owner;
   }

   public final boolean isCaptured() {
      return this.captured;
   }

   public final void onActivityResult(int resultCode, Intent data) {
      // resultCode 0 is Activity.RESULT_CANCELED and -1 is RESULT_OK.
      if (resultCode == 0 && this.fallbackPending) {
         this.fallbackPending = false;
      } else {
         Uri result;
         if (data != null && resultCode == -1) {
            result = data.getData();
         } else {
            result = null;
         }

         // The camera wrote the photo to capturePath without returning data; publish it to the gallery.
         if (result == null && data == null && resultCode == -1 && this.capturePath != null) {
            File capturedFile = new File(this.capturePath);
            if (capturedFile.exists()) {
               try {
                  // insertImage adds the file to the media store and returns its content URL as a
                  // string; a null or empty string leaves the result null.
                  String url = MediaStore.Images.Media.insertImage(
                     GlobalContext.getCurrentActivity().getContentResolver(), capturedFile.getAbsolutePath(), null, null);
                  if (!TextUtils.isEmpty(url)) {
                     result = Uri.parse(url);
                  }
               } catch (NullPointerException | FileNotFoundException e) {
                  result = null;
               }
            }
         }

         // The callback runs on every path here, with null for a cancel or when neither data nor a
         // photo was found.
         this.callback.onResult(result);
         this.captured = true;
         this.fallbackPending = false;
      }
   }

   public final void chooseFile(Callback<Uri> callback, String acceptType) {
      String capture = "";
      // Acts only while no callback is stored; this class sets it here and clears it nowhere.
      if (this.callback == null) {
         this.callback = callback;
         String[] parts = acceptType.split(";");
         String mimeType = parts[0];
         String[] params = parts;
         int count = parts.length;

         for (int index = 0; index < count; index++) {
            String param = params[index];
            String[] pair = param.split("=");
            if (pair.length == 2 && "capture".equals(pair[0])) {
               capture = pair[1];
            }
         }

         // Cleared so onActivityResult looks for a photo only if this request built a camera
         // intent.
         this.capturePath = null;
         if (mimeType.equals("image/*")) {
            if (capture.equals("camera")) {
               this.launch(this.createCameraIntent());
            } else if (capture.equals("filesystem")) {
               this.launch(createGetContentIntent("image/*"));
            } else {
               // With no capture hint, the chooser offers the capture intent as an initial choice
               // and the content picker as its main intent.
               Intent chooser = createChooser(this.createCameraIntent());
               chooser.putExtra("android.intent.extra.INTENT", createGetContentIntent("image/*"));
               this.launch(chooser);
            }
         } else if (mimeType.equals("video/*")) {
            if (capture.equals("camcorder")) {
               this.launch(createVideoIntent());
            } else if (capture.equals("filesystem")) {
               this.launch(createGetContentIntent("video/*"));
            } else {
               Intent chooser = createChooser(createVideoIntent());
               chooser.putExtra("android.intent.extra.INTENT", createGetContentIntent("video/*"));
               this.launch(chooser);
            }
         } else if (mimeType.equals("audio/*")) {
            if (capture.equals("microphone")) {
               this.launch(createAudioIntent());
            } else if (capture.equals("filesystem")) {
               this.launch(createGetContentIntent("audio/*"));
            } else {
               Intent chooser = createChooser(createAudioIntent());
               chooser.putExtra("android.intent.extra.INTENT", createGetContentIntent("audio/*"));
               this.launch(chooser);
            }
         } else {
            // Any other type gets the generic chooser, which lists all three capture intents.
            this.launch(this.createFileChooserIntent());
         }
      }
   }

   private void launch(Intent intent) {
      try {
         GlobalContext.getCurrentActivity().startActivityForResult(intent, 4);
      } catch (ActivityNotFoundException exception) {
         try {
            // Set before the retry so a cancel from the fallback chooser is swallowed in
            // onActivityResult.
            this.fallbackPending = true;
            GlobalContext.getCurrentActivity().startActivityForResult(this.createFileChooserIntent(), 4);
         } catch (ActivityNotFoundException fallbackException) {
            // If the fallback also fails, only a toast appears and the callback is not called.
            Toast.makeText(GlobalContext.getCurrentActivity(),
                           ResourceManager.getInstance().getString("upload_feature_disabled", "uploaddisable"), Toast.LENGTH_LONG)
               .show();
         }
      }
   }

   private Intent createFileChooserIntent() {
      Intent contentIntent = new Intent("android.intent.action.GET_CONTENT");
      contentIntent.addCategory("android.intent.category.OPENABLE");
      contentIntent.setType("*/*");
      // createCameraIntent sets capturePath here too, so a photo taken through the generic chooser
      // is still found.
      Intent chooser = createChooser(this.createCameraIntent(), createVideoIntent(), createAudioIntent());
      chooser.putExtra("android.intent.extra.INTENT", contentIntent);
      return chooser;
   }

   private static Intent createChooser(Intent... intentList) {
      Intent chooser = new Intent("android.intent.action.CHOOSER");
      chooser.putExtra("android.intent.extra.INITIAL_INTENTS", intentList);
      chooser.putExtra(
         "android.intent.extra.TITLE",
         ResourceManager.getInstance().getString("choose_upload_file", "choosefile")
      );
      return chooser;
   }

   private static Intent createGetContentIntent(String mimeType) {
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.addCategory("android.intent.category.OPENABLE");
      intent.setType(mimeType);
      return intent;
   }

   private Intent createCameraIntent() {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      File dcimDir = Environment.getExternalStoragePublicDirectory("DCIM");
      File photoDir = new File(dcimDir.getAbsolutePath() + File.separator + "browser-photos");
      // Creates DCIM/browser-photos if needed before its path is handed to the camera.
      photoDir.mkdirs();
      // Each call names the file from the current time in milliseconds, so building this intent
      // replaces capturePath.
      this.capturePath = photoDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
      File outputFile = new File(this.capturePath);
      Uri outputUri = Uri.fromFile(outputFile);
      // "output" is MediaStore.EXTRA_OUTPUT: the camera writes the photo there and may return no
      // data, the case handled after the result arrives.
      intent.putExtra("output", outputUri);
      return intent;
   }

   private static Intent createVideoIntent() {
      return new Intent("android.media.action.VIDEO_CAPTURE");
   }

   private static Intent createAudioIntent() {
      return new Intent("android.provider.MediaStore.RECORD_SOUND");
   }
}
