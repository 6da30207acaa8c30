/*
 * Holds binary data in one growable byte array, with a shared read/write position (_pos) and a
 * logical length (_length) that can be smaller than the array. Writes go in at the position and
 * grow the array through _growFromPos, so writing past the end extends the length. Reads take
 * big-endian values from the position and throw IOException with eob when too few bytes remain
 * before the length. The same position serves reads and writes, so callers rewind or setPosition
 * between writing data and reading it back.
 */
package com.seltaren.foundation.utils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.zip.CRC32;

public abstract class SimpleDataBuffer implements DataInput, DataOutput
{
	public final static String eob = "end of buffer" ;


	/**
	 * A positive capacity makes that many zero bytes readable at once, so new SimpleDataBuffer(10)
	 * has length 10. A capacity of 0 or less makes a 16-byte array with length 0.
	 */
	public SimpleDataBuffer( int capacity )
	{
		_buf = new byte[ capacity > 0 ? capacity : 16 ] ;
		if ( capacity > 0 )
			_length = capacity ;
	}

	public SimpleDataBuffer()
	{
		this(0) ;
	}

	public String toBase64()
	{
		return Base64.encode( _buf, 0, _length, 0 ) ;
	}

	/**
	 * Only bytes inside the logical length may be checked; for example, position 4 with length 4
	 * needs a length of at least 8. The one _crc instance is reset on each call, and the 32-bit
	 * checksum comes back as an int, so it can be negative.
	 */
	public int getCRC32( int position, int length )
	{
		if ( position < 0 || length < 1 || position+length > _length )
			throw new IllegalArgumentException( "invalid position" ) ;
		_crc.reset() ;
		_crc.update( _buf, position, length ) ;
		return (int)_crc.getValue() ;
	}

	public void rewind()
	{
		_pos = 0 ;
	}

	public int getLength()
	{
		return _length ;
	}

	public int getCapacity()
	{
		return _buf.length ;
	}

	public byte getAt( int offset )
	{
		return _buf[offset] ;
	}

	public void setAt( int offset, int value )
	{
		_buf[offset] = (byte)value ;
	}

	public void append( SimpleDataBuffer sdb )
	{
		append( sdb, sdb.available() ) ;
	}

	/**
	 * The source's position does not move. Bytes go on at this buffer's end and leave the position
	 * just after them.
	 */
	public void append( SimpleDataBuffer sdb, int length )
	{
		if ( length > sdb.available() )
			length = sdb.available() ;
		if ( length < 1 )
			return ;
		_pos = _length ;
		write( sdb._buf, sdb._pos, length ) ;
	}

	/**
	 * Room is set aside for the most bytes the text could decode to. The length is then cut back
	 * to the end of the bytes actually decoded, so unused room does not count as data.
	 */
	public void appendBase64( String b64 )
	{
		_pos = _length ;
		_growFromPos( Base64.getMaxBytes(b64) ) ;
		int rc = Base64.decode( b64, _buf, _pos ) ;
		_pos += rc ;
		_length = _pos ;
	}

	/**
	 * Returns the backing array itself. It may be longer than getLength(), and later growth can
	 * swap it for a new array.
	 */
	public byte [] getBuffer()
	{
		return _buf ;
	}

	public byte [] exportBuffer()
	{
		int length = _length ;
		byte [] buf = new byte [length] ;
		System.arraycopy( _buf, 0, buf, 0, length ) ;
		return buf ;
	}

	/**
	 * Adopts the given array as the backing store, with no copy, and makes all of it readable from
	 * position 0.
	 */
	public void setBuffer( byte [] buf )
	{
		_buf = buf ;
		_length = _buf.length ;
		_pos = 0 ;
	}

	/**
	 * Copies the bytes in. The current array is kept when it is large enough, so its bytes beyond
	 * the new length stay as they were.
	 */
	public void importBuffer( byte [] buf, int offset, int length )
	{
		if ( length > _buf.length )
			_buf = new byte [length] ;
		System.arraycopy( buf, offset, _buf, 0, length ) ;
		_length = length ;
		_pos = 0 ;
	}

	/**
	 * Shrinking keeps the array and pulls the position back to the new end if needed. Growing
	 * makes a new array, copies the old data and leaves the added bytes zero.
	 */
	public void setLength( int length )
	{
		if ( length < 0 )
			return ;
		byte [] old = _buf ;
		if ( length < old.length )
		{
			_length = length ;
			if ( _pos > length )
				_pos = length ;
			return ;
		}
		// Only the old _length bytes count as data, so only they are copied.
		_buf = new byte [_growToLength(old.length,length)] ;
		System.arraycopy( old, 0, _buf, 0, _length ) ;
		_length = length ;
	}

	public void reset()
	{
		_length = _pos = 0 ;
		_buf = new byte [1] ;
	}

	public int getPosition()
	{
		return _pos ;
	}

	public void setPosition( int position )
	{
		if ( position < 0 )
			return ;
		// A position past the end extends the buffer with zero bytes up to it, so a write there
		// leaves a zero-filled gap.
		if ( position > _length )
			setLength( position ) ;
		_pos = position ;
	}

	public int available()
	{
		return _length - _pos ;
	}

	/**
	 * The move is held within [0, length] and can be negative. For example, with position 3,
	 * skipBytes(-10) returns -3.
	 */
	public int skipBytes( int bytes )
	{
		int pos = _pos ;
		_pos += bytes ;
		if ( _pos < 0 )
			_pos = 0 ;
		else if ( _pos > _length )
			_pos = _length ;
		return _pos - pos ;
	}

	public boolean readBoolean() throws IOException
	{
		return readByte() != 0 ;
	}

	public byte readByte() throws IOException
	{
		if ( _pos+1 > _length )
			throw new IOException( eob ) ;
		return _buf[_pos++] ;
	}

	public int readUnsignedByte() throws IOException
	{
		return readByte() & 0xFF ;
	}

	public int readUnsignedShort() throws IOException
	{
		return readShort() & 0xFFFF ;
	}

	public short readShort() throws IOException
	{
		if ( _pos+2 > _length )
			throw new IOException( eob ) ;
		// The high byte keeps its sign and the low byte is masked. For example, bytes FF 01 give
		// 0xFF01, which as a short is -255.
		return (short)(_buf[_pos++]<<8 | _buf[_pos++]&0xFF) ;
	}

	public char readChar() throws IOException
	{
		return (char)readShort() ;
	}

	public int readInt() throws IOException
	{
		return (int)_readFixedPoint( 4 ) ;
	}

	public long readLong() throws IOException
	{
		return _readFixedPoint( 8 ) ;
	}

	public float readFloat() throws IOException
	{
		return Float.intBitsToFloat( (int)_readFixedPoint(4) ) ;
	}

	public double readDouble() throws IOException
	{
		return Double.longBitsToDouble( _readFixedPoint(8) ) ;
	}

	private long _readFixedPoint( int length ) throws IOException
	{
		if ( _pos+length > _length )
			throw new IOException( eob ) ;
		// Each byte is masked to 0-255 and shifted in, high byte first. For example, 00 00 01 02
		// reads as 258.
		long value = _buf[_pos++]&0xFF ;
		for ( int i=1; i < length; i++ )
			value = value<<8 | (_buf[_pos++]&0xFF) ;
		return value ;
	}

	public void readFully( byte[] b ) throws IOException
	{
		// At the exact end this returns without filling b. Otherwise the copy below is held to
		// what b and the buffer hold.
		if ( _pos == _length )
			return ;
		readFully(b,0,b.length) ;
	}

	public void readFully( byte[] b, int offset, int length ) throws IOException
	{
		if ( length > b.length-offset )
			length = b.length-offset ;
		if ( length > available() )
			length = available() ;
		if ( length < 1 )
			return ;
		System.arraycopy( _buf, _pos, b, offset, length ) ;
		_pos += length ;
	}

	public String readUTF() throws IOException
	{
		return _readUTF( false ) ;
	}

	public String readLongUTF() throws IOException
	{
		return _readUTF( true ) ;
	}

	/**
	 * The length prefix is 2 bytes unsigned, or 4 bytes for the long form. Trailing zero bytes in
	 * the body are dropped, and the String constructor decodes the rest with the platform default
	 * charset.
	 */
	public String _readUTF( boolean longlen ) throws IOException
	{
		int len ;
		if ( longlen )
			len = readInt() ;
		else
			len = readUnsignedShort() ;
		if ( len == 0 )
			return "" ;
		int pos = _pos ;
		if ( pos+len > _length )
			throw new IOException( eob ) ;
		pos = _pos ;
		_pos += len ;
		// strip trailing zero bytes
		for ( ; len >= 0 && _buf[--len+pos] == 0; ) ;
		return new String( _buf, pos, ++len ) ;
	}

	public void write( int b )
	{
		_growFromPos( 1 ) ;
		_buf[_pos++] = (byte)b ;
	}

	public void write( byte[] b )
	{
		write( b, 0, b.length ) ;
	}

	public void write( byte[] b, int offset, int length )
	{
		_growFromPos( length ) ;
		System.arraycopy( b, offset, _buf, _pos, length ) ;
		_pos += length ;
	}

	public void writeBoolean( boolean b )
	{
		_growFromPos( 1 ) ;
		_buf[_pos++] = (byte)( b ? 1 : 0 ) ;
	}

	public void writeByte( int value )
	{
		_growFromPos( 1 ) ;
		_buf[_pos++] = (byte)value ;
	}

	public void writeChar( int value )
	{
		writeShort( (short)value ) ;
	}

	public void writeShort( int value )
	{
		_growFromPos( 2 ) ;
		_buf[_pos++] = (byte)(value >> 8) ;
		_buf[_pos++] = (byte)(value & 0xFF) ;
	}

	public void writeDouble( double d )
	{
		_writeFixed( Double.doubleToLongBits(d), 8 ) ;
	}

	public void writeFloat( float f )
	{
		_writeFixed( Float.floatToIntBits(f), 4 ) ;
	}

	public void writeInt( int value )
	{
		_writeFixed( value, 4 ) ;
	}

	public void writeLong( long value )
	{
		_writeFixed( value, 8 ) ;
	}

	private void _writeFixed( long value, int length )
	{
		_growFromPos( length ) ;
		int pos = _pos ;
		_pos += length ;
		// The loop fills from the last byte back, shifting the value right by 8 each step. So
		// 0x01020304 becomes 01 02 03 04, the order _readFixedPoint expects.
		for ( int i=_pos-1; i >= pos; --i, value >>= 8 )
			_buf[i] = (byte)(value&0xFF) ;
	}

	public void writeBytes( String s )
	{
		_writeString( s, false ) ;
	}

	public void writeChars( String s )
	{
		_writeString( s, true ) ;
	}

	/**
	 * In wide form each char takes two bytes, high byte first. In narrow form only its low byte is
	 * kept.
	 */
	private void _writeString( String s, boolean wide )
	{
		int length = s.length() ;
		if ( length < 1 )
			return ;
		_growFromPos( wide ? length*2 : length ) ;
		for ( int i=0; i < length; i++ )
		{
			char c = s.charAt( i ) ;
			if ( wide )
				setAt( _pos++, (byte)(c>>8) ) ;
			setAt( _pos++, (byte)(c&0xFF) ) ;
		}
	}

	public void writeUTF( String s )
	{
		_writeUTF( s, false ) ;
	}

	public void writeLongUTF( String s )
	{
		_writeUTF( s, true ) ;
	}

	/**
	 * The body is String.getBytes() in the platform default charset. The short form writes only
	 * the low 16 bits of the byte count, which _readUTF reads back.
	 */
	private void _writeUTF( String s, boolean longlen )
	{
		byte [] b = s.getBytes() ;
		int size = b.length ;
		_growFromPos( (longlen ? 4 : 2) + size ) ;
		if ( longlen )
		{
			_buf[_pos++] = (byte)(size >> 24) ;
			_buf[_pos++] = (byte)((size >> 16) & 0xFF) ;
		}
		_buf[_pos++] = (byte)((size >> 8) & 0xFF) ;
		_buf[_pos++] = (byte)(size & 0xFF) ;
		if ( size > 0 )
			System.arraycopy( b, 0, _buf, _pos, size ) ;
		_pos += size ;
	}

	/**
	 * The length grows to cover position+need before any bytes are written. For example, with
	 * position 14, length 14 and a 16-byte array, need 4 sets length 18 and reallocates using
	 * _growToLength(16, 18).
	 */
	private void _growFromPos( int need )
	{
		int orig = _length ;
		int add = _pos + need ;
		if ( orig < add )
			_length = add ;
		byte[] old = _buf ;
		if ( add <= old.length )
			return ;
		_buf = new byte [_growToLength(old.length,add)] ;
		System.arraycopy( old, 0, _buf, 0, orig ) ;
	}

	public static boolean sharesContent()
	{
		return true ;
	}

	/**
	 * A doubling rule. For example, (16, 20) gives 40. Above 256 the current size is taken off, so
	 * (300, 400) gives 800 - 300 = 500.
	 */
	protected int _growToLength( int currentLength, int newLength )
	{
		int scaledLength = newLength << 1 ;
		if ( currentLength > 256 )
			return scaledLength - currentLength ;
		return scaledLength ;
	}


	private int _pos = 0 ;
	private int _length = 0 ;
	private byte [] _buf = null ;

	private CRC32 _crc = new CRC32() ;
}
