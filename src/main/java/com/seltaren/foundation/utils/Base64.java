/*
 * Adapts java.util.Base64 to array ranges, and to decoding into a caller's array at an offset.
 */
package com.seltaren.foundation.utils;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding) over byte ranges.
 */
public final class Base64
{
	private Base64()
	{
	}

	/**
	 * Encodes len bytes of buf from off. No flags are defined; pass 0.
	 */
	public static String encode( byte [] buf, int off, int len, int flags )
	{
		byte [] range = new byte[len] ;
		System.arraycopy( buf, off, range, 0, len ) ;
		return java.util.Base64.getEncoder().encodeToString( range ) ;
	}

	/**
	 * The most bytes that the text can decode to.
	 */
	public static int getMaxBytes( String b64 )
	{
		// Rounds up to whole 4-character groups: 4 characters give 3 and 5 give 6. Padding and
		// whitespace are counted, so the result is an upper bound.
		return ( ( b64.length() + 3 ) / 4 ) * 3 ;
	}

	/**
	 * Decodes the text into dest from pos; returns the number of bytes written. Malformed text
	 * throws IllegalArgumentException.
	 */
	public static int decode( String b64, byte [] dest, int pos )
	{
		// The MIME decoder skips line breaks and other characters outside the alphabet; dest needs
		// room from pos onward, or arraycopy throws.
		byte [] decoded = java.util.Base64.getMimeDecoder().decode( b64 ) ;
		System.arraycopy( decoded, 0, dest, pos, decoded.length ) ;
		return decoded.length ;
	}
}
