/*
 * Manages order voice clips stored as AMR files under the app's express directory. It downloads a
 * clip by URL, renames the fresh recording voice.amr to an order id, and plays either that
 * recording or a named clip through one MediaPlayer. Each play releases the previous player first.
 * Completion reaches the caller's handler as message 100 through VoiceCompleteListener or
 * SimpleCompleteListener, and failures are printed instead of thrown.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.media.MediaPlayer;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class OrderDispatcher {

	/**
	 * At most one player per dispatcher: resetPlayer releases the old one before creating another,
	 * and stopPlayer releases it only while it is playing.
	 */
	private MediaPlayer player;
	

    /**
     * Gives the latest recording a per-order name; e.g. order 123 turns express/voice.amr into
     * express/123.amr. Nothing happens if there is no recording, and the result of renameTo is not
     * checked.
     */
    public static void renameVoiceFile(String orderId){
    	File file = new File("data/data/cn.garvanor.express.user.base/",
				"express/voice.amr");	
    	if(file.exists()){
    		file.renameTo(new File("data/data/cn.garvanor.express.user.base/",
    				"express/"+orderId+".amr"));
        }
    }
	
	/**
	 * filePath is a base name and ".amr" is appended, so "123" is saved as express/123.amr, the
	 * same path playVoiceFile("123") reads. An existing file is kept and the download skipped, so
	 * a clip is fetched at most once while it stays on disk.
	 */
	public static void downloadVoice(String url,String filePath){
		filePath = filePath+".amr";
		try {
			URL uri = new URL(url);
			// openConnection does not contact the server; getInputStream below does, so no request
			// is made when the file already exists.
			HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
			String localPath = "data/data/cn.garvanor.express.user.base/"+"/express/"+filePath;
			File localFile = new File(localPath);
			if(!localFile.exists()){
				InputStream inputStream = connection.getInputStream();
				String voiceDir="data/data/cn.garvanor.express.user.base/"+"/"+"express";
				File file = new File(voiceDir);			
				// mkdir creates only the last directory, so the parent directories must already
				// exist.
				if(!file.exists()){
					file.mkdir();
				}
				if(localFile.exists()){
					localFile.delete();
				}
				localFile.createNewFile();
				OutputStream outputStream = new FileOutputStream(localFile);
				int bytesRead = 0;
				byte[] buffer = new byte[4096];	
				try {
					while ((bytesRead = inputStream.read(buffer)) != -1) {		
				        outputStream.write(buffer, 0, bytesRead);				
					}	
					outputStream.flush();
				} catch (IOException e) {
					// A cut-off copy is removed, so the next details load fetches the file again.
					localFile.delete();
					throw e;
				} finally {
					outputStream.close();
					inputStream.close();
					connection.disconnect();
				}
				System.out.println("success");
			   
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Path of the clip PressHoldHelper records under the name "voice".
	 */
	private String getVoicePath(){
		File file = new File("data/data/cn.garvanor.express.user.base/",
				"express/voice.amr");		
        return file.getAbsolutePath();
	}
	
	/**
	 * Path of a named clip, e.g. "123" resolves to express/123.amr.
	 */
	private String getVoicePath(String path){
		File file = new File("data/data/cn.garvanor.express.user.base/",
				"express/"+path+".amr");		
        return file.getAbsolutePath();
	}
	
	
	private void resetPlayer(){
		if(player!=null){
			player.stop();
			player.release();				
			player=null;
		}		
		player = new MediaPlayer();
	}
	/**
	 * A player that has already finished is not released here; resetPlayer frees it on the next
	 * play.
	 */
	public void stopPlayer(){
		if(player!=null&&player.isPlaying()){
			player.stop();
			player.release();
			player=null;
		}
	}
	
	/**
	 * Plays the latest recording, voice.amr, and reports its end through VoiceCompleteListener.
	 */
	public void playVoice(Handler handler){
		try {
			
			resetPlayer();		
			player.setDataSource(getVoicePath());
			player.prepare();
			player.start();
			player.setOnCompletionListener(new VoiceCompleteListener(this,handler));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Plays express/<name>.amr, such as a clip saved by downloadVoice or renameVoiceFile, and
	 * reports its end through SimpleCompleteListener.
	 */
	public void playVoiceFile(String voiceFileName,Handler handler){
		try {
			resetPlayer();
			player.setDataSource(getVoicePath(voiceFileName));
			player.prepare();
			player.start();
			player.setOnCompletionListener(new SimpleCompleteListener(this,handler));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	

}
