/*
 * Runs the scan loop across two threads. The constructor configures the reader, starts a decode
 * HandlerThread, starts preview and autofocus, and asks for one frame. Each frame is decoded on
 * the decode thread, which reports success or failure back to this main-looper handler. A failure
 * asks for the next frame while previewing is true. A success clears previewing, which ends both
 * the frame loop and the focus loop. quitSynchronously stops the decode thread and drops pending
 * results.
 */
package cn.garvanor.express.user.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import cn.garvanor.express.user.base.activity.MipcaCaptureActivity;
import cn.garvanor.express.user.zxing.camera.CameraManager;

/**
 * 扫码流程：预览帧交给解码线程（zxing MultiFormatReader），解码成功回调 handleDecode，
 * 失败则再取下一帧。
 */
public final class CaptureActivityHandler extends Handler {

	static final int DECODE = 1;
	static final int DECODE_SUCCEEDED = 2;
	static final int DECODE_FAILED = 3;
	static final int AUTO_FOCUS = 4;

	private final MipcaCaptureActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean previewing;

	public CaptureActivityHandler(MipcaCaptureActivity activity, Vector decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Hashtable hints = new Hashtable();
		// Null or empty formats fall back to this list; a non-empty list from the caller is used
		// as given.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			// 运单多为一维码，另加二维码
			decodeFormats = new Vector(Arrays.asList(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
					BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.ITF, BarcodeFormat.EAN_13,
					BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.QR_CODE,
					BarcodeFormat.DATA_MATRIX));
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == DECODE) {
					decode((byte[]) message.obj, message.arg1, message.arg2);
				}
			}
		};
		// Order matters: preview must be running first, because CameraManager ignores focus and
		// frame requests otherwise.
		CameraManager.getInstance().startPreview();
		previewing = true;
		CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
		restartPreviewAndDecode();
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
					CameraManager.getInstance().buildLuminanceSource(data, width, height)));
			// Uses the hints set once in the constructor. reset in finally clears reader state
			// between frames, even when decoding throws.
			result = reader.decodeWithState(bitmap);
		} catch (ReaderException e) {
			// 这一帧没有可识别的条码
		} finally {
			reader.reset();
		}
		if (result != null) {
			// These messages target this handler, so results are handled on the main looper, not
			// on the decode thread.
			obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			sendEmptyMessage(DECODE_FAILED);
		}
	}

	private void restartPreviewAndDecode() {
		CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case AUTO_FOCUS:
			if (previewing) {
				CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
			}
			break;
		case DECODE_SUCCEEDED:
			previewing = false;
			// Once previewing is false, later DECODE_FAILED and AUTO_FOCUS messages do nothing, so
			// no more frames are requested.
			activity.handleDecode((Result) message.obj);
			break;
		case DECODE_FAILED:
			if (previewing) {
				CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
			}
			break;
		default:
			break;
		}
	}

	public void quitSynchronously() {
		previewing = false;
		CameraManager.getInstance().stopPreview();
		decodeThread.quit();
		try {
			// Waits at most 500 ms for the decode thread; the removals that follow then drop
			// results already queued.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(AUTO_FOCUS);
	}
}
