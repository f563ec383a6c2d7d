/*
 * Scans a QR code from the camera preview and returns its text as the "result" extra with
 * RESULT_OK. The camera lives only while the preview surface exists: it is opened in
 * surfaceCreated and released in surfaceDestroyed. Every preview frame goes through decode until
 * one yields text. Then frame delivery stops, a beep plays, the phone vibrates and the activity
 * finishes.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/** 二维码扫描: 相机预览帧交给ZXing解码, 扫到后返回 "result" */
public class QRCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	@ViewInject(R.id.preview_view) SurfaceView preview_view;

	Camera mCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		ViewUtils.inject(this);
		preview_view.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Camera.open() with no argument opens the first back-facing camera.
		mCamera = Camera.open();
		try {
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (IOException e) {
			finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The callback is removed before stopping and releasing, so no frame is delivered to a
		// released camera.
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Reading the preview size on each frame keeps width and height matched to the buffer
		// being decoded.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String result = decode(data, size.width, size.height);
		if (result != null) {
			// Clearing the callback first stops later frames from decoding again and returning a
			// second result.
			camera.setPreviewCallback(null);
			MediaPlayer beep = MediaPlayer.create(this, R.raw.beep);
			// MediaPlayer.create returns null when the sound can't be prepared. The player frees
			// itself when playback completes.
			if (beep != null) {
				beep.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				beep.start();
			}
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
			setResult(RESULT_OK, new Intent().putExtra("result", result));
			finish();
		}
	}

	/** 解码一帧NV21预览图, 没有二维码时返回null */
	public static String decode(byte[] data, int width, int height) {
		try {
			// The first width×height bytes of an NV21 frame are its Y plane, so the whole frame is
			// used uncropped as grayscale. ReaderException covers frames with no readable code.
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	@OnClick(R.id.iv_goback)
	private void onClickBack(View v) {
		finish();
	}
}
