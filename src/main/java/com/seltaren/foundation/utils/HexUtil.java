package com.seltaren.foundation.utils;

/*
 * Hexadecimal formatting utility methods.
 * 
 * 1. The bytesToHex() methods take an array of bytes and format the contents in hexadecimal
 * form, optionally separated by a given string. Substrings of the byte array can be converted
 * as well.
 * 
 * 2. The hexToBytes() method converts a hexadecimal string in to an array of bytes.
 * The hex digits are consumed in pairs from the end of the string, each pair
 * producing an individual byte.
 */
public class HexUtil
{
	// Array of hexadecimal digits.
	public static final char hexDict[] =
		"0123456789ABCDEF".toCharArray();

	/**
	 * Create a hexadecimal string representation of a byte array
	 * comprising unseparated two digit hex values.
	 * 
	 * @param inputBuffer contains the byte values to be converted to hex
	 * @return hexadecimal string representation of the byte array
	 */
	public static String bytesToHex(byte inputBuffer[])
	{
		// A zero-length array gives an empty string, because offset 0 is not below length 0.
		return bytesToHex(inputBuffer, 0, inputBuffer.length, "");
	}

	/**
	 * Create a hexadecimal string representation of a byte array.
	 * 
	 * <pre>
	 * The string contains the conversion of consecutive bytes within
	 * the range above, as two digit representations separated by
	 * the separator string.
	 * </pre>
	 * 
	 * @param inputBuffer
	 *       contains the data to be converted to hex
	 * @param inputStartOffset
	 *       start offset to start converting
	 * @param inputToConvertLength
	 *       number of bytes to be converted
	 *       (zero or negative for all remaining)
	 * @param separatorStr
	 *       delimiter string to be added between each value
	 * @return string with hex representation of byte data
	 */
	public static String bytesToHex(byte inputBuffer[], int inputStartOffset,
			int inputToConvertLength, String separatorStr)
	{
		char outputBuffer[];
		int inputBufferLength;
		int separatorLength;
		int outputOffset;
		char nextChar;
		int currentByteValue;

		// Is there really any thing toc do?
		if (inputStartOffset >= inputBuffer.length)
			return "";

		// How many bytes to convert from the start offset.
		inputBufferLength = inputBuffer.length - inputStartOffset;
		// A length that runs past the end of the buffer is also cut back to the bytes remaining
		// after the start offset.
		if (inputToConvertLength <= 0 || inputToConvertLength >= inputBufferLength)
			inputToConvertLength = inputBufferLength;

		// Define the end offset.
		inputBufferLength = inputStartOffset + inputToConvertLength;

		// Separator string can be empty.
		separatorLength = (separatorStr == null) ? 0 : separatorStr.length();

		// Allow enough space for text conversion of lengths.
		outputBuffer = new char[inputToConvertLength * (2 + separatorLength)];

		// Start with the output buffer's first slot.
		int inOffset = inputStartOffset;
		// Every byte gets a separator in front of it, the first one included, and the return skips
		// that first separator. Bytes {0x1F, 0xA0} with ":" fill ":1F:A0" and the method returns
		// "1F:A0".
		outputOffset = 0;
		while (inOffset < inputBufferLength)
		{
			// Prepend a separator string if appropriate.
			if (separatorLength > 0)
			{
				separatorStr.getChars(0, separatorLength, outputBuffer, outputOffset);
				outputOffset += separatorLength;
			}

			// Bytes are signed, so 0xF0 arrives here as -16. The shift keeps the sign bits, and
			// the 0x0f masks below cut each nibble back to 0..15, so this byte gives "F0".
			currentByteValue = inputBuffer[inOffset];

			// Upper nibble of a byte.
			nextChar = hexDict[(currentByteValue >> 4) & 0x0f];
			outputBuffer[outputOffset++] = nextChar;

			// Lower nibble of a byte.
			nextChar = hexDict[currentByteValue & 0x0f];
			outputBuffer[outputOffset++] = nextChar;

			// Next byte to convert, please.
			inOffset++;
		}

		// Remove the leading separator character, if present.
		return String.valueOf(outputBuffer, separatorLength,
				outputBuffer.length - separatorLength);
	}

	/**
	 * Convert a hexadecimal sequence to an array of bytes.
	 * A non-hex character ends a pending single digit, which then
	 * becomes a byte of its own.
	 * 
	 * @param hexString Hexadecimal digit sequence
	 * @return array of byte values from the input hexadecimal
	 */
	public static byte[] hexToBytes(String hexString)
	{
		// Fit non-negative size of input hexadecimal
		byte[] byteArrayTemp = new byte[hexString.length() / 2 + 1];
		// The array is filled from the back toward the front, because the string is read from its
		// end. The size length/2+1 covers an odd digit count: "1A2" needs 2 bytes.
		int availBytes = byteArrayTemp.length - 1;

		int readPos = hexString.length() - 1;
		// -1 means no digit is pending; 0..15 is a digit still waiting for its partner.
		int lastTry = -1;

		int value;
		while (readPos >= 0)
		{
			value = fromHex(hexString.charAt(readPos));
			readPos--;

			if (value < 0)
			{
				// Incompatible character with no pending digit, continue with the next one.
				if (lastTry < 0)
					continue;

				// Incompatible character completes a pending single digit.
				byteArrayTemp[availBytes] = (byte) lastTry;
				availBytes--;
			}
			else
			{
				// First digit of a pair
				if (lastTry < 0)
				{
					lastTry = value;
					continue;
				}
				// The pending digit sits later in the string, so it is the low nibble: "A2" gives
				// 0x02 | (0x0A << 4) = 0xA2.
				byteArrayTemp[availBytes] = (byte) (lastTry | (value << 4));
				availBytes--;
			}
			lastTry = -1;
		}

		// Check if the last digit was not handled yet.
		if (lastTry >= 0)
		{
			// A leftover digit at the start of the string becomes a byte of its own, so "1A2"
			// yields {0x01, 0xA2}.
			byteArrayTemp[availBytes] = (byte) lastTry;
			availBytes--;
		}

		// availBytes now points to the first valid position
		availBytes++;

		// at copy the actual data into correct place
		byte[] byteArrayAnnobled = new byte[byteArrayTemp.length - availBytes];
		// Only the filled tail is copied. Non-hex characters and digit pairing leave unused slots
		// at the front.
		int currPlace = 0;

		while (availBytes < byteArrayTemp.length)
		{
			byteArrayAnnobled[currPlace] = byteArrayTemp[availBytes];
			availBytes++;
			currPlace++;
		}

		return byteArrayAnnobled;
	}

	/**
	 * Convert the input ASCII code to the correct value.
	 * 
	 * @param ascii Character representation of a hexadecimal digit
	 * @return byte value (note negative indicates incompatible character)
	 */
	public static int fromHex(int ascii)
	{
		// '0' .. '9' -> 0 .. 9
		if (ascii < '0')
			return -1;
		else if (ascii < '9' + 1)
			return ascii - '0';

		// 'A' .. 'F' -> 10 .. 15
		else if (ascii < 'A')
			return -2;
		else if (ascii < 'F' + 1)
			return ascii - 'A' + 10;

		// 'a' .. 'f' -> 10 .. 15
		else if (ascii < 'a')
			return -3;
		else if (ascii < 'f' + 1)
			return ascii - 'a' + 10;

		// ascii is not a hex digit
		else
			return -4;
	}
}
