package com.seldatix.commons.io;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * InputStream over a read-only memory mapping of a whole file. The primitive reads use the
 * buffer's byte order, which is big-endian unless changed.
 */
public class ChannelInputStream extends InputStream {
	  protected MappedByteBuffer buffer;
	  protected InputStream in;
	  protected FileChannel channel;

	  /** 
	   * Creates a ChannelInputStream to read from a given open InputStream, 
	   * which must offer a getChannel method returning a FileChannel.
	   * The whole file is mapped read-only into memory and reading starts
	   * at the current position of the channel.
	   *  
	   * A file larger than 2GB cannot be mapped at once.
	   */
	  public ChannelInputStream(InputStream in) throws IOException{
		  Method getChannel;
		  try{
			  // Any stream class with a public getChannel method is accepted. Reflection failures
			  // become an IOException without message or cause.
			  getChannel = in.getClass().getMethod("getChannel");
			  channel = (FileChannel) getChannel.invoke(in);
			  // FileChannel.map rejects sizes above Integer.MAX_VALUE with
			  // IllegalArgumentException, which the catch below turns into IOException.
			  buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
			  buffer.position((int)channel.position());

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
	}

	public ChannelInputStream(String name) throws FileNotFoundException, IOException{
		this(new File(name));
	}
	
	/**
	 * The stream is kept so that close() closes it too, and closed here if mapping fails.
	 */
	public ChannelInputStream(File file) throws FileNotFoundException, IOException {
		FileInputStream fin = new FileInputStream(file);
		try {
			openChannel(fin);
		} finally {
			if (buffer == null) fin.close();
		}
		in = fin;
	}

	public ChannelInputStream(FileDescriptor fd) throws FileNotFoundException, IOException{
		FileInputStream fin = new FileInputStream(fd);
		openChannel(fin);
		in = fin;	
	}
  
	private void openChannel(FileInputStream fin) throws FileNotFoundException, IOException{
	  channel = fin.getChannel();
	  buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
	  buffer.position((int)channel.position());		
	}
  
  
  // Methods inherited from InputStream  
	public int read() throws IOException {
		if(buffer.limit() <= buffer.position())
			return -1;
	    // Masking keeps byte 0xFF as 255, so it is not confused with -1 at end.
	    return 0xFF & buffer.get();
	}

	public int read(byte[] b, int off, int len)throws IOException{
		if(b == null) throw new NullPointerException();
		if(off < 0 || off > b.length || len < 0 || (off + len) > b.length || (off + len) < 0)
			throw new IndexOutOfBoundsException();
		if(len == 0) return 0;
		int position = buffer.position();
		int limit = buffer.limit();
		if(position == limit) return -1;
		// Shorten len to what remains in the mapping.
		if(limit <= position+len) len=buffer.remaining();
		buffer.get(b, off, len);
		return len;
	}
  
	// Primitive reads directly from the mapped buffer

   public int readInt() { 
	   return buffer.getInt(); 
   }
   
   public int readShort() { 
	   return buffer.getShort(); 
   }  
   
   public char readChar() { 
	   return buffer.getChar(); 
   }
   
   public float readFloat() { 
	   return buffer.getFloat(); 
   }
   
   public double readDouble() { 
	   return buffer.getDouble(); 
   }
   
   public long getLong() { 
	   return buffer.getLong(); 
   }

   public boolean isLoaded() {
	   return buffer.isLoaded(); 
   }   

   public void load(){ 
	   buffer.load(); 
   }

   /**
    * close channel and inputStream. 
    * InputStream이 있을 경우 Stream을 close시킨다.
    * 현재 클래스의 특성상 close를 하면 버퍼는 유효하지 않는데 명시적으로 해주지도 않고 설사 해줘도 cleaner invoke을 해줘야하므로, 
    * 실제 반환은 gc시에 일어남, gc 시점까지 해당파일을 변경하지 않도록 한다.
    */
   public void close() throws IOException {
	   // The buffer is dropped, so any read after close throws NullPointerException.
	   channel.close();
	   if(in != null) in.close();
	   buffer = null;
   }
}
