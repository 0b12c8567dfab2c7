package com.seldatix.commons.language;

import com.seldatix.commons.type.StringUtil;

/**
 * 한글 유틸리티
 * 
 */
public class KoreanUtil {
	/**
	 * 19 initial consonants, indexed by split()[0].
	 */
	final static char [] first = {
		0x3131 , 0x3132 , 0x3134 , 0x3137 , 0x3138 , 
		0x3139 , 0x3141 , 0x3142 , 0x3143 , 0x3145 , 
		0x3146 , 0x3147 , 0x3148 , 0x3149 , 0x314a , 
		0x314b , 0x314c , 0x314d , 0x314e 	
	};
	
	/**
	 * 21 vowels, indexed by split()[1].
	 */
	final static char [] middle = {
		0x314f , 0x3150 , 0x3151 , 0x3152 , 0x3153 , 
		0x3154 , 0x3155 , 0x3156 , 0x3157 , 0x3158 ,
		0x3159 , 0x315a , 0x315b , 0x315c , 0x315d ,
		0x315e , 0x315f , 0x3160 , 0x3161 , 0x3162 ,
		0x3163
	};
	
	/**
	 * 28 finals, indexed by the syllable offset mod 28. Index 0 is a space standing for "no
	 * final", so index 8 is 0x3139.
	 */
	final static char [] last = {
		0x20 , 0x3131 , 0x3132 , 0x3133 , 0x3134 , 0x3135 ,		
		0x3136 , 0x3137 , 0x3139 , 0x313a , 0x313b , 0x313c ,
		0x313d , 0x313e , 0x313f , 0x3140 , 0x3141 , 0x3142 ,
		0x3144 , 0x3145 , 0x3146 , 0x3147 , 0x3148 , 0x314a ,
		0x314b , 0x314c , 0x314d , 0x314e 
	};
	
	private static final char HANGUL_BASE = 0xAC00;
	private static final char HANGUL_BOOK_SIZE = 0x2BA4;
	private static final int HANGUL_JONGSUNG_NUM = 28;

    /** 종성 없는 문자입니다.(영/숫자/특수문자..) */
    public final static int JONGSUNG_NOT_HANGUL = 0;
    /** 종성이 없음을 나타냅니다. */
    public final static int JONGSUNG_NO = JONGSUNG_NOT_HANGUL + 1;
    /** 종성이 있음을 나타냅니다. */
    public final static int JONGSUNG_YES = JONGSUNG_NOT_HANGUL + 2;
    /** 종성이 'ㄹ' 받침임을 나타냅니다. */
    public final static int JONGSUNG_RIUL = JONGSUNG_NOT_HANGUL + 3;

    /**
	 * 문자열 중 마지막 한글자의 종성 여부 체크 (이)라는 말뒤에 (이)가 붙을지(가)가 붙을지 판단하기 위해......
	 * 
	 * @param str
	 *            검사할 문자 배열
	 * @return 종성 여부 (JONGSUNG_NOT_HANGUL, JONGSUNG_NO, JONGSUNG_YES, JONGSUNG_RIUL)
	 */
   public static int checkJongsung( char[] str )
   {
       // Empty input throws, since the last index is -1.
       return checkJongsung( str[str.length-1] );
   }

   /** 문자열 중 마지막 한글자의 종성 여부 체크 (이)라는 말뒤에 (이)가 붙을지(가)가 붙을지 판단하기 위해...... */
   public static int checkJongsung( String str )
   {
       return checkJongsung( str.charAt( str.length() - 1 ) );
   }
   
   /** 문자열 중 마지막 한글자의 종성 여부 체크 (이)라는 말뒤에 (이)가 붙을지(가)가 붙을지 판단하기 위해...... */
   public static int checkJongsung( char unicode )
   {
       /** 유니코더 범위 : 한글(정상) */
       if ( StringUtil.isKorean( unicode ) ) {
           // 한글 유니코드 계산
           // (Code Page - 0xAC00)/28 = 자,모음 조합

           int hangulDataPart = unicode - HANGUL_BASE;
           // For example, U+B9D0: offset 3536, and 3536 % 28 = 8, so the result is JONGSUNG_RIUL.
           int jongsung = hangulDataPart % HANGUL_JONGSUNG_NUM;

           if ( jongsung > 0 ) {
               if ( jongsung == 8 ) {
                   /** 종성이 'ㄹ' 받침임을 나타냅니다. */
                   return JONGSUNG_RIUL;
               }

               /** 종성이 있음을 나타냅니다. */
               return JONGSUNG_YES;
           }


           /** 종성이 없음을 나타냅니다. */
           return JONGSUNG_NO;
       }

       /** 종성 없는 문자입니다.(영/숫자/특수문자..) */
       return JONGSUNG_NOT_HANGUL;
   }
   
   /**
    * Expects text such as "서울(으로/로/로)": the final-consonant form, then the no-final form, then the
    * ㄹ form. Text after ')' is dropped, and str is returned unchanged when either parenthesis is
    * missing.
    */
   public static String addJongSung( String str ){
       String result = null;
       int start = str.indexOf("(");
       int end = str.indexOf(")");
       if( start != -1 && end != -1 ){
           String josa = str.substring(start+1,end);
           // Must be non-empty, or checkJongsung throws.
           String context = str.substring(0, start).trim();
           String withJongsung="";//종성이 있을경우
           String withoutJongsung="";//종성이 없을경우
           String withRiul="";//종성이 'ㄹ'받침일 경우
           int idx = josa.indexOf("/");
           if( idx != -1 ){
               withJongsung = josa.substring(0, idx);
           }
           josa = josa.substring(idx+1);
           idx = josa.indexOf("/");
           if( idx != -1 ){
               withoutJongsung = josa.substring(0,idx);
           }
           withRiul = josa.substring(idx+1);
           // The switch covers every value checkJongsung can return, so result is never left null
           // here.
           int i=KoreanUtil.checkJongsung(context);
           
           switch (i) {
               case KoreanUtil.JONGSUNG_NOT_HANGUL:
                   //종성 없는 문자열
                   result = context;
                   break;
               case KoreanUtil.JONGSUNG_NO:
                   //종성없음
                   result = context + withoutJongsung;
                   break;
               case KoreanUtil.JONGSUNG_YES:
                   //종성있음
                   result = context + withJongsung;
                   break;
               case KoreanUtil.JONGSUNG_RIUL :
                   //종성이 'ㄹ'받침일 경우
                   result = context + withRiul;
                   break;
           }
           return result;
       }else{
           return str;
       }
       
   }
	
	/**
	 * 한글 음절에서 종성을 분리하여, 종성을 뺀 음절 뒤에 종성 자모를 붙여 변환
	 */
	public static String toJamo(String str) {
		char[] unicode = str.toCharArray();
		int unicodeLength = unicode.length;
        int count = 0;
		// A syllable yields at most two chars (open syllable plus final jamo), so twice the input
		// length always fits.
		char[] value = new char[unicodeLength * 2];
		for(int i=0; i< unicodeLength; i++) {
			/** 유니코더 범위 : 한글 */
			if (StringUtil.isKorean(unicode[i])) {
				// 한글 유니코드 계산
				// (Code Page - 0xAC00)/28 = 자,모음 조합
				int hangulDataPart = unicode[i] - HANGUL_BASE;
				
				// 종성을 뺀 초성+중성 음절
				int chosung = hangulDataPart / (HANGUL_JONGSUNG_NUM);
				// Drops the final. For example, U+AC01 (offset 1) gives U+AC00 followed by last[1]
				// = 0x3131.
				value[count++] = (char) (chosung * (HANGUL_JONGSUNG_NUM) + HANGUL_BASE);
				
				int jongsung = hangulDataPart % (HANGUL_JONGSUNG_NUM);
				if (jongsung > 0) {
					value[count++] = last[jongsung];
				}

			} else {
				value[count++] = unicode[i];
			}
		}
		return new String(value,0,count);
	}
	
	/**
	 * 588 is 21*28, the syllables per initial consonant. U+AC01 splits to {0, 0, 1}. Input below
	 * 0xAC00 gives negative indices, so callers check the range first.
	 */
	public static int[] split( char c ){
		int[] sub = new int[3];
		sub[0] = (c - HANGUL_BASE) / 588;
		sub[1] = ((c - HANGUL_BASE) % 588)/HANGUL_JONGSUNG_NUM;
		sub[2] = ((c - HANGUL_BASE) % 588) % HANGUL_JONGSUNG_NUM;
		
		return sub;
	}
	
	public static void getChosung( String str ){
		int[] x = null;
		
		int loop = str.length();
		char c;
		
		for( int i=0; i<loop; i++ ){
			c = str.charAt(i);
			
			if( StringUtil.isKorean( c ) ){
				x = split( c );
				System.out.println(str.substring(i,i+1)+" : 초="+ first[x[0]] +"\t중="+ middle[x[1]] +"\t종="+ last[x[2]]);
			}else{
				System.out.println(str.substring(i,i+1));
			}
		}
	}
	
	 /**
     * 주어진 구분자를 기준으로 문자열을 배열로 분할  StringTokenizer와는 다름 
     * @param s, d : s를 d기준으로 분할
     * @return String[]
     */
    public static String[] getSplit( String s, String d ){
    	// Counts matches plus one. "a,,b" with "," gives 3, and a string without the delimiter
    	// gives 1.
    	int idx =s.indexOf( d );
    	int i=1;
    	String r=s;
    	
    	while( idx != -1 ){
    		r = r.substring(idx+d.length());
    		idx = r.indexOf( d );
    		i++;
    	}
    	return getSplit( s, d, i );
    }
	
    /**
     * 주어진 구분자를 기준으로 문자열을 크기 len의 배열로 분할  StringTokenizer와는 다름 
     * @param s, d, len : s를 d기준으로 분할하여 크기 len의 배열로 반환
     * @return String[]
     */
    public static String[] getSplit( String s, String d, int len ){
    	// len must be at least the number of matches plus one, or ss[i] overflows. Any extra slots
    	// stay null. "a,,b" yields {"a", "", "b"}.
    	String[] ss = new String[len];
    	int idx =s.indexOf( d );
    	int i=0;
    	String r=s;
    	
    	while( idx != -1 ){    		
    		ss[i] = r.substring(0,idx);
    		r = r.substring(idx+d.length());
    		idx = r.indexOf( d );
    		i++;
    	}
    	
    	ss[i] = r;
    	
    	return ss;
    }
 
}
