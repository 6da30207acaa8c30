/*
 * Wraps a public mutable int with value-based equals and hashCode.
 */
package com.seltaren.foundation.utils;

/**
 * A mutable int usable as a hash key: equal when the values are equal.
 */
public class IntegerValue
{
	public int value ;

	public IntegerValue( int value )
	{
		this.value = value ;
	}

	@Override
	public boolean equals( Object other )
	{
		return other instanceof IntegerValue && ((IntegerValue) other).value == value ;
	}

	@Override
	public int hashCode()
	{
		// The hash is the value, so changing value while the object is a map key or set member
		// strands its entry.
		return value ;
	}

	@Override
	public String toString()
	{
		return String.valueOf( value ) ;
	}
}
