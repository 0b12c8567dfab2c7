/*
 * Holds access rule patterns classified once at construction and admits a host when any rule
 * accepts it, trying rules in order and stopping at the first match.
 */
package com.seldatix.commons.network;

import java.io.IOException;

public class AccessControlRules {
	String[] rules;
	int[] types;
	public AccessControlRules(final String[] rules) {
		this.rules = new String[rules.length];
		System.arraycopy(rules, 0, this.rules, 0, rules.length);
		
		this.types = new int[rules.length];
		
		// A rule classified as NOTHING, which getType gives only for null, aborts construction.
		for (int i=0; i<rules.length; i++) {
			int type = AccessControlRule.getType(rules[i]);
			if (type == AccessControlRule.Type.NOTHING) throw new IllegalArgumentException("Unknown rule: " + rules[i]);
			else types[i] = type;
		}
		
	}
	
	public boolean accept(final String hosts) throws IOException {
		// An empty rule list admits no host.
		for (int i=0; i<this.rules.length; i++) {
			// pattern
			String pattern = this.rules[i];
			// pattern type
			int type = this.types[i];
			// get result
			boolean accept = AccessControlRule.accept(pattern, type, hosts);
			
			if (accept)
				return true;
		}
		
		return false;
	}
}
