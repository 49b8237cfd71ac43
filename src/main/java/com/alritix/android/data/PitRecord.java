/*
 * Holds a point record: contact text fields, a rating, a coordinate and a list of attachments. It
 * can be copied, compared by display name and serialized to a DataStream. writeTo emits the class
 * name as a tag, a version short, the fields in a fixed order, an attachment count and then each
 * attachment block. readFrom reads back in the same order and must stay in step with writeTo.
 * reset creates the attachment list that copyFrom, readFrom and the attachment methods use without
 * creating it.
 */
package com.alritix.android.data;

import lib.base.stream.DataSink;
import lib.base.stream.DataStream;
import lib.base.entity.Entity;
import lib.base.entity.EntitySource;
import lib.base.geo.GeoUtil;

import java.util.ArrayList;

public final class PitRecord extends Entity implements Comparable
{
	private String fileName;
	private String title;	
	private String category;
	private String name;
	private String label;
	private String phone;
	private String fax;
	private float rating;
	private String website;
	private String address;
	private String email;
	/**
	 * Raw list of PitAttachment objects; every read casts its entries to PitAttachment.
	 */
	private ArrayList attachments;
	/**
	 * Package-visible so RecordCache.findNearby can test them without getters.
	 */
	double latitude;
	double longitude;


	public PitRecord()
	{
		super();
	}
	
	public PitRecord(PitRecord record)
	{
		super();
		
		this.copyFrom(record);
	}

	
	/**
	 * Uses the name, or the label when the name is null or empty, and negates the result so
	 * sorting is descending: "Beta" sorts before "Alpha".
	 */
	public int compareByName(PitRecord data)
	{
		String thisStr = ((this.name == null) || (this.name.length() == 0)) ? this.label : this.name;
		String otherStr = ((data.name == null) || (data.name.length() == 0)) ? data.label : data.name;
		
		return -thisStr.compareTo(otherStr);
	}
	
	@Override
	public boolean readFrom(DataStream stream)
	{
		boolean result = false;
		
		try
		{
			String name = this.getClass().getSimpleName();
			String data = stream.readString();
			
			// A block tagged with another class name is rejected without reading further.
			if (data.equals(name))
			{
				// format version
				stream.readShort();
				
				this.fileName = stream.readString();				
				this.title =stream.readString();			
				this.category = stream.readString();
				this.label = stream.readString();		
				this.name= stream.readString();			
				this.email= stream.readString();
				// The rating is stored in tenths: a stored 45 reads back as 4.5.
				this.rating = stream.readShort()/10f;	
				this.address= stream.readString();
				this.phone= stream.readString();
				this.fax = stream.readString();
				this.website = stream.readString();
				// Coordinates are stored as millionths of a degree: 48856600 reads back as
				// 48.8566.
				this.latitude = stream.readInt()/1e6;
				this.longitude = stream.readInt()/1e6;

				// Attachments read here are appended to the current list without clearing it
				// first, and a block that fails to read is left out.
				int count = stream.readInt();

				if (count > 0)
				{
					for(int i=0; i<count; i++)
					{
						PitAttachment att = new PitAttachment();
						
						if (att.readFrom(stream))
						{
							this.attachments.add(att);
						}
					}
				}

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
		boolean result = false;
		
		// Copying from anything but a PitRecord changes nothing and returns false.
		if (source instanceof PitRecord)
		{
			PitRecord src = (PitRecord)source;
			
			this.fileName = src.fileName;
			this.title = src.title;
			this.category = src.category;
			this.label = src.label;
			this.name = src.name;
			this.email = src.email;
			this.rating = src.rating;
			this.address = src.address;
			this.phone = src.phone;
			this.fax = src.fax;
			this.website = src.website;
			this.latitude = src.latitude;
			this.longitude = src.longitude;
			
			// Attachments are copied one by one so the two records share no attachment objects;
			// null entries in the source are dropped.
			this.attachments.clear();
			
			for(int i=0; i<src.attachments.size(); i++)
			{
				PitAttachment attach = (PitAttachment)(src.attachments.get(i));
				
				if (attach != null)
				{
					this.attachments.add(new PitAttachment(attach));
				}
			}
			
			result  = true;
		}
		
		return result;
	}

	@Override
	public boolean reset() 
	{
		this.fileName = "";
		this.title = "";
		this.category = "";
		this.name = "";
		this.label = "";
		this.email = "";
		this.rating = 0;
		this.address = "";
		this.website = "";
		this.fax = "";
		this.phone = "";
		this.longitude = 0;
		this.latitude = 0;
		// A fresh list, so reset also drops every attachment.
		this.attachments = new ArrayList();
		
		return true;
	}

	@Override
	public void writeTo(DataSink dataSink) 
	{
		// Any exception ends the write and is swallowed, so the sink may hold a partly written
		// record.
		try
		{
			String version = this.getClass().getSimpleName();
			DataStream stream = (DataStream)dataSink;
        
			stream.writeString(version);
			// Format version 1; readFrom reads this short but never checks it.
			stream.writeShort((short)1);
			stream.writeString((this.fileName != null) ? this.fileName : "");        
			stream.writeString((this.title != null) ? this.title : "");
			stream.writeString((this.category != null) ? this.category : "");
			stream.writeString((this.label != null) ? this.label : "");		
			stream.writeString((this.name != null) ? this.name : "");
			stream.writeString((this.email != null) ? this.email : "");
			// The cast truncates, so a rating of 4.57 is written as 45 and reads back as 4.5.
			stream.writeShort((short)(this.rating * 10));			
			stream.writeString((this.address != null) ? this.address : "");
			stream.writeString((this.phone != null) ? this.phone : "");
			stream.writeString((this.fax != null) ? this.fax : "");
			stream.writeString((this.website != null) ? this.website : "");
			// Truncated to whole millionths; a value of 180 degrees becomes 180,000,000, well
			// inside int range.
			stream.writeInt((int)(this.latitude * 1.e6));
			stream.writeInt((int)(this.longitude * 1.e6));
			
			int count = this.attachments.size();
			stream.writeInt(count);
			
			if (count > 0)
			{
				for(int i=0; i<count; i++)
				{
					((PitAttachment)(this.attachments.get(i))).writeTo(stream);
				}
			}
		}
		catch(Exception err)
		{
		}
	}

	
	/**
	 * Throws ClassCastException when compared with anything that is not a PitRecord.
	 */
	@Override
	public int compareTo(Object data)
	{
		return this.compareByName((PitRecord)data);
	}

	
	public void addAttachment(PitAttachment attach) 
	{
		if (attach != null)
		{
			this.attachments.add(attach);
		}
	}

	/**
	 * Removes by position and shifts later attachments down; an index outside the list throws.
	 */
	public void removeAttachment(int index) 
	{
		this.attachments.remove(index);
	}

	public int getAttachmentCount() 
	{
		return this.attachments.size();
	}

	public PitAttachment getAttachment(int index)
	{
		return (PitAttachment)this.attachments.get(index);
	}

	public boolean hasAttachments()
	{
		return !this.attachments.isEmpty();
	}
	
	
	public void setFileName(String key) 
	{
		this.fileName = key;
	}
	
	public void setLabel(String label) 
	{
		this.label = label;
	}	
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}
	
	public void setWebsite(String website)
	{
		this.website = website;
	}
	
	public void setLatitude(double latitude) 
	{
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) 
	{
		this.longitude = longitude;
	}

	public void setRating(float rating) 
	{
		this.rating = rating;
	}
	
	public float getRating()
	{
		return this.rating;
	}
	
	
	public double getLatitude()	
	{
		return this.latitude;
	}
	
	public double getLongitude()	
	{
		return this.longitude;
	}
	
	public String getCoordinates()
	{
		return GeoUtil.toCoordinateString(this.latitude, this.longitude);
	}
	
	public String getWebsite()
	{
		return this.website;
	}
	
	public String getEmail()
	{
		return this.email;
	}
	
	public String getAddress()
	{
		return this.address;
	}
	
	public String getFileName()
	{
		return this.fileName;
	}
	
	public String getLabel()
	{
		return this.label;
	}
}
