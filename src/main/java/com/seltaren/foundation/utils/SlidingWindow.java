/*
 * Tracks a window of positions on a ring of range slots, numbered 0 to range-1. The window runs
 * from _start to _end, may wrap past the top, and is kept at no more than capacity slots by
 * slide(). A cursor must lie inside the window, and slide() pushes it forward when the window's
 * start passes it.
 */
package com.seltaren.foundation.utils;

public class SlidingWindow
{

	//
	// The only supported value for cursor is anywhere within range [start, end]
	//

	public SlidingWindow( int range, int capacity )
	{
		if (capacity>range)
			throw new IllegalArgumentException("capacity exceeds range") ;
		this.range = range ;
		this.capacity = capacity ;
	}

	public int increment( int position )
	{
		return ++position == range ? 0 : position;
	}

	public int add( int position, int delta )
	{
		// Both add and subtract assume positions in [0, range) and a delta of at most range, so
		// one wrap is enough.
		return (position+=delta) >= range ? position-range : position;
	}

	public int subtract( int position, int delta )
	{
		return position >= delta ? position-delta : range+position-delta ;
	}

	/**
	 * Turns an offset on the ring into the first absolute count at or after end that has that
	 * offset. For example, with range 8 and end 21, offset 3 gives 16+3 = 19, which is below 21,
	 * so the result is 27. Offset 6 gives 22.
	 */
	public int uncrop( int offset, int end )
	{
		if (offset<0||range<2||end<0||offset>=range)
			return -1;
		int basePosition = end - end % range ;
		int finalPosition = basePosition + offset ;
		if ( finalPosition < end )
			finalPosition += range ;
		return finalPosition ;
	}

	public int getStart()
	{
		return _start ;
	}

	public int getEnd()
	{
		return _end ;
	}

	public int getCursor()
	{
		return _cursor ;
	}

	public void setCursor( int cursor )
	{
		if ( !between(cursor,_start,_end) )
			throw new IllegalArgumentException("cursor out of range") ;
		_cursor = cursor ;
	}

	public int getSize()
	{
		return subtract( _end, _start ) ;
	}

	public boolean contains( int test )
	{
		return between( test, _start, _end ) ;
	}

	/**
	 * Once the window is full, a slide is allowed only while the cursor is less than capacity
	 * behind end. For example, with range 8, capacity 3, start 2 and end 5, a cursor of 2 blocks
	 * the slide and a cursor of 3 allows it.
	 */
	public boolean canSlide()
	{
		if ( getSize() < capacity )
			return true ;
		return subtract(_end,_cursor) < capacity ;
	}

	public boolean slide()
	{
		// The start moves only once the window is full, so the size grows until it reaches
		// capacity and then stays there.
		if ( getSize() >= capacity )
			_start = increment( _start ) ;
		_end = increment( _end ) ;

		if ( between(_cursor,_start,_end) )
			return false ;
		// range collision: cursor fell out of the window
		_cursor = increment( _cursor ) ;
		return true ;
	}

	public String toString()
	{
		return "range: " + _start + "-" + _end + " cursor=" + _cursor ;
	}

	/**
	 * When start > end the window wraps, so a position matches if it is at or above start or at or
	 * below end. For example, test 7 with start 6 and end 1 gives true.
	 */
	public static boolean between( int test, int start, int end )
	{
		if ( start <= end )
			return ( test <= end && test >= start ) ;
		return ( test <= end || test >= start ) ;
	}

	public final int range ;
	public final int capacity ;

	private int _start = 0 ;
	private int _end = 0 ;
	private int _cursor = 0 ;
}
