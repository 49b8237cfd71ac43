package lib.base.stream;

import java.io.IOException;

/**
 * Receives the fields an entity writes, in order.
 */
public interface DataSink
{
	/**
	 * Fields come back only when read in the order they were written.
	 */
	void writeString(String value) throws IOException;

	void writeShort(short value) throws IOException;

	void writeInt(int value) throws IOException;
}
