/*
 * Loads a bitmap by url. loadBitmap answers from a map of soft references when the bitmap is still
 * held, and otherwise starts a BitmapLoadThread with a BitmapHandler that carries the callback.
 * downloadBitmap is the static step that fetches and decodes, giving either a bitmap or null.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.garvanor.express.user.http.HttpUtils;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步加载网络图片：按 url 缓存（SoftReference），未命中时由 BitmapLoadThread 下载，
 * 结果经 BitmapHandler 回到调用线程。须在 UI 线程调用 loadBitmap。
 */
public class AsyncImageLoader {

	// 下载线程写入，UI 线程读取
	Map cache = new ConcurrentHashMap();

	public AsyncImageLoader() {
	}

	/** 缓存里还在的图片直接返回；否则开始下载并返回 null，下载完成后回调 callback。 */
	public Bitmap loadBitmap(String url, BitmapCallback callback) {
		SoftReference reference = (SoftReference) cache.get(url);
		// Both checks matter: the collector can clear a soft reference, so an entry whose referent
		// is null counts as a miss and triggers a download.
		if (reference != null && reference.get() != null) {
			return (Bitmap) reference.get();
		}
		new BitmapLoadThread(this, url, new BitmapHandler(this, callback, url)).start();
		return null;
	}

	/** GET 下载并解码，失败返回 null。地址与 HttpUtils 一样服从 express.api.base 设置。 */
	static Bitmap downloadBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) HttpUtils.toUrl(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("GET");
			// Any status other than 200 gives null, as does any exception on the way, so callers
			// see one failure value.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
