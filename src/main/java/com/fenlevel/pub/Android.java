/*
 * Static helpers: canDecode checks whether a byte stream decodes cleanly in a charset, and the
 * rest build and show dialogs. Every dialog finds its title text, icon and button labels by
 * resource name through getResId, so the app package must define strings such as btn_sure and
 * btn_cancel and drawables such as dlgquest. The short overloads fill in a default title from a
 * string resource and pass it to the full version. The full version builds an AlertDialog and
 * reports presses through IInputDlgCallback or IQMsgDlgCallback.
 */
package com.fenlevel.pub;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.util.Random;

public class Android {

	/**
	 * 判读是否是流字符编码
	 * @param in 输入流
	 * @param cs 字符编码
	 * @return 布尔值
	 */
	public static boolean canDecode(InputStream in, Charset cs) throws IOException {
		// Decodes the whole stream and throws the characters away, so only decoder errors decide
		// the result; a decoder from newDecoder reports malformed or unmappable input rather than
		// replacing it. The stream is read to its end and not closed here. An empty stream gives
		// true.
		boolean ret = false;
        ReadableByteChannel ch = Channels.newChannel(in);
        CharsetDecoder cd = cs.newDecoder();
        // 2048 input bytes per pass; the 1024-char output buffer is only scratch space.
        ByteBuffer bb = ByteBuffer.allocate(2048); 
        CharBuffer out = CharBuffer.allocate(1024);
        
        boolean eof = false;
        while (!eof) {
            int n = ch.read(bb);
            ((Buffer) bb).flip();			//要先flip这个缓存，然后对输入缓存进行译码
            // Once read returns -1, endOfInput is true, so bytes still held from a cut-off
            // character are reported as malformed.
            eof = (n == -1);
            CoderResult cr = cd.decode(bb, out, eof);
            ((Buffer) out).clear();
            // OVERFLOW means the output filled before the input was used up; clearing out after
            // each call makes room, so decoding repeats on the same input until underflow or an
            // error.
            if(cr == CoderResult.OVERFLOW) {
                while(cr == CoderResult.OVERFLOW) {
                    cr = cd.decode(bb, out, eof);
                    ((Buffer) out).clear();
                }
            }
            // The first malformed or unmappable result ends reading with false.
            if(cr.isError()) {
                return ret;
            }
            bb.compact();  //如果文件的最后一个汉字的字节超过了两个，则会压缩到缓存中，下次读取时再译码  
        }
        
        // At the end of the input then, flush any remaining state to the output:
        while (true) {
        	// flush emits any final decoder state, and its result becomes the return value;
        	// OVERFLOW is met by clearing out and flushing again.
        	CoderResult cr = cd.flush(out);
            if (cr != CoderResult.OVERFLOW) {
            	ret = !cr.isError();
            	break;
            }
            ((Buffer) out).clear();
        }
		return ret;
    }

	/**
	 * 获取资源id
	 * @param context	上下文
	 * @param query		资源名称
	 * @param querytype	资源类型
	 * @return 返回资源ID
	 */
	public static int getResId(Context context,String query, String querytype)
	{
		Resources res = context.getResources();
		// getIdentifier returns 0 when the app's own package has no resource of that name and
		// type; callers pass the result straight to getString, setIcon or the button setters.
		return res.getIdentifier(query, querytype, context.getPackageName()); 
	}
	
	public static void InputDlg(final Context context,final IInputDlgCallback click)
	{
		// The default hint is looked up outside the try block of InputDlg, so a missing
		// hint_input_please resource throws to the caller.
		InputDlg(context,context.getString(getResId(context,"hint_input_please","string")),"",click);
	}
	
	public static void InputDlg(final Context context,String hint,final IInputDlgCallback click)
	{
		InputDlg(context,hint,"",click);
	}
	
	public static void InputDlg(final Context context,String hint,String value,final IInputDlgCallback click)
	{
		// Any exception while building or showing is swallowed: no dialog appears and the callback
		// is never called.
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(hint);
			builder.setIcon(getResId(context,"dlgquest", "drawable"));
			final EditText searchEdit = new EditText(context);
			searchEdit.setText(value);
			builder.setView(searchEdit);
	   	 
	   	   
			builder.setPositiveButton(getResId(context,"btn_sure", "string"), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	// Passes the text as it is at the moment of the press, possibly empty;
	                	// cancel only dismisses.
	                	click.onSureClick(searchEdit.getText().toString());
	                    dialog.dismiss();
	                }
	        });
		   
			builder.setNegativeButton(getResId(context,"btn_cancel", "string") , new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	dialog.dismiss();
	                }
	        });
	   	   
			builder.create().show();
		} catch(Exception en) {
	   		  
	   	}
	}
	
	public static void QMsgDlg(final Context context,String Msg,final IQMsgDlgCallback click)
	{
		// Null cancel callback, so cancel only closes the dialog.
		QMsgDlg(context,
				context.getString(getResId(context,"hint_sure_confirm","string")),
				Msg,click,null);
	}
	
	public static void QMsgDlg(final Context context,String Hint,String Msg,
							final IQMsgDlgCallback click,final IQMsgDlgCallback click2)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(Hint);
			builder.setIcon(getResId(context,"dlgquest", "drawable"));
			builder.setMessage(Msg);

			builder.setPositiveButton(getResId(context,"btn_sure", "string"), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	// click must be non-null; only click2 is optional.
	                	click.onSureClick();
	                    dialog.dismiss();
	                }
	        });
		   
			builder.setNegativeButton(getResId(context,"btn_cancel", "string") , new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	if (click2!=null){click2.onSureClick(); } 
	                	dialog.dismiss();
	                }
	        });
	   	   
			builder.create().show();
		} catch(Exception en) {
	   		  
	   	}
	}
	
	public static void IMsgDlg(final Context context,String Msg)
	{
		IMsgDlg(context,
				context.getString(getResId(context,"hint_hint_info","string")),
				Msg);
	}
	
	/**
	 * The info, warning and error dialogs differ only in default title resource and icon
	 * (dlginfor, dlgwarm, dlgerr); each has one button that just dismisses, and each swallows
	 * exceptions.
	 */
	public static void IMsgDlg(final Context context,String Hint,String Msg)
	{
		try
		{
   		 
	   	   	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	   	   	builder.setTitle(Hint);
	   	   	builder.setIcon(getResId(context,"dlginfor", "drawable"));
	   	   	builder.setMessage(Msg);
	   	   
	   	 
 	   	 
	   	 	builder.setPositiveButton(getResId(context,"btn_sure", "string"), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	dialog.dismiss();
	                }
	        });
	  
	   	 	builder.create().show();
		} catch(Exception en) {
	   		  
	   	}
	}
	
	public static void WMsgDlg(final Context context,String Msg)
	{
		WMsgDlg(context,
				context.getString(getResId(context,"hint_warn_info","string")),
				Msg);
	}
	
	public static void WMsgDlg(final Context context,String Hint,String Msg)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(Hint);
			builder.setIcon(getResId(context,"dlgwarm", "drawable"));
			builder.setMessage(Msg);
	   	 	builder.setPositiveButton(getResId(context,"btn_sure", "string"), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	dialog.dismiss();
	                }
	        });
	   	 	builder.create().show();
		} catch(Exception en) {
	   		  
	   	}
	}
	
	public static void EMsgDlg(final Context context,String Msg)
	{
		EMsgDlg(context,
				context.getString(getResId(context,"hint_error_info","string")),
				Msg);
	}
	
	public static void EMsgDlg(final Context context,String Hint,String Msg)
	{
		try
		{
   		 
	   	   	AlertDialog.Builder builder = new AlertDialog.Builder(context);
	   	   	builder.setTitle(Hint);
	   	   	builder.setIcon(getResId(context,"dlgerr", "drawable"));
	   	   	builder.setMessage(Msg);
	   	   	 
	   	 	builder.setPositiveButton(getResId(context,"btn_sure", "string"), new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	dialog.dismiss();
	                }
	        });
	   	 
	   	 	builder.create().show();
		} catch(Exception en) {
	   		  
	   	}
	}
	
	public static ProgressDialog runningDlg(final Context context)
	{
		// Default message from the hint_running string resource.
		return runningDlg(context,context.getString(getResId(context,"hint_running","string")));
	}
	
	public static ProgressDialog runningDlg(final Context context,String[] msg)
	{
		ProgressDialog pDialog=null;
		// A null or empty array falls back to a fixed literal message, not a resource.
		if (msg==null || msg.length<=0)
		{
			pDialog = runningDlg(context,"正在运行...");
		}else{
			Random random=new Random(); 
			// nextInt(n) returns 0 to n-1, so with three messages index is 0, 1 or 2, each equally
			// likely.
			int index  = random.nextInt(msg.length);
			if (index<msg.length)
			{ pDialog = runningDlg(context,msg[index]);} else
			{ pDialog = runningDlg(context,msg[0]); }
		}
		return pDialog;
	}
	
	public static ProgressDialog runningDlg(final Context context,String msg)
	{
   		// Shown before returning and cancelable with the back key; the caller keeps the returned
   		// dialog to dismiss it when the work ends.
   		final ProgressDialog m_pDialog = new ProgressDialog(context);
   		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
   		// setTitle gets a resource ID, so the title text comes from hint_title_hint.
   		m_pDialog.setTitle(getResId(context,"hint_title_hint","string"));
   		m_pDialog.setMessage(msg);
   		m_pDialog.setIcon(getResId(context,"coffee", "drawable"));
   		m_pDialog.setIndeterminate(false);
   		m_pDialog.setCancelable(true);
   		m_pDialog.show() ;
   		return m_pDialog;
	}
}
