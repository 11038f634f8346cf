/*
 * Loads bitmaps from app resources or files, optionally decoding them at reduced resolution, and
 * derives new bitmaps by scaling them or drawing text onto them. The sized loaders first read only
 * the image bounds, then pass them through computeSampleSize, which calls
 * computeinitialsamplesize, to pick a power-of-two or multiple-of-eight subsampling factor before
 * the real decode. The two ResizeAndSave methods hand the scaling to getResizePicture and keep the
 * result as a JPEG file that later calls can reuse. Many methods catch failures themselves and
 * report them through a null or unchanged bitmap instead of throwing.
 */
package com.fenlevel.pub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageProc {
	/**
	 * 按大小取图片
	 * @param c
	 * @param drawable
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap getBitmap(Context c,int drawable,int width,int height){
		// Stays null when decoding runs out of memory, so callers must handle a null result.
		Bitmap bmp = null;
		 BitmapFactory.Options opts = new BitmapFactory.Options();        
	     //首次读取不分配内存    
		 opts.inJustDecodeBounds = true;        
		 // With inJustDecodeBounds set, this call only fills opts.outWidth and opts.outHeight,
		 // which computeSampleSize reads next; it allocates no pixel memory.
		 BitmapFactory.decodeResource (c.getResources(),drawable, opts); 
		  //基于原始大小和指定宽高，计算缩放比例    
		  //  计算缩放比例          
		 opts.inSampleSize = computeSampleSize(opts, -1, width*height); 		   
		  //缩放比例小于1，放大的时候会产生模糊，所以直接设置为1  
		  if (opts.inSampleSize < 1) {     
			  opts.inSampleSize  = 1;    
		  }        //需要读取内存时，设置其值为false    
	      opts.inJustDecodeBounds = false;       
		 
		  // The second pass decodes from the raw resource stream and reuses opts, so inSampleSize
		  // applies to it.
		  InputStream is = c.getResources().openRawResource(drawable);
		  try {  
			  bmp = BitmapFactory.decodeStream(is,null, opts); 
		  }catch(java.lang.OutOfMemoryError e) {
			  
          } finally {
        	  // The stream is closed whether or not decoding succeeded, and any error from closing
        	  // is ignored.
        	  try { is.close(); } catch(Exception e) { }
          }
		return bmp;
	}
	/**
	 * 直接取图片
	 * @param c
	 * @param drawable
	 * @return
	 */
	public static Bitmap getBitmap(Context c,int drawable){
		Bitmap bmp = null;
		// Decodes at full resolution with no sampling; openRawResource sits outside the try, so an
		// unknown resource id propagates as an exception rather than giving null.
		InputStream is = c.getResources().openRawResource(drawable);
		try {  
			bmp = BitmapFactory.decodeStream(is); 
		}catch(java.lang.OutOfMemoryError e) {

        } finally {
        	try { is.close(); } catch(Exception e) { }
        }
		return bmp;
	}
	/**
	 * 按大小取图片
	 * @param imageFile
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap getBitmap(String imageFile,int width,int height){
		Bitmap bmp = null;
		 BitmapFactory.Options opts = new BitmapFactory.Options();        
	     //首次读取不分配内存    
		 opts.inJustDecodeBounds = true;        
		 // Bounds-only pass over the file path, using the same two-step scheme as the resource
		 // loader above.
		 BitmapFactory.decodeFile(imageFile, opts); 
		  //基于原始大小和指定宽高，计算缩放比例    
		  //  计算缩放比例          
		 opts.inSampleSize = computeSampleSize(opts, -1, width*height); 		   
		  //缩放比例小于1，放大的时候会产生模糊，所以直接设置为1  
		  if (opts.inSampleSize < 1) {     
			  opts.inSampleSize  = 1;    
		  }        //需要读取内存时，设置其值为false    
	      opts.inJustDecodeBounds = false;       
		 
		  FileInputStream fis = null;
		  try {  
			  // A missing or unreadable file is caught below and yields null, as does running out
			  // of memory.
			  fis = new FileInputStream(imageFile);
			  bmp = BitmapFactory.decodeStream(fis,null, opts); 
		  }catch(Exception e){

		  }catch (java.lang.OutOfMemoryError e) {

          } finally {
        	  try { if (fis != null) fis.close(); } catch(Exception e) { }
          }
		return bmp;
	}
	 /**
	  * Returns the raw, unrounded subsampling factor. lowerbound is the smallest factor that keeps
	  * w*h/factor² within maxnumofpixels; upperbound is the largest factor that keeps both sides
	  * at least minsidelength, or 128 when that limit is -1. Example: 4000x3000 with
	  * maxnumofpixels 480000 gives ceil(sqrt(25)) = 5 as lowerbound and 128 as upperbound, so 5 is
	  * returned.
	  */
	 public static int computeinitialsamplesize(BitmapFactory.Options options,    
	            int minsidelength, int maxnumofpixels) {    
	        double w = options.outWidth;    
	        double h = options.outHeight;    
	        int lowerbound = (maxnumofpixels == -1) ? 1 : (int) Math.ceil(Math    
	                .sqrt(w * h / maxnumofpixels));    
	        int upperbound = (minsidelength == -1) ? 128 : (int) Math.min(    
	                Math.floor(w / minsidelength), Math.floor(h / minsidelength));    
	        // When the two limits conflict, the pixel cap wins over the minimum side length.
	        if (upperbound < lowerbound) {     
	        	return lowerbound;     
	        }    
	        // -1 turns a limit off; with both off, no subsampling is applied.
	        if ((maxnumofpixels == -1) && (minsidelength == -1)) {     
	        	return 1;    
	        } else if (minsidelength == -1) {     
	        	return lowerbound;    
	        } else {     
	        	return upperbound;    
	        }    
	   }    
	    /**
	     * Rounds the raw factor up: values up to 8 go to the next power of two, and larger ones go
	     * to the next multiple of 8. Example: 5 becomes 8 by doubling 1, 2, 4, 8, and 10 becomes
	     * (10+7)/8*8 = 16.
	     */
	    public static int computeSampleSize(BitmapFactory.Options options,   
	            int minSideLength, int maxNumOfPixels) {   

	        int initialSize = computeinitialsamplesize(options, minSideLength,   
	                maxNumOfPixels);   

	        int roundedSize;   
	        if (initialSize <= 8) {   
	            roundedSize = 1;   
	            while (roundedSize < initialSize) {   
	                roundedSize <<= 1;   
	            }   
	        } else {   
	            // Integer division truncates before the multiply, and that truncation is what
	            // rounds up to a multiple of 8.
	            roundedSize = (initialSize + 7) / 8 * 8;   
	        }   

	        return roundedSize;   
	    } 
	/**
	 * 拼图片,现在是在图片的下方加文本
	 * @param icon
	 * @param ss
	 * @return
	 */
	public static Bitmap genPicAndString(Bitmap icon,String ss) {

        Bitmap bitmap = null; // 加入文字的图片

        try {

            // The output is 25 pixels taller than the icon, leaving a transparent band under it
            // for the caption.
            bitmap = Bitmap.createBitmap(icon.getWidth(),

                    icon.getHeight()+25, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            Paint iconPaint = new Paint();

            iconPaint.setDither(true); // 防抖动

            iconPaint.setFilterBitmap(true);

            Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());

            Rect dst = new Rect(0, 0, icon.getWidth(), icon.getHeight());

            // The source and destination rects match, so the icon is copied at its own size into
            // the top-left corner.
            canvas.drawBitmap(icon, src, dst, iconPaint);

            Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);// 画笔

            countPaint.setColor(Color.WHITE);// 字体颜色

            countPaint.setTextSize(22);// 字体大小

            countPaint.setTypeface(Typeface.DEFAULT_BOLD);// 设置加粗

            // The baseline sits 22 pixels into the 25-pixel band and 20 pixels from the left edge;
            // text wider than the icon is cut off at the right edge.
            canvas.drawText(ss, 20,icon.getHeight()+22, countPaint);// 图片下方

         } catch (Exception e) {

                 e.printStackTrace();
                 // On any failure the input is returned as it is, so a null icon gives null.
                 bitmap = icon;

         }

         return bitmap;

	}
	
	/**
	 * 加入签名信息
	 * @param icon
	 * @param ss
	 * @return
	 */
	public static Bitmap genSignPic(Bitmap icon,String ss){
		try{
			// Draws straight into the given bitmap, so the bitmap must be mutable; a Canvas on an
			// immutable bitmap throws, which is caught here and leaves the icon untouched.
			Canvas canvas = new Canvas(icon);
			Paint countPaint=new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        	countPaint.setColor(Color.RED);
        	countPaint.setTextSize(30);
        	countPaint.setTypeface(Typeface.DEFAULT_BOLD);
        	// Text starts 30 pixels in from the right edge with its baseline 5 pixels above the
        	// bottom, and anything past the right edge is clipped.
        	canvas.drawText(ss,icon.getWidth()-30, icon.getHeight()-5, countPaint);
		}catch(Exception e){
			e.printStackTrace();
		}
		return icon;
	}
	/**
	 * 修改图片的大小并且保存到文件
	 * @param srcFile
	 * @param desFile
	 */
	public static Bitmap ResizeAndSave(String srcFile,String desFile,int changedImageWidth,int changedImageHeight){
		Bitmap bit2 = null;
		try{
			// An existing destination file is treated as a cached result and returned as decoded,
			// without checking its size.
			File file=new File(desFile);
			if(file.exists()){
				bit2 = BitmapFactory.decodeFile(desFile);
			}else{
				Bitmap bit = BitmapFactory.decodeFile(srcFile);
				if(bit != null){
					// Scales the source to exactly the requested width and height, ignoring its
					// aspect ratio.
					bit2 = getResizePicture(bit,changedImageWidth,changedImageHeight);
					FileOutputStream fOut = null;
					try{
						file.createNewFile();
						fOut= new FileOutputStream(file);
						// Saved as JPEG at quality 50 whatever the source format was; if writing
						// fails, the resized bitmap is still returned.
						bit2.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
						fOut.flush();
						fOut.close();
					}catch(Exception e){
						
					} finally {
						try { if (fOut != null) fOut.close(); } catch(Exception e) { }
					}
				}
				
			}
		}catch(Exception e){
			// Any other failure yields null.
			bit2 = null;
		}
		return bit2;
	}
	
	/**
	 *  按目标文件名,大小尺寸生成图片
	 * @param filename
	 * @param changedImageWidth
	 * @param changedImageHeight
	 * @return
	 */
	public static Bitmap ResizeAndSave(String filename,int changedImageWidth,int changedImageHeight){
		// Unlike the overload above, this rewrites the file in place; when the file does not exist
		// it does nothing and returns null.
		Bitmap bit2 = null;
		try{
			File file=new File(filename);
			boolean ifResize=true;
			if(file.exists()){
                try{
                    bit2 = BitmapFactory.decodeFile(filename);
                    if(bit2 != null) {
                        // If the dimensions already match, the decoded file is returned as it is,
                        // with no rewrite.
                        if (bit2.getWidth() == changedImageWidth && bit2.getHeight() == changedImageHeight ) {//图片大小是一样的,不重新生成
                            ifResize = false;
                        }
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
				if(ifResize) {
                    Log.i("ResizeAndSave====", "ResizeAndSave done");
                    // Decodes the file a second time; if this decode returns null, bit2 keeps
                    // whatever the first decode produced.
                    Bitmap bit = BitmapFactory.decodeFile(filename);
                    if (bit != null) {
                        bit2 = getResizePicture(bit, changedImageWidth, changedImageHeight);
                        FileOutputStream fOut = null;
                        try {
                            // The old file is deleted before the resized JPEG is written under the
                            // same name; if a later step fails, the file may be missing or
                            // partial, but the resized bitmap is still returned.
                            file.delete();
                            file = new File(filename);
                            file.createNewFile();
                            fOut = new FileOutputStream(file);
                            bit2.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
                            fOut.flush();
                            fOut.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try { if (fOut != null) fOut.close(); } catch(Exception e) { }
                        }
                    }
                }
			}
		}catch(Exception e){
			bit2 = null;
		}
		return bit2;
	}

	
	//按给定比例放大/缩小图片
	public static Bitmap getResizePicture(Bitmap originalPic,float bo){
		try{
			int originalImageWidth=originalPic.getWidth();
			int originalImageHeight=originalPic.getHeight();		
			Matrix matrix = new Matrix();	    
			matrix.postScale(bo, bo);
			// On any exception the input bitmap is returned unscaled.
			originalPic = Bitmap.createBitmap(originalPic,0,0,originalImageWidth, originalImageHeight, matrix, true);
			return originalPic;
		}catch(Exception e){
			e.printStackTrace();
			return originalPic;
		}
	}
	//放大/缩小图片至给定的宽高
	public static Bitmap getResizePicture(Bitmap originalPic,int changedImageWidth,int changedImageHeight){
		try{
			int originalImageWidth=originalPic.getWidth();
			int originalImageHeight=originalPic.getHeight();		
			Matrix matrix = new Matrix();
			// Separate x and y factors distort the aspect ratio when they differ; for example,
			// 200x100 to 100x100 uses 0.5 and 1.0.
			matrix.postScale((float)changedImageWidth/originalImageWidth, (float)changedImageHeight/originalImageHeight);
			originalPic = Bitmap.createBitmap(originalPic,0,0,originalImageWidth, originalImageHeight, matrix, true);
			return originalPic;
		}catch(Exception e){
			e.printStackTrace();
			return originalPic;
		}
	}
	//按给定高度等比例放大/缩小图片
	public static Bitmap getResizePictureByHeight(Bitmap originalPic,int changedImageHeight) {
		try{
			int originalImageWidth=originalPic.getWidth(); 
			int originalImageHeight=originalPic.getHeight(); 
			// Width follows the same factor, so a 400x300 bitmap asked for height 150 uses 0.5 and
			// becomes 200x150.
			float bo=(float)changedImageHeight/originalImageHeight;
			Matrix matrix = new Matrix();	    
			matrix.postScale(bo, bo);
			originalPic = Bitmap.createBitmap(originalPic,0,0,originalImageWidth, originalImageHeight, matrix, true);
			return originalPic;
		}catch(Exception e){
			e.printStackTrace();
			return originalPic;
		}
	}
	
	//按给定宽度等比例放大/缩小图片
	public static Bitmap getResizePictureByWidth(Bitmap originalPic,int changedImageWidth) {
		try{
			int originalImageWidth=originalPic.getWidth();
			int originalImageHeight=originalPic.getHeight();		
			Matrix matrix = new Matrix();
			float ratio;
			// Height follows the same factor, so 400x300 asked for width 100 uses 0.25 and becomes
			// 100x75.
			ratio=(float)changedImageWidth/originalImageWidth;	
			matrix.postScale(ratio, ratio);
			originalPic = Bitmap.createBitmap(originalPic,0,0,originalImageWidth, originalImageHeight, matrix, true);
			return originalPic;
		}catch(Exception e){
			e.printStackTrace();
			return originalPic;
		}
	}
	
}
