/*
 * Tests the table model TabularData, CSV reading and writing, a binary array format in
 * ByteUtilExtentions, the FileUtil helpers, and ResultSetEnumeration over an in-memory H2
 * database. File tests work inside a TemporaryFolder, and the database test closes its connection
 * in finally.
 */
package com.seldatix.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldatix.commons.db.ResultSetEnumeration;
import com.seldatix.commons.extension.ByteUtilExtentions;
import com.seldatix.commons.format.CSV;
import com.seldatix.commons.type.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TablesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void tabularData() {
		// With true, the first row is the header. The Records cursor works by position: set
		// replaces the row just read, add inserts the new row, previous steps back onto it, and
		// remove deletes it. Only the header and c, d remain.
		TabularData data = new TabularData(true, new String[][] { { "n1", "n2" }, { "a", "b" } });
		TabularData.Records records = data.getRecords();
		records.reset();
		assertArrayEquals(new String[] { "a", "b" }, records.next());
		records.set(new String[] { "c", "d" });
		records.add(new String[] { "e", "f" });
		assertArrayEquals(new String[] { "e", "f" }, records.previous());
		records.remove();
		assertEquals("n1, n2\nc, d\n", data.toString());

		// addField inserts the column at index 1 and fills existing records with the default "-".
		// Removing by name and then by index leaves one field, and an unknown name returns false.
		assertTrue(data.addField(1, "x", "-"));
		assertEquals("x", data.getHeader().getFieldName(1));
		records.reset();
		assertArrayEquals(new String[] { "c", "-", "d" }, records.next());
		assertTrue(data.removeField("x"));
		assertTrue(data.removeField(0));
		assertFalse(data.removeField("missing"));
		assertEquals(1, data.getFieldCount());

		TabularData copy = new TabularData(data);
		assertEquals(data.toString(), copy.toString());
		// records.add must reject a record wider than the current single field.
		try {
			records.add(new String[] { "too", "wide" });
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void tabularDataCopyKeepsTheFieldCount() {
		// A header-less table copied through the copy constructor must keep 2 fields, so a
		// one-value record is rejected.
		TabularData copy = new TabularData(new TabularData(false, new String[][] { { "a", "b" }, { "c", "d" } }));
		assertEquals(2, copy.getFieldCount());
		try {
			copy.getRecords().add(new String[] { "x" });
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void csv() throws IOException {
		// The values carry a comma, quotes, CRLF inside a value and an empty value, all needing
		// quoting. Writing and reading back must restore them exactly, header included.
		TabularData data = new TabularData(true, new String[][] { { "name", "note" },
				{ "a,b", "say \"hi\"" }, { "two\r\nlines", "" } });
		File file = tmp.newFile("t.csv");
		CSV csv = new CSV("UTF-8", true);
		OutputStream out = new FileOutputStream(file);
		csv.write(data, out);
		out.close();
		InputStream in = new FileInputStream(file);
		TabularData back = csv.read(in);
		in.close();
		assertEquals(data.toString(), back.toString());
		assertEquals("name", back.getHeader().getFieldName(0));
		back.getRecords().reset();
		assertArrayEquals(new String[] { "a,b", "say \"hi\"" }, back.getRecords().next());
		assertArrayEquals(new String[] { "two\r\nlines", "" }, back.getRecords().next());
	}

	@Test
	public void csvReadsHeaderNames() throws IOException {
		// The first line supplies the field names, and exactly one data record follows.
		TabularData data = new CSV(true).read(new StringReader("name,note\r\n1,2\r\n"));
		assertEquals("name", data.getHeader().getFieldName(0));
		assertEquals("note", data.getHeader().getFieldName(1));
		data.getRecords().reset();
		assertArrayEquals(new String[] { "1", "2" }, data.getRecords().next());
		assertFalse(data.getRecords().hasNext());
	}

	@Test(timeout = 10000)
	public void csvRejectsABareLineFeed() {
		// Records must end with CRLF. A bare LF, a tab, or a lone CR in an unquoted value must
		// fail with this exact message, with or without a header. The timeout fails the test if
		// the reader never finishes.
		String[] inputs = { "a,b\nc,d", "a\r\nb\tc", "h\n1", "a\r\nb\rc" };
		boolean[] headers = { false, false, true, false };
		for (int i = 0; i < inputs.length; i++) {
			try {
				new CSV(headers[i]).read(new StringReader(inputs[i]));
				fail(inputs[i]);
			} catch (IOException e) {
				assertEquals("Unexpected record separator.", e.getMessage());
			}
		}
	}

	@Test
	public void csvRecordsOfTheWrongWidth() {
		// A short second row, a wide second row and an unterminated quote must each raise
		// IOException.
		String[] inputs = { "a,b\r\nc\r\n", "a\r\nb,c\r\n", "\"a" };
		for (int i = 0; i < inputs.length; i++) {
			try {
				new CSV(false).read(new StringReader(inputs[i]));
				fail(inputs[i]);
			} catch (IOException expected) {
			}
		}
	}

	@Test
	public void byteUtilExtentions() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Writes a run of arrays to one stream and reads them back in the same order. Null inner
		// arrays must come back as null. The count argument 2 writes only 8 and 9, and the read
		// fills a caller's array of that length.
		ByteUtilExtentions.writeIntArray(out, new int[] { 1, -2 });
		ByteUtilExtentions.writeShortArray(out, new short[] { 3 });
		ByteUtilExtentions.writeByteArray(out, new byte[] { 4, 5 });
		ByteUtilExtentions.writeCharArray(out, "hé".toCharArray());
		ByteUtilExtentions.writeFloatArray(out, new float[] { 1.5f });
		ByteUtilExtentions.writeIntDoubleArray(out, new int[][] { { 6 }, null });
		ByteUtilExtentions.writeByteDoubleArray(out, new byte[][] { null, { 7 } });
		ByteUtilExtentions.writeIntArray(out, new int[] { 8, 9, 10 }, 2);
		ByteUtilExtentions.writeBooleanArray(out, new boolean[] { true, false });
		ByteUtilExtentions.writeStringArray(out, new String[] { "ab", "" });
		// A null string array and an empty int array must both come back as null through the
		// nullable readers. The stream must then be fully used up.
		ByteUtilExtentions.writeStringArray(out, null);
		ByteUtilExtentions.writeIntArray(out, new int[0]);

		InputStream in = new ByteArrayInputStream(out.toByteArray());
		assertArrayEquals(new int[] { 1, -2 }, ByteUtilExtentions.readIntArray(in));
		assertArrayEquals(new short[] { 3 }, ByteUtilExtentions.readShortArray(in));
		assertArrayEquals(new byte[] { 4, 5 }, ByteUtilExtentions.readByteArray(in));
		assertArrayEquals("hé".toCharArray(), ByteUtilExtentions.readCharArray(in));
		assertArrayEquals(new float[] { 1.5f }, ByteUtilExtentions.readFloatArray(in), 0f);
		assertArrayEquals(new int[][] { { 6 }, null }, ByteUtilExtentions.readIntDoubleArray(in));
		assertArrayEquals(new byte[][] { null, { 7 } }, ByteUtilExtentions.readByteDoubleArray(in));
		int[] into = new int[2];
		ByteUtilExtentions.readIntArray(in, into);
		assertArrayEquals(new int[] { 8, 9 }, into);
		assertTrue(Arrays.equals(new boolean[] { true, false }, ByteUtilExtentions.readBooleanArray(in)));
		assertArrayEquals(new String[] { "ab", "" }, ByteUtilExtentions.readStringArray(in));
		assertNull(ByteUtilExtentions.readNullableStringArray(in));
		assertNull(ByteUtilExtentions.readNullableIntArray(in));
		assertEquals(-1, in.read());
	}

	@Test
	public void byteUtilExtentionsRejectsBrokenInput() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteUtilExtentions.writeIntArray(out, new int[] { 1, 2, 3 });
		byte[] whole = out.toByteArray();
		// Three malformed inputs: an int array missing its last byte, a short five-byte input read
		// as a nested array, and four 0xFF bytes. Each must fail with IOException.
		byte[][] broken = { Arrays.copyOf(whole, whole.length - 1), { 0, 0, 0, 1, 9 }, { -1, -1, -1, -1 } };
		for (int i = 0; i < broken.length; i++) {
			try {
				if (i == 1)
					ByteUtilExtentions.readIntDoubleArray(new ByteArrayInputStream(broken[i]));
				else
					ByteUtilExtentions.readIntArray(new ByteArrayInputStream(broken[i]));
				fail("input " + i);
			} catch (IOException expected) {
			}
		}
		// A stream holding three ints cannot fill a four-element array, so the read must throw.
		try {
			ByteUtilExtentions.readIntArray(new ByteArrayInputStream(whole), new int[4]);
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void fileUtil() throws IOException {
		File dir = tmp.newFolder("d");
		File a = new File(dir, "a.txt");
		// sortFile rewrites the file with its lines in sorted order.
		BufferedWriter w = FileUtil.getFileWriter(a);
		w.write("b\nc\na\n");
		w.close();
		FileUtil.sortFile(a.getPath());
		assertArrayEquals("a\nb\nc\n".getBytes(), FileUtil.fileToByteArray(a));

		File sub = FileUtil.constructWith(dir, new String[] { "sub" });
		assertTrue(sub.mkdir());
		File b = FileUtil.constructWith(new String[] { dir.getPath(), "sub", "b.txt" });
		FileUtil.copyFile(a, b);
		// a.txt and its copy b.txt in sub are 6 bytes each, so the recursive size of dir is 12.
		assertEquals(12, FileUtil.size(dir));

		// Plain listings give bare names and include the sub directory, and the OnlyFile forms
		// leave directories out. The Full forms give dir + "/" + name. Listing a regular file
		// returns null.
		String[] names = FileUtil.getFileList(dir.getPath());
		Arrays.sort(names);
		assertArrayEquals(new String[] { "a.txt", "sub" }, names);
		assertArrayEquals(new String[] { "a.txt" }, FileUtil.getFileListOnlyFile(dir.getPath()));
		assertArrayEquals(new String[] { dir.getPath() + "/a.txt" }, FileUtil.getFileListFullOnlyFile(dir.getPath()));
		assertEquals(2, FileUtil.getFileListFull(dir.getPath()).length);
		assertNull(FileUtil.getFileList(a.getPath()));

		File[] files = { a, new File(sub, "empty") };
		assertTrue(files[1].createNewFile());
		// The empty file must sort first by size. The last-modified sort is checked only to keep
		// both entries.
		FileUtil.sortBySize(files);
		assertEquals("empty", files[0].getName());
		FileUtil.sortByLastModified(files, false);
		assertEquals(2, files.length);

		assertEquals("a.csv", FileUtil.changeExt("a.txt", "csv"));
		// A separator is added only when the path lacks one, and a trailing backslash counts as
		// one.
		assertEquals("x/", FileUtil.slashAttacher("x"));
		assertEquals("x\\", FileUtil.slashAttacher("x\\"));

		BufferedReader r = FileUtil.getFileReader(b.getPath(), "UTF-8");
		assertEquals("a", r.readLine());
		r.close();
		File c = new File(sub, "c.txt");
		assertTrue(FileUtil.renameFile(b.getPath(), c.getPath()));
		assertTrue(FileUtil.removeFile(c.getPath()));
		// removeFolder empties sub but leaves the directory itself. delete then removes it, and a
		// second delete must throw IOException.
		FileUtil.removeFolder(sub.getPath());
		assertEquals(0, sub.list().length);
		FileUtil.delete(sub);
		try {
			FileUtil.delete(sub);
			fail();
		} catch (IOException expected) {
		}

		// getStandardReader must read whatever System.in is when called, so stdin is swapped first
		// and restored in finally.
		InputStream stdin = System.in;
		try {
			System.setIn(new ByteArrayInputStream("typed\n".getBytes()));
			assertEquals("typed", FileUtil.getStandardReader().readLine());
		} finally {
			System.setIn(stdin);
		}
	}

	@Test
	public void resultSetEnumeration() throws SQLException {
		// Uses an in-memory H2 database, gone once the connection closes, with two rows inserted
		// through a reused prepared statement.
		Connection con = DriverManager.getConnection("jdbc:h2:mem:tables");
		try {
			con.createStatement().execute("CREATE TABLE person (id INT, name VARCHAR(20))");
			PreparedStatement insert = con.prepareStatement("INSERT INTO person VALUES (?, ?)");
			insert.setInt(1, 1);
			insert.setString(2, "ann");
			insert.executeUpdate();
			insert.setInt(1, 2);
			insert.setString(2, "bob");
			insert.executeUpdate();

			ResultSet rs = con.createStatement().executeQuery("SELECT id, name FROM person ORDER BY id");
			// transform turns each row into "id:name". SQLException is wrapped because transform
			// cannot throw it.
			ResultSetEnumeration rows = new ResultSetEnumeration(rs) {
				protected Object transform(ResultSet row) {
					try {
						return row.getInt(1) + ":" + row.getString(2);
					} catch (SQLException e) {
						throw new RuntimeException(e);
					}
				}
			};
			// Calling hasMoreElements twice must not skip a row. After the last row the
			// enumeration must close the ResultSet itself.
			assertTrue(rows.hasMoreElements());
			assertTrue(rows.hasMoreElements());
			assertEquals("1:ann", rows.nextElement());
			assertEquals("2:bob", rows.nextElement());
			assertFalse(rows.hasMoreElements());
			assertTrue(rs.isClosed());
		} finally {
			con.close();
		}
	}
}
