package com.MelvaLor.Network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A special InputStream consists of a list of byte arrays. The byte
 * arrays can be of different lengths.
 *
 * @see InputStream
 */
public final class ChunkedBufferStream extends InputStream
{
	private int position;
	private long length;
	private int chunkOffset;
	private int chunkIndex;
	private boolean started;

	private long writtenBytes;
	private ArrayList<byte[]> chunks;

	ChunkedBufferStream()
	{
		position = 0;
		length = 0;
		chunkOffset = 0;
		chunkIndex = 0;
		started = false;
		writtenBytes = 0;
		chunks = new ArrayList<byte[]>(2);
	}

	/**
	 * Move the cursor forward to the next chunk if necessary, so the cursor
	 * now points to a valid position.
	 */
	private void seekChunk()
	{
		byte[] chunk = chunks.get(chunkIndex);
		while (chunkOffset >= chunk.length) {
			chunkOffset -= chunk.length;
			++chunkIndex;
			chunk = chunks.get(chunkIndex);
		}
	}

	/**
	 * Advance the cursor forward by the given amount.
	 *
	 * @param step the amount to advance
	 */
	private void advance(int step)
	{
		if (position + step > length) {
			throw new IndexOutOfBoundsException();
		}
		chunkOffset += step;
		position += step;
		if (position < length) {
			seekChunk();
		}
	}

	/**
	 * Get the size.
	 *
	 * @return the size of the data
	 */
	public final long getSize()
	{
		return length;
	}

	/**
	 * Read a byte. The value is returned unsigned, so callers may narrow it:
	 *
	 * <pre class="prettyprint">
	 * byte unsigned = (byte) (read() &amp; 0xFF);
	 * </pre>
	 * @return the unsigned byte (0-255), or -1 at the end of the stream
	 * @see InputStream#read()
	 */
	@Override
	public final int read()
	{
		if (position < length) {
			seekChunk();
			byte[] chunk = chunks.get(chunkIndex);
			int octet = chunk[chunkOffset] & 0xFF;
			advance(1);
			return octet;
		} else {
			return -1;
		}
	}

	/**
	 * Return the number of octets can be read without blocking.
	 *
	 * @return the number
	 * @see InputStream#available()
	 */
	@Override
	public final int available()
	{
		return (int)(length - position);
	}

	/**
	 * Skip a number of octets from the input stream.
	 *
	 * @param n
	 *            the number of octets to skip
	 * @return the actually skipped number
	 * @see {@link InputStream#skip(long)}
	 */
	@Override
	public final long skip(long n)
	{
		int max = available();
		int count = Math.min(max, (int) n);
		advance(count);
		return count;
	}

	/**
	 * Read from the stream.
	 *
	 * @param buffer
	 *            The buffer into which the data is read.
	 * @param off
	 *            The start offset in array buffer at which the data is written.
	 * @param len
	 *            The maximum number of bytes to read.
	 * @return the number of bytes actually read, or -1 if the end of the stream
	 *         has been reached.
	 * @see {@link InputStream#read(byte[], int, int)}
	 */
	@Override
	public final int read(byte[] buffer, int off, int len)
	{
		if (off < 0 || len < 0 || off + len > buffer.length) {
			throw new IndexOutOfBoundsException();
		}
		int count;
		count = Math.min(len, ((int) length) - position);
		int actual = count;
		if (count == 0 && len > 0) {
			return -1;
		}

		byte[] chunk;
		int curcount;
		while (count > 0) {
			// Make sure that chunkIndex always points
			// to a valid location.
			chunk = chunks.get(chunkIndex);
			curcount = chunk.length - chunkOffset;
			if (curcount > count) {
				curcount = count;
			}
			// Read curcount bytes
			System.arraycopy(chunk, chunkOffset, buffer, off, curcount);
			off += curcount;
			count -= curcount;

			advance(curcount);
		}
		return actual;
	}

	/**
	 * Append new chunk.
	 *
	 * @param buffer the new chunk
	 * @param needCopy should we copy this chunk
	 * @return the total size of the buffer chunk
	 */
	public final long append(byte[] buffer, int actualLength, boolean needCopy)
	{
		length += actualLength;
		if (needCopy || actualLength != buffer.length) {
			byte[] copy = new byte[actualLength];
			System.arraycopy(buffer, 0, copy, 0, actualLength);
			chunks.add(copy);
		} else {
			chunks.add(buffer);
		}

		return length;
	}

	/**
	 * Store the part of the buffer stream that is not written yet to the
	 * output stream.
	 *
	 * @param output the output
	 * @return true on success, false on fail
	 */
	public final boolean writeTo(OutputStream output)
	{
		if (writtenBytes >= length) {
			return true;
		}

		long startMillis = System.currentTimeMillis();
		long bytesLeft = length - writtenBytes;

		int index = 0;
		int offset = 0;
		byte[] chunk = null;

		// Find the chunk and offset where the unwritten data starts
		long skip = writtenBytes;
		while(skip > 0)
		{
			chunk = chunks.get(index);
			if(skip < chunk.length)
			{
				offset = (int)skip;
				break;
			}

			skip -= chunk.length;
			index++;
		}

		while (index < chunks.size()) {
			chunk = chunks.get(index);
			int len = chunk.length - offset;
			try {
				output.write(chunk, offset, len);
			} catch (IOException exception) {
				return false;
			}
			writtenBytes += len;
			offset = 0;
			++index;
		}

		{
			String msg = "save " + bytesLeft + "B";
			msg += " use " + (System.currentTimeMillis() - startMillis) + "ms";
		}
		return true;
	}

	/**
	 *
	 * @see InputStream#reset()
	 */
	@Override
	public final void reset()
	{
		position = 0;
		chunkOffset = 0;
		chunkIndex = 0;
	}

	/**
	 * Clear the stream.
	 */
	public final void clear()
	{
		chunks.clear();
		position = 0;
		length = 0;
		chunkOffset = 0;
		chunkIndex = 0;
		started = false;
		writtenBytes = 0;
	}
}
