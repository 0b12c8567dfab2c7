/*
 * Static file-system helpers built on java.io.File: path construction, copying, size totals,
 * reader and writer factories, directory listings, deletion and renaming, name edits, and sorting
 * of file contents or File arrays. The listing helpers return null for a path that is not a
 * directory, and removeFolder feeds getFileListFull into removeFiles, which calls removeFile per
 * entry. Readers and writers made without an encoding use the platform default charset, and the
 * caller must close each stream returned. Depending on the method, failures surface as IOException
 * or as the boolean result of the File call.
 */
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

public final class FileUtil {
	
	private FileUtil() {
	}

	/**
	 * Turns the false result of File.delete into an IOException whose message names the path.
	 */
	public static final void delete(File f) throws IOException {
		if(!f.delete()) {
			throw new IOException(f+" is not deleted.");
		}
	}

	/**
	 * Joins the names as successive path segments, so {"a", "b", "c"} gives a/b/c; an empty array
	 * gives an empty relative path.
	 */
	public static final File constructWith(String[] names) {
		if (names.length == 0) {
			return new File("");
		}
		File f = new File(names[0]);
		for (int i = 1; i < names.length; i++) {
			f = new File(f, names[i]);
		}
		return f;
	}

	/**
	 * With no names the base object itself is returned; otherwise each name is nested under the
	 * previous result.
	 */
	public static final File constructWith(File base, String[] names) {
		if (names.length == 0) {
			return base;
		}
		File f = base;
		for (int i = 0; i < names.length; i++) {
			f = new File(f, names[i]);
		}
		return f;
	}

	public static final void copyFile(File from, File to) throws IOException {
	    // Equal canonical paths mean copying a file onto itself, and opening the FileOutputStream
	    // would truncate the source to zero bytes first, so the method returns early.
	    if(from.getCanonicalPath().equals(to.getCanonicalPath())) return;
	    
	    FileChannel source = new FileInputStream(from).getChannel();
	    try {
			FileChannel dest = new FileOutputStream(to).getChannel();
			try {
			    // transfer in a loop, as transferTo may move fewer bytes than requested
			    long size = source.size();              
			    for(long count = 0; count < size; count += source.transferTo(count, size-count, dest));
			} finally {
				// The nested finally blocks close dest and then source even when the transfer
				// throws.
				dest.close();
			}
			
		} finally {
			source.close();
		}
	}

	/**
	 * Sums the lengths of regular files recursively through directories; listFiles returns null
	 * for a missing path or an unreadable directory, which then counts as 0.
	 */
	public static long size(File file) {
		if(file.isFile())
			return file.length();
		else {
			File[] files = file.listFiles();
			long size = 0;
			
			if (files != null) {
				for(int i=0; i<files.length; ++i) {
					size += size(files[i]);
				}
				
				return size;
			}
			else
				return size;
		}		
	}
	
	public static BufferedReader getStandardReader() throws FileNotFoundException {
		return new BufferedReader(new InputStreamReader(System.in));
	}

	public static BufferedReader getFileReader(String filename) throws FileNotFoundException {
		return new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
	}

	public static BufferedReader getFileReader(String filename, String encoding) throws FileNotFoundException, UnsupportedEncodingException {
		return new BufferedReader(new InputStreamReader(new FileInputStream(filename), encoding));
	}
	
	public static BufferedReader getFileReader(File file) throws FileNotFoundException {
		return new BufferedReader(new InputStreamReader(new FileInputStream(file)));
	}

	public static BufferedWriter getFileWriter(String filename) throws FileNotFoundException {
		return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename)));
	}

	public static BufferedWriter getFileWriter(String filename, String encoding) throws FileNotFoundException, UnsupportedEncodingException {
		return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), encoding));
	}
	
	public static BufferedWriter getFileWriter(File file) throws FileNotFoundException {
		return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
	}
	
	/** Gets file names in array of specified directory.  (only filenames)*/
	public static String[] getFileList(String directory) {
		File file = new File(directory);
		if(file.isDirectory())
			return file.list();
		else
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
			// Joins directory and name with '/' and keeps only regular files, so subdirectories
			// are left out.
			if (new File(directory + "/" + files[i]).isFile()) {
				msb.append(files[i]);
			}
		}
		return msb.toArray();
	}

	/** Gets file names in array of specified directory. (full path filenames)*/
	public static String[] getFileListFull(String folder) {
		File file = new File(folder);
		if(!file.isDirectory()) return null;
		
		String[] files = file.list();
		
		// Overwrites each entry of the array from list() with folder, '/' and the name.
		for(int i=0, j=files.length; i<j; ++i) {
			files[i] = folder+"/"+files[i];
		}
		
		return files;
	}
	
	/** Gets file names in array of specified directory. (only files, not directory. full path filenames)*/
	public static String[] getFileListFullOnlyFile(String folder) {
		File file = new File(folder);
		if(!file.isDirectory())
			return null;
	
		MyStringBuffer msb = new MyStringBuffer(2);		
		String filename;
		String[] files = file.list();
		
		for(int i=0, j=files.length; i<j; ++i) {
			filename = folder+"/"+files[i];
			if (new File(filename).isFile()) {
				msb.append(filename);
			}
		}
		
		return msb.toArray();
	}
	
	/**
	 * A missing folder is ignored; otherwise its direct entries are deleted by full path, and the
	 * folder itself is not deleted.
	 */
	public static void removeFolder(String folderName) {
		File file = new File(folderName);
		
		if(!file.exists()) return;
		
		String[] str = getFileListFull(folderName);
		removeFiles(str);
	}
	
	public static void removeFiles(String[] files) {
		if(files == null) return;
		
		for(int i=0, j=files.length; i<j; ++i) {
			removeFile(files[i]);
		}
	}

	/**
	 * Reports failure through the boolean from File.delete rather than throwing, unlike delete.
	 */
	public static boolean removeFile(String filename) {
		File file = new File(filename);		
		return file.delete();
	}
	
	public static boolean renameFile(String oldFile, String newFile) {
		File old = new File(oldFile);
		
		return old.renameTo(new File(newFile));
	}
	
	/**
	 * Replaces everything after the last '.', keeping the dot, so ("a.txt", "md") gives "a.md";
	 * ext should therefore omit the dot, and a name without '.' comes back unchanged.
	 */
	public static String changeExt(String filename, String ext) {
		int index = filename.lastIndexOf('.');
		
		if(index < 0)
			return filename;
		
		String pre = filename.substring(0, index+1);
		
		return pre + ext;
	}
	
	/**
	 * Appends '/' unless the path already ends in '/' or '\'; null becomes "" and "" stays "", so
	 * a blank path never gains a root slash.
	 */
	public static String slashAttacher(String path) {
		if(path == null) return "";
		
		if(path.equals("")) return path;
		
		if(!path.endsWith("/") && !path.endsWith("\\"))
			return path+"/";
		else
			return path;
	}
	
	/**
	 * Reads every line into memory, sorts them in String natural order, then overwrites the same
	 * file with '\n' after each line; the reader is closed before the writer reopens and truncates
	 * the file.
	 */
	public static void sortFile(String filename) throws IOException {
		List list = new ArrayList();
		String line = null;
		
		BufferedReader br = FileUtil.getFileReader(filename);
		try {
			while((line = br.readLine()) != null) {
				list.add(line);
			}
		} finally {
		    br.close();
		}
	
		Collections.sort(list);
		
		BufferedWriter bw = FileUtil.getFileWriter(filename);
		try {
			for(int i=0, j=list.size(); i<j; ++i) {
				bw.write((String)list.get(i));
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
	 * Sorts the array in place by File.length; asc false reverses the order.
	 */
	public static void sortBySize(File[] files, final boolean asc) {
		Arrays.sort(files,
			new Comparator() {
				public int compare(Object o1, Object o2) {
					File oo1 = (File) o1;
					File oo2 = (File) o2;
					
					long diff = oo1.length() - oo2.length();
					
					// The long difference is reduced to its sign instead of cast to int, which
					// could overflow and flip the order for large files; sizes 10 and 4 give diff
					// 6, hence 1, or -1 when descending.
					return (asc?1:-1) * (diff < 0 ? -1 : (diff > 0 ? 1 : 0));
			}
		});
	}
	
	public static void sortByLastModified(File[] files) {
		sortByLastModified(files, true);
	}

	/**
	 * Same scheme as sortBySize, keyed on lastModified timestamps.
	 */
	public static void sortByLastModified(File[] files, final boolean asc) {
		Arrays.sort(files,
			new Comparator() {
				public int compare(Object o1, Object o2) {
					File oo1 = (File) o1;
					File oo2 = (File) o2;
					
					long diff = oo1.lastModified() - oo2.lastModified();
					
					return (asc?1:-1) * (diff < 0 ? -1 : (diff > 0 ? 1 : 0));
			}
		});
	}
	
	public static byte[] fileToByteArray(File f) throws IOException {
		// Java arrays are indexed by int, so a file longer than Integer.MAX_VALUE bytes cannot fit
		// and is rejected before any reading.
		if(f.length() > Integer.MAX_VALUE) {
			throw new IndexOutOfBoundsException();
		}

		// The file length only pre-sizes the buffer; reading until -1 still collects every byte if
		// the file changes size meanwhile.
		ByteArrayOutputStream baos = new ByteArrayOutputStream((int)f.length());
		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
			try {
				byte[] buffer = new byte[8192];
				int read = 0;

				while ((read = bis.read(buffer)) != -1) {
					baos.write(buffer, 0, read);
				}
			} finally {
				bis.close();
			}
		} finally {
			baos.close();
		}

		return baos.toByteArray();
	}
}
