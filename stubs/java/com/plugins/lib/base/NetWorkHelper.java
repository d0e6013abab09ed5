// Stand-in for the outside plugin library's com.plugins.lib.base.NetWorkHelper (not to be had).
// log1 hides the library's strings; here the text passes through unchanged (no decoding).
package com.plugins.lib.base;

public final class NetWorkHelper {
	public static String log1(String text) {
		return text;
	}
}
