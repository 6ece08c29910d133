/*
 * Drives press-and-hold voice recording. startRecording deletes the old voice.amr, starts a
 * VoiceRecorder named "voice" and starts a SecondsTimerTask thread; stopRecording stops the
 * recorder and rejects clips shorter than minSeconds with a custom toast. The timer thread
 * advances seconds and amplitude and posts to TimerHandler, which runs on the thread that created
 * the helper and either updates the volume image or stops at maxSeconds. The recording state is
 * static and so shared by every instance. show must run before recording so that volumeView exists
 * when volume updates arrive.
 */
package cn.garvanor.express.user.base.activity.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import cn.garvanor.express.user.R;
import cn.garvanor.express.user.util.TitleBarHelper;

public class PressHoldHelper {

	private Context context;
	/**
	 * Package-visible so the timer task and TimerHandler can sample and stop it; a new recorder
	 * replaces it on each startRecording.
	 */
	VoiceRecorder recorder;
	/**
	 * Elapsed recording time, reset to 0 when each timer thread starts and advanced by 0.2 every
	 * 200 ms.
	 */
	float seconds = 0;
	/**
	 * Latest peak amplitude sampled by the timer thread; stopping resets it to 0.
	 */
	double amplitude = 0;
	private ImageView volumeView;
	
	private Thread timerThread;
	private static int minSeconds=1;// 录音至少需要的时间
	static int maxSeconds=60;// 录音最长的时间 
	
	/**
	 * 0 闲置中
	 * 1 录音中
	 * 2 录音停止
	 */
	static int STATE_IDLE=0;
	/**
	 * The state constants and state are static and read by the timer thread, whose loop runs only
	 * while state is STATE_RECORDING.
	 */
	static int STATE_RECORDING=1;
	static int STATE_STOPPED=2;
	/**
	 * Shared across instances, so a recording started through one helper makes isRecording true
	 * for all of them.
	 */
	static int state=STATE_IDLE;
	private Dialog dialog;
	
	/**
	 * Fourteen volume levels, index 0 quietest, chosen by updateVolumeImage.
	 */
	private int volumeImages[] = {
			R.drawable.icon_sound_state_01,
			R.drawable.icon_sound_state_02,
			R.drawable.icon_sound_state_03,
			R.drawable.icon_sound_state_04,
			R.drawable.icon_sound_state_05,
			R.drawable.icon_sound_state_06,
			R.drawable.icon_sound_state_07,
			R.drawable.icon_sound_state_08,
			R.drawable.icon_sound_state_09,
			R.drawable.icon_sound_state_10,
			R.drawable.icon_sound_state_11,
			R.drawable.icon_sound_state_12,
			R.drawable.icon_sound_state_13,
			R.drawable.icon_sound_state_14
	};
	
	
	private Runnable timerTask = new SecondsTimerTask(this);
	/**
	 * Created on the thread that builds this helper, so timer messages are handled there; building
	 * the helper on the main thread lets the handler touch views.
	 */
	Handler handler = new TimerHandler(this);
	
	/**
	 * Deletes the same express/voice.amr the recorder writes for "voice", so a failed start leaves
	 * no earlier clip behind.
	 */
	private void deleteVoiceFile(){
		File file = new File("data/data/cn.garvanor.express.user.base/",
				"express/voice.amr");
		if(file.exists()){
			file.delete();
		}
	}
	
	/**
	 * Custom toast view: a warning icon above white 14sp text, centred on screen.
	 */
	final void showTooShortToast() {
		Toast toast = new Toast(context);
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
			view.setPadding(20, 20, 20, 20);

			ImageView imageView = new ImageView(context);
			imageView.setImageResource(R.drawable.icon_sound_short_alert);

			TextView textView = new TextView(context);
			textView.setText("时间太短   录音失败");
			textView.setTextSize(14);
			textView.setTextColor(Color.WHITE);
			
			view.addView(imageView);
			view.addView(textView);

		view.setGravity(Gravity.CENTER);
		view.setBackgroundResource(R.drawable.bg_sound_warning_copy);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public PressHoldHelper(Context context) {
		this.context=context;
	}
	 private void startTimer(){
		timerThread = new Thread(timerTask);
		timerThread.start();
	}
	

	
	/**
	 * Maps amplitude to one of the 14 images through fixed thresholds; e.g. 900 falls in [800,
	 * 1600) and shows index 3, and anything at or above 28000 shows index 13.
	 */
	final void updateVolumeImage(){
		if(amplitude<200){
			volumeView.setImageResource(volumeImages[0]);
		}else if(amplitude>=200&&amplitude<400){
			volumeView.setImageResource(volumeImages[1]);
		}else if(amplitude>=400&&amplitude<800){
			volumeView.setImageResource(volumeImages[2]);
		}else if(amplitude>=800&&amplitude<1600){
			volumeView.setImageResource(volumeImages[3]);
		}else if(amplitude>=1600&&amplitude<3200){
			volumeView.setImageResource(volumeImages[4]);
		}else if(amplitude>=3200&&amplitude<5000){
			volumeView.setImageResource(volumeImages[5]);
		}else if(amplitude>=5000&&amplitude<7000){
			volumeView.setImageResource(volumeImages[6]);
		}else if(amplitude>=7000&&amplitude<10000){
			volumeView.setImageResource(volumeImages[7]);
		}else if(amplitude>=10000&&amplitude<14000){
			volumeView.setImageResource(volumeImages[8]);
		}else if(amplitude>=14000&&amplitude<17000){
			volumeView.setImageResource(volumeImages[9]);
		}else if(amplitude>=17000&&amplitude<20000){
			volumeView.setImageResource(volumeImages[10]);
		}else if(amplitude>=20000&&amplitude<24000){
			volumeView.setImageResource(volumeImages[11]);
		}else if(amplitude>=24000&&amplitude<28000){
			volumeView.setImageResource(volumeImages[12]);
		}else if(amplitude>=28000){
			volumeView.setImageResource(volumeImages[13]);
		}
	}
	public float getSeconds(){
		return seconds;
	}
	/**
	 * SlidingMenu reads this so it does not take over a drag while the talk button records.
	 */
	public boolean isRecording(){
		return state==STATE_RECORDING;
	}
	/**
	 * Does nothing while a recording is in progress. If the recorder fails to start, state goes
	 * back to idle, and the timer thread that starts afterwards leaves its loop at once.
	 */
	public void startRecording(){
		if(state!=STATE_RECORDING){
			deleteVoiceFile();
	    	recorder = new VoiceRecorder("voice");
	    	// State is set before the timer thread starts, so its loop sees a recording in
	    	// progress.
	    	state=STATE_RECORDING;
			try {
				recorder.startRecording();
			} catch (IOException e) {
				e.printStackTrace();			
				state=STATE_IDLE;
			}
			startTimer();
		}
	}
	
	/**
	 * Leaving STATE_RECORDING also ends the timer loop. Released after 0.6 s: 0.6 < 1, so the
	 * toast shows and state returns to idle; at 1.0 s or more the state stays stopped and the clip
	 * is kept.
	 */
	public void stopRecording(){
		if(state==STATE_RECORDING){
			state=STATE_STOPPED;
			recorder.stopRecording();
			amplitude=0;
			if(seconds<minSeconds){
				showTooShortToast();			
				state=STATE_IDLE;
			}
		}
	}
	
	public void show(){
		dialog = new Dialog(context,R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.voice_record_window);
		volumeView =(ImageView) dialog.findViewById(R.id.iv_volume);
		LinearLayout contentLayout = (LinearLayout) dialog.findViewById(R.id.ll_record_content);
		TitleBarHelper.adaptChildren(contentLayout);
		dialog.show();
	}
	/**
	 * Does nothing if show was never called.
	 */
	public void dismiss(){
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
}
