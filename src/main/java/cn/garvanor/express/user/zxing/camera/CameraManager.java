/*
 * Holds one camera for the whole process. init creates the single instance once, and getInstance
 * returns it, or null before init. Callers then call openDriver, startPreview, request frames and
 * focus, then stopPreview and closeDriver. Frame and focus requests do nothing unless the camera
 * is open and previewing. The framing rect is computed once from the screen size and reused for
 * drawing and for cropping frames.
 */
package cn.garvanor.express.user.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 扫码用的相机：打开/关闭、预览、对焦，以及取景框（屏幕坐标和预览坐标）。
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private int previewWidth;
	private int previewHeight;
	private Rect framingRect;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		// A second openDriver while a camera is open does nothing, so the holder passed first
		// stays the preview display.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			// The preview size is read once, at open; frame messages carry these values as arg1
			// and arg2.
			previewHeight = size.height;
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.stopPreview();
			previewing = false;
		}
	}

	/** 下一帧预览数据以 message(what, 宽, 高, data) 发给 handler。 */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera c) {
					handler.obtainMessage(what, previewWidth, previewHeight, data).sendToTarget();
				}
			});
		}
	}

	/** 对焦完成后把 what 发给 handler（延时由 handler 决定）。 */
	public void requestAutoFocus(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera c) {
					// Whether focus succeeded or not, the callback sends what after a fixed 1500
					// ms.
					handler.sendEmptyMessageDelayed(what, 1500L);
				}
			});
		}
	}

	/** 屏幕中央的取景框：宽为屏宽的 3/4，高为宽的一半。 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			// Example: on a 1080x1920 screen the box is 810 by 405 px, at left 135 and top 757.
			int width = metrics.widthPixels * 3 / 4;
			int height = width / 2;
			int left = (metrics.widthPixels - width) / 2;
			int top = (metrics.heightPixels - height) / 2;
			framingRect = new Rect(left, top, left + width, top + height);
		}
		return framingRect;
	}

	/** 取景框换算到预览帧坐标，只解码框内的亮度数据。 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Rect rect = getFramingRect();
		// Scales screen coordinates to frame coordinates on each axis. With a 1080 px wide screen
		// and a 1920 px wide frame, left 135 becomes 240.
		int left = rect.left * width / metrics.widthPixels;
		int top = rect.top * height / metrics.heightPixels;
		int w = rect.width() * width / metrics.widthPixels;
		int h = rect.height() * height / metrics.heightPixels;
		return new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
	}
}
