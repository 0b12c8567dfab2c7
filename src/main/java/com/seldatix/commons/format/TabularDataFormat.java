package com.seldatix.commons.format;

import com.seldatix.commons.TabularData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 * Converts between streams and TabularData. The byte-stream methods use the configured charset;
 * the header flag decides whether the first record is read as field names.
 */
public interface TabularDataFormat {
	
	/**
	 * 셋팅된 형식에 따라서 data를 읽는다
	 * 
	 * Data를 사용할 수 있는 스트림에서 읽고 TabularData에 읽어온 data를 저장한다. 
	 * 
	 * @param is
	 * @return 읽어온 data
	 * @throws IOException
	 */
	public  TabularData read(InputStream is) throws IOException ;
	
	public  void write(TabularData data, OutputStream os) throws IOException ;
	
	/**
	 * data를 글자로 읽어온다
	 * 
	 * @param is
	 * @throws IOException
	 */
	public TabularData read(Reader is) throws IOException ;
	
	/**
	 * data를 글자로 작성한다
	 * 
	 * @param data
	 * @param os
	 * @throws IOException
	 */
	public void write(TabularData data, Writer os) throws IOException ;
	
	/**
	 * useHeader 값을 설정한다
	 * 
	 * @param useHeader
	 */
	public void setUseHeader(boolean useHeader);
	
	/**
	 * Charset을 설정한다
	 * 
	 * @param charset
	 */
	public void setCharset(String charset);
	
	/**
	 * useHeader 값을 반환한다
	 * 
	 * @return useHeader
	 */
	public boolean isUseHeader();
	
	/**
	 * charset 값을 반환한다
	 * 
	 * @return charset
	 */
	public String getCharset();
}
