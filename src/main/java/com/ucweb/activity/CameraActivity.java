/*
 * Runs a full-screen barcode scan. onResume creates a CameraManager and wires up the viewfinder,
 * the tips and the close button. It then starts the camera either at once or when surfaceCreated
 * fires. startCamera opens the camera and attaches one CaptureHandler; any failure hides the scan
 * views and shows the non-cancelable error dialog built in onCreate. A decoded Result comes back
 * through returnBarcodeResult as RESULT_OK, the close icon returns RESULT_CANCELED, and onPause
 * stops the handler, closes the camera and releases the wake lock taken in onResume.
 */
package com.ucweb.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucbrowser.tv.R;
import com.google.zxing.Result;
import com.ucweb.Barcode.client.android.ViewfinderView;
import com.ucweb.Barcode.client.android.camera.CameraManager;
import com.ucweb.Barcode.client.result.BarcodeResultParser;
import com.ucweb.Barcode.client.result.ParsedBarcodeResult;
import com.ucweb.controller.CaptureHandler;
import com.ucweb.model.ResourceManager;
import com.ucweb.theme.skin.ThemeHolder;
import com.ucweb.ui.view.ButtonType;
import com.ucweb.ui.view.UcDialogView;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;
import com.ucweb.util.DisplayHelper;
import com.ucweb.util.ScreenWakeLock;

public final class CameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    private CameraManager cameraManager = null;
    private CaptureHandler cameraHandler = null;
    private ViewfinderView viewfinder = null;
    private ImageView closeButton = null;
    private TextView tipsTextOne = null;
    private TextView tipsTextTwo = null;
    private ImageView tipImageView = null;
    private LinearLayout tipsLayout = null;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume starts the
     * camera directly or waits for the callback, and whether onPause unregisters the callback.
     */
    private boolean surfaceReady = false;
    /**
     * Built once in onCreate and not cancelable, so only its button can dismiss it, and that
     * button finishes the activity through CameraCloseListener.
     */
    private Dialog errorDialog = null;

    public final ViewfinderView getViewfinder() {
        return viewfinder;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayHelper.applyAdjustedMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.barcode_capture);

        surfaceReady = false;
        // Shown when the camera cannot be opened
        errorDialog = new Dialog(CameraActivity.this);
        errorDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        errorDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        errorDialog.setCancelable(false);

        Intent intent = getIntent();
        String title = getExtraOrDefault(intent, "uc_browser", "uc_browser");
        String ok = getExtraOrDefault(intent, "ok", "ok");
        String message = getExtraOrDefault(intent, "connect_camera_error", "connect_camera_error");
        UcDialogView dialog = new UcDialogView(CameraActivity.this, ButtonType.OK);
        dialog.setLayoutParams(new FrameLayout.LayoutParams(UcDialogView.dialogWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.FILL));
        dialog.setTitle(title);
        dialog.setButtonText(0, ok);
        dialog.setBottomButtonListener(new CameraCloseListener(this));
        DialogSimpleConfirmContentView content = new DialogSimpleConfirmContentView(CameraActivity.this);
        content.setText(message);
        dialog.setContentView(content);
        errorDialog.setContentView(dialog);
    }

    /**
     * Returns the string extra for key, or defaultValue when the intent is null or the extra is
     * missing. For example, with no "ok" extra the button text is the literal "ok"; with
     * "ok"="Confirm" it is "Confirm".
     */
    private static String getExtraOrDefault(Intent intent, String key, String defaultValue) {
        String value;
        if (intent != null) {
            value = intent.getStringExtra(key);
            if (value != null) {
                defaultValue = value;
            }
        }
        return defaultValue;
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Keeps the screen on while scanning; the lock is released at the end of onPause, so each
        // resume and pause pair stays balanced.
        ScreenWakeLock.getInstance().acquire();
        // A new CameraManager is made on each resume because onPause closes the previous one; the
        // viewfinder is handed the same instance.
        cameraManager = new CameraManager(getApplication());
        viewfinder = (ViewfinderView) findViewById(R.id.tv_search_status_body);
        viewfinder.setCameraManager(cameraManager);
        tipsTextOne = (TextView) findViewById(R.id.tv_status_text1);

        tipsTextOne.setText(ResourceManager.getInstance().getString("camera_tips_one", "Please Scan The Barcode!"));
        tipsTextTwo = (TextView) findViewById(R.id.tv_status_text2);
        tipsTextTwo.setVisibility(View.VISIBLE);
        tipsTextTwo.setText(ResourceManager.getInstance().getString("camera_tips_two", "You Can Move The Scan Frame!"));

        closeButton = (ImageView) findViewById(R.id.tv_status_icon);
        closeButton.setImageDrawable(ThemeHolder.getTheme().getDrawable(77144416, -1, -1));
        closeButton.setOnClickListener(this);
        tipImageView = (ImageView) findViewById(R.id.tv_search_status_title);
        tipImageView.setImageDrawable(ResourceManager.getInstance().getDrawable("barcode_image_tips", -1, -1));
        tipsLayout = (LinearLayout) findViewById(R.id.tv_search_status_root);
        tipsLayout.setBackgroundDrawable(ResourceManager.getInstance().getDrawable("barcode_tips_bg", -1, -1));
        // Cleared so that startCamera builds a fresh CaptureHandler bound to the new
        // CameraManager.
        cameraHandler = null;
        SurfaceView view = (SurfaceView) findViewById(R.id.tv_title);
        SurfaceHolder holder = view.getHolder();
        // When surfaceCreated has already run for the current surface it will not run again for
        // it, so the camera is started here; otherwise the callback starts it once the surface
        // exists.
        if (surfaceReady) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    protected final void onPause() {
        // The handler is quit and cleared before cameraManager.close(), so nothing stays tied to
        // the closed camera and the next resume creates a new one.
        if (cameraHandler != null) {
            cameraHandler.quit();
            cameraHandler = null;
        }
        cameraManager.close();
        // While the surface is live the callback stays registered so surfaceDestroyed can still
        // reset surfaceReady; otherwise it is removed, and onResume adds it again.
        if (!surfaceReady) {
            SurfaceView view = (SurfaceView) findViewById(R.id.tv_title);
            SurfaceHolder holder = view.getHolder();
            holder.removeCallback(this);
        }
        super.onPause();
        ScreenWakeLock.getInstance().release();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // Starts the camera only once per surface, even if surfaceCreated arrives while the flag
        // is already set.
        if (!surfaceReady) {
            surfaceReady = true;
            startCamera(holder);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surfaceCreated instead of opening the
        // camera on a surface that is gone.
        surfaceReady = false;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Parses the decoded zxing Result, returns it under "barcode_result" with RESULT_OK and
     * finishes. setResult delivers this Intent's extras to whichever activity started this one,
     * whatever class the Intent names.
     */
    public final void returnBarcodeResult(Result result) {
        ParsedBarcodeResult bResult = BarcodeResultParser.parse(result);

        Intent intent = new Intent(CameraActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("barcode_result", bResult);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void startCamera(SurfaceHolder holder) {
        try {
            // Any exception from open or from creating the handler leads to the error path below.
            cameraManager.open(holder);
            // Only one handler exists per resume, because both onResume and onPause clear it.
            if (cameraHandler == null) {
                cameraHandler = new CaptureHandler(CameraActivity.this, cameraManager);
                viewfinder.setHandler(cameraHandler);
            }
        } catch (Exception e) {
            // Hides the scan views so only the error dialog remains; its button finishes the
            // activity, which then leaves the default canceled result.
            viewfinder.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            if (errorDialog != null) {
                errorDialog.show();
            }
        }
    }

    public final void refreshViewfinder() {
        // Removes the result bitmap the viewfinder is holding.
        viewfinder.clearResultBitmap();
    }

    @Override
    public final void onClick(View v) {
        // Only the close icon is handled; clicks on any other view registered with this listener
        // do nothing.
        switch (v.getId()) {
            case R.id.tv_status_icon:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
