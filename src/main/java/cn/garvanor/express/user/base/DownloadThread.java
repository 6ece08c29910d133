/*
 * Worker that downloads activity.downloadUrl into a fixed file in a download folder on external
 * storage. It reports only through activity.handler: 99 after each read, 100 when the stream ends,
 * 101 when storage is not mounted or the URL is malformed, and 102 on other I/O errors. It stops
 * early once activity.cancelled is set, and dismisses the progress dialog when the try block ends.
 */
package cn.garvanor.express.user.base;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {

	
	final BaseActivity activity;
	
	DownloadThread(BaseActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			// 判断SD卡是否存在，并且是否具有读写权限
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String apkFilePath;
				
				apkFilePath = Environment.getExternalStorageDirectory()
						+ "/download";
				
				// 创建连接
				HttpURLConnection conn = (HttpURLConnection) new URL(activity.downloadUrl)
						.openConnection();
				conn.connect();
				// -1 when the server sends no length; the progress formula below then stays at 0.
				int length = conn.getContentLength();

				// 创建输入流
				try (InputStream is = conn.getInputStream()) {

					File file = new File(apkFilePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						// mkdir creates only the last folder and relies on the storage root
						// already existing.
						file.mkdir();
					}
					activity.apkFile = new File(apkFilePath, "随时随递.apk");
					// Overwrites any earlier download with the same name.
					try (FileOutputStream fos = new FileOutputStream(activity.apkFile)) {

						int count = 0;
						// 缓存
						byte buf[] = new byte[1024];

						do {
							int numread = is.read(buf);
							count += numread;
							// 计算进度条位置
							activity.progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
							// 更新进度
							activity.handler.sendEmptyMessage(99);
							// read returns -1 at end of stream, which ends the loop and triggers
							// the install message.
							if (numread <= 0) {
								// 下载完成通知安装
								activity.handler.sendEmptyMessage(100);
								break;
							}
							// 写入文件
							fos.write(buf, 0, numread);
						} while (!activity.cancelled);// 点击取消就停止下载.
					}
				}
			} else {
				activity.handler.sendEmptyMessage(101);
			}
		} catch (MalformedURLException e) {
			activity.handler.sendEmptyMessage(101);
			e.printStackTrace();
		} catch (IOException e) {
			activity.handler.sendEmptyMessage(102);
			e.printStackTrace();
		}

		// Reached after success, cancellation or a caught error, so in those cases the dialog does
		// not stay open.
		activity.downloadDialog.dismiss(); // 结束掉进度条对话框
	}
}
