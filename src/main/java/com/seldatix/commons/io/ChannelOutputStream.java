/*
 * Buffers bytes in buf and writes them to the FileChannel of the given stream rather than to the
 * stream itself. Single bytes, small arrays and the DataOutput-style primitives fill the
 * ByteBuffer view and flush it to the channel when space runs short. Arrays larger than the buffer
 * go straight to the channel. close flushes, then closes both the stream and the channel.
 */
package com.seldatix.commons.io;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class ChannelOutputStream extends OutputStream{
	protected byte[] buf;
	protected ByteBuffer buffer;
    FileChannel channel;
    OutputStream out;
  
	public ChannelOutputStream(OutputStream out) throws IOException{
		this(out, 512);
	}
	
	public ChannelOutputStream(OutputStream out, int size) throws IOException{
		Method getChannel;
	  	try{
			// The channel is found by reflection, so a stream with no public getChannel method
			// fails with an IOException that carries no cause.
			getChannel = out.getClass().getMethod("getChannel");
		  	channel = (FileChannel) getChannel.invoke(out);
	  	} catch ( IllegalArgumentException e){
	  		throw new IOException();
	  	} catch(SecurityException e) {
	  		throw new IOException();
	  	} catch(IllegalAccessException e) {
	  		throw new IOException();
	  	} catch(InvocationTargetException e) {
	  		throw new IOException();
	  	} catch(NoSuchMethodException e) {
	  		throw new IOException();
	  	}
		if(size  <= 0){
			throw new IllegalArgumentException("Buffer size <= 0");
		}			
		buf = new byte[size];
		buffer = ByteBuffer.wrap(buf);
		this.out = out;
	}
	
    /**
     * Flips the buffer by hand so only the filled bytes are written in a single channel.write,
     * then clears it for reuse.
     */
    private void flushBuffer() throws IOException {
          if (buffer.position() > 0) {
        	  buffer.limit(buffer.position());
        	  buffer.position(0);
        	  channel.write(buffer);
        	  buffer.clear();
          }
    }   
    
    public void write(int b) throws IOException {
    	if(buffer.remaining() <= 0) flushBuffer();
    	buffer.put((byte)b);
    }    
    
    public void write(byte[] b, int off, int len) throws IOException {
    	int size = buf.length ;
    	// With size 512 and position 500, writing 20 bytes flushes first and then buffers them,
    	// while writing 600 bytes flushes and sends them directly to the channel.
    	if(size <= buffer.position() + len) flushBuffer();
    	if(size < len) {
    		ByteBuffer bb = ByteBuffer.wrap(b,off,len);
    		channel.write(bb);
    	} else {
    		buffer.put(b,off,len);
    	}
    }
    
    /// DataOutput Methods ///
    public void writeInt(int value) throws IOException {
    	// Each primitive flushes first if it would not fit, and is stored in ByteBuffer's default
    	// big-endian order.
    	if(buffer.remaining() < 4) flushBuffer();
          buffer.putInt(value);
    }
    
    public void writeShort(short value) throws IOException {
    	if(buffer.remaining() < 2) flushBuffer();
          buffer.putShort(value);
    }
    
    public void writeChar(char value) throws IOException {
    	if(buffer.remaining() < 2) flushBuffer();
    	buffer.putChar(value);   
    }
    
    public void writeFloat(float value) throws IOException {
    	if(buffer.remaining() < 4) flushBuffer();
          buffer.putFloat(value);
    }
    
    public void writeDouble(double value) throws IOException {
    	if(buffer.remaining() < 8) flushBuffer();
            buffer.putDouble(value);
    }
    
    public void writeLong(long value) throws IOException {
    	if(buffer.remaining() < 8) flushBuffer();
    	buffer.putLong(value);
    }
    
    
    public void flush() throws IOException{
    	flushBuffer();
    }
    
    public void close() throws IOException {
    	try{
    		// Flush before closing so buffered bytes reach the channel. The stream and channel
    		// are closed even if the flush fails, and its IOException reaches the caller.
    		flush();
    	} finally {
    		if(out != null) out.close();
    		channel.close();
    		// With the buffers dropped, any write after close throws NullPointerException.
    		buffer = null;
    		buf = null;
    	}
    }

}
