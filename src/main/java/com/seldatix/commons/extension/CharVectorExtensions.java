/*
 * Helpers for CharVector, which this code treats as a window of length chars beginning at index
 * start of the array vector. They convert to and from char[], compare windows lexicographically,
 * merge two arrays of windows by start offset, and check for cased letters.
 */
package com.seldatix.commons.extension;

import com.seldatix.commons.CharVector;

import java.util.Arrays;

public class CharVectorExtensions
{
	public static CharVector charArrayToCharVector(char[] chars){
		return new CharVector(chars, 0, chars.length);
	}

	public static char[] charVectorToCharArray(CharVector chars)
	{
		char[] c;
		// Copies only the window, so the result has length chars even when vector is longer.
		c = new char[chars.length];
		for (int i=0, j=chars.length;i<j;i++)
		{
			c[i] = chars.vector[chars.start+i];
			
		}
		return c;
	}

	public static int compareCharVector(CharVector cv1,CharVector cv2)
	{
		int count = cv1.length;
		int count2 = cv2.length;
		int minLength = Math.min(count, count2);

		char[] cv1_vector = cv1.vector;
		char[] cv2_vector = cv2.vector;

		int index1 = cv1.start;
		int index2 = cv2.start;

		// Equal starts let one index serve both arrays; both branches compare the same characters.
		if (index1 == index2)
		{
			for (int i = index1, j = (minLength + index1); i < j; i++)
			{
				char c1 = cv1_vector[i];
				char c2 = cv2_vector[i];
				if (c1 != c2)
				{
					return (c1 - c2);
				}
			}
		}
		else
		{
			while (minLength-- != 0)
			{
				char c1 = cv1_vector[index1++];
				char c2 = cv2_vector[index2++];
				if (c1 != c2)
				{
					return (c1 - c2);
				}
			}
		}

		// All compared characters matched, so the shorter window sorts first: "ab" against "abc"
		// returns -1.
		return (count - count2);

	}
	

	/*
	 * 정렬된 CharVector[]와 정렬된 CharVector[]를 합쳐서 정렬된 CharVector[]를 리턴해준다.
	 *  Input
	 *  CharVector[] CharVector[1]
	 *  CharVector[] CharVector[2]
	 *  Output
	 *  CharVector[]
	 *
	 *  예) 
	 *     input1 : "ABC", "DEF", "GAB", "HOJ"  (start 위치)
	 *     input2 : "EQO", "KAZ", "OSL"         (start 위치)
	 *     sort후
	 *     result : "ABC", "DEF", "EQO", "GAB", "HOJ", "KAZ", "OSL"
	 */
	public static CharVector[] mergeCv(CharVector[] cv1, CharVector[] cv2)
	{
		// When one side is null or empty, the other input array itself is returned, not a copy.
		if ((cv1 == null || cv1.length == 0) && (cv2 != null))
			return cv2;
		else if ( cv1 != null && (cv2==null || cv2.length==0))
			return cv1;
			
		
		CharVector[] rt = new CharVector[cv1.length+cv2.length];
		int[] start = new int[cv1.length+cv2.length];
		int k=0;
		
		int i=0, j=0;

		for (i=0,j=cv1.length;i<j;i++)
		{
			start[k++] = cv1[i].start;
		}
		
		for (i=0,j=cv2.length;i<j;i++)
		{
			start[k++] = cv2[i].start;
		}
				
		Arrays.sort(start);

		int index1=0;
		int index2=0;
	
		// Rebuilds the order by walking the sorted starts and taking the next element of whichever
		// input has that start, which needs each input ordered by start: starts [0, 8] and [4]
		// give cv1[0], cv2[0], cv1[1].
		for (i=0,j=start.length;i<j;i++)
		{
			if (index1<cv1.length && cv1[index1].start == start[i])
			{
				
				rt[i] = cv1[index1];
				index1++;
			}
			else if (index2<cv2.length && cv2[index2].start == start[i])
			{
				rt[i] = cv2[index2];
				index2++;
			}
		}
		
		return rt;
	}
	
	public static boolean isAlphaExist(CharVector cv) {
		if (cv == null || cv.vector == null)
			return false;
		
		for (int i=cv.start, j= cv.start + cv.length; i<j; i++)
		{
			char ch = cv.vector[i];
			int type = Character.getType(ch);
			
			// Only upper- and lower-case letters count, so digits and letters without case, such
			// as CJK ideographs, give false.
			if (type == Character.UPPERCASE_LETTER || type == Character.LOWERCASE_LETTER)
			{
				return true;
			}
		}
		return false;
	}

}
