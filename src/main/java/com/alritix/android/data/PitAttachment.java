/*
 * Holds a path and a note and serializes them as a tagged block: the class's simple name, a
 * version short, then both strings. readFrom accepts a block only when the tag matches this class
 * name, and it returns false rather than throwing. writeTo turns null fields into empty strings,
 * so a written block holds both strings.
 */
package com.alritix.android.data;

import lib.base.stream.DataSink;
import lib.base.stream.DataStream;
import lib.base.entity.Entity;
import lib.base.entity.EntitySource;

public class PitAttachment extends Entity
{
	private String path;
	private String note;
	
	
	public PitAttachment()
	{
		super();
	}
	
	public PitAttachment(PitAttachment attach)
	{
		super();
		
		this.copyFrom(attach);
	}
	
	@Override
	public boolean readFrom(DataStream stream)
	{
		boolean result = false;
		
		try
		{
			String name = this.getClass().getSimpleName();
			String data = stream.readString();
			
			// On a tag mismatch the fields stay as they were and the result is false, but the tag
			// string has already been read from the stream.
			if (data.equals(name))
			{
				// format version
				stream.readShort();
				
				this.path =stream.readString();
				this.note =stream.readString();
	            
	            result = true;
	        }
        }
		catch(Exception err)
		{
		}
		
		return result;
	}
	
	public boolean copyFrom(EntitySource source) 
	{
		if (source instanceof PitAttachment)
		{
			PitAttachment src = (PitAttachment)source;
			
			this.path = src.path;
			this.note = src.note;
			
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean reset() 
	{
		this.path = "";
		this.note = "";
		
		return true;
	}

	@Override
	public void writeTo(DataSink dataSink) 
	{
		if (dataSink != null)
		{
			try
			{
				String version = this.getClass().getSimpleName();
				// Any sink that is not a DataStream makes this cast throw, and nothing is written.
				DataStream stream = (DataStream)dataSink;
	        
				stream.writeString(version);
				stream.writeShort((short)1);
				stream.writeString((this.path != null) ? this.path : "");
				stream.writeString((this.note != null) ? this.note : "");
			}
			catch(Exception err)
			{
			}
		}
	}

	
	public void setPath(String path)
	{
		this.path = path;
	}
	
	public String getPath()
	{
		return this.path;
	}
	
	public void setNote(String note) 
	{
		this.note = note;
	}
	
}
