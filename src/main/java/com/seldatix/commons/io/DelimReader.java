/*
 * Splits an in-memory char array into segments, each ending at the longest delimiter that starts
 * at the current position. Delimeter groups the delimiters by their first char, so match() can
 * binary-search one candidate group and return a signed length. A negative length means a cut
 * delimiter, which readLine drops; a positive one means a saved delimiter, which stays in the
 * segment. getPosition() moves pos through read(), skips the delimiter, then lets consume() skip
 * chars from the consume set. readLine, read and peep share pos and count.
 */
package com.seldatix.commons.io;

import com.seldatix.commons.typebuffer.MyCharArrayBuffer;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class DelimReader extends Reader {
	private char[] buf;
	
	private static final String[] defaultCutDelim = new String[]{"\r", "\n", "\r\n"};
	private static final String[] defaultSaveDelim = new String[]{"\ub2e4."};
	private static final char[] defaultConsume = new char[]{'\r','\n','\t','\f',' '};
	
	private String[] cutDelim = defaultCutDelim;
	private String[] saveDelim = defaultSaveDelim;
	private char[] consume = defaultConsume; // sorted in init

	private Delimeter delim;
	/**
	 * Holds three parallel arrays built by setDelim: index has each distinct first char in
	 * ascending order (TreeMap keys of one char sort by that char), delim has the delimiters
	 * starting with it, and offset has their signed lengths.
	 */
	private class Delimeter {

		private char[] index; // ordered
		private MyCharArrayBuffer[] delim;
		private int[][] offset;
		
		public void setDelim(String[] cutDelim, String[] saveDelim) {
			
			Map<String, MyCharArrayBuffer> map = new TreeMap<String, MyCharArrayBuffer>();

			map = makeMap(cutDelim, map);
			map = makeMap(saveDelim, map);

			makeStructure(map);
		}
		
		private void makeStructure(Map map) {
			
			int size = map.size();
			
			index = new char[size];
			delim = new MyCharArrayBuffer[size];
			offset = new int[size][];
			
			Set set = map.entrySet();
			Iterator iter = set.iterator();
			int i = 0;
			while (iter.hasNext()) {
				Map.Entry ent = (Map.Entry) iter.next();
				index[i] = ((String) ent.getKey()).charAt(0); // should binary search
				delim[i] = (MyCharArrayBuffer) ent.getValue();
				offset[i] = new int[delim[i].size()];
				
				// cut delimiters get a negative length, saved ones a positive length
				for (int j = 0, k = delim[i].size(); j < k; j++) {
					char[] str = delim[i].getAt(j);
					if(isCutDelim(str)) {
						offset[i][j] = str.length * -1;
					} else {
						offset[i][j] = str.length;
					}
				}
				
				i++;
			}
		}
		
		private boolean isCutDelim(char[] delim) {
			for (int i = 0, j = cutDelim.length; i < j; i++) {
				if (isSame(delim, cutDelim[i]))
					return true;
			}
			return false;
		}
		
		private boolean isSame(char[] chars, String str) {
			if (chars.length != str.length())
				return false;
			for (int i = 0, j = chars.length; i < j; i++) {
				if (chars[i] != str.charAt(i))
					return false;
			}
			return true;
		}

		private Map makeMap(String[] delim, Map map) {
			
			for (int i = 0, j = delim.length; i < j; i++) {
				// The key is the first char, and delimiters sharing it go in one buffer in array
				// order; the defaults put "\r" and "\r\n" under "\r". An empty delimiter string
				// makes substring throw here.
				String key = delim[i].substring(0, 1);
				if(map.containsKey(key)) {
					MyCharArrayBuffer buf = (MyCharArrayBuffer) map.get(key);
					buf.append(delim[i].toCharArray());
				} else {
					MyCharArrayBuffer buf = new MyCharArrayBuffer();
					buf.append(delim[i].toCharArray());
					map.put(key, buf);
				}
			}
			
			return map;
			
		}
		
		/**
		 * 1. find index 
		 * 2. find offset
		 * 
		 * @param data
		 * @param start
		 * @return
		 */
		public int match(char[] data, int start) {
			char c = data[start];
			// binarySearch needs index sorted, which the TreeMap order gives; a negative result
			// means no delimiter starts with this char.
			int pos = Arrays.binarySearch(index, c);
			if (pos < 0) {
				return 0;
			}
			
			MyCharArrayBuffer buffer = delim[pos];

			int max = 0;
			
			// The longest match wins by absolute size but keeps its sign: at "\r\n" both "\r" (-1)
			// and "\r\n" (-2) match and -2 is returned; on a tie the earlier one stays.
			for (int i = 0; i < buffer.size(); i++) {
				if (match(data, start, buffer.getAt(i))) {
					int size = offset[pos][i];
					// cut max
					if (Math.abs(max) < Math.abs(size))
						max = size;
				}
			}
			
			return max;
		}

		/**
		 * 
		 * @param data
		 * @param start
		 * @param delim
		 * @return
		 */
		private boolean match(char[] data, int start, char[] delim) {
			// Rejects a delimiter that would run past the end of data.
			if (data.length - start - delim.length < 0) {
				return false;
			}
			for (int i = start, j = i + delim.length ; i < j; i++) {
				if (data[i] != delim[i-start]) {
					return false;
				}
			}
			return true;
		}
		
		public void clear() {
			index = null;
			delim = null;
			offset = null;
		}

	}
	
	private int pos;
	private int count;
	protected int markedPos = 0;

	public DelimReader(char[] data) {
		init(data);
	}
	
	/**
	 * saveDelim을 동시에 cutDelim으로 사용할 수 없음(실제로 데이터가 사라짐)
	 * 
	 * @param data
	 * @param cutDelim
	 * @param saveDelim
	 * @param consume
	 */
	public DelimReader(char[] data, String[] cutDelim, String[] saveDelim, char[] consume) {
		setCutDelim(cutDelim);
		setSaveDelim(saveDelim);
		setConsumeChar(consume);
		init(data);
	}
	
	/**
	 * The consume set keeps its default here.
	 */
	public DelimReader(char[] data, String[] cutDelim, String[] saveDelim) {
		setCutDelim(cutDelim);
		setSaveDelim(saveDelim);
		init(data);
	}
	
	private void init(char[] data) {
		buf = data;
		count = data.length;
		// consume() binary-searches this set, so it must be sorted; Arrays.sort orders the given
		// array in place.
		Arrays.sort(consume);
		
		delim = new Delimeter();
		delim.setDelim(cutDelim, saveDelim);
	}
	
	private void setConsumeChar(char[] consume) {
		this.consume = consume;
	}

	private void setCutDelim(String[] delim) {
		cutDelim = delim;
	}
	
	private void setSaveDelim(String[] delim) {
		saveDelim = delim;
	}

	@Override
	public void close() throws IOException {
		buf = null;
		count = 0;
		delim.clear();
	}
	
	public char[] readLine() throws IOException {
	
		int start = pos;
		
		int length = getPosition();
		// -1 means no text is left; after close() count is 0, so readLine returns null here
		// instead of throwing.
		if (length < 0) return null;
		
		char[] ret = new char[length];
		System.arraycopy(buf, start, ret, 0, length);
		
		return ret;
	}

	/**
	 * @see 1. 동일 시퀀스의 filtered Delim이 있을 경우                         <br>
	 *      2. 지우는 Delim은 length가 보존되지 않음                           <br>
	 *      3. 2calls(pos ~ pos + length) for each of Length Prop(in return)  <br>
	 *      
	 * @return
	 * @throws IOException
	 */
	private int getPosition() throws IOException {
		if (count <= pos) return -1;

		int prev = pos;
		int ret = 0;
		int len = 0;
		// Advances pos one char at a time until a delimiter starts there; if none does, the loop
		// stops at count with len 0 and the rest of the text becomes the segment.
		for (int i = pos, j = count; i < j; i++) {
			len = delim.match(buf, pos);
			
			if (len != 0) { // match delimeter
				break;
			}
			
			read(); // next position
		}
			
		// With the defaults on "ab\r\ncd", match at pos 2 gives -2, so ret is 2 ("ab"), two chars
		// are skipped and pos lands on 'c'; a saved delimiter of length 3 would instead add 3 to
		// ret.
		if (len < 0) {
			ret = pos - prev;
			len = len * -1;
		} else {
			ret = pos - prev + len;
		}
		
		for (int i = 0 ; i < len; i++) {
			read();
		}
		
		// Skips consume chars after the delimiter, so with the defaults blank lines and the
		// leading blanks of the next segment are never returned.
		consume();
		
		return ret;
	}
	
	private int consume() throws IOException {
		int prev = pos;
		// peep() returns -1 at the end, and that value is cast to a char before the search.
		while (-1 < Arrays.binarySearch(consume, (char)peep())) {
			read();
		}
		return pos - prev;
	}

	public int read(char[] b, int off, int len) throws IOException {
	    ensureOpen();
	    if ((off < 0) || (off > b.length) || (len < 0) ||
		((off + len) > b.length) || ((off + len) < 0)) {
		throw new IndexOutOfBoundsException();
	    } else if (len == 0) {
		return 0;
	    }
	    if (pos >= count) {
		return -1;
	    }
	    // Clamps the copy to the chars left, so a short tail returns fewer than len.
	    if (pos + len > count) {
		len = count - pos;
	    }
	    if (len <= 0) {
		return 0;
	    }
	    System.arraycopy(buf, pos, b, off, len);
	    pos += len;
	    return len;
	}

	public int read() throws IOException {
		ensureOpen();
	    return (pos < count) ? (buf[pos++] ) : -1;
	}
	
	private int peep() throws IOException {
		ensureOpen();
		return (count <= pos) ? -1 : buf[pos];
	}
	
	/**
     * Check to make sure that the stream has not been closed
     */
    private void ensureOpen() throws IOException {
	if (buf == null)
	    throw new IOException("Stream closed");
    }

}
