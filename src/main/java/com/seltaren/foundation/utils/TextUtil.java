/*
 * Static helpers for joining arrays into text, splitting strings on any of a set of delimiter
 * characters, comparing byte arrays and getting a class name without its package.
 */
package com.seltaren.foundation.utils;

public class TextUtil
{
	/**
	 * A null array gives "", and null elements appear as "null".
	 */
	public static String arrayToString( Object[] values )
	{
		String rc = "";
		if ( values == null )
			return "";
		
		for ( int i = 0; i<values.length; i++ )
		{
			if (i>0) rc += ", " ;
			rc += values[i] ;
		}
			
		return rc;
	}

	/**
	 * Each delimiter position is marked in flags, then the runs of unmarked characters are counted
	 * and cut out. Runs of delimiters make no empty strings, so split(",a,,bc", ",") gives ["a",
	 * "bc"]. An empty source returns an empty array before flags[0] is read.
	 */
	public static String[] split ( String source, String delimiters )
	{
		byte[] flags = new byte[source.length()] ;
		for ( int i=0; i<delimiters.length(); i++ )
		{
			char delim = delimiters.charAt( i ) ;
			for ( int match = source.indexOf(delim); match > -1; match = source.indexOf(delim,match+1) )
				flags[match] = 1 ;
		}
		int elements = 0 ;
		byte c_prev = 1 ;
		for ( int i=0; i < flags.length; i++ )
		{
			if ( c_prev == 1 && flags[i] == 0 ) // transition from delim to char
				++elements ;
			c_prev = flags[i] ; 
		}
		String [] substrings = new String[elements] ;
		if ( elements == 0 )
			return substrings ;
		int cursor = -1 ;
		elements = 0 ;
		if ( flags[0] == 0 ) // initial char
			cursor = 0 ;
		// Each change in flag starts a piece (delimiter to text) or ends one (text to delimiter).
		// A piece still open at the end runs to the end of the string.
		for ( int i=1; i < flags.length; i++ )
		{
			if ( flags[i-1] == flags[i] )
				continue ;
			if ( cursor < 0 ) // transition from delim to char
				cursor = i ;
			else
			{
				substrings[elements++] = source.substring(cursor,i) ;
				cursor = -1 ;
			}
		}
		if ( cursor >= 0 )
			substrings[elements] = source.substring(cursor,source.length()) ;
		return substrings ;
	}

	// Return true if byte arrays are same size and content
	public static boolean compare( byte [] a, byte [] b )
	{
		if ( a.length != b.length )
			return false ;
		for ( int i=0; i < a.length; i++ )
		{
			if ( a[i] != b[i] )
				return false ;
		}
		return true ;
	}

	public static String getSimpleName(Object o)
	{
		// Only the last dot is cut off, so a nested class keeps its Outer$Inner form.
		String name = o.getClass().getName() ;
		int dot = name.lastIndexOf('.') ;
		if (dot>0) name = name.substring(dot+1) ;
		return name ;
	}
}
