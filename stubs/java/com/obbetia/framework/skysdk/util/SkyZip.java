/* Stand-in for the TV SDK's zip helper: extracts a zip file into a folder. */
package com.obbetia.framework.skysdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class SkyZip {
	/** Extracts every entry into folderPath and returns the extracted files in entry order. */
	public static List<File> upZipFile(File zipFile, String folderPath) throws ZipException, IOException {
		List<File> files = new ArrayList<File>();
		File folder = new File(folderPath);
		folder.mkdirs();
		ZipFile zf = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			byte[] buf = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File out = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				File parent = out.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				InputStream in = zf.getInputStream(entry);
				OutputStream os = new FileOutputStream(out);
				try {
					int n;
					while ((n = in.read(buf)) > 0) {
						os.write(buf, 0, n);
					}
				} finally {
					in.close();
					os.close();
				}
				files.add(out);
			}
		} finally {
			zf.close();
		}
		return files;
	}
}
