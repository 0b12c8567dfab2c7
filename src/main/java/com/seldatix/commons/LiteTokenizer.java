package com.seldatix.commons;

import java.util.Enumeration;

/**
 * String 을 Delim 으로 나누어 반환하는 불필요한 loop를 제거한
 * java.util.StringTokenizer 의 경량판
 *
 *
 * @see java.util.Enumeration
 */
public class LiteTokenizer implements Enumeration {

    private static final char DEFAULT_DELIMITER = ' ';

    String str;

    char delm;

    boolean hasMore = true;

    int len;

    int pos = 0; //현재까지 읽은 위치

    /**
     * specify origin string
     *
     * @param str
     */
    public LiteTokenizer(String str) {
        this(str, DEFAULT_DELIMITER);
    }

    /**
     * specify origin string and delimiter
     *
     * @param s
     * @param del
     */
    public LiteTokenizer(String s, char del) {
        str = s;
        delm = del;
        len = str.length();
    }

    /**
     * check if there is more token
     *
     * @return TrueifstilltokensleftFalseifnomoretokensleftinthestring
     */
    public boolean hasMoreTokens() {
        return hasMore;
    }

    /**
     * return next token of string
     *
     * @return string of next token
     */
    public String nextToken() {
        String rtnStr;
        int curPos = pos;

        // Reached for an empty string, or when the previous token ended on the final delimiter.
        // That gives one last empty token: "a," yields "a" and then "".
        if (str.length() == curPos) // 문자열이 비어있다면...
        {
            hasMore = false;
            return ("");
        }

        while (true) {
            // Adjacent delimiters yield empty tokens and are not merged: "a  b" split on space
            // yields "a", "", "b".
            if (str.charAt(curPos) == delm) {
                rtnStr = str.substring(pos, curPos);
                pos = ++curPos;

                return rtnStr;

            }
            // The end was reached without another delimiter, so the rest is the final token.
            if (curPos == len - 1) {
                hasMore = false;
                return (str.substring(pos));
            }
            curPos++;
        }
    }

    /*
     * (non-Javadoc)
     * @see java.util.Enumeration#hasMoreElements()
     */
    public boolean hasMoreElements() {
        return hasMoreTokens();
    }

    /*
     * (non-Javadoc)
     * @see java.util.Enumeration#nextElement()
     */
    public Object nextElement() {
        return nextToken(); // Object로 변환시키지 않는다.
    }
}
