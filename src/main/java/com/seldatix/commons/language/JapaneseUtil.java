/*
 * Classifies and converts single chars, char arrays and strings used in Japanese text by comparing
 * each UTF-16 code unit against fixed Unicode ranges. The per-char methods hold the range rules,
 * and the array and String overloads loop over every code unit. These overloads either build a new
 * buffer of the same length or stop at the first unit outside the range. Kana conversion is a
 * fixed shift of 0x60 between the hiragana and katakana blocks, and the letter and digit
 * conversions shift between ASCII and the fullwidth block. No fields or shared state exist, so
 * calls can be made in any order.
 */
package com.seldatix.commons.language;

import com.seldatix.commons.type.CharacterUtil;

/**
 * 일본어 유틸리티
 * 
 */
public class JapaneseUtil {

    /**
     * Maps each char through toHiragana(char) into a new buffer of the same length, so the result
     * always has the input's length; null gives null and the empty string gives an empty string.
     */
    public static String toHiragana(String s) {
        if ( s != null ) {
            int size = s.length();
            char[] buffer = new char[size];
            for ( int i = 0; i < size; i++ ) {
                buffer[i] = toHiragana( s.charAt( i ) );
            }
            return new String( buffer );
        }
        return null;
    }

    /**
     * Same per-char mapping as the String form, but it returns a new array and leaves the argument
     * untouched; null gives null.
     */
    public static char[] toHiragana(char[] c){
        if ( c != null ) {
            int size = c.length;
            char[] buffer = new char[size];
            for ( int i = 0; i < size; i++ ) {
                buffer[i] = toHiragana( c[i] );
            }
            return buffer;
        }
        return null;
    }
    
    /**
     * Shifts the katakana block 0x30A0..0x30FF down by 0x60 onto 0x3040..0x309F. For example,
     * U+30A2 becomes U+3042; the middle dot U+30FB, the long vowel mark U+30FC and anything else
     * are returned unchanged.
     */
    public static char toHiragana(char c) {

        if ( c >= 0x30A0 && c <= 0x30FF && c != 0x30FB && c != 0x30FC ) {
            return (char) ( c - 0x0060 );
        } else {
            return c;
        }
    }

    /**
     * Each char goes through toKatakana(char); null gives null. Round trip example: U+3042 becomes
     * U+30A2 and back to U+3042, while U+30FC stays U+30FC in both directions.
     */
    public static String toKatakana(String s) {
        if ( s != null ) {
            int size = s.length();
            char[] buffer = new char[size];
            for ( int i = 0; i < size; i++ ) {
                buffer[i] = toKatakana( s.charAt( i ) );
            }
            return new String( buffer );
        }
        return null;
    }

    public static char[] toKatakana(char[] c)
    {
        if ( c != null ) {
            int size = c.length;
            char[] buffer = new char[size];

            for ( int i = 0; i < size; i++ ) {
                buffer[i] = toKatakana( c[i] );
            }

            return buffer;
        }
        return null;
    }

    /**
     * Reverse of toHiragana(char): adds 0x60, so U+3042 becomes U+30A2. The sound marks
     * U+3099..U+309C are shared by both scripts and stay unchanged.
     */
    public static char toKatakana(char c)
    {
        if ( c >= 0x3040 && c <= 0x309F && ( c < 0x3099 || c > 0x309C ) ) { // Hiragana
            return (char) ( c + 0x0060 );
        } else {
            return c;
        }
    }
    
    /**
     * 일본어인지 아닌지 판단. 한자 제외.(가나만)
     */
    public static boolean isGana( char c )
    {
        // Accepts the whole span U+3040..U+30FF, so hiragana and katakana both pass, including the
        // middle dot and the long vowel mark; kanji fall outside.
        if ( 0x3040 <= c && c <= 0x30ff ) {
            return true;
        }
        return false;
    }

    /**
     * 일본어인지 아닌지 판단. 한자 제외.(가나만)
     */
    public static boolean isGana( char[] c ) {
        // Returns false at the first element outside U+3040..U+30FF; an empty array yields true,
        // and a null array throws NullPointerException when its length is read.
        int j = c.length;
        for ( int i = 0; i < j; i++ ) {
            if ( 0x3040 > c[i] || c[i] > 0x30ff ) {
                return false;
            }
        }

        return true;
    }

    public static boolean isHiragana( char[] c )
    {
        // Covers only the hiragana block U+3040..U+309F; an empty array yields true.
        int j = c.length;
        for ( int i = 0; i < j; i++ ) {
            if ( 0x3040 > c[i] || c[i] > 0x309f ) {
                return false;
            }
        }

        return true;
    }

    public static boolean isHiragana( char c )
    {
        if ( 0x3040 <= c && c <= 0x309f ) {
            return true;
        }
        return false;
    }

    public static boolean isHiragana( String s )
    {
        // Applies the same test to a String; the empty string yields true and null throws
        // NullPointerException.
        int j = s.length();
        for ( int i = 0; i < j; i++ ) {
            if ( 0x3040 > s.charAt( i ) || s.charAt( i ) > 0x309f ) {
                return false;
            }
        }

        return true;
    }

    public static boolean isKatakana( char[] c )
    {
        // Covers the katakana block U+30A0..U+30FF; an empty array yields true.
        int j = c.length;
        for ( int i = 0; i < j; i++ ) {
            if ( 0x30a0 > c[i] || c[i] > 0x30ff ) {
                return false;
            }
        }

        return true;
    }

    public static boolean isKatakana( char c ) {
        if ( 0x30a0 <= c && c <= 0x30ff ) {
            return true;
        }
        return false;
    }

    public static boolean isKatakana( String s ) {
        // Applies the same test to a String; the empty string yields true and null throws
        // NullPointerException.
        int j = s.length();
        for ( int i = 0; i < j; i++ ) {
            if ( 0x30a0 > s.charAt( i ) || s.charAt( i ) > 0x30ff ) {
                return false;
            }
        }

        return true;
    }

    /**
     * 일본에서 쓰이는 여러가지 한자 범위인지 판단
     */
    public static boolean isKanji2( char c )
    {
        // Tries several ranges in turn and returns true at the first match, among them
        // U+4E00..U+9FFF, U+3300..U+33FF, U+2E80..U+2EFF, U+3400..U+4DB5 and U+F900..U+FAFF.
        if ( 0x4e00 <= c && c <= 0x9fff ) {
            return true;
        }
        if ( 0x3300 <= c && c <= 0x33ff ) {
            return true;
        }
        if ( 194560 <= c && c <= 195103 ) {
            return true;
        }
        if ( 0x2e80 <= c && c <= 0x2eff ) {
            return true;
        }
        if ( 0x3400 <= c && c <= 0x4db5 ) {
            return true;
        }
        if ( 0xf900 <= c && c <= 0xfaff ) {
            return true;
        }
        return false;
    }

    public static boolean isKanji( char c ) {
        // Exits early for everything below U+4E00, so kana, ASCII and the U+3300 block all give
        // false. Only U+4E00..U+9FFF and U+F900..U+FAFF give true, which makes this test narrower
        // than isKanji2.
        if ( c < 0x4e00 ) {
            return false;
        }
        if ( 0x4e00 <= c && c <= 0x9fff ) {
            return true;
        }
        if ( 0xf900 <= c && c <= 0xfaff ) {
            return true;
        }
        return false;
    }

    public static boolean isSameGana( String a, String b ) {
        // Returns true when both strings are entirely katakana or both are entirely hiragana; a
        // mixed string fails both tests. The per-string checks are true on empty input, so an
        // empty string paired with any pure-kana string returns true.
        if ( ( isKatakana( a ) && isKatakana( b ) ) || ( isHiragana( a ) && isHiragana( b ) ) ) {
            return true;
        }
        return false;
    }

    public static boolean isSameGana2( String a, String b ) {
        // Compares only katakana status: it returns false when exactly one side is all katakana
        // and true otherwise, so "あ" and "A", neither of them katakana, count as the same here.
        if ( isKatakana( a ) && !isKatakana( b ) ) {
            return false;
        }
        if ( !isKatakana( a ) && isKatakana( b ) ) {
            return false;
        }

        return true;
    }

    public static boolean isSameGana( char[] a, char[] b ) {
        // Array form of isSameGana(String, String), with the same behaviour on empty arrays.
        if ( ( isKatakana( a ) && isKatakana( b ) ) || ( isHiragana( a ) && isHiragana( b ) ) ) {
            return true;
        }
        return false;
    }

    /**
     * 전각숫자인지 판단
     */
    public static boolean isFullwidthNum( char c ) {
        // Matches the fullwidth digits U+FF10..U+FF19 only; ASCII digits return false here.
        if ( 0xff10 <= c && c <= 0xff19 ) {
            return true;
        }
        return false;
    }

    /**
     * 전각영문인지 판단
     */
    public static boolean isFullwidthAlpha( char c ) {
        // Matches only U+FF21..U+FF3A.
        if ( 0xff21 <= c && c <= 0xff3a ) {
            return true;
        }
        return false;
    }

    /**
     * 반각영문인지 판단(소문자)
     */
    public static boolean isHalfwidthAlpha( char c ) {
        // Tests U+FF41..U+FF5A, the same range that toUpperHFAlpha and toUpperAsciiAlpha handle as
        // their lowercase input.
        if ( 0xff41 <= c && c <= 0xff5a ) {
            return true;
        }
        return false;
    }

    /**
     * 영문인지 판단
     */
    public static boolean isAlpha( char c ) {
        // Runs a cheap bounds check first, because nothing below 'A' or above U+FF5A can match any
        // of the three tests below; digits and most CJK characters return here.
        if ( c < 'A' || 0xff5a < c ) {
            return false;
        }

        // ASCII letters are decided by CharacterUtil.isAsciiAlpha, then the method tests
        // U+FF41..U+FF5A and finally U+FF21..U+FF3A.
        if ( CharacterUtil.isAsciiAlpha( c ) ) {
            return true;
        }

        if ( isHalfwidthAlpha( c ) ) {
            return true;
        }

        if ( isFullwidthAlpha( c ) ) {
            return true;
        }

        return false;
    }
    
    /**
     * 영문이 있는지 판단(전각, 반각, 대소문자 모두 검사 후 조건에 만족하면 true 만족 안하면 false 리턴)
     */
    
    public static boolean isContainAlpha( char[] c ) {
        // Stops at the first char that isAlpha accepts; an empty array returns false.
        for(int i=0 ; i<c.length; i++){
            if( isAlpha( c[i] ) ){
                return true;
            }
        }
        return false;
    }

    /**
     * 숫자인지 판단
     */
    public static boolean isNum( char c ) {
        // Checks ASCII digits through CharacterUtil.isAsciiNum first, then the fullwidth digits
        // U+FF10..U+FF19.
        if ( CharacterUtil.isAsciiNum( c ) ) {
            return true;
        }

        if ( isFullwidthNum( c ) ) {
            return true;
        }

        return false;
    }

    /**
     * 숫자인지 판단
     */
    public static boolean isNum( String s ) {
        // Each char must pass one of the two digit tests, so mixed forms such as "1２" pass as
        // well. The empty string returns true.
        int j = s.length();
        for ( int i = 0; i < j; i++ ) {
            char c = s.charAt( i );
            if ( CharacterUtil.isAsciiNum( c ) ) {
                continue;
            }
            if ( isFullwidthNum( c ) ) {
                continue;
            }

            // 숫자가 아닌 것이 있음
            return false;
        }

        return true;
    }

    /**
     * Gives the same result as isFullwidthNum(c).
     */
    public static boolean isFWNum( char c ) {
        if ( isFullwidthNum( c ) ) {
            return true;
        }
        return false;
    }

    /**
     * 영문,숫자인지 판단
     */
    public static boolean isAlNum( char c ) {
        // Tests digits before letters; a match on either gives true.
        if ( isNum( c ) ) {
            return true;
        }

        if ( isAlpha( c ) ) {
            return true;
        }

        return false;
    }

    /**
     * 영문을 전각으로 변경
     */
    public static char toHFAlpha( char c ) {
        // Shifts ASCII letters into the fullwidth block and keeps their case, e.g. 'c' becomes
        // 0xFF41 + 2 = U+FF43 and 'C' becomes U+FF23. Any other char, fullwidth ones included, is
        // returned unchanged.
        if ( 'a' <= c && c <= 'z' ) {
            // 소문자 전각으로 변경
            c = (char) ( 0xff41 + ( c - 'a' ) );
        }
        else if ( 'A' <= c && c <= 'Z' ) {
            // 대문자 전각으로 변경
            c = (char) ( 0xff21 + ( c - 'A' ) );
        }
        return c;
    }

    /**
     * 영문을 대문자의 전각으로 변경
     */
    public static char toUpperHFAlpha( char c ) {
        // Every branch lands in U+FF21..U+FF3A, so case is folded to upper: 'b' gives 0xFF21 + 1 =
        // U+FF22, and U+FF42 gives U+FF22 too. Chars already in U+FF21..U+FF3A and non-letters
        // pass through unchanged.
        if ( 'a' <= c && c <= 'z' ) {
            // 소문자를 대문자 전각으로 변경
            c = (char) ( 0xff21 + ( c - 'a' ) );
        }
        else if ( 'A' <= c && c <= 'Z' ) {
            // 대문자를 대문자 전각으로 변경
            c = (char) ( 0xff21 + ( c - 'A' ) );
        }
        else if ( 0xff41 <= c && c <= 0xff5a ) {
            // 반각 소문자를 대문자 전각으로 변경
            c = (char) ( 0xff21 + ( c - 0xff41 ) );
        }
        return c;
    }

    /**
     * 영문 배열을 대문자의 전각으로 변경
     */
    public static char[] toUpperHFAlpha( char[] c ) {
        // Writes into a new array of the input's length and leaves the argument as it is; a null
        // argument throws NullPointerException.
        char[] temp = new char[c.length];
        int j = c.length;
        for ( int i = 0; i < j; i++ ) {
            char ch = c[i];

            // Chars that isAlpha rejects are copied unchanged before any range test.
            if ( !isAlpha( ch ) ) {
                temp[i] = ch;
                continue;
            }
            
            if ( 'a' <= ch && ch <= 'z' ) {
                // 소문자를 대문자 전각으로 변경
                temp[i] = (char) ( 0xff21 + ( ch - 'a' ) );
            }
            else if ( 'A' <= ch && ch <= 'Z' ) {
                // 대문자를 대문자 전각으로 변경
                temp[i] = (char) ( 0xff21 + ( ch - 'A' ) );
            }
            else if ( 0xff41 <= ch && ch <= 0xff5a ) {
                // 반각 소문자를 대문자 전각으로 변경
                temp[i] = (char) ( 0xff21 + ( ch - 0xff41 ) );
            }else{
                // Reached for U+FF21..U+FF3A, which isAlpha accepts and which is already the
                // target form.
                temp[i] = ch;
            }
        }
        return temp;
    }

    /**
     * 영문을 대문자(반각)으로 변경
     */
    public static String toUpperAsciiAlpha( String s ) {
        // Folds ASCII letters and both fullwidth letter ranges to ASCII uppercase and copies every
        // other char unchanged.
        char[] temp = new char[s.length()];
        int j = s.length();
        for ( int i = 0; i < j; i++ ) {
            char c = s.charAt( i );
            
            if( !isAlpha( c ) ){
                temp[i] = c;
                continue;
            }
            
            // Example offsets: 'a' - 32 = 'A'; U+FF21 (65313) - 65248 = 65 = 'A'; U+FF41 (65345) -
            // 65280 = 65 = 'A'. ASCII uppercase reaches the final else branch and is kept.
            if ( 'a' <= c && c <= 'z' ) {
                // 소문자를 대문자로 변경
                temp[i] = (char) ( c - 32 );
            }
            else if ( 0xff21 <= c && c <= 0xff3a ) {
                // 전각 대문자를 대문자로 변경
                temp[i] = (char) ( c - 65248 );
            }
            else if ( 0xff41 <= c && c <= 0xff5a ) {
                // 반각 소문자를 대문자로 변경
                temp[i] = (char) ( c - 65280 );
            }else{
                temp[i] = c;
            }
        }
        return String.valueOf( temp );
    }

    /**
     * 영문을 대문자(반각)으로 변경
     */
    public static char[] toUpperAsciiAlpha( char[] s ) {
        // Applies the same mapping to an array and returns a new array of equal length.
        char[] temp = new char[s.length];
        int j = s.length;
        for ( int i = 0; i < j; i++ ) {
            char c = s[i];
            
            if( !isAlpha( c ) ){
                temp[i] = c;
                continue;
            }
            
            if ( 'a' <= c && c <= 'z' ) {
                // 소문자를 대문자로 변경
                temp[i] = (char) ( c - 32 );
            }
            else if ( 0xff21 <= c && c <= 0xff3a ) {
                // 전각 대문자를 대문자로 변경
                temp[i] = (char) ( c - 65248 );
            }
            else if ( 0xff41 <= c && c <= 0xff5a ) {
                // 반각 소문자를 대문자로 변경
                temp[i] = (char) ( c - 65280 );
            }else{
                temp[i] = c;
            }
        }
        return temp;
    }
    
    /**
     * 영문을 대문자(반각)으로 변경
     */
    public static char toUpperAsciiAlpha( char c ) {
        
        // Needs no isAlpha pre-check, because each branch tests its own range and the else branch
        // returns c unchanged.
        if ( 'a' <= c && c <= 'z' ) {
            // 소문자를 대문자로 변경
            return (char) ( c - 32 );
        }
        else if ( 0xff21 <= c && c <= 0xff3a ) {
            // 전각 대문자를 대문자로 변경
            return (char) ( c - 65248 );
        }
        else if ( 0xff41 <= c && c <= 0xff5a ) {
            // 반각 소문자를 대문자로 변경
            return (char) ( c - 65280 );
        }else{
            return c;
        }        
    }

    /**
     * 숫자를 전각으로 변경
     */
    public static char toHFNum( char c ) {
        // For example, '7' becomes 0xFF10 + 7 = U+FF17; other chars are returned unchanged.
        if ( '0' <= c && c <= '9' ) {
            c = (char) ( 0xff10 + ( c - '0' ) );
        }
        return c;
    }

    public static char toAsciiNum( char c ) {
        // Reverses toHFNum: U+FF17 (65303) - 65248 = 55 = '7'. Chars outside U+FF10..U+FF19 are
        // returned unchanged.
        if ( 0xff10 <= c && c <= 0xff19 ) {
            c -= 65248;
        }
        return c;
    }
}
