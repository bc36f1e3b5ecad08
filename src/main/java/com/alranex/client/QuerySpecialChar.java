/*
 * Escapes '+' as %2B and '/' as %2F so Base64 text survives in a URL query; for example h+g/1
 * becomes h%2Bg%2F1.
 */
package com.alranex.client;

public class QuerySpecialChar {

    public static String queryMethod(String encodeStr) {
        String result = encodeStr;
        if (encodeStr.contains("+")) {
            result = encodeStr.replaceAll("\\+", "%2B");
        }
        if (result.contains("/")) {
            result = result.replaceAll("\\/", "%2F");
        }
        System.out.println("After Replace : "+result);
        return result;
    }

    public static void main(String[] args) {
        queryMethod("h+ggh+dhjj/12323");
    }
}//QuerySpecialChar
