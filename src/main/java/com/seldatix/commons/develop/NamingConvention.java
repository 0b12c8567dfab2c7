/*
 * Converts names between the underscore-separated upper-case database form and the camelCase Java
 * form, and builds get/set accessor names from a property name. db2Java splits on underscores and
 * capitalizes each word after the first. java2Db walks the characters once and decides where to
 * insert an underscore from the case of the previous, current and next characters. All methods are
 * static and keep no state.
 */
package com.seldatix.commons.develop;

import com.seldatix.commons.typebuffer.StringBuilder;

public class NamingConvention
{

    public NamingConvention()
    {
    }

    /**
     * Only the first character is upper-cased: "name" gives "setName" and "URL" gives "setURL"; an
     * empty name yields just "set".
     */
    public static final String getSetMethodName(String name)
    {
        if(name.length() > 0)
        {
            return "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        } else
        {
            return "set";
        }
    }

    public static final String getGetMethodName(String name)
    {
        if(name.length() > 0)
        {
            return "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        } else
        {
            return "get";
        }
    }

    public static final String db2Java(String name)
    {
    	// String.split drops trailing empty pieces but keeps leading and inner ones, which add
    	// nothing because capitalize returns an empty string unchanged: "USER_NAME" gives
    	// "userName" and "_ID" gives "Id".
    	String words[] = name.split("_");
        
        StringBuilder builder = new StringBuilder(name.length());
        if(words.length > 0)
            builder.append(words[0].toLowerCase());
        for(int i = 1; i < words.length; i++)
            builder.append(capitalize(words[i]));
        return builder.toString();
    }

    public static final String capitalize(String s)
    {
        // The rest is lower-cased too, so "nAME" becomes "Name".
        if(s.length() > 0)
            return Character.toUpperCase(s.charAt(0)) + s.substring(1).toLowerCase();
        else
            return s;
    }

    public static final String java2Db(String name)
    {
        // An empty name comes back unchanged; from here on chars[0] exists.
        if(name.length() == 0)
            return name.toUpperCase();
        StringBuilder builder = new StringBuilder();
        char chars[] = name.toCharArray();
        // True right after an underscore is written, the first char included, so runs of
        // underscores collapse to one and "user_Name" gives "USER_NAME", not "USER__NAME".
        boolean prevUnderscore = chars[0] == '_';
        builder.append(Character.toUpperCase(chars[0]));
        for(int i = 1; i < chars.length; i++)
        {
            char preChar = chars[i - 1];
            char ch = chars[i];
            // '\0' marks that ch is the last character; the nextChar > 0 test below then treats a
            // trailing capital as part of the run of capitals before it.
            char nextChar = '\0';
            if(i + 1 < chars.length)
                nextChar = chars[i + 1];
            if(Character.isUpperCase(preChar))
            {
                if(Character.isUpperCase(ch))
                {
                    // Inside a run of capitals, a break is made only before the capital that
                    // starts a lower-case word: "HTTPServer" gives "HTTP_SERVER", and "userID"
                    // gives "USER_ID" because the final D has no next character.
                    if(nextChar > 0 && Character.isLowerCase(nextChar))
                    {
                        if(!prevUnderscore)
                            builder.append('_');
                        prevUnderscore = false;
                        builder.append(ch);
                    } else
                    {
                        builder.append(ch);
                    }
                } else
                if(Character.isLowerCase(ch))
                {
                    builder.append(Character.toUpperCase(ch));
                } else
                if(ch == '_')
                {
                    if(!prevUnderscore)
                        builder.append('_');
                    prevUnderscore = true;
                } else
                {
                    if(!prevUnderscore)
                        builder.append('_');
                    prevUnderscore = false;
                    builder.append(ch);
                }
            } else
            if(Character.isLowerCase(preChar))
            {
                // A change from lower to upper case marks a word boundary: "userName" gives
                // "USER_NAME".
                if(Character.isUpperCase(ch))
                {
                    if(!prevUnderscore)
                        builder.append('_');
                    prevUnderscore = false;
                    builder.append(ch);
                } else
                if(Character.isLowerCase(ch))
                {
                    builder.append(Character.toUpperCase(ch));
                } else
                if(ch == '_')
                {
                    if(!prevUnderscore)
                        builder.append('_');
                    prevUnderscore = true;
                } else
                {
                    // A digit or other non-letter after a letter starts its own segment: "item2"
                    // gives "ITEM_2".
                    if(!prevUnderscore)
                        builder.append('_');
                    prevUnderscore = false;
                    builder.append(ch);
                }
            } else
            if(Character.isUpperCase(ch))
            {
                if(!prevUnderscore)
                    builder.append('_');
                prevUnderscore = false;
                builder.append(ch);
            } else
            if(Character.isLowerCase(ch))
            {
                if(!prevUnderscore)
                    builder.append('_');
                prevUnderscore = false;
                builder.append(Character.toUpperCase(ch));
            } else
            if(ch == '_')
            {
                if(!prevUnderscore)
                    builder.append('_');
                prevUnderscore = true;
            } else
            {
                // Consecutive non-letters, such as the digits of a number, stay together without
                // separators.
                builder.append(ch);
                prevUnderscore = false;
            }
        }

        return builder.toString();
    }
}
