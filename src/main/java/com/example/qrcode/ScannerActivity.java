/*
 * Scans QR and bar codes from the camera preview or from a picked picture and returns the decoded
 * text. onCreate reads the scan-frame geometry and the wanted formats from the intent, sets the
 * reader's hints once, and builds the preview surface, the framed border and an optional album
 * button in code. The camera opens in onResume and is released in onPause. The preview starts only
 * when both the camera and the surface exist, whichever comes second. Each preview frame is
 * decoded through a one-shot callback that is armed again after every miss. The first code found,
 * from a frame or a picture, goes to finishWith.
 */
package com.example.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * The QR/bar code scanner. Extras in: "scan_frame_width", "scan_frame_height", "scan_frame_top_padding" (px,
 * the scan frame drawn over the preview and the part of each camera frame that is decoded), "scan_code_type"
 * (a map whose "support_barcode_format" holds the BarcodeFormats to look for) and "is_enable_scan_from_pic"
 * (shows a "相册" button that decodes a chosen picture). Result (RESULT_OK): "result_code_type" (the format's
 * name) and "result_content" (the decoded text).
 */
public class ScannerActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Request code for the picture chooser, matched in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;

    /**
     * One reader shared by camera frames and pictures; it holds the hints set in onCreate and is
     * reset after every decode.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * Set by the surface callbacks; startPreview needs it as well as an open camera.
     */
    private boolean surfaceReady;
    /**
     * The frame size and top margin are in view pixels, as passed in; all default to 0, and a 0
     * size turns off frame cropping in onPreviewFrame.
     */
    private int frameWidth;
    private int frameHeight;
    private int frameTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        frameWidth = in.getIntExtra("scan_frame_width", 0);
        frameHeight = in.getIntExtra("scan_frame_height", 0);
        frameTop = in.getIntExtra("scan_frame_top_padding", 0);
        Object types = in.getSerializableExtra("scan_code_type");
        // POSSIBLE_FORMATS is set only when the extra is a map holding a collection under that
        // key; otherwise no format limit is set.
        if (types instanceof Map && ((Map<?, ?>) types).get("support_barcode_format") instanceof Collection) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, ((Map<?, ?>) types).get("support_barcode_format"));
        }
        // TRY_HARDER is always on, for camera frames and pictures alike.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView);
        View frame = new View(this);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(4, Color.GREEN);
        frame.setBackground(border);
        // The border is centred horizontally and pushed down by frameTop, the same geometry
        // onPreviewFrame maps onto each camera frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(frameWidth, frameHeight, Gravity.CENTER_HORIZONTAL);
        lp.topMargin = frameTop;
        root.addView(frame, lp);
        if (in.getBooleanExtra("is_enable_scan_from_pic", false)) {
            TextView album = new TextView(this);
            album.setText("相册");
            album.setTextColor(Color.WHITE);
            album.setPadding(40, 40, 40, 40);
            album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any image the system chooser returns comes back to onActivityResult under
                    // REQUEST_PICTURE.
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE);
                }
            });
            root.addView(album, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        }
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open takes the first back-facing camera; any failure, including none being
            // present, leaves camera null so the other methods skip it.
            camera = Camera.open();
            // The display is turned 90 degrees for portrait, while frames still arrive in
            // landscape; onPreviewFrame turns the bytes to match.
            camera.setDisplayOrientation(90);
            // Starts only if surfaceCreated has already run; otherwise surfaceCreated starts it.
            startPreview();
        } catch (Exception e) {
            camera = null;
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is cleared before release, and camera is nulled after it, so a late
            // frame does not re-arm a released camera.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() throws java.io.IOException {
        // Called from both onResume and surfaceCreated; whichever of the two runs second finds
        // both conditions true and starts the preview.
        if (camera != null && surfaceReady) {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            // One-shot: it delivers a single frame, so onPreviewFrame must arm it again to keep
            // scanning.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        try {
            startPreview();
        } catch (Exception e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the flag cleared, a later onResume does not attach the preview until the surface is
        // created again.
        surfaceReady = false;
    }

    /** Decodes the scan frame's part of a preview frame (NV21, landscape, shown turned by 90 degrees). */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // The size is read from the camera parameters on each frame, not cached.
        Camera.Size size = cam.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // Only the first w*h bytes, the luminance plane of NV21, are copied; the colour bytes
        // after them are not needed for decoding.
        byte[] turned = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Landscape pixel (x, y) goes to row x, column h-1-y of an image h wide, turning
                // it clockwise. For w=4, h=2, pixel (0,0) lands at index 1, the top-right corner.
                turned[x * h + (h - 1 - y)] = data[y * w + x];
            }
        }
        // The turned picture is h wide and w high; map the frame from the view onto it.
        int vw = surfaceView.getWidth();
        int vh = surfaceView.getHeight();
        // Without a usable view or frame size, the whole turned picture is decoded.
        int left = 0, top = 0, cw = h, ch = w;
        if (vw > 0 && vh > 0 && frameWidth > 0 && frameHeight > 0) {
            // View pixels are scaled to picture pixels along each axis. With a 1280x720 preview
            // (w=1280, h=720), a 1080x1920 view and a 600x600 frame 400 from the top: left =
            // 240*720/1080 = 160, top = 400*1280/1920 = 266, and both cw and ch = 400.
            left = Math.max(0, (vw - frameWidth) / 2 * h / vw);
            top = Math.max(0, frameTop * w / vh);
            // The min clamps keep the crop inside the h x w picture, which
            // PlanarYUVLuminanceSource requires.
            cw = Math.min(h - left, frameWidth * h / vw);
            ch = Math.min(w - top, frameHeight * w / vh);
        }
        Result result = decode(new PlanarYUVLuminanceSource(turned, h, w, left, top, cw, ch, false));
        if (result != null) {
            finishWith(result);
        } else if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled chooser and a result without a picture uri.
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = readBitmap(data.getData());
        Result result = null;
        if (bitmap != null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // The whole picture is decoded with no cropping to the scan frame.
            result = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
        }
        if (result == null) {
            // The activity stays open after a failed picture decode, so the camera scan goes on.
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        } else {
            finishWith(result);
        }
    }

    /** The picture at uri, scaled down to at most about 1280 px a side. */
    private Bitmap readBitmap(Uri uri) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (InputStream is = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(is, null, o);
            }
            o.inSampleSize = 1;
            // inSampleSize doubles until the longer side divided by it is at most 1280: for
            // 4000x3000 it goes 1, 2, 4, giving about 1000x750.
            while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1280) {
                o.inSampleSize *= 2;
            }
            o.inJustDecodeBounds = false;
            // The stream is opened a second time because the bounds pass has already read the
            // first one.
            try (InputStream is = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(is, null, o);
            }
        } catch (Exception e) {
            // Any failure to open or decode the picture yields null, which the caller reports as
            // no code found.
            return null;
        }
    }

    private Result decode(LuminanceSource source) {
        try {
            // decodeWithState uses the hints already set in onCreate instead of setting them again
            // on each call.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // A frame without a code is the usual case here and just gives null.
            return null;
        } finally {
            // Runs on success and failure alike, so state left by one decode does not carry into
            // the next.
            reader.reset();
        }
    }

    private void finishWith(Result result) {
        Intent data = new Intent();
        // The format is returned by its enum name, and the text as decoded.
        data.putExtra("result_code_type", result.getBarcodeFormat().name());
        data.putExtra("result_content", result.getText());
        setResult(RESULT_OK, data);
        finish();
    }
}
