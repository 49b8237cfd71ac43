package lib.base.stream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Fields over a byte array, with the byte order and string encoding of DataOutputStream: made
 * empty it is written to, made from bytes it is read from.
 */
public class DataStream implements DataSink
{
	private ByteArrayOutputStream bytes;
	private DataOutputStream out;
	private DataInputStream in;


	public DataStream()
	{
		this.bytes = new ByteArrayOutputStream();
		this.out = new DataOutputStream(this.bytes);
	}

	public DataStream(byte[] data)
	{
		// Made from bytes, the stream has no output: toByteArray and the writes are only for a
		// stream made empty.
		this.in = new DataInputStream(new ByteArrayInputStream(data));
	}

	/**
	 * The bytes written so far.
	 */
	public byte[] toByteArray()
	{
		return this.bytes.toByteArray();
	}

	public String readString() throws IOException
	{
		// Reads a two-byte length, then modified UTF-8. Input that is too short throws
		// EOFException.
		return this.in.readUTF();
	}

	public short readShort() throws IOException
	{
		return this.in.readShort();
	}

	public int readInt() throws IOException
	{
		return this.in.readInt();
	}

	@Override
	public void writeString(String value) throws IOException
	{
		// Throws UTFDataFormatException when the encoding is over 65535 bytes.
		this.out.writeUTF(value);
	}

	@Override
	public void writeShort(short value) throws IOException
	{
		this.out.writeShort(value);
	}

	@Override
	public void writeInt(int value) throws IOException
	{
		this.out.writeInt(value);
	}
}
