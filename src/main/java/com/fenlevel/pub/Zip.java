package com.fenlevel.pub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip文件解压
 */
public class Zip {
	
	/**
	 * 把zipFile展开到目录folder下
	 */
	public void unZip(String zipFile, String folder) throws Exception {
		ZipFile zip = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Entry names are taken as paths relative to folder.
				File f = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				// Parent folders are made here because a file entry may come before its folder
				// entry, or have none.
				f.getParentFile().mkdirs();
				InputStream is = zip.getInputStream(entry);
				FileOutputStream fos = new FileOutputStream(f);
				byte[] buf = new byte[4096];
				int len;
				// Each entry is copied in 4 KB chunks until its stream ends.
				while ((len = is.read(buf)) > 0) {
					fos.write(buf, 0, len);
				}
				fos.close();
				is.close();
			}
		} finally {
			zip.close();
		}
	}
}
