/*
 * Adds a readLine method to CharArrayReader that returns the chars up to the next CR or LF,
 * without the terminator, or null at the end of the array.
 */
package com.seldatix.commons.io;

import java.io.CharArrayReader;
import java.io.IOException;

public class CharArrayLineReader extends CharArrayReader {

	public CharArrayLineReader(char[] buf) {
		super(buf);
	}

	public char[] readLine() throws IOException{
		int start = pos;
		int length = getPosition();
		if(length < 0)
			return null;
		char[] ret = new char[length];
		System.arraycopy(buf,start,ret,0,length);
		return ret;
	}
	
	private int getPosition() throws IOException{
		if(pos == buf.length)
			return -1;
		int start = pos;
		int length = 0;
		int c = 0;
		while(start + length < count){
			c = read();
			if(c ==  '\n' || c == '\r' ) 
				break;
			length++;
		}
		
		//pos 의 위치를 한칸 더 이동시킨다
		if(isRNCase(pos,c))
			read();
		
		return length;
	}
	
	
	
	/**
	 * Called after a CR has been read, so i points at the following char, and a true result makes
	 * the LF after it be consumed as part of one CRLF separator.
	 */
	private boolean isRNCase(int i, int c) {
		if(buf.length <= i) return false;
		if(c == '\r' && buf[i] == '\n')
			return true;
		else
			return false;
	}	
}
