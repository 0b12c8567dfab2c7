package com.seldatix.commons.type;

import com.seldatix.commons.typebuffer.MyStringBuffer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileUtil {
	
	protected FileUtil(){}

	/**
	 * Throws instead of returning false so a failed delete cannot be ignored. A non-empty
	 * directory also fails here.
	 */
	public static final void delete(File f) throws IOException {
		if (!f.delete())
			throw new IOException(f + " is not deleted.");
	}

	/**
	 * Joins the names as nested children, so {"a","b","c"} gives a/b/c with the platform
	 * separator. An empty array gives the empty path.
	 */
	public static final File constructWith(String[] names) {
		if (names.length==0) return new File("");
		File f = new File(names[0]);
		for(int i=1; i<names.length; i++)
			f = new File(f, names[i]);
		return f;
	}

	public static final File constructWith(File base, String[] names) {
		if (names.length==0) return base;
		File f = base;
		for(int i=0; i<names.length; i++)
			f = new File(f, names[i]);
		return f;
	}

	public static final void copyFile(File from, File to) throws IOException {
		// Opening the target with FileOutputStream truncates it, so copying a file onto itself
		// would wipe it. Identical canonical paths therefore return early.
		if (from.getCanonicalPath().equals(to.getCanonicalPath()))
			return;
		FileChannel source = new FileInputStream(from).getChannel();
		try {
			FileChannel dest = new FileOutputStream(to).getChannel();
			try {
				long size = source.size();
				// transferTo may move fewer bytes than asked, so this loops until all bytes are
				// done. The size is read once, so bytes appended during the copy are not copied.
				for (long done = 0; done < size;)
					done += source.transferTo(done, size - done, dest);
			} finally {
				dest.close();
			}
		} finally {
			source.close();
		}
	}

	/**
	 * Sums the lengths of regular files, going down through directories. listFiles returns null
	 * for a missing path or a non-directory, so such paths add 0.
	 */
	public static long size(File file) {
		if (file.isFile())
			return file.length();
		File[] files = file.listFiles();
		long size = 0;
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				size += size(files[i]);
			}
			return size;
		}
		return size;
	}

	public static BufferedReader getStandardReader() throws FileNotFoundException {
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		return br;
	}

	/**
	 * Uses the platform default charset.
	 */
	public static BufferedReader getFileReader(String filename) throws FileNotFoundException {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
		return br;
	}

	public static BufferedReader getFileReader(String filename, String encoding)
		throws FileNotFoundException, UnsupportedEncodingException {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), encoding));
		return br;
	}

	public static BufferedReader getFileReader(File file) throws FileNotFoundException {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
		return br;
	}

	public static BufferedWriter getFileWriter(String filename) throws FileNotFoundException {
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename)));
		return bw;
	}

	public static BufferedWriter getFileWriter(String filename, String encoding)
		throws FileNotFoundException, UnsupportedEncodingException {
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), encoding));
		return bw;
	}

	public static BufferedWriter getFileWriter(File file) throws FileNotFoundException {
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
		return bw;
	}

	/**
	 * Returns null when the path is not a directory. The order of the names is not specified.
	 */
	public static String[] getFileList(String directory) {
		File file = new File(directory);
		if (file.isDirectory()) {
			return file.list();
		}
		return null;
	}

	public static String[] getFileListOnlyFile(String directory) {
		File file = new File(directory);
		if (!file.isDirectory()) {
			return null;
		}

		MyStringBuffer msb = new MyStringBuffer(2);
		String[] files = file.list();
		for (int i = 0, j = files.length; i < j; i++) {
			if (new File(directory + "/" + files[i]).isFile()) {
				msb.append(files[i]);
			}
		}
		return msb.toArray();
	}

	public static String[] getFileListFull(String folder) {
		File file = new File(folder);
		if (!file.isDirectory())
			return null;

		String[] files = file.list();
		for (int i = 0, j = files.length; i < j; i++) {
			// Replaces the names in place with folder + "/" + name, so "d/" and "a" give "d//a".
			files[i] = folder + "/" + files[i];
		}

		return files;
	}

	public static String[] getFileListFullOnlyFile(String folder) {
		File file = new File(folder);
		if (!file.isDirectory())
			return null;

		MyStringBuffer msb = new MyStringBuffer(2);
		String[] files = file.list();
		for (int i = 0, j = files.length; i < j; i++) {
			String filename = folder + "/" + files[i];
			if (new File(filename).isFile())
				msb.append(filename);
		}
		return msb.toArray();
	}

	/**
	 * Deletes only the direct entries and keeps the folder. The result of each delete is
	 * discarded.
	 */
	public static void removeFolder(String folderName) {
		File file = new File(folderName);
		if (!file.exists())
			return;
		String[] files = FileUtil.getFileListFull(folderName);
		FileUtil.removeFiles(files);
	}

	public static void removeFiles(String[] files) {
		if (files == null)
			return;
		for (int i = 0, j = files.length; i < j; i++) {
			FileUtil.removeFile(files[i]);
		}
	}

	public static boolean removeFile(String filename) {
		File file = new File(filename);
		return file.delete();
	}

	public static boolean renameFile(String old, String newFile) {
		File oldFilename = new File(old);
		return oldFilename.renameTo(new File(newFile));
	}

	/**
	 * Keeps everything up to and including the last dot, so "a.txt" with "csv" gives "a.csv". The
	 * last dot counts even inside a directory name. A string with no dot is returned unchanged.
	 */
	public static String changeExt(String filename, String ext) {
		int index = filename.lastIndexOf('.');
		if (index < 0)
			return filename;
		String pre = filename.substring(0, index + 1);
		return pre + ext;
	}

	/**
	 * null gives "" and "" stays "". A path already ending in either separator is kept, otherwise
	 * "/" is added.
	 */
	public static String slashAttacher(String path) {
		if (path==null) return "";
		if (path.equals("")) return path;
		if (path.endsWith("/")|| path.endsWith("\\"))
			return path;
		return path + "/";
	}

	/**
	 * The file is read fully into memory before it is reopened for writing, because reopening
	 * truncates it. Lines are sorted in String order and written back with '\n' endings in the
	 * default charset.
	 */
	public static void sortFile(String filename) throws IOException {
		List list = new ArrayList();
		String line = null;
		BufferedReader br = getFileReader(filename);
		try {
			while ((line = br.readLine()) != null) {
				list.add(line);
			}
		} finally {
			br.close();
		}
		Collections.sort(list);
		BufferedWriter bw = getFileWriter(filename);
		try {
			for (int i = 0, j = list.size(); i < j; i++) {
				bw.write((String) list.get(i));
				bw.write('\n');
			}
			bw.flush();
		} finally {
			bw.close();
		}
	}

	public static void sortBySize(File[] files) {
		sortBySize(files, true);
	}

	/**
	 * asc only flips the sign of the result. The difference of two non-negative lengths cannot
	 * overflow.
	 */
	public static void sortBySize(File[] files, final boolean asc) {
		Arrays.sort(files, new Comparator() {

			public int compare(Object o1, Object o2) {
				File oo1 = (File) o1;
				File oo2 = (File) o2;
				long diff = oo1.length() - oo2.length();
				return (asc ? 1 : -1) * (diff < 0 ? -1 : (diff > 0 ? 1 : 0));
			}
		});

	}

	public static void sortByLastModified(File[] files) {
		sortByLastModified(files, true);
	}

	public static void sortByLastModified(File[] files, final boolean asc) {
		Arrays.sort(files, new Comparator() {

			public int compare(Object o1, Object o2) {
				File oo1 = (File) o1;
				File oo2 = (File) o2;
				long diff = oo1.lastModified() - oo2.lastModified();
				return (asc ? 1 : -1) * (diff < 0 ? -1 : (diff > 0 ? 1 : 0));
			}
		});

	}

	public static byte[] fileToByteArray(File f) throws IOException {
		// ByteArrayOutputStream and arrays are sized by int, so larger files are rejected.
		if (f.length() > Integer.MAX_VALUE)
			throw new IndexOutOfBoundsException();
		// Presizing avoids regrowth. The buffer still grows if the file gets longer while it is
		// read.
		ByteArrayOutputStream baos = new ByteArrayOutputStream((int) f.length());
		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
			byte[] buffer = new byte[8192];
			try {
				int read = 0;
				while ((read = bis.read(buffer)) != -1)
					baos.write(buffer, 0, read);
			} finally {
				bis.close();
			}
		} finally {
			baos.close();
		}
		return baos.toByteArray();
	}

}
