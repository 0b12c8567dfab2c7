/*
 * Decides whether a host name or address string is admitted by an access rule pattern. getType
 * classifies a pattern by testing, in order, the keywords, a leading dot, a trailing dot, IPv4
 * address/mask pairs, bracketed IPv6 prefixes, a leading '/' for files and finally wildcard
 * patterns. accept resolves the host with InetAddress, files the address under IPv4 or IPv6 by
 * whether it holds '.' or ':', and dispatches on the type. Each line of a file pattern goes
 * through the string-based accept, which re-derives the kind in the same order as getType. The
 * IPv6 helpers parse text into eight 16-bit groups and write groups back in compressed form for
 * the loopback test.
 */
package com.seldatix.commons.network;

import com.seldatix.commons.WildcardPattern;
import com.seldatix.commons.type.ArrayUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * ACL (Access Control List) 구현 클래스
 * 
 * 지원되는 룰 규칙
 * - ALL, LOCAL, KNOWN, UNKNOWN
 * - [.]{룰} : 호스트 이름이 룰로 끝나면 매칭
 *   {룰}[.] : IPv4에서만 사용되며 IPV4 접두사와 매칭 (ex. 127.0.0. . 127.0.0.{n}과 매칭)
 * - {for IPv4}
 *   - NetMask쌍 : {IPv4}/{NetMask} --> {IPv4와 NetMask의 AND}가 {NetMask와 IP의 AND}와 같은지
 * - {for IPv6}
 *   - "[IPv6]/{prefixlen}" : {IPv6}의 접두사 prefixlen(비트길이)와 IPv6과 비교
 * - /{filename}(File 접두사: ex./ip.acl) : 파일 내 패턴 중 하나와 매칭
 * - wildcard 패턴 (자세한 내용은 {@link WildcardPattern}을 참고하시면 될 것 같습니다.) */
public class AccessControlRule {
	
	// for checking address is local(127.0.0.1, ::1, localhost)
	static final String LOCALHOST = "localhost";
	static final String IPV6_LOOPBACK = "::1";
	static final String IPV4_LOOPBACK = "127.0.0.1";
	
	/**
	 * Keywords must equal the whole pattern, case included, so "all" is not the ALL keyword.
	 */
	public static final String ALL = "ALL";
	public static final String LOCAL = "LOCAL";
	public static final String KNOWN = "KNOWN";
	public static final String UNKNOWN = "UNKNOWN";
	
	/**
	 * Codes produced by getType and dispatched by the typed accept; NOTHING comes only from a null
	 * pattern, since every non-null pattern reaches at least WILDCARD.
	 */
	public static final class Type {
		public static final int NOTHING = -1;
		public static final int ALL = 0;
		public static final int LOCAL = 1;
		public static final int KNOWN = 2;
		public static final int UNKNOWN = 3;
		public static final int DOT_STARTS = 4;
		public static final int DOT_ENDS = 5;
		public static final int NET_MASK_PAIR = 6;
		public static final int NET_PREFIXLEN_PAIR = 7;
		public static final int FILE = 8;
		public static final int WILDCARD = 9;
	}
	
	/**
	 * Returns false only for null, because isWildCardPattern accepts any string and getType then
	 * never yields NOTHING.
	 */
	public static boolean validate(final String pattern) {
		if (pattern == null) return false;
		
		int type = getType(pattern);
		if (type != Type.NOTHING) return true;
		return false;
	}
	
	/**
	 * The order settles overlaps: a path such as "/etc/ip.acl." ends with a dot and becomes
	 * DOT_ENDS, not FILE, and ".10." becomes DOT_STARTS, never DOT_ENDS.
	 */
	public static int getType(final String pattern) {
		if (pattern == null) return Type.NOTHING;
		
		if (ALL.equals(pattern)) return Type.ALL;
		if (LOCAL.equals(pattern)) return Type.LOCAL;
		if (KNOWN.equals(pattern)) return Type.KNOWN;
		if (UNKNOWN.equals(pattern)) return Type.UNKNOWN;
		if (pattern.startsWith(".")) return Type.DOT_STARTS;
		if (pattern.endsWith(".")) return Type.DOT_ENDS;
		if (isNetMaskPair(pattern)) return Type.NET_MASK_PAIR;
		if (isNetPrefixLenPair(pattern)) return Type.NET_PREFIXLEN_PAIR;
		if (pattern.startsWith("/")) return Type.FILE;
		if (isWildCardPattern(pattern)) return Type.WILDCARD;
		return Type.NOTHING;
	}
	
	/**
	 * The pattern is classified again on every call; AccessControlRules instead passes a type
	 * stored at construction.
	 */
	public static boolean accept(final String pattern, final String hosts) throws IOException {
		return accept(pattern, getType(pattern), hosts);
	}
	
	/**
	 * The host is resolved on every call, so a rule list resolves it once for each rule it tries.
	 */
	public static boolean accept(final String pattern, final int type, final String hosts) throws IOException {
		if (pattern == null) return false;
		
		// check null parameter... hosts is null
		if (hosts == null) return nullAccept(pattern);
		
		// Null when resolution throws UnknownHostException; an IP literal is parsed without a
		// lookup.
		String ip = getHostAddress(hosts);
		
		// check no resolved ip address
		if (ip == null) {
			// With no address only ALL and UNKNOWN are decided here; other patterns go on with
			// both address strings null, so address rules fail while name rules still compare
			// against hosts.
			if (ALL.equals(pattern)) return true;
			if (UNKNOWN.equals(pattern)) return isUnknown(hosts);
		}
		
		// ip4, ip6
		String ipv4 = null;
		String ipv6 = null;
		
		if (ip != null) {
			// '.' is tested before ':', and a text with neither is rejected outright.
			if (isIpV4(ip)) {
				ipv4 = ip;
			} else if (isIpV6(ip)) {
				ipv6 = ip;
			} else {
				return false;
			}
		}
		
		return accept(pattern, type, hosts, ipv4, ipv6);
	}
	
	/**
	 * Used for lines read from a file: it classifies from the text in getType's order instead of
	 * from a stored type, and leaves the null IPv4 test to acceptNetMaskPair.
	 */
	static boolean accept(final String pattern, final String hosts, final String ipv4, final String ipv6) throws IOException {
		// all
		if (ALL.equals(pattern)) return true;
		
		// local
		if (LOCAL.equals(pattern)) return isLocal(hosts, ipv4, ipv6);
		
		// known
		if (KNOWN.equals(pattern)) return isKnown(hosts);
		
		// unknown
		if (UNKNOWN.equals(pattern)) return isUnknown(hosts);
		
		// dot starts
		if (pattern.startsWith(".")) return hosts.endsWith(pattern);
		
		// dot ends
		if (pattern.endsWith(".")) {
			if ((ipv4 != null) && (ipv4.startsWith(pattern))) return true;
			
			return false;
		}
		
		// net mask pair
		if (isNetMaskPair(pattern)) return acceptNetMaskPair(pattern, ipv4);
		
		// net prefixlen pair for ipv6
		if (isNetPrefixLenPair(pattern)) return acceptNetPrefixLenPair(pattern, ipv6);
		
		// file
		if (pattern.startsWith("/")) return acceptPatternsInFile(pattern, hosts, ipv4, ipv6);
		
		// wildcard pattern
		if (isWildCardPattern(pattern)) return acceptWildCardPattern(pattern, hosts, ipv4, ipv6);
		
		return false;
	}
	
	static boolean accept(final String pattern, final int type, final String hosts, final String ipv4, final String ipv6) throws IOException {
		
		// The given type is trusted without rechecking the pattern; NOTHING and any unlisted code
		// fall through to false.
		switch (type) {
			case Type.ALL : return true;
			case Type.LOCAL : return isLocal(hosts, ipv4, ipv6);
			case Type.KNOWN : return isKnown(hosts);
			case Type.UNKNOWN : return isUnknown(hosts); 
				
			case Type.DOT_STARTS : return hosts.endsWith(pattern); 
			case Type.DOT_ENDS : if ((ipv4 != null) && (ipv4.startsWith(pattern))) return true; 
								else return false; 
				
			case Type.NET_MASK_PAIR : if ((ipv4 != null) && acceptNetMaskPair(pattern, ipv4)) return true; 
									else return false; 
				
			case Type.NET_PREFIXLEN_PAIR : return acceptNetPrefixLenPair(pattern, ipv6);
			case Type.FILE : return acceptPatternsInFile(pattern, hosts, ipv4, ipv6);
			case Type.WILDCARD : return acceptWildCardPattern(pattern, hosts, ipv4, ipv6);
		}
		
		return false;		
	}
	
	/**
	 * A single '.' is enough to count as IPv4, which is why accept tests this before isIpV6.
	 */
	static boolean isIpV4(final String ip) {
		if (ip.indexOf('.') >= 0) return true; 
		return false;
	}
	
	static boolean isIpV6(final String ip) {
		if (ip.indexOf(':') >= 0) return true; 
		return false;
	}
	
	/**
	 * Accepts every pattern, which makes WILDCARD the catch-all kind in getType.
	 */
	static boolean isWildCardPattern(final String pattern) {
		return true;
	}
	
	/**
	 * Tries the host text, then the IPv4 form, then the IPv6 form, and accepts on the first match;
	 * an address argument is null when the host did not resolve or belongs to the other family.
	 */
	static boolean acceptWildCardPattern(final String pattern, final String hosts, final String ipv4, final String ipv6) {
		return WildcardPattern.matches(pattern, hosts) ? true 
				: WildcardPattern.matches(pattern, ipv4) ? true 
				: WildcardPattern.matches(pattern, ipv6);
	}
	
	/**
	 * The pattern itself is the file path; a missing or unreadable file yields false, while a
	 * failure during reading still throws IOException.
	 */
	static boolean acceptPatternsInFile(final String pattern, final String hosts, final String ipv4, final String ipv6) throws IOException  {
		final File file = new File(pattern); 
		if (file.exists() && file.canRead()) {
			String[] patterns = readFile(file);
			
			for (int p = 0; p < patterns.length; p++) {
				// Lines starting with '/' are skipped, so a file cannot pull in another file;
				// every other line is classified from its raw text without trimming.
				if (!patterns[p].startsWith("/")) {
					if (accept(patterns[p], hosts, ipv4, ipv6)) return true;
				}
			}
		}
		
		
		return false;
	}
	
	/**
	 * An IPv6 address is normalized before comparison, so the full form 0:0:0:0:0:0:0:1 equals
	 * "::1".
	 */
	static boolean isLocal(final String hosts, final String ipv4, final String ipv6) {
		if (LOCALHOST.equals(hosts)) return true;
		if (ipv4 != null) {
			if (IPV4_LOOPBACK.equals(ipv4)) return true;
		}
		if (ipv6 != null) {
			// parseIpV6 throws IllegalArgumentException on a character outside hex digits and ':',
			// and that exception leaves accept.
			if (IPV6_LOOPBACK.equals(reduceIpV6(parseIpV6(ipv6)))) return true;
		}
		return false;
	}
	
	
	/**
	 * Compresses the first run of two or more zero groups into "::" and writes each group in
	 * lowercase hex without leading zeros; a lone zero group stays "0". E.g.
	 * {0x2001,0xdb8,0,0,0,0,0,1} gives "2001:db8::1", {0,0,0,0,0,0,0,1} gives "::1" and
	 * {1,0,0,0,0,0,0,0} gives "1::".
	 */
	static String reduceIpV6(final int[] groups) {
		assert (groups.length == 8);
		
		int zero = -1;
		for (int i=1; i<groups.length;i++) {
			if ((groups[i] == 0) && (groups[i-1] == 0)) {
				zero = i - 1;
				break;
			}
		}
		if (zero == -1) {
			com.seldatix.commons.typebuffer.StringBuilder sb = new com.seldatix.commons.typebuffer.StringBuilder();
			sb.append(Integer.toHexString(groups[0]));
			for (int i=1;i<groups.length;i++) {
				sb.append(':');
				sb.append(Integer.toHexString(groups[i]));
			}
			return sb.toString();
		}
		
		com.seldatix.commons.typebuffer.StringBuilder sb = new com.seldatix.commons.typebuffer.StringBuilder();
		int i = 0;
		// When the run starts at group 0 a single ':' is written here, and the ':' written before
		// the next group supplies the second.
		if (zero != 0) {
			for (;i<zero;i++) {
				sb.append(Integer.toHexString(groups[i]));
				sb.append(':');
			}
		} else {
			sb.append(":");
		}
		for (;i<groups.length;) {
			if (groups[i] == 0) {
				i++;
			} else break;
		}
		// If the zeros reach the last group one more ':' closes the "::"; otherwise each remaining
		// group is preceded by ':'.
		if (i < groups.length) {
			for (;i<groups.length;i++) {
				sb.append(':');
				sb.append(Integer.toHexString(groups[i]));
			}
		} else {
			sb.append(':');
		}
		
		return sb.toString();
	}
	
	/**
	 * Counts runs of hex digits as groups and rejects any other character than hex digits and ':'.
	 * Eight groups pass only without "::", fewer than six need exactly one "::" (e.g. "fe80::1"
	 * has two groups and passes), and six, seven or more than eight groups fail.
	 */
	static boolean isIpV6Strict(final String ipv6) {
		final char[] ip = ipv6.toCharArray();
		boolean number = false;
		int count = 0;
		for (int i=0;i<ip.length; i++) {
			final char c = ip[i];
			if (('0' <= c && c <= '9') || ('a' <= c && c <= 'f') || ('A' <= c && c <= 'F')) {
				if (!number) {
					number = true;
					count++;
				}
				
				continue;
			} else {
				if (c != ':') return false;
				
				number = false;
				continue;
			}
		}
		
		if (count == 8) {
			final int omitted = ipv6.indexOf("::");
			if (omitted >= 0) return false;
		} else if (count < 6) {
			int omitted = ipv6.indexOf("::");
			if (omitted < 0) return false;
			omitted = ipv6.indexOf("::", omitted+2);
			if (omitted >= 0) return false;
			
			return true;
		} else {
			return false;
		}
		
		return true;
	}
	
	// 파라미터로 넘겨온 ipv6 문자열을 8개의 세그먼트 값으로 만들어 반환
	static int[] parseIpV6(final String ipv6) {
		// Digits are converted by c-'0', c-'A'+10 or c-'a'+10, and a result outside 0..15 throws
		// IllegalArgumentException; group count and group length are not checked here.
		final char[] ip = ipv6.toCharArray();
		int[] numbers = new int[8];

		// The index of the first "::" selects the case: 0, absent, or inside the text.
		int omitted = ipv6.indexOf("::");
		switch (omitted) {
			// "::"로 시작하는 경우: 뒤에서부터 세그먼트를 채움
			// e.g.) ::1
			case 0 : {
				int position = numbers.length - 1;
				int multiplier = 1;
				// Right to left with place value multiplied by 16 per digit, so "::1" puts 1 in
				// group 7 and each ':' steps one group left.
				for (int i=ip.length-1; i>=0; i--) {
					final char c = ip[i];
					if (c == ':') {
						position--;
						multiplier = 1;
					} else {
						int digit = (c <= '9') ? c - '0' : (c <= 'F') ? (c - 'A' + 10) : (c - 'a' + 10);
						if ((digit < 0) || (digit >= 16)) throw new IllegalArgumentException(ipv6);
						
						numbers[position] += (digit * multiplier);
						multiplier *= 16;
					}
				}
				
				break;
			}
				
			// "::"이 사용되지 않은 경우
			// e.g.) 54e8:1:0:0:0:0:00:0002
			case -1 : {
				int position = 0;
				for (int i=0; i<ip.length; i++) {
					final char c = ip[i];
					if (c == ':') {
						position++;
					} else {
						int digit = (c <= '9') ? c - '0' : (c <= 'F') ? (c - 'A' + 10) : (c - 'a' + 10);
						
						if ((digit < 0) || (digit >= 16)) throw new IllegalArgumentException(ipv6);
						
						numbers[position] *= 16;
						numbers[position] += digit;
					}
				}
				
				break;
			}
			
			// 중간에 "::"이 사용된 경우: "::" 뒤쪽은 뒤에서부터, 앞쪽은 앞에서부터 채움
			// e.g.) 54e8:1::00:0002
			default : {
				int position = numbers.length - 1;
				int multiplier = 1;
				// The part after "::" fills from group 7 downward: "54e8:1::00:0002" sets group 7
				// to 2 and group 6 to 0, the left loop then sets groups 0 and 1 to 0x54e8 and 1,
				// and groups 2 to 5 stay zero.
				for (int i=ip.length-1; i>=0 && (i>omitted); i--) {
					final char c = ip[i];
					if (c == ':') {
						position--;
						multiplier = 1;
					} else {
						int digit = (c <= '9') ? c - '0' : (c <= 'F') ? (c - 'A' + 10) : (c - 'a' + 10);
						if ((digit < 0) || (digit >= 16)) throw new IllegalArgumentException(ipv6);
						
						numbers[position] += (digit * multiplier);
						multiplier *= 16;
					}
				}
				
				position = 0;
				for (int i=0; i<omitted; i++) {
					final char c = ip[i];
					if (c == ':') {
						position++;
					} else {
						int digit = (c <= '9') ? c - '0' : (c <= 'F') ? (c - 'A' + 10) : (c - 'a' + 10);
						
						if ((digit < 0) || (digit >= 16)) throw new IllegalArgumentException(ipv6);
						
						numbers[position] *= 16;
						numbers[position] += digit;
					}
				}
			}
		}
		
		return numbers;
	}
	
	/**
	 * Returns every line in file order, blank ones included; the reader is closed in finally even
	 * when reading throws.
	 */
	static String[] readFile(final File file) throws IOException {
		List patterns = new ArrayList();
		
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line = null;
			while ((line = reader.readLine()) != null) {
				patterns.add(line);
			}
		} finally {
			reader.close();
		}

		return (String[])patterns.toArray(new String[patterns.size()]);
	}

	static boolean isNetPrefixLenPair(final String pattern) {
		// check '[' and ']'
		// check '/'
		// check ipv6 prefixlen
		// check prefixlen
		
		int start = pattern.indexOf('[', 0);
		// The '[' may sit anywhere here, but acceptNetPrefixLenPair reads the address from index
		// 1, so matching relies on '[' being first.
		if (start < 0) return false;
		int end = pattern.indexOf(']', start + 1);
		if (end < 0) return false;
		
		int slash = pattern.indexOf('/', end);
		// The '/' must follow ']' directly, so "[::1] /128" is rejected.
		if (slash != (end + 1)) return false;
		
		String prefixlenString = pattern.substring(slash + 1);
		int prefixLen = 0;
		try {
			prefixLen = Integer.parseInt(prefixlenString);
			
			// The length must be 0..128; a non-numeric length throws NumberFormatException, caught
			// below as false.
			if ((prefixLen < 0) || (prefixLen > 128)) return false;
			
			String ipv6 = pattern.substring(start + 1, end);
			boolean isIpV6 = isIpV6Strict(ipv6);
			if (!isIpV6) return false;
			
			return true;
		} catch (NumberFormatException e) {
		}
		
		return false;
	}
	
	/**
	 * Expects "[addr]/len": the address runs from index 1 to the ']' just before '/'. Both
	 * addresses are expanded to eight groups and a match means equal groups after masking; e.g.
	 * "[2001:db8::]/32" accepts 2001:db8:0:0:0:0:0:5.
	 */
	static boolean acceptNetPrefixLenPair(final String pattern, final String ipv6) {
		if (ipv6 == null) return false;
		
		int slash = pattern.indexOf('/');
		final String net = pattern.substring(1, slash - 1);
		int prefixLen = Integer.parseInt(pattern.substring(slash + 1));
		
		final int[] source = parseIpV6(net);
		final int[] test = parseIpV6(ipv6);
		
		for (int offset=0; offset<8; offset++) {
			// Masks 16 bits per group until prefixLen is used up, and the groups past it to 0. With
			// 20, group 0 stays whole and group 1 is masked with 0xFFFF << 12, trimmed to 0xF000.
			int x = 0xFFFF;
			if (prefixLen <= 0) {
				x = 0;
			} else if (prefixLen < 16) {
				x = 0xFFFF & (0xFFFF << (16 - prefixLen));
			}
			source[offset] &= x;
			test[offset] &= x;
			
			prefixLen -= 16;
		}
		
		return Arrays.equals(source, test);
	
	}


	/**
	 * {for IPv4} NetMask쌍 패턴 
	 * {IPv4}/{NetMask} : {IPv4와 NetMask의 AND}가 {NetMask와 IP의 AND}와 같은지 
	 * 
	 * e.g.) 192.168.10.10/255.255.255.255
	 *       192.168.10.0/255.255.255.0 	 	 
	 *       192.168.20.10/255.255.255.255
	 *       192.168.20.0/255.255.255.0
	 */
	static boolean acceptNetMaskPair(final String pattern, final String ipv4) {
		if (ipv4 == null) return false;
		
		// The pattern gives eight numbers, the four address octets then the four mask octets.
		int[] netmask = separate(new int[8], pattern);
		int[] value = separate(new int[4], ipv4);

		int[] net = ArrayUtil.copyOfRange(netmask, 0, 4);
		int[] mask = ArrayUtil.copyOfRange(netmask, 4, 8);
		
		net[0] &= mask[0];
		net[1] &= mask[1];
		net[2] &= mask[2];
		net[3] &= mask[3];
		
		value[0] &= mask[0];
		value[1] &= mask[1];
		value[2] &= mask[2];
		value[3] &= mask[3];
		
		if ((net[0] == value[0]) && (net[1] == value[1]) && (net[2] == value[2]) && (net[3] == value[3])) return true;
		
		return false;
	}
	
	/**
	 * Digits accumulate into the current slot, so the array must start zeroed and be long enough;
	 * each non-digit character moves to the next slot.
	 */
	static int[] separate(int[] numbers, String string) {
		int j = 0;
		for (int i = 0; i < string.length(); i++) {
			final char c = string.charAt(i);

			if (('0' <= c && c <= '9')) {

				numbers[j] *= 10;
				numbers[j] += c - '0';

			} else {
				j++;
			}

		}
		return numbers;
	}
	
	static final Pattern NETMASK_PAIR_PATTERN = Pattern
			.compile("^\\p{Digit}+\\.\\p{Digit}+\\.\\p{Digit}+\\.\\p{Digit}+/\\p{Digit}+\\.\\p{Digit}+\\.\\p{Digit}+\\.\\p{Digit}+$");
	
	// NetMask 패턴
	static boolean isNetMaskPair(String pattern) {	
		// The regex fixes the shape of four dotted numbers, '/', four dotted numbers; the loop
		// then rejects any number above 255, checked after each digit.
		Matcher matcher = NETMASK_PAIR_PATTERN.matcher(pattern);
		if (matcher.matches()) {
			final int[] numbers = new int[8];

			int j = 0;
			for (int i = 0; i < pattern.length(); i++) {
				final char c = pattern.charAt(i);

				if (('0' <= c && c <= '9')) {

					numbers[j] *= 10;
					numbers[j] += c - '0';
					if (numbers[j] > 255)
						return false;

				} else {
					j++;
				}

			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * A null host is admitted only by the exact ALL keyword.
	 */
	static boolean nullAccept(final String pattern) {
		if (ALL.equals(pattern)) return true;
		return false;
	}
	
	/**
	 * IP 확인(unknown)
	 * 
	 * hosts를 getByName(hosts).getHostAddress() 했을 때
	 * 	에러가 출력되지 않음  => isUnknown(hosts) = false, isKnown(hosts) = true 
	 * 	에러 출력됨 => isUnknown(hosts) = true, isKnown(hosts) = false 
	 */
	static boolean isUnknown(String hosts) {
		// Only the outcome of resolution decides, so an IP literal, parsed without lookup, is
		// known; isKnown returns the opposite result.
		try {
			InetAddress.getByName(hosts).getHostAddress();
		} catch (UnknownHostException e) {
			return true;
		}
		
		return false;
	}
	
	static boolean isKnown(String hosts) {
		try {
			InetAddress.getByName(hosts).getHostAddress();
		} catch (UnknownHostException e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Gives the textual form of the resolved address, or null when the name cannot be resolved.
	 */
	static String getHostAddress(String hosts) {
		try {
			return InetAddress.getByName(hosts).getHostAddress();
		} catch (UnknownHostException e) {
			return null;
		}
	}
}
