/*
 * Serializes arrays over byte streams using ByteUtil's single-value readers and writers, always as
 * an int element count followed by the elements in order. Each writer has a matching reader: the
 * allocating readers return a new array of exactly the stored count, while the fill-in-place
 * readers copy into an array the caller supplies. Two-dimensional arrays put a one-byte null or
 * not-null flag before each row and reuse the one-dimensional format for the row itself. String
 * arrays use a count of zero for null, which the nullable readers turn back into null. All members
 * are static, and the class keeps no state.
 */
package com.seldatix.commons.extension;

import com.seldatix.commons.type.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteUtilExtentions
{	
	/**
	 * These are the row flags for the two-dimensional formats; a reader that meets any other byte
	 * in that position throws IOException.
	 */
	private static final byte nullMark = (byte)0x01;
	private static final byte notNullMark = (byte)0x02;
	/**
	 * This caps the first allocation of the growing readers, so a large stored count costs memory
	 * only as elements actually arrive.
	 */
	private static final int INITIAL_CAPACITY = 1024;

	/**
	 * Reads a count and rejects negative values with IOException; a count of zero is passed
	 * through to the caller.
	 */
	private static int readLength(InputStream in) throws IOException
	{
		int size = ByteUtil.readInt(in);
		if (size < 0)
			throw new IOException();
		return size;
	}

	private static int nextCapacity(int current, int size)
	{
		// Doubles the capacity but never past the stored count; the long multiplication keeps
		// current * 2 from overflowing int when current is above 2^30.
		return (int)Math.min((long)current * 2, size);
	}

	private static float[] grow(float[] a, int size)
	{
		float[] b = new float[nextCapacity(a.length, size)];
		// Copies every existing element; callers grow only when the array is full, so nothing is
		// lost.
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}

	private static int[] grow(int[] a, int size)
	{
		int[] b = new int[nextCapacity(a.length, size)];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}

	private static short[] grow(short[] a, int size)
	{
		short[] b = new short[nextCapacity(a.length, size)];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}

	private static byte[] grow(byte[] a, int size)
	{
		byte[] b = new byte[nextCapacity(a.length, size)];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}

	private static int[][] grow(int[][] a, int size)
	{
		int[][] b = new int[nextCapacity(a.length, size)][];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}

	private static byte[][] grow(byte[][] a, int size)
	{
		byte[][] b = new byte[nextCapacity(a.length, size)][];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}
	
	/**
	 * The stream must hold at least to.length elements, and to is filled completely; when the
	 * stored count is larger, the remaining elements stay unread in the stream.
	 */
	public static void readByteArray(InputStream is,byte[] to) throws IOException
	{
		int size = ByteUtil.readInt(is);
		if (size<to.length)
			throw new IOException();
		
		for(int i=0,j=to.length;i<j;i++)
		{
			to[i] = ByteUtil.readByte(is);
		}
	}
	
	public static void readCharArray(InputStream is,char[] to) throws IOException
	{
		int size = ByteUtil.readInt(is);
		if (size<to.length)
			throw new IOException();
		
		for(int i=0,j=to.length;i<j;i++)
		{
			to[i] = ByteUtil.readChar(is);
		}
	}
	
	/**
	 * Reads len chars into the first len slots of to, which must hold at least len elements; the
	 * stored count must also be at least len.
	 */
	public static void readCharArray(InputStream is,char[] to,int len) throws IOException
	{
		int size = ByteUtil.readInt(is);
		if (size<len)
			throw new IOException();
		
		for(int i=0,j=len;i<j;i++)
		{
			to[i] = ByteUtil.readChar(is);
		}
	}
	
	public static float[] readFloatArray(InputStream in) throws IOException
	{
		int size = readLength(in);
		// The array starts at min(count, 1024) and doubles while reading, ending at exactly count:
		// a count of 3000 grows through 1024, 2048 and then 3000. A count of 0 returns an empty
		// array.
		float[] rtn = new float[Math.min(size, INITIAL_CAPACITY)];
		for (int i=0,j=size;i<j;i++)
		{
			if (i == rtn.length)
				rtn = grow(rtn, size);
			rtn[i] = ByteUtil.readFloat(in);
		}
		return rtn;
	}
	
	
	public static int[] readIntArray(InputStream in) throws IOException
	{
		int size = readLength(in);
		int[] rtn = new int[Math.min(size, INITIAL_CAPACITY)];
		// This uses the same growth as readFloatArray, so the result length equals the stored
		// count.
		for (int i=0,j=size;i<j;i++)
		{
			if (i == rtn.length)
				rtn = grow(rtn, size);
			rtn[i] = ByteUtil.readInt(in);
		}
		return rtn;
	}
	
	public static void readIntArray(InputStream is,int[] to) throws IOException
	{
		int size = ByteUtil.readInt(is);
		if (size<to.length)
			throw new IOException();
		
		for(int i=0,j=to.length;i<j;i++)
		{
			to[i] = ByteUtil.readInt(is);
		}
	}
	
	public static short[] readShortArray(InputStream in) throws IOException
	{
		int size = readLength(in);
		short[] rtn = new short[Math.min(size, INITIAL_CAPACITY)];
		for (int i=0,j=size;i<j;i++)
		{
			if (i == rtn.length)
				rtn = grow(rtn, size);
			rtn[i] = ByteUtil.readShort(in);
		}
		return rtn;
	}
	
	public static byte[] readByteArray(InputStream in) throws IOException
	{
		int size = readLength(in);
		byte[] rtn = new byte[Math.min(size, INITIAL_CAPACITY)];
		for (int i=0,j=size;i<j;i++)
		{
			if (i == rtn.length)
				rtn = grow(rtn, size);
			rtn[i] = ByteUtil.readByte(in);
		}
		return rtn;
	}
	
	public static void readShortArray(InputStream is,short[] to)  throws IOException
	{
		int size = ByteUtil.readInt(is);
		if (size<to.length)
			throw new IOException();
		
		for(int i=0,j=to.length ;i<j;i++)
		{
			to[i] = ByteUtil.readShort(is);
		}
	}
	

	public static void readShortArray(InputStream is, short[] to,int len) throws IOException
	{
		int size = ByteUtil.readInt(is);
		if (size<len)
			throw new IOException();
		
		for(int i=0, j=len ;i<j;i++)
		{
			to[i] = ByteUtil.readShort(is);
		}
	}	
	
	public static int[][] readIntDoubleArray(InputStream is) throws IOException
	{
		int size = ByteUtil.readInt(is);

		if (size < 0)
			throw new IOException();

		// The outer array grows like the one-dimensional readers do; each row first reads a flag
		// byte and then, for a present row, a full length-prefixed int array.
		int[][] to = new int[Math.min(size, INITIAL_CAPACITY)][];
		int i;

		for(i=0; i < size; i++)
		{
			if (i == to.length)
				to = grow(to, size);
			// A row that writeIntDoubleArray wrote as null carries only the flag, with no count
			// after it.
			byte ind = ByteUtil.readByte(is);

			if(ind == notNullMark)
			{
				to[i] = readIntArray(is);
			}
			else if (ind == nullMark)
			{
				to[i] = null;
			}
			else
			{
				throw new IOException();
			}
		}

		return to;
	}
	
	public static byte[][] readByteDoubleArray(InputStream is) throws IOException
	{
		int size = ByteUtil.readInt(is);

		if (size < 0)
			throw new IOException();

		byte[][] to = new byte[Math.min(size, INITIAL_CAPACITY)][];
		int i;

		for(i=0; i < size; i++)
		{
			if (i == to.length)
				to = grow(to, size);
			byte ind = ByteUtil.readByte(is);

			if(ind == notNullMark)
			{
				to[i] = readByteArray(is);
			}
			else if (ind == nullMark)
			{
				to[i] = null;
			}
			else
			{
				throw new IOException();
			}
		}

		return to;
	}

	public static char[] readCharArray(InputStream is) throws IOException {
		int size = readLength(is);
		// Unlike the numeric readers, this allocates the full stored count before reading any
		// element.
		char[] array = new char[size];
		for (int i = 0, j = array.length; i < j; i++) {
			array[i] = ByteUtil.readChar(is);
		}
		return array;
	}

	public static boolean[] readBooleanArray(InputStream in) throws IOException {
		int size = readLength(in);
		boolean[] array = new boolean[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readBoolean(in);
		}
		return array;
	}

	public static void readBooleanArray(InputStream is, boolean[] array) throws IOException {
		int size = ByteUtil.readInt(is);
		if (size < array.length) {
			throw new IOException();
		}
		for (int i = 0, j = array.length; i < j; i++) {
			array[i] = ByteUtil.readBoolean(is);
		}
	}

	public static void readBooleanArray(InputStream is, boolean[] array,int len) throws IOException {
		int size = ByteUtil.readInt(is);
		if (size < len) {
			throw new IOException();
		}
		for (int i = 0; i < len; i++) {
			array[i] = ByteUtil.readBoolean(is);
		}
	}

	public static int[] readNullableIntArray(InputStream in) throws IOException {
		int size = readLength(in);
		// A count of zero yields null rather than an empty array, so an empty array reads back as
		// null.
		if (size == 0) {
			return null;
		}
		int[] array = new int[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readInt(in);
		}
		return array;
	}

	public static String[] readStringArray(InputStream is) throws IOException {
		// A zero count, which writeStringArray also writes for a null array, gives an empty array
		// here, whereas readNullableStringArray gives null.
		int size = readLength(is);
		String[] array = new String[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readString(is);
		}
		return array;
	}

	public static String[] readNullableStringArray(InputStream is) throws IOException {
		int size = readLength(is);
		if (size == 0) {
			return null;
		}
		String[] array = new String[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readString(is);
		}
		return array;
	}

	/* byte[] write사용*/
	public static void writeByteArray(OutputStream os, byte[] from) throws IOException
	{
		ByteUtil.writeInt(os, from.length);
		for (int i=0, j=from.length;i<j;i++)
		{
			ByteUtil.writeByte(os,from[i]);
		}
	}
	
	/**
	 * Writes len as the count followed by the first len elements of from, so from must hold at
	 * least len; the reader sees an array of length len.
	 */
	public static void writeByteArray(OutputStream os,byte[] from,int len) throws IOException
	{
		ByteUtil.writeInt(os,len);
		for (int i=0,j=len;i<j;i++)
		{
			ByteUtil.writeByte(os,from[i]);
		}
	}
	
	public static void writeCharArray(OutputStream os,char[] from) throws IOException
	{
		ByteUtil.writeInt(os,from.length);
		for (int i=0,j=from.length;i<j;i++)
		{
			ByteUtil.writeChar(os,from[i]);
		}
	}
	public static void writeCharArray(OutputStream os,char[] from,int len) throws IOException
	{
		ByteUtil.writeInt(os,len);
		for (int i=0,j=len;i<j;i++)
		{
			ByteUtil.writeChar(os,from[i]);
		}
	}
	
	
	/**
	 * float[] 를 output에 출력한다.
	 * @param out
	 * @param values
	 * @throws IOException
	 */
	public static void writeFloatArray(OutputStream out, float[] values) throws IOException
	{
		ByteUtil.writeInt(out, values.length);
		for(int i = 0; i < values.length; i++)
		{
			ByteUtil.writeFloat(out, values[i]);
		}
	}
	/**
     * Write int[] to output stream
	 * int[] 를 output에 출력한다.
     * @param out           writing destination stream
     * @param values        int array to be serialized
     * @throws IOException  an I/O error occurs.
     */
    public static void writeIntArray(OutputStream out, int[] values) throws IOException
    {
		ByteUtil.writeInt(out, values.length);
        for(int i = 0; i < values.length; i++)
        {
			ByteUtil.writeInt(out, values[i]);
        }
    }

	public static void writeIntArray(OutputStream os,int[] from,int len) throws IOException
	{
		ByteUtil.writeInt(os,len);
		for (int i=0,j=len;i<j;i++)
		{
			ByteUtil.writeInt(os,from[i]);
		}			
	}

	/**
     * Write short[] to output stream
     * short[]를 outputstream에 쓴다.

     * @param os            writing destination stream
     * @param values        short array to be serialized
     * @throws IOException  an I/O error occurs.
     */
    public static void writeShortArray(OutputStream os, short[] values) throws IOException
    {
		ByteUtil.writeInt(os, values.length);
        for(int i = 0; i < values.length; i++)
        {
			ByteUtil.writeShort(os, values[i]);
        }
    }
	
	public static void writeShortArray(OutputStream os,short[] from,int len) throws IOException 
	{	
		ByteUtil.writeInt(os, len);
	
		for (int i=0,j=len;i<j;i++)
		{
			ByteUtil.writeShort(os,from[i]);
		}			
	}


	/* int[][] write사용 */
	public static void writeIntDoubleArray(OutputStream os,int to[][]) throws IOException
	{
		ByteUtil.writeInt(os,to.length);
		
		for(int i=0,j=to.length;i<j;i++)
		{
			// Null rows get only nullMark; present rows get notNullMark followed by the row in
			// writeIntArray's format, which is the layout readIntDoubleArray expects.
			if (to[i] == null)
			{
				ByteUtil.writeByte(os, nullMark);
			}
			else
			{
				ByteUtil.writeByte(os, notNullMark);
				writeIntArray(os,to[i]);
			}
		}
	}

	public static void writeByteDoubleArray(OutputStream os,byte to[][]) throws IOException
	{
		ByteUtil.writeInt(os,to.length);
		
		// This is the same layout as writeIntDoubleArray, with rows in writeByteArray's format for
		// readByteDoubleArray.
		for(int i=0,j=to.length;i<j;i++)
		{
			if (to[i] == null)
			{
				ByteUtil.writeByte(os, nullMark);
			}
			else
			{
				ByteUtil.writeByte(os, notNullMark);
				writeByteArray(os,to[i]);
			}
		}
	}

	public static void writeBooleanArray(OutputStream os, boolean[] array, int len) throws IOException {
		// Writes len as the count followed by the first len flags, so array must hold at least
		// len.
		ByteUtil.writeInt(os, len);
		for (int i = 0; i < len; i++) {
			ByteUtil.writeBoolean(os, array[i]);
		}
	}

	public static void writeBooleanArray(OutputStream os, boolean[] array) throws IOException {
		ByteUtil.writeInt(os, array.length);
		for (int i = 0, j = array.length; i < j; i++) {
			ByteUtil.writeBoolean(os, array[i]);
		}
	}

	public static void writeStringArray(OutputStream os, String[] array) throws IOException {
		// A null array is written as count 0, which no reader can tell apart from an empty array;
		// readNullableStringArray returns null for it.
		if (array == null) {
			ByteUtil.writeInt(os, 0);
			return;
		}
		int size = array.length;
		ByteUtil.writeInt(os, size);
		for (int i = 0; i < size; i++) {
			ByteUtil.writeString(os, array[i]);
		}
	}

	public static void writeStringArray(OutputStream os, String[] array, int len) throws IOException {
		// A null array writes count 0 whatever len is; otherwise the first len strings are
		// written, so array must hold at least that many.
		if (array == null) {
			ByteUtil.writeInt(os, 0);
			return;
		}
		ByteUtil.writeInt(os, len);
		for (int i = 0; i < len; i++) {
			ByteUtil.writeString(os, array[i]);
		}
	}
}
