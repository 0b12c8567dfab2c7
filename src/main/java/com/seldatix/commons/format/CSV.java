/*
 * Reads and writes comma-separated text between streams and TabularData, using CRLF record ends
 * and doubled-quote escaping. Reading wraps the input in LookupReader, whose one-character
 * lookahead lets readField stop at a separator without consuming it. The caller then checks for a
 * comma, CRLF or end of input, and requires each record to have the field count set by the first
 * record. Writing emits the header row if present, then each record, and writeField quotes only
 * the fields that need it. The charset and useHeader settings are shared by both directions, and a
 * null charset means the platform default encoding.
 */
package com.seldatix.commons.format;

import com.seldatix.commons.TabularData;
import com.seldatix.commons.type.StringUtil;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class CSV implements TabularDataFormat {

	/**
	 * Written in place of each double quote inside a quoted field.
	 */
	private static final String _2DQUOTE = "\"\"";
	private static final char COMMA = ',';
	private static final char DQUOTE = '"';
	private static final char LF = '\n';
	private static final char CR = '\r';
	
	/**
	 * Adds a one-character lookahead to r: lookup() reads and caches the next char, or -1, and the
	 * next read hands that cached char out first. UNCHECKED (-2) means nothing is cached, because
	 * -1 already stands for end of stream.
	 */
	class LookupReader extends Reader {
		static final int UNCHECKED = -2;
		Reader r;
		int lookup = UNCHECKED;
		
		public LookupReader(Reader r) {
			this.r = r;
		}

		public void close() throws IOException {
			r.close();
		}

		public int read(char[] cbuf, int off, int len) throws IOException {
			if(lookup == UNCHECKED) {
				return r.read(cbuf,off,len);
			} else {
				// Once end of stream is cached, every later read and lookup returns -1 without
				// calling r again.
				if(lookup == -1) {
					return -1;
				} else {
					int read = 0;
					if(len > 0) {
						cbuf[off++] = (char) lookup;
						len--;
						read++;
						lookup = UNCHECKED;
					}
					read += r.read(cbuf,off,len);
					return read;
				}
			}
		}

		public int lookup() throws IOException {
			if(lookup == UNCHECKED) {
				lookup = r.read();
				return lookup;
			} else {
				return lookup;
			}
		}
	}

	@SuppressWarnings("deprecation")
	private String readField(LookupReader r) throws IOException {
		int character;
		com.seldatix.commons.typebuffer.StringBuilder sb = new com.seldatix.commons.typebuffer.StringBuilder();
		// A quoted field consumes its opening and closing quotes but leaves the char after the
		// closing quote for the caller to check.
		if(r.lookup() == DQUOTE) {
			r.read();
			while((character = r.read()) != -1) {
				if(character == DQUOTE) {
					// Two quotes in a row are one literal quote, e.g. "a""b" yields a"b.
					if(r.lookup() == DQUOTE) {
						r.read();
						sb.append(DQUOTE);
					} else {
						return sb.toString();
					}
				} else if(character < 0x20) {
					if(character == LF || character == CR ) {
						sb.append((char)character);
					} else {
						String paddedHexa = StringUtil.padding(Integer.toHexString(character).toUpperCase(),2,true);
						throw new IOException("Unreadable character: 0x" + paddedHexa);
					}
				} else {
					sb.append((char) character);
				}
			}
			throw new EOFException("A field is unexpectedly ended without noticing an ending double quote symbol.");
		} else {
			// An unquoted field takes chars from 0x20 up except the quote (0x22) and comma (0x2c).
			// It stops without consuming at a comma, CR, LF, quote or end of input, and gives ""
			// when it stops at once.
			int lookup = r.lookup();
			while((0x20 <= lookup && lookup <=  0x21)||
			      (0x23 <= lookup && lookup <=  0x2b)||
			      (0x2d <= lookup)
			     ) {
				sb.append((char)r.read());
				lookup = r.lookup();
			}
			return sb.toString();
		}		
	}

	/**
	 * When true, the first record is read as field names instead of data.
	 */
	boolean useHeader;
	
	String charset;
	
	public final boolean isUseHeader() {
		return useHeader;
	}

	public final void setUseHeader(boolean useHeader) {
		this.useHeader = useHeader;
	}

	public final String getCharset() {
		return charset;
	}

	public final void setCharset(String charset) {
		this.charset = charset;
	}

	/**
	 * The terminator of each record is <code>\r\n</code>.
	 * 
	 * Every record must have the same number of fields.
	 * Fields are separated with a comma, <code>,</code>
	 * 
	 * If a field is surrounded with double quotes <code>"</code> then a comma or a line separator may appear in it,
	 * but no other control characters.
	 * 
	 * No double quote symbol should be left alone in it. A double quote symbol would be represented
	 * as two symbols which is doubled as <code>""</code>.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public TabularData read(InputStream is) throws IOException {
		return read(charset == null ? new InputStreamReader(is) : new InputStreamReader(is, charset));
	}
	
	public TabularData read(Reader reader) throws IOException {
		TabularData tabularData = new TabularData(isUseHeader(),new String[isUseHeader() ? 1 : 0][0]);
		TabularData.Records records = tabularData.getRecords();		
		LookupReader r = new LookupReader(reader);
		String field;
		int fieldCount = 0;
		// The first record fixes fieldCount for the whole input. With a header its values become
		// field names, otherwise they become unnamed fields and also the first data record.
		if(isUseHeader()) {
			if(r.lookup() != -1) {
				// read header for the first time
				do {
					field = readField(r);
					tabularData.addField(fieldCount++,field,"");
					// After a field only a comma, CRLF or end of input is accepted, so a lone CR
					// or LF, or a char left after a closing quote, throws. The lookup field can be
					// read directly because the lookup() calls just above have filled it.
					if(r.lookup() == COMMA) {
						r.read();
					} else if(r.lookup() == CR) {
						r.read();
						if(r.read() == LF) {
							break;
						} else {
							throw new IOException("Unexpected record separator.");
						}
					} else if(r.lookup == -1) {
						break;
					} else {
						throw new IOException("Unexpected record separator.");
					}
				} while (true);
			}
		} else {
			if(r.lookup() != -1) {
				List record = new ArrayList();
				do {
					field = readField(r);
					tabularData.addField(fieldCount++,"");
					record.add(field);
					if(r.lookup() == COMMA) {
						r.read();
					} else if(r.lookup() == CR) {
						r.read();
						if(r.read() == LF) {
							records.add((String[])record.toArray(new String[record.size()]));
							break;
						} else {
							throw new IOException("Unexpected record separator.");
						}
					} else if(r.lookup == -1) {
						records.add((String[])record.toArray(new String[record.size()]));
						break;
					} else {
						throw new IOException("Unexpected record separator.");
					}
				} while (true);
			}
		}
		while(r.lookup() != -1) {
			String[] record = new String[fieldCount];
			int readfields = 0;
			do {
				if(readfields < fieldCount) {
					field = readField(r);
					record[readfields++] = field;
				} else {
					throw new IOException("A record with more than the maximum number of fields exists.");
				}
				if(r.lookup() == COMMA) {
					r.read();
				} else if(r.lookup() == CR) {
					r.read();
					if(r.read() == LF) {
						break;
					} else {
						throw new IOException("Unexpected record separator.");
					}
				} else if(r.lookup == -1) {
					break;
				} else {
					throw new IOException("Unexpected record separator.");
				}
			} while(true);
			if(fieldCount == readfields) {
				records.add(record);
			} else {
				throw new IOException("Unexpected end of record.");
			}
		}
		return tabularData;
	}

	public void write(TabularData data, OutputStream os) throws IOException {
		write(data, charset == null ? new OutputStreamWriter(os): new OutputStreamWriter(os,charset));
	}

	@SuppressWarnings("unchecked")
	public void write(TabularData data, Writer writer) throws IOException {
		// The header row is written only when getHeader is non-null, and every row ends with CRLF.
		TabularData.Header header = data.getHeader();
		TabularData.Records records = data.getRecords();
		if(header != null) {
			int fieldCount = header.getFieldCount();
			for(int i = 0;i < fieldCount; i++) {
				writeField(header.getFieldName(i), writer);
				if(i+1 < fieldCount) {
					writer.write(COMMA);
				}
			}
			writer.write(CR);
			writer.write(LF);
		}
		String[] record;
		int cols;
		records.reset();
		while(records.hasNext()) {
			record = records.next();
			cols = record.length;
			for(int i = 0; i < cols; i++) {
				writeField(record[i], writer);
				if(i+1 < cols) {
					writer.write(COMMA);
				}
			}
			writer.write(CR);
			writer.write(LF);
		}		
		// The writer is flushed but not closed, so the caller still owns it.
		writer.flush();
	}

	public void writeField(String x, Writer w) throws IOException {
		char[] cs = x.toCharArray();
		char some;
		// Scanning stops at the first CR, LF, quote or comma, which quotes the whole field and
		// doubles its quotes, e.g. say "hi" becomes "say ""hi""". A char below 0x20 met before
		// such a char throws, and a field with none of these is written bare.
		for(int i = 0; i < cs.length; i++) {
			some = cs[i];
			switch(some) {
				case '\n':
				case '\r':
				case '"':
				case ',':
					w.write('"');
					w.write(StringUtil.replace(x, '"',_2DQUOTE));
					w.write('"');
					return;
			}
			if(some < 0x20) {
				throw new IllegalArgumentException("Cannot write a character with less than 0x20.");
			}
		}
		w.write(x);
	}

	public CSV(String charset) {
		this(charset,false);
	}

	public CSV(boolean useHeader) {
		this(null,useHeader);
	}

	/**
	 * The {@link #read(InputStream)} and {@link #write(TabularData, OutputStream)} 
	 * would read and write using a Reader and a Writer with the specified charset.
	 * 
	 * If useHeader is true then the first record will be read as the header.
	 * 
	 * @param charset
	 * @param useHeader
	 */
	public CSV(String charset,boolean useHeader) {
		this.charset = charset;
		this.useHeader = useHeader;
	}

}
