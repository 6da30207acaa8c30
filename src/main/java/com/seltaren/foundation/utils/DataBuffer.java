/*
 * Adds only readLine on top of SimpleDataBuffer's reading position and byte access.
 */
package com.seltaren.foundation.utils;

import java.io.IOException;

/**
 * The growable byte buffer used for messages, epochs and crypto: SimpleDataBuffer plus the line
 * reading of DataInput.
 */
public class DataBuffer extends SimpleDataBuffer
{
	public DataBuffer()
	{
		super() ;
	}

	public DataBuffer( int capacity )
	{
		super( capacity ) ;
	}

	/**
	 * Reads bytes as Latin-1 characters up to a line end (\n, \r or \r\n, not included); null at
	 * the end of the buffer.
	 */
	public String readLine() throws IOException
	{
		if ( available() <= 0 )
			return null ;
		StringBuilder line = new StringBuilder() ;
		while ( available() > 0 )
		{
			int c = readUnsignedByte() ;
			if ( c == '\n' )
				break ;
			if ( c == '\r' )
			{
				// Peeks with getAt, so a lone \r followed by another byte leaves that byte unread.
				// Example: the bytes "ab\r\ncd" read as "ab", then "cd", then null.
				if ( available() > 0 && getAt( getPosition() ) == '\n' )
					readUnsignedByte() ;
				break ;
			}
			// Each byte maps to the char of the same value, 0 to 255.
			line.append( (char) c ) ;
		}
		return line.toString() ;
	}
}
