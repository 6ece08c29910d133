/*
 * Records microphone audio as AMR-NB at 8 kHz into a file under the app's express directory. The
 * path is fixed in the constructor, and each instance wraps one MediaRecorder that stopRecording
 * releases, so every clip needs a new instance. getAmplitude returns the peak amplitude since the
 * previous call.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
	private final String filePath;
	private final MediaRecorder recorder;
	private static int SAMPLE_RATE= 8000;//8k 44k or 11k
    /**
     * A slash is prefixed if missing. For example, "voice" becomes
     * data/data/cn.garvanor.express.user.base/express/voice.amr, while a name containing a dot keeps
     * its own extension.
     */
    private String buildFilePath(String fileName){
    	if(!fileName.startsWith("/")){
    		fileName = "/"+fileName;
    	}		
    	return "data/data/cn.garvanor.express.user.base"+"/express"+(fileName.contains(".")?fileName:fileName+".amr");
    }
    public VoiceRecorder(String filename){
    	filePath = buildFilePath(filename);
    	recorder = new MediaRecorder();      
    }
    

	public void startRecording() throws IOException{
		File file = new File(filePath);
		File dir = file.getParentFile();
	    // Creates the express directory if needed and throws IOException, before the recorder is
	    // touched, if it can't.
	    if (!dir.exists() && !dir.mkdirs()) 
	          throw new IOException("Path to file could not be created");	    
		// MediaRecorder requires this order: source, then format, then encoder and output
		// settings, all before prepare and start.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setAudioSamplingRate(SAMPLE_RATE);
		recorder.setOutputFile(filePath);
		recorder.prepare();
		recorder.start();
    }
	
	public void stopRecording(){
		recorder.stop();
		recorder.release();
	}
	
	public double getAmplitude(){
		return recorder!=null?recorder.getMaxAmplitude():0;
	}
	

}
