package com.alranex.common;

import java.util.Base64;

/**
 * Standard Base64 (alphabet with '+' and '/', '=' padding, no line breaks), e.g. "a#b" gives
 * "YSNi". Callers escape '+' and '/' themselves where the result goes into a URL.
 */
public class Base64Coder {

    public static char[] encode(byte[] in) {
        return Base64.getEncoder().encodeToString(in).toCharArray();
    }
}
