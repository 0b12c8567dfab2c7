/*
 * Buffers chars from a wrapped Reader in buf, tracked by the CharBuffer view cb, and adds
 * readLine. Both read methods pull from cb and refill it through loadBuffer when it runs out.
 * readLine collects chars into lineBuf up to CR, LF or end, and treats CRLF as one separator by
 * peeking at cb after a CR.
 */
package com.seldatix.commons.io;

import com.seldatix.commons.typebuffer.MyCharBuffer;

import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;

public class BufferedCharReader extends Reader{
	protected char[] buf;
	protected CharBuffer cb;
	private Reader reader;
	private MyCharBuffer lineBuf;

	private static int defaultCharBufferSize = 8192;
	private static int defaultExpectedLineLength = 80;
	
	public BufferedCharReader(Reader reader){
		buf = new char[defaultCharBufferSize];
		init(reader);
	}
	
	public BufferedCharReader(Reader reader, int size){
		buf = new char[ensureSize(size)];
		init(reader);
	}

	private void init(Reader reader) {
		cb = CharBuffer.wrap(buf);
		// An empty limit makes the first read trigger loadBuffer.
		cb.limit(0);
		this.reader = reader;
		lineBuf = new MyCharBuffer(defaultExpectedLineLength);
	}
	
	/**
	 * A non-positive size falls back to 256 chars.
	 */
	private int ensureSize(int size){
		if (size <= 0)
			 return 256;
		else if (size > Integer.MAX_VALUE)
			 return Integer.MAX_VALUE;
		return size;
	}
	
	private int loadBuffer()throws IOException	 {
		cb.clear();
		int len = reader.read(buf);
		// At end of input the buffer is left empty and 0 is returned, which read() turns into -1.
		if (len == -1) {
			cb.limit(0);
			cb.position(0);
			return 0;
		} 
		cb.limit(len);
		cb.position(0);
		return cb.remaining();
	}
	/**
	 * some methods of reader overrided
	 */
	public int read() throws IOException {
		if (cb.remaining() > 0) 
			return cb.get();
		if (loadBuffer() <= 0) 
			return -1;
		return cb.get();
	}

	public int read(char[] cbuf, int off, int len) throws IOException {
		// Requests that fit in the buffer are copied at once. Larger ones go char by char through
		// read(), which refills as needed and returns the partial count, or -1 if nothing was
		// read.
		if(len <= cb.remaining()){
			System.arraycopy(buf, cb.position(), cbuf, off, len);
			cb.position(cb.position() + len);
			return len;
		}
		for(int i = 0; i < len ; i++){
			int c = read();
			if(c == -1)
				return i == 0 ? -1 : i;
			cbuf[off++] = (char)c;
		}
		return len;
	}	
	
	/**
	 * return char array excluding line separator,
	 * return null if end of file
	 * @throws IOException
	 */
	public char[] readLine() throws IOException {
		if(readLineIntoBuffer() < 0){
			return null;
		} 
		return lineBuf.toArray();
	}
	
	/**
	 * Reads the next line into lineBuf and returns its length, -1 at end of file.
	 * @throws IOException
	 */
	private int readLineIntoBuffer() throws IOException {
		lineBuf.clear();
		int c = 1;
		while(c >= 0){
			c = read();
			if(c ==  '\n' || c == '\r' || c == -1 ) 
				break;		
			lineBuf.append((char)c);
		}
		
		// A last line without a terminator is still returned, and an empty line gives an empty
		// array, not null.
		if(c == -1 && lineBuf.size() == 0)
			return -1;
		
		// Refilling first lets isCRLF see the char after a CR, e.g. when the CR was the last
		// buffered char.
		if(cb.remaining() < 1)
			loadBuffer();
		if(isCRLF(c)){
			cb.position(cb.position() + 1);
		}
		return lineBuf.size();
	}	
	
	
	private boolean isCRLF(int c) {
		if(cb.remaining() < 1) return false;
		if(c == '\r' && cb.charAt(0) == '\n')
			return true;
		else
			return false;
	}

	
	public void close () throws IOException{
		reader.close();
	}
	
}
