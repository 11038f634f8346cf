/*
 * Plays a raw PCM file (16 kHz, mono, 16-bit) through a streaming AudioTrack on a separate thread.
 * The synchronized control methods only change the volatile mPlayState. The thread's run loop
 * polls that state: while playing it copies one buffer per pass from the file to the track, while
 * paused it sleeps in 10 ms steps, and on stopped it ends. play and stop join the thread, so at
 * most one playback thread is active per instance. run's finally block always returns the state to
 * stopped and frees the track and the stream.
 */
package com.fenlevel.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TTSPlayer implements Runnable {

 private static final String TAG = "TTSPlayer";

 /**
  * Computed once when the class loads. A negative error value is only detected inside run, which
  * then gives up on playback.
  */
 private static int MIN_BUF_SIZE = AudioTrack.getMinBufferSize(16000,  
         AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);


 private Thread mThread;
 /**
  * Written by the caller's thread and read by the unsynchronized run loop, so volatile is what
  * makes each change visible to the loop.
  */
 private volatile int mPlayState = AudioTrack.PLAYSTATE_STOPPED;
 private File mFile;
 private Context mContext;
 

 public int getPlayState() {
     return mPlayState;
 }

 public synchronized boolean isPlaying() {
     return mPlayState == AudioTrack.PLAYSTATE_PLAYING;
 }

 public synchronized void play(File file, Context context) {

     Log.d(TAG, "[play]file=" + (file == null ? null : file.getPath()));
     mContext = context;

     // A null or missing file returns early and leaves any current playback running.
     if (file == null || !file.exists()) {
         return;
     }

     // Setting STOPPED makes the old loop exit, and the join waits for its finally block. Without
     // the join, that block could null mFile and reset the state after the new values below were
     // set.
     if (mThread != null) {
         mPlayState = AudioTrack.PLAYSTATE_STOPPED;
         try {
             mThread.join();
         } catch (InterruptedException ignore) {
             ignore.printStackTrace();
         }
     }

     mFile = file;
     // The state is playing before the thread starts, so a stop, pause or play that comes at once
     // is not lost.
     mPlayState = AudioTrack.PLAYSTATE_PLAYING;
     mThread = new Thread(this);
     mThread.setPriority(Thread.MAX_PRIORITY);
     mThread.start();

 }

 public synchronized void pause() {
     Log.d(TAG, "[pause]");

     // Only PLAYING can become PAUSED. The loop then stops reading but keeps its file position, so
     // resume continues from the same byte.
     if (mThread == null || mPlayState != AudioTrack.PLAYSTATE_PLAYING) {
         return;
     }
     mPlayState = AudioTrack.PLAYSTATE_PAUSED;
 }

 public synchronized void resume() {

     // Only a paused playback can resume; every other state is left as it is.
     if (mThread == null || mPlayState != AudioTrack.PLAYSTATE_PAUSED) {
         return;
     }
     mPlayState = AudioTrack.PLAYSTATE_PLAYING;
 }

 public synchronized void stop() {

     // Blocks until run finishes, including its 200 ms sleep before the track stops.
     if (mThread == null || mPlayState == AudioTrack.PLAYSTATE_STOPPED) {
         return;
     }
     mPlayState = AudioTrack.PLAYSTATE_STOPPED;

     try {
         mThread.join();
     } catch (InterruptedException ignore) {
         ignore.printStackTrace();
     }
 }

 public synchronized void release() {

     if (mThread == null) {
         return;
     }
     // Only interrupts the thread. An interrupt during one of run's Thread.sleep calls throws
     // InterruptedException, which sends run to its catch and finally blocks. mThread is kept.
     mThread.interrupt();
 }

 @Override
 public void run() {

	AudioTrack audioTrack = null;    
  BufferedInputStream bufferedInputStream = null;

     try {
         // getMinBufferSize returns a negative error code for unsupported formats; throwing here
         // skips to the log and cleanup.
         if(MIN_BUF_SIZE == AudioTrack.ERROR_BAD_VALUE || MIN_BUF_SIZE == AudioTrack.ERROR){
           throw new Exception();
         }
         Log.d(TAG, "[run]MIN_BUF_SIZE=" + MIN_BUF_SIZE);

         FileInputStream fileInputStream = new FileInputStream(mFile);
         bufferedInputStream = new BufferedInputStream(fileInputStream);

     	// Each pass moves at most one minimum-buffer's worth of bytes.
     	byte[] pcmBuffer = new byte[MIN_BUF_SIZE];
         audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 
                16000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT, MIN_BUF_SIZE, AudioTrack.MODE_STREAM);

         // mContext comes from play; the stream volume is read and written back at its current
         // value.
         AudioManager audioManager = (AudioManager)mContext.getSystemService( Context.AUDIO_SERVICE );
         audioManager.setMode(AudioManager.MODE_NORMAL);
         int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
     	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);

         audioTrack.play();

         // 按播放状态循环读取PCM数据写入AudioTrack，停止或读完时退出
         while (true) {
             // The loop also ends if the track itself reports stopped, not only when a caller sets
             // STOPPED.
             if (mPlayState == AudioTrack.PLAYSTATE_STOPPED
                     || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
                 Thread.sleep(200);
                 audioTrack.stop();
                 break;
             }
             if (mPlayState == AudioTrack.PLAYSTATE_PLAYING) {
                 int len = bufferedInputStream.read(pcmBuffer);
                 // read returns -1 at end of file, which takes the else branch and ends playback.
                 if (len >= 0) {
                     audioTrack.write(pcmBuffer, 0, len);
                 } else {
              		Thread.sleep(200);
                 	audioTrack.stop();
                 	break;
                 }

                 continue;
             }

             if (mPlayState == AudioTrack.PLAYSTATE_PAUSED) {
                 Log.d(TAG, "[run]AudioTrack.PLAYSTATE_PAUSED");
                 Thread.sleep(10);
             }
         }

     } catch (Exception e) {
         Log.e(TAG, "[run]", e);
     } finally {
         // Runs after normal end, an error or an interrupt, so isPlaying reports false once the
         // thread is done.
         mPlayState = AudioTrack.PLAYSTATE_STOPPED;
         if (audioTrack != null) {
             audioTrack.release();
         }

         try {
             if (bufferedInputStream != null) {
	            bufferedInputStream.close();
             }
         } catch (IOException e) {
         }

         mFile = null;
     }
 }

}
