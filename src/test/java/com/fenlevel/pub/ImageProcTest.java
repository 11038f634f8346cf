package com.fenlevel.pub;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode, so the PNG is really encoded and decoded with its pixel sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageProcTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void picturesAreSampledDownAndResizedInTheirFile() throws Exception {
		String path = new File(folder.getRoot(), "photo.png").getPath();
		FileOutputStream out = new FileOutputStream(path);
		Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		// The 400x200 picture is brought down to 100x50, keeping its 2:1 shape.
		Bitmap small = ImageProc.getBitmap(path, 100, 50);
		assertEquals(100, small.getWidth());
		assertEquals(50, small.getHeight());

		// ResizeAndSave writes back to the same file, so decoding the file again must give 40x60.
		Bitmap resized = ImageProc.ResizeAndSave(path, 40, 60);
		assertEquals(40, resized.getWidth());
		Bitmap saved = BitmapFactory.decodeFile(path);
		assertEquals(40, saved.getWidth());
		assertEquals(60, saved.getHeight());
	}
}
