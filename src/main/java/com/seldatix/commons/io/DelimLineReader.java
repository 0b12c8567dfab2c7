package com.seldatix.commons.io;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

/**
 * Reads a char array as lines, splitting at line separators and at delimiters followed by a blank.
 * "Hi. Yo" gives "Hi." and "Yo".
 */
public class DelimLineReader extends Reader{
	protected char[] buf;
	protected int pos;
	protected int count;
	/**
	 * A line ends with any delimiter in this array which is followed by a blank,
	 * as well as with a line separator.
	 */
	public final char[] defaultDelim = {'.','!','?',';'};
	
	protected char[] delim;
	protected int delimMax;
	
	protected int markedPos = 0;
	
	public DelimLineReader(char[] buf, char[] delim){
		init(buf,delim);
	}

	public DelimLineReader(char[] buf) {
		init(buf, defaultDelim);
	}
	
	public DelimLineReader(CharSequence buf, char[] delim){
		char[] data = initCharSequence(buf);
		init(data, delim);
	}
	
	public DelimLineReader(CharSequence buf) {
		char[] data = initCharSequence(buf);
		init(data, defaultDelim);
	}
	
	private char[] initCharSequence(CharSequence cs){
		// A null or empty sequence leaves buf null, so read(), peep() and readLine() throw "Stream
		// closed".
		if(cs == null || cs.length() == 0) return null;
		
		int count = cs.length();
		char[] data = new char[count];
		for(int i = 0; i < count; i++){
			data[i] = cs.charAt(i);
		}
		return data;
	}	
	private void init(char[] buf, char[] delim){
		this.buf = buf;
		pos = 0;
		if(buf == null) return;
        count = buf.length;
        // setDelim sorts the given array in place, so the caller's array order changes.
        setDelim(delim);		
	}
	
	public char[] readLine() throws IOException {
		int start = pos;
		
		int length = getPosition();
		
		if(length < 0)
			return null;
		// The length includes a closing delimiter but not the separator or the blanks skipped
		// after it.
		char[] ret = new char[length];
		System.arraycopy(buf, start, ret, 0, length);
		return ret;		
	}

 	public int read(char[] b, int off, int len) throws IOException {
 		ensureOpen();
 		if (off < 0 || off > b.length || len < 0 || (off + len) > b.length
				|| (off + len) < 0) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return 0;
		}
		if(pos >= count) 
			return -1;
		// Clamp to the characters left.
		if (pos + len > count) {
			len = count - pos;
		}
		if(len <= 0) 
			return 0;
		System.arraycopy(buf, pos, b, off, len);
		pos += len;
		return len;
	}

	public int read() throws IOException {
		ensureOpen();
		if(pos >= count) return -1;
		return buf[pos++];
	}
	
	/**
	 * Skip a line, which ends with a line separator or with a delimiter followed by blanks,
	 * and return its length. The delimiter is counted in the length, the line separator and
	 * the following blanks are not.
	 * -1 if EOS
	 */
	protected int getPosition()throws IOException{
		ensureOpen();
		if(pos == buf.length)
			return -1;

		int len = 0;
		int c = 0;
		while(c != -1) {
			c = read();
			if(c == -1) break;
			
			if(c == '\n') { 
				break; 
			}
			
			if(c == '\r') {
				// CR LF is consumed as one separator.
				if(peep() == '\n'){
					read();
				}
				break;
			}

			// A delimiter splits only before a blank, so "3.5" or a final "." stays inside the
			// line.
			if(isDelim(c)) {
				if(isBlank(peep())) {
					blankReader();
					return (len + 1);
				}
			}
			len++;
		}
		
		return len;
	}
	
	protected int blankReader() throws IOException{
		int count = 0;
		int p = peep();
		while(isBlank(p)) {
			read();
			count++;
			p = peep();
		}
		return count + 1;
	}
	
	/**
	 * The delimMax check rejects most characters before binarySearch, which needs the array
	 * sorted. With a null delim, delimMax is -1, so every character is rejected.
	 */
	protected boolean isDelim(int c){
		// 가장 큰 구분자보다 크다면
		if(delimMax < c) return false;
		if(Arrays.binarySearch(delim,(char)c) > -1 ) return true;
		return false;
	}
	
	protected void setDelim(char[] delim){
		delimMax = -1;
		this.delim = delim;
		if(delim == null) return;
		int j = delim.length;
		for(int i = 0; i < j; i++){
			if(delimMax <= delim[i]) delimMax = delim[i];
		}
		Arrays.sort(this.delim);
	}
	
	/**
	 * Only space, tab and form feed count as blanks. A delimiter before a newline ends the line
	 * through the separator path.
	 */
	protected boolean isBlank(int c) {
		if(c == ' ') return true;
		if(c == '\t') return true;
		if(c == '\f') return true;
		return false;
	}
	
	/**
	 * Returns the next character without consuming it, -1 at end.
	 * @throws IOException
	 */
	protected int peep() throws IOException{
		ensureOpen();
		if(count <= pos) return -1;
		return buf[pos];
	}
	
    private void ensureOpen() throws IOException {
    	if (buf == null)
            throw new IOException("Stream closed");
    }
    
    public boolean markSupported() {
		return true;
	}
    
    /**
     * readAheadLimit is ignored. reset() returns to the marked position, or to 0 if mark() was
     * never called.
     */
    public void mark(int readAheadLimit) throws IOException {
		ensureOpen();
		markedPos = pos;
    }
    
	public void reset() throws IOException {
		ensureOpen();
		pos = markedPos;
	}
	
	/**
	 * After close, read, peep, mark and reset throw IOException.
	 */
	public void close() {
		pos = 0;
		count = 0;
		buf = null;
		delim= null;
	}
}
