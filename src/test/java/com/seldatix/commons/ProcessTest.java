/*
 * Runs shell commands through CommandExecutor, with pluggable producers and consumers for the
 * child's stdin, stdout and stderr. It also checks host access rules and address comparison. The
 * commands are echo, ls and cat, so the tests assume a Unix-like shell.
 */
package com.seldatix.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.seldatix.commons.network.AccessControlRule;
import com.seldatix.commons.network.AccessControlRules;
import com.seldatix.commons.network.NetworkUtil;
import com.seldatix.commons.process.CommandExecutor;
import com.seldatix.commons.process.MuteStreamConsumer;
import com.seldatix.commons.process.MuteStreamProducer;
import com.seldatix.commons.process.RecordStreamConsumer;
import com.seldatix.commons.process.StandardErrorStreamConsumer;
import com.seldatix.commons.process.StandardOutputStreamConsumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessTest {

	/**
	 * echo ends its output with the platform line separator, so the expected text uses it.
	 */
	private static final String NL = System.getProperty("line.separator");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void commandExecutor() throws Exception {
		RecordStreamConsumer out = new RecordStreamConsumer();
		RecordStreamConsumer err = new RecordStreamConsumer();
		// A successful echo returns 0, and its exact output lands in the recording consumer with
		// nothing on stderr. ls on a missing path must return non-zero and write to stderr.
		assertEquals(0, CommandExecutor.execute("echo hi", new MuteStreamProducer(), out, err));
		assertEquals("hi" + NL, out.toString());
		assertEquals("", err.toString());
		assertTrue(CommandExecutor.execute("ls " + tmp.getRoot() + "/missing", new MuteStreamProducer(), new MuteStreamConsumer(), err) != 0);
		assertTrue(err.toString().length() > 0);

		// Standard consumers copy to System.out and System.err. Both are pointed at one buffer and
		// restored in finally, so later tests print normally.
		PrintStream stdout = System.out;
		PrintStream stderr = System.err;
		ByteArrayOutputStream copied = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(copied, true));
			System.setErr(new PrintStream(copied, true));
			CommandExecutor.execute("echo copied", new MuteStreamProducer(), new StandardOutputStreamConsumer(), new StandardErrorStreamConsumer());
			CommandExecutor.execute("ls " + tmp.getRoot() + "/missing", new MuteStreamProducer(), new MuteStreamConsumer(), new StandardErrorStreamConsumer());
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
		}
		assertTrue(copied.toString().startsWith("copied" + NL));
		assertTrue(copied.toString().contains("missing"));
	}

	/**
	 * Repeats 50 times, and each run must keep the whole "hi" line. Output must not be lost when
	 * the process exits before the stdout consumer has finished reading.
	 */
	@Test(timeout = 120000)
	public void commandExecutorKeepsAllOutput() throws Exception {
		for (int i = 0; i < 50; i++) {
			RecordStreamConsumer out = new RecordStreamConsumer();
			assertEquals(0, CommandExecutor.execute("echo hi", new MuteStreamProducer(), out, new MuteStreamConsumer()));
			assertEquals("run " + i, "hi" + NL, out.toString());
		}
	}

	/**
	 * cat reads stdin until end of input. MuteStreamProducer must close the child's stdin so that
	 * cat exits with 0 and prints nothing, and the timeout fails the test otherwise.
	 */
	@Test(timeout = 30000)
	public void commandExecutorEndsACommandReadingStdin() throws Exception {
		RecordStreamConsumer out = new RecordStreamConsumer();
		assertEquals(0, CommandExecutor.execute("cat", new MuteStreamProducer(), out, new MuteStreamConsumer()));
		assertEquals("", out.toString());
	}

	@Test
	public void accessControlRules() throws IOException {
		assertTrue(AccessControlRule.accept("ALL", null));
		assertFalse(AccessControlRule.accept("LOCAL", null));
		assertTrue(AccessControlRule.accept("LOCAL", "localhost"));
		assertTrue(AccessControlRule.accept("LOCAL", "127.0.0.1"));
		assertTrue(AccessControlRule.accept("LOCAL", "::1"));
		assertTrue(AccessControlRule.accept("KNOWN", "127.0.0.1"));
		assertFalse(AccessControlRule.accept("KNOWN", "nohost.invalid"));
		assertTrue(AccessControlRule.accept("UNKNOWN", "nohost.invalid"));
		assertFalse(AccessControlRule.accept("UNKNOWN", "localhost"));
		// A leading-dot rule matches the end of a name, so the bare "invalid" fails. A
		// trailing-dot rule matches the start of an address.
		assertTrue(AccessControlRule.accept(".invalid", "nohost.invalid"));
		assertFalse(AccessControlRule.accept(".invalid", "invalid"));
		assertTrue(AccessControlRule.accept("127.0.0.", "127.0.0.1"));
		assertFalse(AccessControlRule.accept("127.0.1.", "127.0.0.1"));
		// The net/mask form compares masked addresses. An IPv6 rule needs brackets and a prefix
		// length. A * wildcard matches either end of a name or address.
		assertTrue(AccessControlRule.accept("127.0.0.0/255.255.255.0", "127.0.0.1"));
		assertFalse(AccessControlRule.accept("127.0.1.0/255.255.255.0", "127.0.0.1"));
		assertTrue(AccessControlRule.accept("[::1]/128", "::1"));
		assertFalse(AccessControlRule.accept("[::1]/128", "::2"));
		assertTrue(AccessControlRule.accept("127.0.*", "127.0.0.1"));
		assertTrue(AccessControlRule.accept("*.invalid", "nohost.invalid"));
		assertFalse(AccessControlRule.accept("10.*", "127.0.0.1"));
		assertEquals(AccessControlRule.Type.FILE, AccessControlRule.getType("/rules.acl"));

		// The rules file names itself on its second line. Checking must still finish, and a host
		// is accepted only by the .invalid line. A missing file rejects rather than throws.
		File rules = tmp.newFile("rules.acl");
		FileWriter writer = new FileWriter(rules);
		writer.write("10.0.0.0/255.0.0.0\n" + rules.getPath() + "\n.invalid\n");
		writer.close();
		assertTrue(AccessControlRule.accept(rules.getPath(), "nohost.invalid"));
		assertFalse(AccessControlRule.accept(rules.getPath(), "127.0.0.1"));
		assertFalse(AccessControlRule.accept(tmp.getRoot() + "/missing.acl", "127.0.0.1"));

		// A host is accepted if any rule in the list matches. An empty list rejects every host,
		// and a null rule fails at construction.
		AccessControlRules list = new AccessControlRules(new String[] { "10.*", "LOCAL" });
		assertTrue(list.accept("localhost"));
		assertFalse(list.accept("nohost.invalid"));
		assertFalse(new AccessControlRules(new String[0]).accept("localhost"));
		try {
			new AccessControlRules(new String[] { null });
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void accessControlRuleMasksGroupsPastTheIpv6Prefix() throws IOException {
		// fe80 and fec0 first differ in the 10th bit, so /10 separates them. /20 covers the first
		// group and the top 4 bits of the second: 0fff starts with nibble 0 like fe80:0000, but
		// 1000 starts with 1.
		assertTrue(AccessControlRule.accept("[fe80::]/10", "fe80::1"));
		assertTrue(AccessControlRule.accept("[::]/64", "::1"));
		assertFalse(AccessControlRule.accept("[fe80::]/10", "fec0::1"));
		assertTrue(AccessControlRule.accept("[fe80::]/20", "fe80:0fff::1"));
		assertFalse(AccessControlRule.accept("[fe80::]/20", "fe80:1000::1"));
	}

	@Test
	public void networkUtil() throws IOException {
		assertTrue(NetworkUtil.isSameAddress("localhost", "127.0.0.1"));
		assertTrue(NetworkUtil.isSameAddress("127.0.0.1", "127.0.0.1"));
		assertFalse(NetworkUtil.isSameAddress("127.0.0.1", "127.0.0.2"));
	}
}
