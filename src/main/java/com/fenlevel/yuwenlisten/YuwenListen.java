/*
 * Runs a dictation screen that reads a list of words aloud one at a time so the user can write
 * them down. loadConfig copies stored settings into myApp and, when a setting that affects the
 * word list has changed, calls getPlayWord to fill the parallel lists playcodeList, playnameList,
 * playvoiceList and playResult, plus the order list playOrder. It then runs getVoice on
 * threadGetVoice to find or synthesise a voice file for each word. startPlay joins that thread and
 * any earlier play thread, then runs play() on threadPlay, which walks playOrder from curPlay and
 * posts progress to mHandler. Buttons, menu items and onActivityResult move curPlay, clear the
 * shared ifPlay flag that every loop polls, or rebuild the lists.
 */
package com.fenlevel.yuwenlisten;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.pub.AndPub;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.AppUpdate;
import com.fenlevel.pub.IInputDlgCallback;
import com.fenlevel.pub.PC_SYS_CONFIG;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.date;
import com.fenlevel.pub.wwpublic;
import com.fenlevel.tts.TTSEngine;
import com.fenlevel.tts.VoicePlay;
import com.fenlevel.yuwenlisten.pojo.WriteView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fields here are shared between the UI thread and the two worker threads, which communicate only
 * through ifPlay, curPlay, the myApp lists and mHandler messages.
 */
public class YuwenListen extends ParentActivity {
	TextView tvReadhint;
	TextView hint1; 
	TextView hint2; 
	TextView setuphint; 
	/**
	 * Holds the most recent getVoice thread, so that loadConfig and startPlay can join it before
	 * touching the lists or playing.
	 */
	Thread threadGetVoice = null; // 离线语音合成线程
	AppUpdate appupdate; 
	WriteView writeView;
	
	Thread threadPlay = null; // 读词线程
	/**
	 * A 1-based position into playOrder; a value of playOrder.size()+1 means the play loop has run
	 * past the last word.
	 */
	int curPlay = 1; // 当前播放的
	/**
	 * Set true only in startPlay; cleared by the pause button, onPause, onDestroy, a lesson switch
	 * from the menu, manual read mode, and the handler at the end of the list.
	 */
	boolean ifPlay=false;//播放标志
	boolean ifDownloading=false;//正在下载
	boolean ifPlaying = false;//正在播放
	MediaPlayer mMediaPlayer=null;//播放器
	
	TTSEngine ttsEngine;
	VoicePlay ttsplay = null;
	
	ProgressDialog m_pDialog;
	boolean ifWrite = false;//是否显示手写版
	
	/**
	 * Runs on the UI thread and turns messages from the play thread into label and button updates,
	 * because play() cannot touch views itself.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 刷新播放进度
			if (msg.what != -1 && msg.what != -2) {
				tvReadhint.setText("第"+msg.arg1+"个/共"+myApp.playOrder.size()+"个");
				// After play() posts the end-of-list message, curPlay is size+1, so it is reset to
				// 1 and playing stops; the next press of play starts again from the first word.
				if (curPlay > myApp.playOrder.size()) {
					curPlay = 1;
					ifPlay = false;
				}
				// Shows the play icon whenever the loop has stopped, which covers both the end of
				// the list and manual mode, since play() clears ifPlay before posting.
				if (!ifPlay) {
					ImageButton imgbutton=(ImageButton)findViewById(R.id.play);
					imgbutton.setImageResource(R.drawable.player_play);
					imgbutton.invalidate();
				}
				// Clears the handwriting pad for each new word while reading continues.
				if (ifPlay) {
					writeView.reset();
				}
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainlisten);
		setAdShow();
		setBg();
		
		// The screen stays on unless SCREENON is stored as something other than "1".
		String ss = PC_SYS_CONFIG.getConfValue(this, "SCREENON", "1");
		if ("1".equalsIgnoreCase(ss)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}else{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		//1：SCREEN_ORIENTATION_UNSPECIFIED 由系统决定朝向
		//2：SCREEN_ORIENTATION_PORTRAIT 竖屏
		//3: SCREEN_ORIENTATION_LANDSCAPE 横屏
		ss = PC_SYS_CONFIG.getConfValue(this, "SCREEN_SEL", "2");
		// Values other than 1, 2 or 3 leave the orientation as it was.
		if ("1".equalsIgnoreCase(ss)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}else if ("2".equalsIgnoreCase(ss)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else if ("3".equalsIgnoreCase(ss)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		// A book counts as available when its sts is anything but 'P'; any result other than "1"
		// means no such book was found.
		ss =dbAdapter.queryOneReturn("select 1 from yw_book where sts <> 'P'");
		if (!"1".equalsIgnoreCase(ss)) {
			Android.WMsgDlg(this,"没有可用的课件，请使用'下载课件'功能进行下载。");
		}
		
		// One MediaPlayer is reused for every mp3 word and released in onDestroy.
		mMediaPlayer = new MediaPlayer();
		ttsplay = new VoicePlay();
		
		tvReadhint=(TextView)findViewById(R.id.readhint);
		hint1=(TextView)findViewById(R.id.hint1);
		hint2=(TextView)findViewById(R.id.hint2);
		setuphint=(TextView)findViewById(R.id.setuphint);
		
		appupdate = new AppUpdate(this, mHandler);
	    // The update check runs only on Wi-Fi; a result of 1 posts what -2, which the handler does
	    // not treat as progress.
	    if(SrvProxy.isWifiConnected(this)){
	    	// 应用程序自动在线升级
	    	int iCheck = appupdate.checkAppUpdate();
	    	if (iCheck == 1) {
	    		SrvProxy.sendMsg(mHandler, -2);
			}
	    }
	    
		// Must run before the buttons are used, because it fills the word lists that every handler
		// below indexes.
		loadConfig();
		LinearLayout layouthint=(LinearLayout)findViewById(R.id.layouthint);
		layouthint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView setuphintshow=(ImageView)findViewById(R.id.setuphintshow); 
				// Toggles the settings summary and flips the arrow icon to match.
				if(setuphint.getVisibility() == View.VISIBLE){
					setuphint.setVisibility(View.GONE);
					setuphintshow.setImageResource(R.drawable.arrow_down);
				}else{
					setuphint.setVisibility(View.VISIBLE);
					setuphintshow.setImageResource(R.drawable.arrow_up);
				}
			}}
		);
		
		Button button=(Button)findViewById(R.id.listensetup);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent();  
		        intent.setClass(YuwenListen.this, ListenSetupActivity.class);  
		        // Request code 0; onActivityResult acts on result codes 5, 6 and 7 regardless of
		        // the request code.
		        startActivityForResult(intent, 0);
			}});
		
		button=(Button)findViewById(R.id.download);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The download page opens only while a network connection is present.
				if (SrvProxy.isNetworkConnected(YuwenListen.this)) {
					Intent intent = new Intent();  
			        intent.setClass(YuwenListen.this, DownloadActivity.class);
			        startActivity(intent);
				}else{
					Toast.makeText(YuwenListen.this, "未联网，无法进入课件下载", Toast.LENGTH_SHORT).show();
				}
			}});
		
		ImageButton imgbutton=(ImageButton)findViewById(R.id.play);
		imgbutton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ImageButton imgbutton=(ImageButton)findViewById(R.id.play);
				
				// Pausing only clears ifPlay, and play() sees it at its next check, which happens
				// at most every 50 ms during pauses, so the current sound may finish playing
				// first.
				if (ifPlay) {
					ifPlay = false;
					imgbutton.setImageResource(R.drawable.player_play);
					imgbutton.invalidate();
				}else{
					startPlay();
				}
			}});
		
		button=(Button)findViewById(R.id.repeat);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Stopped: play() has already advanced curPlay past the word just read, so
				// stepping back once replays it. Playing: curPlay is the word being read, so after
				// the decrement, play()'s curPlay++ lands on the same word again.
				if (curPlay > 1) {
					curPlay--;
				}
				if (!ifPlay) {
					startPlay();
				}
			}});
		
		// Stopped: playback restarts from word 1. Playing: curPlay becomes 0, and play()'s
		// curPlay++ at the end of the current word brings it to 1.
		button=(Button)findViewById(R.id.reset);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				curPlay=1;
				if (!ifPlay) {
					startPlay();
				}else{
					curPlay--;
				}
			}});
		
		button=(Button)findViewById(R.id.showword);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				try{
					// While playing, curPlay is the word being read; when stopped it has already
					// moved on, so curPlay-2 gives the last word heard. For example, after word 3
					// is read in manual mode curPlay is 4, and index 2 of playOrder is used.
					// Errors from an empty list or an out-of-range position are ignored.
					int iPos = myApp.playOrder.get(curPlay-1);
					if (!ifPlay && curPlay >= 2) {
						iPos = myApp.playOrder.get(curPlay-2);
					}
					String ss = myApp.playnameList.get(iPos);
					String s2 = tvReadhint.getText().toString();
					// The word is appended to the progress label only once, however often the
					// button is pressed.
					if (s2.indexOf(ss)<0) {
						tvReadhint.setText(tvReadhint.getText().toString()+"  "+ss);
					}
				}catch(Exception e){}
			}});
		
		button=(Button)findViewById(R.id.nextword);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if (!ifPlay) {
					// Skipping works only while stopped and stops at the last word, because
					// getPlayWord makes playcodeList and playOrder the same length.
					if (curPlay < myApp.playcodeList.size()) {
						curPlay++;
						tvReadhint.setText("第"+curPlay+"个/共"+myApp.playOrder.size()+"个");
					}
				}
			}});
		
		button=(Button)findViewById(R.id.check);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent();  
		        intent.setClass(YuwenListen.this, CheckActivity.class);  
		        startActivityForResult(intent, 0);
			}});
		
		button=(Button)findViewById(R.id.dict);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				try {
					// Picks the word with the same rule as the show-word button, then opens the
					// dictionary page only when wwpublic.ss of it is not equal to a single space.
					int iPos = myApp.playOrder.get(curPlay - 1);
					if (!ifPlay && curPlay >= 2) {
						iPos = myApp.playOrder.get(curPlay - 2);
					}
					String ss = myApp.playnameList.get(iPos);
					if (!wwpublic.ss(ss).equalsIgnoreCase(" ")) {
						Intent intent = new Intent();
						Bundle myBundelForName = new Bundle();
						myBundelForName.putString("word", ss);
						intent.putExtras(myBundelForName);
						intent.setClass(YuwenListen.this, DictActivity.class);
						startActivity(intent);
					}
				} catch (Exception e) {
				}
			}
		});
		
		writeView=(WriteView)findViewById(R.id.writeView);
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Both dimensions must meet the limit; a 480x800 screen passes both checks and ends at
		// width 6, while screens under 320 keep WriteView's own width.
		if (dm.widthPixels>=320 && dm.heightPixels >=320) {
			 writeView.setMPainWidth(5); // 画笔宽度
		}
		if (dm.widthPixels>=480 && dm.heightPixels >=480) {
			 writeView.setMPainWidth(6); // 画笔宽度
		}
		
		button=(Button)findViewById(R.id.write);
		button.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				LinearLayout layout1=(LinearLayout)findViewById(R.id.layout1);
				LinearLayout layoutbutton2=(LinearLayout)findViewById(R.id.layoutbutton2);
				LinearLayout AdLinearLayout=(LinearLayout)findViewById(R.id.AdLinearLayout);
				LinearLayout layout=(LinearLayout)findViewById(R.id.writeLayout);
				Button button=(Button)findViewById(R.id.write);
				
				// The pad and the normal panels swap visibility, so only one of them is shown at a
				// time.
				if (ifWrite) {
					// 重新显示
					ifWrite = false;
					
					layout1.setVisibility(View.VISIBLE);
					layoutbutton2.setVisibility(View.VISIBLE);
					AdLinearLayout.setVisibility(View.VISIBLE);
					writeView.setVisibility(View.GONE);
					button.setText("手写版");
				}else{
					ifWrite = true;
					
					layout1.setVisibility(View.GONE);
					layoutbutton2.setVisibility(View.GONE);
					AdLinearLayout.setVisibility(View.GONE);
					writeView.setVisibility(View.VISIBLE);
					writeView.reset();
					button.setText("隐藏手写版");
				}
				
			}
			
		});
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int item_id = item.getItemId();
		String ss="";
		
		switch (item_id) {
		// Works only in lesson scope. Taking the first row of a descending list gives the nearest
		// lower LESSON_CODE by string comparison; saving it makes loadConfig see a changed lesson
		// and rebuild the list, and ifPlay is cleared first so the play loop stops.
		case R.id.prelessen:
			if ("1".equalsIgnoreCase(myApp.getSCOPE_SEL())) {
				ss = dbAdapter.queryOneReturn("select LESSON_CODE from YW_LESSON where BOOK_CODE='"+myApp.getBOOK_SEL()+"' and LESSON_CODE<'"+myApp.getLESSON_SEL()+"' order by LESSON_CODE desc");
				if (!wwpublic.ss(ss).equalsIgnoreCase(" ")) {
					ifPlay = false;
					PC_SYS_CONFIG config = new PC_SYS_CONFIG(this,"CODE='LESSON_SEL'");
					config.setCUR_VAL(ss);
					config.update("CODE='LESSON_SEL'");
					loadConfig();
				}
			}
			break;
		

		case R.id.nextlessen:
			if ("1".equalsIgnoreCase(myApp.getSCOPE_SEL())) {
				// Mirror of the previous case: an ascending list gives the nearest higher
				// LESSON_CODE.
				ss = dbAdapter.queryOneReturn("select LESSON_CODE from YW_LESSON where BOOK_CODE='"+myApp.getBOOK_SEL()+"' and LESSON_CODE>'"+myApp.getLESSON_SEL()+"' order by LESSON_CODE");
				if (!wwpublic.ss(ss).equalsIgnoreCase(" ")) {
					ifPlay = false;
					PC_SYS_CONFIG config = new PC_SYS_CONFIG(this,"CODE='LESSON_SEL'");
					config.setCUR_VAL(ss);
					config.update("CODE='LESSON_SEL'");
					loadConfig();
				}
			}
			break;
		case R.id.checkquery:
			// The input box starts with the first ten characters of the local time, and queryDate
			// receives whatever the user confirms.
			Android.InputDlg(this, "请输入查询日期", date.GetLocalTime().substring(0, 10), queryDate);
			break;
		case R.id.wordmanage:
			Intent intent = new Intent();
	        intent.setClass(YuwenListen.this, WordManageActivity.class);
	        startActivity(intent);
			
			break;
		case R.id.exit:
			finish();
			break;
		}

		return true;
	}
	
	/**
	 * Forwards the entered text unchanged as sDate to the check-query page.
	 */
	final IInputDlgCallback queryDate = new IInputDlgCallback() {
		@Override
		public void onSureClick(String input) { // 输入信息统一操作
			Intent intent = new Intent();
			Bundle myBundelForName = new Bundle();
			myBundelForName.putString("sDate", input);
			intent.putExtras(myBundelForName);
			intent.setClass(YuwenListen.this, CheckQueryActivity.class);
			startActivity(intent);
		}
	};
	
	
	/**
	 * 启动Activity后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 5 reloads settings, code 6 keeps only the words marked wrong, and code 7 reapplies
		// the background.
		if (resultCode == 5) {// 重新加载配置
			loadConfig();
		} else if (resultCode == 6) {// 根据复习结果设置播放顺序   只复习写错的
			List<String> playcodeList = new ArrayList<String>();
			List<String> playnameList = new ArrayList<String>();
			List<String> playvoiceList = new ArrayList<String>();
			// playResult is indexed by play position, as playOrder is, so playOrder maps each
			// marked position back to a list index. For example, playOrder [2,0,1] with playResult
			// [0,2,2] keeps words 0 and 1 in that order.
			for(int i=0;i<myApp.playResult.size();i++){
				if(myApp.playResult.get(i)== 2){
					int iPos = myApp.playOrder.get(i);
					playcodeList.add(myApp.playcodeList.get(iPos));
					playnameList.add(myApp.playnameList.get(iPos));
					playvoiceList.add(myApp.playvoiceList.get(iPos));
				}
			}
			// When no word is marked 2, the current lists stay as they are; otherwise the lists
			// are rebuilt in review order, with sequential playOrder and cleared results.
			if (playcodeList.size() > 0) {
				myApp.playcodeList.clear();
				myApp.playnameList.clear();
				myApp.playvoiceList.clear();
				myApp.playOrder.clear();
				myApp.playResult.clear();
				for (int i = 0; i < playcodeList.size(); i++) {
					myApp.playcodeList.add(playcodeList.get(i));
					myApp.playnameList.add(playnameList.get(i));
					myApp.playvoiceList.add(playvoiceList.get(i));
					myApp.playOrder.add(i);
					myApp.playResult.add(0);
				}
				tvReadhint.setText("第1个/共" + myApp.playOrder.size()+ "个");
			}
		}else if(resultCode == 7){
			setBg();
		}
	}

	// 退出处理
	@Override
	protected void onDestroy() {
		// ifPlay is cleared before the player is released so the play loop stops starting new
		// sounds; errors from stopping or releasing the player are ignored.
		ifPlay = false;
		try{ 
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}catch(Exception e){}
		
		// The TTS session is ended only if getVoice created the engine and the engine reports an
		// open session.
		if (ttsEngine != null && ttsEngine.ifSessionBegin) {
			ttsEngine.TTSSessionEnd();
			ttsEngine.TTSEnd();
		}
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		// Leaving the screen stops reading at the loop's next check.
		ifPlay = false;
		super.onPause();
	}
	
	/**
	 * Waits on the UI thread for voice generation and any previous play thread to finish, then sets
	 * ifPlay and starts the new thread, so only one loop runs and all voice files exist.
	 */
	private void startPlay(){
		ImageButton imgbutton=(ImageButton)findViewById(R.id.play);
		// The icon is set before the joins, so it shows pause even while the UI thread waits for
		// voice generation to finish.
		imgbutton.setImageResource(R.drawable.player_pause);
		imgbutton.invalidate();
		if (threadGetVoice != null) {
			try {
				threadGetVoice.join();
			} catch (Exception e) {}
		}
		if (threadPlay != null) {
			try {
				threadPlay.join();
			} catch (Exception e) {}
		}
		ifPlay = true;
		threadPlay = new Thread(new Runnable() {			
			public void run() {
				play();
			}
		});
		threadPlay.start();
	}
	
	private void play(){
		ifPlaying = false;
		
		// The speed falls back to 3 when SPEED_SEL is not a number.
		int iSpeed=3;
		try{
			iSpeed = Integer.parseInt(myApp.getSPEED_SEL());
		}catch(Exception e){
		}
		Log.i("iSpeed======", iSpeed+"");
		while(ifPlay){
			// Past the last word, arg1 1 makes the label show the first word, and the handler
			// resets curPlay and ifPlay.
			if (curPlay > myApp.playOrder.size()) {
				Message msg = new Message();
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
				break;
			}
			
			Message msg = new Message();
			msg.arg1 = curPlay;
			mHandler.sendMessage(msg);
			
			// playOrder maps a play position to an index into the parallel word lists.
			int iPos = myApp.playOrder.get(curPlay-1);
			
			// The character count of the word lengthens both pauses below, giving more time to
			// write longer words.
			int wordCount = myApp.playnameList.get(iPos).length();
			
			//读词
			try {
				// If SPEAK_SEL is not a number, the exception skips reading this word, but the
				// pause below and the advance still run.
				int iCount=Integer.parseInt(myApp.getSPEAK_SEL());
				String sFilename = myApp.playvoiceList.get(iPos);
				Log.i("PLAYNAME==",sFilename);
				
				for (int i = 0; i < iCount; i++) {
					if (!ifPlay) {
						break;
					}
					Log.i("PLAY FILE---",sFilename);
					// .pcm files go to VoicePlay and .mp3 files to MediaPlayer; any other name,
					// including an empty one, plays nothing but still pauses.
					if (sFilename.endsWith(".pcm")) {
						ttsplay.play(myApp.playvoiceList.get(iPos), this);
					}else if(sFilename.endsWith(".mp3")){
						try {
							mMediaPlayer.reset();
							// Paths on the SD card are opened directly; anything else is treated
							// as a path inside the app's assets.
							if (AndPub.ifSDCardFile(sFilename)) {
								mMediaPlayer.setDataSource(sFilename);
							}else{
								AssetManager am = getAssets();
								AssetFileDescriptor afd = am.openFd(sFilename);
								try {
									mMediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
								} finally {
									afd.close();
								}
							}
							
							mMediaPlayer.setLooping(false);
							mMediaPlayer.prepare();// 缓冲
							ifPlaying = false;
							mMediaPlayer.start();
							mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								public void onCompletion(MediaPlayer player) {
									ifPlaying = false;
									Log.i("mMediaPlayer END", "ok");
								}
							});
						} catch (IOException e) {}
					}
					// Waits at most 100 × 50 ms = 5 s for an mp3 to finish before the pause
					// starts.
					int iii = 0;
					while (mMediaPlayer.isPlaying() && iii < 100) {
						Thread.sleep(50);
						iii++;
					}
					
					// 停顿
					int iSleep = wordCount * 10 + iSpeed * 10;
					for (int j = 0; j < iSleep; j++) {
						if (!ifPlay) {
							break;
						}
						Thread.sleep(50);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//停顿
			try{
				// Longer pause after the last repeat: the same 2-character word at speed 3 gives
				// 20+39 = 59 steps, or about 2.95 s.
				int iSleep=wordCount*10+iSpeed*13;
				for(int i=1;i<=iSleep;i++){
					if(!ifPlay){
						break;
					}
					Thread.sleep(50);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Manual mode reads one word, then stops and posts so the handler shows the play icon;
			// curPlay still advances, so the next press reads the next word.
			if ("2".equalsIgnoreCase(myApp.getREADMODE_SEL())) {//人工模式，则播放一个暂停一个
				ifPlay = false;
				Message msg1 = new Message();
				msg1.arg1 = curPlay;
				mHandler.sendMessage(msg1);
			}
			curPlay++;
		}
	}
	
	
	/**
	 * 是否存在离线的语音文件
	 * @return
	 */
	private boolean ifExistVoice(){
		return false;
	}
	
	/**
	 * 产生离线语音
	 */
	private void getVoice(){
		// For each word with no stored voice file, the search order is SD-card mp3, SD-card pcm,
		// asset mp3, then asset pcm; the first one found becomes sFileName.
		for (int i = 0; i < myApp.playOrder.size(); i++) {
			int iPos = myApp.playOrder.get(i);
			String sFileName="";
			if("".equalsIgnoreCase(myApp.playvoiceList.get(iPos))){//没有读音文件
				boolean ifExist = false;
				//检查SD卡中是否有语音文件或MP3文件
				if(!ifExist){
					sFileName = "/sdcard/fenlevel/yuwenlisten/"+myApp.getBOOK_SEL()+"/"+myApp.playcodeList.get(iPos)+".mp3";
					File f1 = new File(sFileName);
					if (f1.exists()) {
				    	ifExist = true;
				    }
				}
				if(!ifExist){
					sFileName = "/sdcard/fenlevel/yuwenlisten/"+myApp.getBOOK_SEL()+"/"+myApp.playcodeList.get(iPos)+".pcm";
					File f1 = new File(sFileName);
					if (f1.exists()) {
				    	ifExist = true;
				    }
				}
				
				if (!ifExist) {
					// 检查附带的语音是否存在
					sFileName = myApp.getBOOK_SEL()+"/"+myApp.playcodeList.get(iPos)+".mp3";
					if (AndPub.ifExistAssetFile(this, sFileName)) {
						ifExist = true;
					}
				}
				if (!ifExist) {
					// 检查附带的语音是否存在
					sFileName = myApp.getBOOK_SEL()+"/"+myApp.playcodeList.get(iPos)+".pcm";
					if (AndPub.ifExistAssetFile(this, sFileName)) {
						ifExist = true;
					}
				}
				
				
				
				// When no file was found, sFileName ends as the SD-card pcm path, and its
				// directory is created so that TTS can write there.
				if (!ifExist) {
					//放在SD卡上的语音文件夹
					sFileName = "/sdcard/fenlevel/yuwenlisten/"+myApp.getBOOK_SEL()+"/"+myApp.playcodeList.get(iPos)+".pcm";
					// 创建目录
					File file = new File(sFileName);
					String sPath = file.getParent();
					File f1 = new File(sPath);
					if (!f1.exists()) {
						f1.mkdirs();
					}
				}
			}else{//有独立的声音文件
				sFileName = myApp.playvoiceList.get(iPos);
			}
			// An SD card path that does not exist yet is generated with TTS and stored in
			// VOICE_FILE1 and the list, so play() reads it and later runs reuse the file.
			if (AndPub.ifSDCardFile(sFileName)) {
			    //判断TTS文件是否存在
				File f1 = new File(sFileName);
			    if (!f1.exists()) {
			    	sFileName = "/sdcard/fenlevel/yuwenlisten/"+myApp.getBOOK_SEL()+"/"+myApp.playcodeList.get(iPos)+".pcm";
			    	if (ttsEngine == null) {
			    		ttsEngine = new TTSEngine(this);
					}
			    	ttsEngine.TTSAudioGet(myApp.playnameList.get(iPos), sFileName);
			    	ContentValues cv = new ContentValues();
					cv.put("VOICE_FILE1", sFileName);
					dbAdapter.update("YW_WORD", cv, "WORD_CODE='"+myApp.playcodeList.get(iPos)+"'");
					myApp.playvoiceList.set(iPos,sFileName);
			    }
			}
			
			// If the list entry is still empty at this point, the path chosen above is saved to
			// VOICE_FILE1 and to the list, so later runs skip the search.
			if("".equalsIgnoreCase(myApp.playvoiceList.get(iPos))){//没有读音文件
				ContentValues cv = new ContentValues();
				cv.put("VOICE_FILE1", sFileName);
				dbAdapter.update("YW_WORD", cv, "WORD_CODE='"+myApp.playcodeList.get(iPos)+"'");
				myApp.playvoiceList.set(iPos,sFileName);
			}
		}
	}
	
	/**
	 * 增加要播放的词表
	 * @param sSql SQL语句
	 * @param iCount 增加几个
	 */
	private int addList(String sSql,int iCount){
		int iCurr = 0;
		
		Cursor cur = getDbAdapter().rawQuery(sSql);
		if (cur != null && cur.moveToFirst()) {
			do {
				if (iCurr >= iCount) {
					break;
				}
				myApp.playcodeList.add(cur.getString(0));
				myApp.playnameList.add(cur.getString(1));
				myApp.playvoiceList.add(cur.getString(2));
				myApp.playResult.add(0);
				
				iCurr++;
				
			} while (cur.moveToNext());
		}
		cur.close();
		return iCurr;
	}
	
	/**
	 * 查询要播放的词表
	 */
	private void getPlayWord(){
		// All word lists are cleared together so that their indexes stay aligned; playOrder is
		// rebuilt at the end.
		myApp.playcodeList.clear();
		myApp.playnameList.clear();
		myApp.playvoiceList.clear();
		myApp.playResult.clear();
		myApp.ResultSeq = 0;// 新词表的校对结果另存一批
		
		String where=" where BOOK_CODE='"+myApp.getBOOK_SEL()+"' and sts='A' ";
		
		// Scope 1 filters by lesson, 2 by unit, and any other value by an inclusive LESSON_CODE
		// range compared as strings.
		if ("1".equalsIgnoreCase(myApp.getSCOPE_SEL())) {// 课
			where = where+" and LESSON_CODE='"+myApp.getLESSON_SEL()+"'";
		}else if ("2".equalsIgnoreCase(myApp.getSCOPE_SEL())) {// 单元
			where = where+" and UNIT_CODE='"+myApp.getUNIT_SEL()+"'";
		}else {
			where = where+" and LESSON_CODE>='"+myApp.getLESSONSCOPE_SEL1()+"'"+" and LESSON_CODE<='"+myApp.getLESSONSCOPE_SEL2()+"'";
		}
		
		String sSql="";
		String newword="";
		int mustCount=0;
		
		// Error-only mode takes up to 1000 words that have a check row with RESULT '2'; mustCount
		// stays 0, so no padding follows.
		if ("true".equalsIgnoreCase(myApp.getIFERRWORD_SEL())) {// 只听写错误词
			sSql="select WORD_CODE,WORD_NAME,VOICE_FILE1,IMPORT from YW_WORD"+where+" and exists(select 1 from yw_check where WORD_CODE=YW_WORD.WORD_CODE and RESULT='2')";
			sSql = sSql+" order by IMPORT desc";
			addList(sSql,1000);
		}else{
			// With new words ignored, COUNT_SEL words are taken by IMPORT descending; a count of 0
			// or a non-number means up to 10000 words and no padding target.
			if("0".equalsIgnoreCase(myApp.getNEWWORD_SEL())){//忽略
				sSql="select WORD_CODE,WORD_NAME,VOICE_FILE1,IMPORT from YW_WORD"+where;
				sSql = sSql+" order by IMPORT desc";
				int iCount = 0;
				try{
					iCount=Integer.parseInt(myApp.getCOUNT_SEL());
				}catch(Exception e){
				}
				if (iCount == 0) {
					iCount = 10000;
				}else {
					mustCount = iCount;
				}
				addList(sSql,iCount);
			}else{//判断新生字
				// Otherwise, for each new character up to iNewCount words containing it are added,
				// and mustCount grows by iNewCount per character. For example, 4 characters with a
				// setting of 2 give a target of 8.
				int iNewCount=2;
				try{
					iNewCount=Integer.parseInt(myApp.getNEWWORD_SEL());
				}catch(Exception e){
				}
				sSql="select NEWWORD_CODE,WORD_NAME from YW_NEWWORD"+where;
				Cursor cur = getDbAdapter().rawQuery(sSql);
				if (cur != null && cur.moveToFirst()) {
					do {
						newword=cur.getString(1);
						sSql="select WORD_CODE,WORD_NAME,VOICE_FILE1,IMPORT from YW_WORD"+where;
						sSql = sSql+" and WORD_NAME like '%"+newword+"%' order by IMPORT desc";
						addList(sSql,iNewCount);
						mustCount = mustCount + iNewCount;
					} while (cur.moveToNext());
				}
				cur.close();
			}
		}
		
		//让查询数量与需要的数量一致
		if (mustCount>myApp.playcodeList.size()){
			sSql="select WORD_CODE,WORD_NAME,VOICE_FILE1,IMPORT from YW_WORD"+where;
			sSql = sSql+" order by IMPORT desc";
			int iCurr=0;
			
			Cursor cur = getDbAdapter().rawQuery(sSql);
			if (cur != null && cur.moveToFirst()) {
				do {
					if (iCurr >= (mustCount-myApp.playcodeList.size())) {
						break;
					}
					if(myApp.playcodeList.indexOf(cur.getString(0))<0){
						myApp.playcodeList.add(cur.getString(0));
						myApp.playnameList.add(cur.getString(1));
						myApp.playvoiceList.add(cur.getString(2));
						myApp.playResult.add(0);
						
						iCurr++;
					}
				} while (cur.moveToNext());
			}
			cur.close();
		}
		
		// Up to five more passes use addList, which does not check for duplicates, so a scope with
		// too few distinct words can still reach mustCount by repeating words.
		for(int i=0;i<5;i++){
			if (mustCount>myApp.playcodeList.size()){
				sSql="select WORD_CODE,WORD_NAME,VOICE_FILE1,IMPORT from YW_WORD"+where;
				sSql = sSql+" order by IMPORT desc";
				addList(sSql,mustCount-myApp.playcodeList.size());
			}else{
				break;
			}
		}
		
		
		// 产生播放顺序
		myApp.playOrder.clear();
		// 如果正序，直接增加
		if ("1".equalsIgnoreCase(myApp.getORDER_SEL())) {
			for (int i = 0; i < myApp.playcodeList.size(); i++) {
				myApp.playOrder.add(i);
			}
		}else{// 随机读词
			
			// Random order: picks the iPick-th index not used yet, from the size-i still free,
			// so each index appears exactly once.
			for(int i=0;i<myApp.playcodeList.size();i++){
				Random rd = new Random();
				// Example with 3 words: a pick of 1 takes index 1; a pick of 1 from the free {0,2}
				// takes 2; the last pick, 0, takes 0, giving [1,2,0].
				int iPick = rd.nextInt(myApp.playcodeList.size()-i);
				int TmpID = 0;
				for (int j = 0; j < myApp.playcodeList.size(); j++) {
					if (myApp.playOrder.indexOf(j)==-1) {
						if (TmpID == iPick) {
							Log.i("playcodeList===",j+"");
							myApp.playOrder.add(j);
							break;
						}
						TmpID++;
					}
				}
				
			}
		}
		
		tvReadhint.setText("第1个/共"+myApp.playOrder.size()+"个");
	}
	
	/**
	 * Each setting is applied only when its config row exists, which is shown by a non-empty code.
	 * Changes to book, scope, order, count, the new-word rule or error-only mode always rebuild
	 * the list; lesson, unit and range changes rebuild it only when the current scope uses them;
	 * speed, repeat count, read mode and server do not.
	 */
	private void loadConfig(){
		boolean ifReGetWord = false;// 是否重新读取播放词表
		
		PC_SYS_CONFIG config = new PC_SYS_CONFIG(this,"CODE='BOOK_SEL'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			if (!myApp.getBOOK_SEL().equalsIgnoreCase(config.getCUR_VAL())) {
				ifReGetWord = true;
			}
			myApp.setBOOK_SEL(config.getCUR_VAL());
		}
		
		config = new PC_SYS_CONFIG(this,"CODE='SCOPE_SEL'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			if (!myApp.getSCOPE_SEL().equalsIgnoreCase(config.getCUR_VAL())) {
				ifReGetWord = true;
			}
			myApp.setSCOPE_SEL(config.getCUR_VAL());
		}
		
		config = new PC_SYS_CONFIG(this,"CODE='LESSON_SEL'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			if (!myApp.getLESSON_SEL().equalsIgnoreCase(config.getCUR_VAL())) {
				// Compares against the scope already updated above, so SCOPE_SEL must stay before
				// the lesson, unit and range checks.
				if ("1".equalsIgnoreCase(myApp.getSCOPE_SEL())) {
					ifReGetWord = true;
				}
			}
			myApp.setLESSON_SEL(config.getCUR_VAL());
		}
		config = new PC_SYS_CONFIG(this,"CODE='UNIT_SEL'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			if (!myApp.getUNIT_SEL().equalsIgnoreCase(config.getCUR_VAL())) {
				if ("2".equalsIgnoreCase(myApp.getSCOPE_SEL())) {
					ifReGetWord = true;
				}
			}
			myApp.setUNIT_SEL(config.getCUR_VAL());
		}
		config = new PC_SYS_CONFIG(this,"CODE='LESSONSCOPE_SEL1'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			if (!myApp.getLESSONSCOPE_SEL1().equalsIgnoreCase(config.getCUR_VAL())) {
				if ("3".equalsIgnoreCase(myApp.getSCOPE_SEL())) {
					ifReGetWord = true;
				}
			}
			myApp.setLESSONSCOPE_SEL1(config.getCUR_VAL());
		}
		config = new PC_SYS_CONFIG(this,"CODE='LESSONSCOPE_SEL2'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			if (!myApp.getLESSONSCOPE_SEL2().equalsIgnoreCase(config.getCUR_VAL())) {
				if ("3".equalsIgnoreCase(myApp.getSCOPE_SEL())) {
					ifReGetWord = true;
				}
			}
			myApp.setLESSONSCOPE_SEL2(config.getCUR_VAL());
		}
		config = new PC_SYS_CONFIG(this,"CODE='SPEED_SEL'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			myApp.setSPEED_SEL(config.getCUR_VAL());
		}
		config = new PC_SYS_CONFIG(this,"CODE='SPEAK_SEL'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			myApp.setSPEAK_SEL(config.getCUR_VAL());
		}
		config = new PC_SYS_CONFIG(this,"CODE='ORDER_SEL'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			if (!myApp.getORDER_SEL().equalsIgnoreCase(config.getCUR_VAL())) {
				ifReGetWord = true;
			}
			myApp.setORDER_SEL(config.getCUR_VAL());
		}
		config = new PC_SYS_CONFIG(this,"CODE='READMODE_SEL'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			myApp.setREADMODE_SEL(config.getCUR_VAL());
		}
		config = new PC_SYS_CONFIG(this,"CODE='COUNT_SEL'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			if (!myApp.getCOUNT_SEL().equalsIgnoreCase(config.getCUR_VAL())) {
				ifReGetWord = true;
			}
			myApp.setCOUNT_SEL(config.getCUR_VAL());
		}
		config = new PC_SYS_CONFIG(this,"CODE='NEWWORD_SEL'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			if (!myApp.getNEWWORD_SEL().equalsIgnoreCase(config.getCUR_VAL())) {
				ifReGetWord = true;
			}
			myApp.setNEWWORD_SEL(config.getCUR_VAL());
		}
		config = new PC_SYS_CONFIG(this,"CODE='IFERRWORD_SEL'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			if (!myApp.getIFERRWORD_SEL().equalsIgnoreCase(config.getCUR_VAL())) {
				ifReGetWord = true;
			}
			myApp.setIFERRWORD_SEL(config.getCUR_VAL());
		}
		config = new PC_SYS_CONFIG(this,"CODE='serverip'");
		if (!"".equalsIgnoreCase(config.getCODE())) {
			myApp.setServerip(config.getCUR_VAL());
		}
		
		if (ifReGetWord) {
			// Waits for any earlier generation run before the lists are rebuilt, so two runs never
			// write the same lists and files at once.
			if (threadGetVoice != null) {
				try {
					threadGetVoice.join();
				} catch (Exception e) {}
			}
			// The position is reset before the lists change, so no handler indexes past the new
			// list.
			curPlay=1;
			getPlayWord();
			
			m_pDialog = Android.runningDlg(this, "正在产生听写列表，请稍候...");
			
			// The dialog is cancelled from the worker thread once generation ends; startPlay joins
			// this thread, so playing never begins before every voice path is set.
			threadGetVoice = new Thread(new Runnable() {
				public void run() {
					ifDownloading = true;
					getVoice();
					m_pDialog.cancel();
					ifDownloading = false;
				}
			});
			threadGetVoice.start();
		}
		
		// hint1 shows the book name, and hint2 shows the lesson, unit or lesson range matching the
		// scope.
		hint1.setText(dbAdapter.queryOneReturn("select BOOK_NAME from YW_BOOK where BOOK_CODE='"+myApp.getBOOK_SEL()+"'"));
		
		String sHint="";
		if ("1".equalsIgnoreCase(myApp.getSCOPE_SEL())) {// 课
			sHint = dbAdapter.queryOneReturn("select LESSON_NAME from YW_LESSON where LESSON_CODE='"+myApp.getLESSON_SEL()+"'");
		}else if ("2".equalsIgnoreCase(myApp.getSCOPE_SEL())) {// 单元
			sHint = dbAdapter.queryOneReturn("select UNIT_NAME from YW_UNIT where UNIT_CODE='"+myApp.getUNIT_SEL()+"'");
		}else {
			sHint = dbAdapter.queryOneReturn("select LESSON_NAME from YW_LESSON where LESSON_CODE='"+myApp.getLESSONSCOPE_SEL1()+"'")+" - "+
					  dbAdapter.queryOneReturn("select LESSON_NAME from YW_LESSON where LESSON_CODE='"+myApp.getLESSONSCOPE_SEL2()+"'");
		}
		hint2.setText(sHint);
		

		sHint="";
		// Speeds 1 to 5 get a label; any other value adds none, though play() still uses the
		// number.
		if ("1".equalsIgnoreCase(myApp.getSPEED_SEL())) {// 速度
			sHint = sHint + "\t速度设置:极快；";
		}else if ("2".equalsIgnoreCase(myApp.getSPEED_SEL())) {
			sHint = sHint + "\t速度设置:快；";
		}else if ("3".equalsIgnoreCase(myApp.getSPEED_SEL())) {
			sHint = sHint + "\t速度设置:中等；";
		}else if ("4".equalsIgnoreCase(myApp.getSPEED_SEL())) {
			sHint = sHint + "\t速度设置:慢；";
		}else if ("5".equalsIgnoreCase(myApp.getSPEED_SEL())) {
			sHint = sHint + "\t速度设置:极慢；";
		}
		sHint = sHint + "重复次数:"+myApp.getSPEAK_SEL();
		if ("1".equalsIgnoreCase(myApp.getORDER_SEL())) {// 听写顺序
			sHint = sHint + "\n\t听写顺序:顺序；";
		}else {
			sHint = sHint + "\n\t听写顺序:随机；";
		}
		if ("1".equalsIgnoreCase(myApp.getREADMODE_SEL())) {
			sHint = sHint + "播放模式:自动";
		}else{
			sHint = sHint + "播放模式:手动";
		}
		// COUNT_SEL "0" means all words, matching getPlayWord's 10000 cap.
		if ("0".equalsIgnoreCase(myApp.getCOUNT_SEL())) {
			sHint = sHint + "\n\t听写词数:全部；";
		}else{
			sHint = sHint + "\n\t听写词数:"+myApp.getCOUNT_SEL()+"；";
		}
		// New-word values 1 to 3 get a label; other values add none, although getPlayWord still
		// uses them as the per-character count.
		if ("0".equalsIgnoreCase(myApp.getNEWWORD_SEL())) {
			sHint = sHint + "生字策略:忽略；";
		}else if ("1".equalsIgnoreCase(myApp.getNEWWORD_SEL())) {
			sHint = sHint + "生字策略:每个生字1词；";
		}else if ("2".equalsIgnoreCase(myApp.getNEWWORD_SEL())) {
			sHint = sHint + "生字策略:每个生字2词；";
		}else if ("3".equalsIgnoreCase(myApp.getNEWWORD_SEL())) {
			sHint = sHint + "生字策略:每个生字3词；";
		}
		if ("true".equalsIgnoreCase(myApp.getIFERRWORD_SEL())) {// 只听写错误词
			sHint = sHint + "只听写易错词；";
		}
		setuphint.setText(sHint);
	}

}
