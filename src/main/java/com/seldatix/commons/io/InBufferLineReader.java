package com.seldatix.commons.io;

import com.seldatix.commons.CharVector;

import java.io.IOException;
import java.io.Reader;

/**
 * Reader that yields lines from an internal buffer. nextLine drops the '\n' and any '\r' just
 * before it.
 */
public class InBufferLineReader extends Reader {
    private static final int DEFAULT_BUFFER_SIZE = 16 * 1024;

    private char[] buffer;

    private int position;

    private int length;

    private Reader reader;

    private boolean isEof;
    
    /**
     * Counts lines returned by nextLine.
     */
    public int lineNum;

    public InBufferLineReader(Reader source) {
        this(source, DEFAULT_BUFFER_SIZE);
    }

    public InBufferLineReader(Reader source, int bufSize) {
        if (source == null) {
            throw new NullPointerException();
        }

        reader = source;
        buffer = new char[bufSize];
        length = 0;
        isEof = false;
        lineNum = 0;
    }

    public void close() throws IOException {
        if (reader == null) {
            return;
        }

        reader.close();
        // Nulling reader makes a second close a no-op.
        reader = null;
        buffer = null;
    }

    /**
     * Moves unread chars to the front, then reads into the free tail. Returns false once the
     * source hit EOF, even if unread chars remain.
     */
    private boolean fillBuffer() throws IOException {
        assert (length >= 0) : "valid = " + length;
        if (position < length) {
            int leftSize = length - position;
            System.arraycopy(buffer, position, buffer, 0, leftSize);
            position = 0;
            length = leftSize;
        } else {
            position = 0;
            length = 0;
        }
        if (isEof) {
            return false;
        }
        // A full buffer gives sizeNeed 0; read then returns 0 and adds nothing.
        int sizeNeed = buffer.length - length;
        int readSize = reader.read(buffer, length, sizeNeed);
        if (readSize == -1) {
            isEof = true;
        }
        if (readSize >= 0) {
            length += readSize;
            return true;
        }

        return false;

    }

    /**
     * <pre>
     * 1. if more remaining is exist then fetch one more.
     * 2. copy remaining to head
     * 3. fetch one more (with EOF checking)
     * 4. scan cursor
     *    1) if scanned then return the fetched buffer
     *    2) if not then (goto 1) 
     * 
     * frm- [a b c d e f g h i j]
     * init [c d e f g h i j \r]  // remaining: c d e f \r -> bc~line length  
     * to   [c d e f g h i j \r \r \n]
     * 
     * 1. [e \r \r \n] = line(c-d) [e \r\r \n]
     * 2. [e \r\r \n] // last char를 확인 하여 read or ret true
     * 3. [\r \n] = line(0-0)
     * 
     * frm- [a b c d e f g h i j]
     * init [c d e f g h i j \r]
     * to   [c d e f g h i j \r ?]
     * 
     * 1 [e \r ?] = line(c-d) [e \r]
     * 2. [e \r ?]
     * </pre>
     * @param line Must be non-null CharVector instance.
     * @return
     * @throws IOException
     */
    public boolean nextLine(CharVector line) throws IOException {
    	assert(position <= length) : "pos=" + position + ",valid=" + length;
    	// at 'position' is free
    	
        if (position >= length) {
        	if( !fillBuffer() ) return false; // returns if EOF
        }
        
        int cursor = position;
        while (cursor < length) {
            if (buffer[cursor] == '\n') { // found
            	break;
            } else {
            	cursor++;
            }
        }

        if (cursor == length) { // not found
            // A partial line not at the buffer start, or with room behind it before EOF, is
            // compacted and refilled, then scanned again.
            if (position != 0 || (length < buffer.length && !isEof)) {
            	fillBuffer();
                return nextLine(line);
            }
            
            // Unread text fills the buffer from 0, or the input ended. All of it is returned as
            // one line, which splits a line longer than the buffer.
            assert(cursor - position > 0) : "cursor=" + cursor + ", pos=" + position;
            
            int start = position;
            position = cursor;
            if (buffer[cursor - 1] == '\r')
            	cursor--;
        	line.init(buffer, start, cursor - start);
        	
            lineNum++;
            return true;
        } else {
    		int start = position;
            // The next line starts after the '\n'.
            position = cursor + 1;
            // cursor > start keeps an empty line "\n" from looking at the char before it.
            if( cursor > start && buffer[cursor-1]=='\r' ) cursor--;
        	line.init(buffer, start, cursor - start);
        	lineNum++;
            return true;
        }
    }

    /**
     * Here length counts chars left and drops by one per char, while fillBuffer and nextLine use
     * it as the end index.
     */
    public int read() throws IOException {
        if (length == 0) { // all the data read, load next
            length = reader.read(buffer);
            if (length <= 0) {
                length = 0;
                return -1;
            }
            position = 0;
        }
        // return the next character from the buffer
        length--;
        // The mask keeps the result in 0..65535.
        return (buffer[position++]) & 0x0000FFFF;
    }

    /**
     * Read a number of characters from the reader into an array
     * 
     * @param cbuf
     *            Character buffer
     * @param off
     *            Offset of start character in buffer
     * @param len
     *            Number of character to read
     * @return Total characters read
     * @throws java.io.IOException
     *             If a read error occurs
     */
    public int read(char[] cbuf, int off, int len) throws IOException {
        int read = 0;
        int count = 0;
        // Copies one char at a time through read() until len chars or end of input, and returns
        // the count, or -1 when the input ended before any char.
        while (len-- > 0 && (read = read()) != -1) {
            count++;
            cbuf[off++] = (char) read;
        }
        return (count == 0 && read == -1) ? -1 : count;
    }

}
