package lib.base.entity;

import lib.base.stream.DataSink;
import lib.base.stream.DataStream;

/**
 * Data object that writes itself to a stream and reads itself back.
 */
public abstract class Entity implements EntitySource
{
	/**
	 * Calls reset, so every field is set before the subclass uses it.
	 */
	public Entity()
	{
		// This runs before the subclass's own field initializers. A field that has an initializer
		// keeps that value, not the one reset gave it.
		this.reset();
	}

	public abstract boolean readFrom(DataStream stream);

	public abstract void writeTo(DataSink dataSink);

	public abstract boolean reset();

	public abstract boolean copyFrom(EntitySource source);

	public byte[] toBytes()
	{
		DataStream stream = new DataStream();
		// Write and read must keep the same field order for fromBytes to read the bytes back.
		this.writeTo(stream);
		return stream.toByteArray();
	}

	/**
	 * Reads back what toBytes wrote; false when the bytes are not such an entity.
	 */
	public boolean fromBytes(byte[] data)
	{
		// Reads from the first byte. Bytes left over after the entity are not checked here.
		return this.readFrom(new DataStream(data));
	}
}
