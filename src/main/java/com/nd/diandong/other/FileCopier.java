package com.nd.diandong.other;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件复制类
 */
public class FileCopier {

	/**
	 * 复制文件；目标为文件夹时，把zip源文件解压到该文件夹中
	 */
	public static void copyFile(File source, File target) throws IOException {
		// An existing folder as target means the source is read as a zip.
		if (target.isDirectory()) {
			unzip(source, target);
			return;
		}
		InputStream in = new FileInputStream(source);
		try {
			copy(in, target);
		} finally {
			in.close();
		}
	}

	private static void unzip(File zip, File dir) throws IOException {
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					file.getParentFile().mkdirs();
					// Reads until the end of the current entry, where ZipInputStream returns -1;
					// the zip stream stays open for the next entry.
					copy(in, file);
				}
			}
		} finally {
			in.close();
		}
	}

	private static void copy(InputStream in, File target) throws IOException {
		OutputStream out = new FileOutputStream(target);
		try {
			copy(in, out);
		} finally {
			// Only the output is closed; the input belongs to the caller.
			out.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
	}
}
