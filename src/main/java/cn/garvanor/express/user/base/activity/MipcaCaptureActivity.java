/*
 * Barcode scanning screen built on the zxing camera classes. The camera opens only once a preview
 * surface exists: onResume opens it at once when hasSurface is true, and otherwise waits for
 * surfaceCreated. onPause stops captureHandler and closes the camera driver. When the camera
 * opens, a CaptureActivityHandler is created with this activity; getHandler, getViewfinderView,
 * drawViewfinder and handleDecode are public so that code outside this class can reach them. A
 * non-empty decoded text triggers the beep and vibration and opens SearchExpressInputActivity with
 * that text as result_number.
 */
package cn.garvanor.express.user.base.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.util.TitleBarHelper;
import cn.garvanor.express.user.base.BaseActivity;
import cn.garvanor.express.user.zxing.camera.CameraManager;
import cn.garvanor.express.user.zxing.decoding.CaptureActivityHandler;
import cn.garvanor.express.user.zxing.decoding.InactivityTimer;
import cn.garvanor.express.user.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * This activity opens the camera and scans barcodes in the background.
 * A scanned number is passed on to the express search page.
 * 
 */
public class MipcaCaptureActivity extends BaseActivity implements SurfaceHolder.Callback,View.OnClickListener{

	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True from surfaceCreated until surfaceDestroyed; stops the camera being opened twice for one
	 * surface.
	 */
	private boolean hasSurface;
	/**
	 * This and characterSet are reset to null on every resume, so the handler is built with
	 * default formats and character set.
	 */
	private Vector decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean vibrate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		// 初始化相机控制
		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		Button cancelScanButton=(Button) this.findViewById(R.id.exit_button);
		cancelScanButton.setOnClickListener(this);
		
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	/**
	 * 初始化界面
	 */
	@Override
	protected void initViews() {
		
		// 设置标题栏
		TitleBarHelper.adaptChildren((FrameLayout)findViewById(R.id.layout_title_capture));
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists.
			// Therefore surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceHolder.addCallback(this);
			// SURFACE_TYPE_PUSH_BUFFERS is the type camera preview needed on older Android
			// releases; newer releases set it automatically.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(MipcaCaptureActivity.AUDIO_SERVICE);
		// Any ringer mode other than normal, such as silent or vibrate, turns the beep off; the
		// mode is checked again on each resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			// Decoding stops before the camera closes, and clearing the handler makes initCamera
			// build a new one on the next resume.
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// Releases the beep player only if initBeepSound managed to create it.
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * 处理相机
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// Either kind of failure shows a toast and returns before a handler exists, so no decoding
		// runs.
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			return;
		} catch (RuntimeException e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reuses an existing handler; onPause is what clears it.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(MipcaCaptureActivity.this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera a second time if this callback fires again for the
		// same surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume wait for surfaceCreated again.
		hasSurface = false;
	}

	/**
	 * A barcode has been decoded: beep or vibrate, then open the express
	 * search page with the scanned number.
	 * 
	 * @param result
	 *            The decoded barcode result.
	 */
	public void handleDecode(com.google.zxing.Result result) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = result.getText();
		// Empty text is reported as a failed scan and leaves the user on this screen.
		if (resultString.equals("")) {
			Toast.makeText(MipcaCaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
		}else {
			Intent intent = new Intent();
			intent.putExtra("result_number", resultString);
			intent.setClass(MipcaCaptureActivity.this, SearchExpressInputActivity.class);
			startActivityClearTop(intent);
		}
	}
	
	private void initBeepSound() {
		// Runs only when the beep is enabled and no player exists yet, so the sound is loaded at
		// most once per activity.
		if (playBeep && beepPlayer == null) {
			// Play the beep on the music stream.
			MipcaCaptureActivity.this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				fileDescriptor.close();
				// 0.1 on both channels keeps the beep quiet.
				beepPlayer.setVolume(0.1f, 0.1f);
				beepPlayer.prepare();
			} catch (IOException e) {
				// If loading fails the player is dropped, and playBeepAndVibrate then skips the
				// sound.
				beepPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		// onResume sets vibrate to true every time, so every decode vibrates regardless of ringer
		// mode.
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Listener for the end of the beep sound.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_button:
			// Closes the scanner without returning any result.
			finish();
			break;
		default:
			break;
		}
	}
}
