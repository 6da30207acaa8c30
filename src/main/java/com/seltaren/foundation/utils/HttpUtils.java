package com.seltaren.foundation.utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Methods to perform various Internet oriented tasks.
 */
public class HttpUtils
{
	/**
	 * Download the content from the designated URL.
	 * 
	 * <pre>
	 * Streams the (character based) response into a buffer.
	 * A string representation of the buffer is returned
	 * after the stream ends.
	 * </pre>
	 * 
	 * @param connectStr
	 *            URL refers to a remote/local resource
	 * @param connectTimeoutMsec
	 *            maximum time allowed to wait for connect (millis)
	 * @param readTimeoutMsec
	 *            maximum time allowed to wait for the download (millis)
	 * @throws Exception
	 *             catch-all through any exception
	 * @return when available, contents of the remote/local resource
	 * 
	 * @see java.net.URLConnection#setConnectTimeout(int)
	 * @see java.net.URLConnection#setReadTimeout(int)
	 *      
	 * @see #get(URLConnection)
	 */
	public static String download(String connectStr, final int connectTimeoutMsec,
			final int readTimeoutMsec) throws Exception
	{
		URLConnection con;

		// Import the content from the designated connection.
		// Set up the operation for the designated URL.
		// Host address, host port, file name, etc.
		con = connect(connectStr);
		// Zero means no time limit, and a negative value throws IllegalArgumentException. Both are
		// set before connect() so the connect timeout applies to it.
		con.setConnectTimeout(connectTimeoutMsec);
		con.setReadTimeout(readTimeoutMsec);
		con.connect();

		// Deliver the current contents of that channel buffered as a String.
		return HttpUtils.get(con);
	}

	/**
	 * Create the URL connection to the designated file.
	 * 
	 * @param connectStr
	 *            URL refers to a remote/local resource
	 * @throws Exception
	 *            catch-all through any exception
	 * @return resulting connection ready for IO
	 */
	public static URLConnection connect(final String connectStr)
			throws Exception
	{
		URLConnection conn;

		// Set up the operation for the designated URL.
		// Host address, host port, file name, etc.
		URL url = new URL(connectStr);
		conn = url.openConnection();
		// This must happen before the connection is opened, since setUseCaches throws
		// IllegalStateException once connected. download() relies on this order.
		conn.setUseCaches(false);

		return conn;
	}

	/**
	 * Read the whole response of the designated connection.
	 * 
	 * <pre>
	 * Streams the (character based) response into a buffer.
	 * A string representation of the buffer is returned
	 * after the stream ends.
	 * </pre>
	 * 
	 * @param con
	 *            connection for the remote/local resource
	 * @return string contents of the remote/local resource
	 * @throws Exception
	 *             catch-all through any exception
	 */
	public static String get(final URLConnection con) throws Exception
	{
		InputStream is;
		StringBuffer strbuf;
		InputStreamReader reader;
		char[] block;
		int returnSize;

		// Receive the designated Web page into a buffer.
		is = con.getInputStream();
		strbuf = new StringBuffer();

		// Read the incoming bytes from the stream.
		reader = new InputStreamReader(is);
		block = new char[4096];
		// read() returns -1 only at end of stream, so a 0-char read does not end the loop. The
		// stream is decoded continuously with the platform default charset.
		while ((returnSize = reader.read(block)) >= 0)
		{
			// Append to any characters from prior block.
			if (returnSize > 0)
				strbuf.append(block, 0, returnSize);
		}

		// Close the input stream channel.
		is.close();

		// Deliver the current contents of that channel buffered as a String.
		return strbuf.toString();
	}

	/**
	 * Send the contents of the designated binary buffer.
	 * 
	 * @param con
	 *            connection for the remote/local resource
	 * @param byteBuf
	 *            content to be sent
	 * @param sendOffset
	 *            start offset within the content
	 * @param sendLength
	 *            number of bytes to be sent
	 * @throws Exception
	 *             catch-all through any exception
	 */
	public static void send(final URLConnection con,
			final byte[] byteBuf, final int sendOffset, final int sendLength)
			throws Exception
	{
		OutputStream os;

		// setDoOutput throws IllegalStateException once connected, so con must not be connected
		// yet. On an HTTP connection left on GET, this turns the request into a POST.
		con.setDoOutput(true);
		os = con.getOutputStream();

		// Append the intended bytes to the output stream.
		os.write(byteBuf, sendOffset, sendLength);

		// Flush and close socket level channel.
		os.flush();
		os.close();
	}
}
