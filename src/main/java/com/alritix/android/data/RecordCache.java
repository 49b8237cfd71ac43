/*
 * Keeps an in-memory list of point records and tells registered listeners about changes. Each
 * record is stored as its own file, named by the record's file name key, under a "pit" folder of
 * the start directory. init creates the single instance. The list stays null until setUserKey is
 * given a new key, which reads every file back in, so getRecord and removeRecord need that call
 * first. Reload and clear events reach listeners through postEvent. Add, update and delete
 * callbacks run on the calling thread while the shared lock is held.
 */
package com.alritix.android.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.FileUtils;
import lib.base.geo.GeoPoint;
import lib.base.geo.GeoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class RecordCache
{
	private ArrayList records;
	private ArrayList listeners;
	private Handler handler;
	private static RecordCache instance = null;
	/**
	 * Static, so every instance shares it; save, removeRecord, getAllRecords and switchUser hold
	 * it, while getRecord and findNearby read the list without it.
	 */
	protected static final Object lock = new Object();	
	protected String 
	directory  = null,
	userKey = null;	


	private RecordCache(Context context, String startDir)
	{
		this.handler = new EventHandler(this);
		// For a start directory base, records live in base/pit, which is created with any missing
		// parents.
		String dir = startDir + File.separator + "pit";

		File file = new File(dir);
		
		if (!file.exists())
		{
			// create directory
			file.mkdirs();
		}
		
		this.directory = dir;
		this.listeners = new ArrayList();
	}
	
	private void postEvent(EventType eventType) 
	{
		// On the main thread, listeners are called at once. From any other thread, the event is
		// sent to the handler, which calls notifyListeners later on its looper's thread.
		if (Looper.getMainLooper().equals(Looper.myLooper()))
		{
			this.notifyListeners(eventType);
		}
		else
		{
			try
			{
				if (this.handler != null)
				{
					Message msg = this.handler.obtainMessage(0, eventType);
					this.handler.sendMessage(msg);
				}
			}
			catch(Exception err)
			{
			}
		}
	}
	
	public static void release()
	{
		if (RecordCache.instance != null)
		{
			RecordCache cache = RecordCache.instance;
			
			if (cache.records != null)
			{
				cache.records.clear();
				cache.records = null;
			}
			
			// Sent before the listeners are cleared, so they hear that the cache was cleared.
			cache.postEvent(EventType.CLEAR_EVENT);
			
			if (cache.listeners != null)
			{
				cache.listeners.clear();
				cache.listeners = null;
			}
			
			cache.userKey = null;	
			
			System.gc();
			System.gc();
			// Clearing the instance lets a later init build a new cache, possibly for another
			// directory.
			RecordCache.instance = null;
		}
	}
	
	
	
	/**
	 * initial the record cache
	 */
	public static void init(Context context, String startDir)
	{
		// A second init is ignored, even with another start directory, until release clears the
		// instance.
		if (instance == null)
		{
			instance = new RecordCache(context, startDir);
		}
	}
	
	void notifyListeners(EventType event)
	{
		if ((this.listeners != null) && (!this.listeners.isEmpty()))
		{
			try
			{
				// Each callback has its own catch, so one failing listener does not stop the rest;
				// the outer catch covers failures of the iteration itself.
				for(Object item : this.listeners)
				{
					RecordListener l = (RecordListener)item;
					
					if (l != null)
					{
						try
						{
							switch(event)
							{
								case REFRESH_EVENT:
									l.onRefresh();
									break;
									
								case CLEAR_EVENT:
									l.onClear();
									break;
							}
						}
						catch(Exception err)
						{
						}
					}
				}
			}
			catch(Exception err)
			{
			}
		}
	}
	
	public static RecordCache getInstance()
	{
		return instance;
	}
	
	private void switchUser(String userKey)
	{
		// A null key is ignored, and the same key again does not reload; only a new key replaces
		// the list.
		if ((userKey != null) && 
			((this.userKey == null) || (!userKey.equals(this.userKey))))
		{
			synchronized (lock) 
			{
				this.userKey = userKey;
			    this.reload();
			    System.gc();
			}
		}
	}
	
	public ArrayList findNearby(double lat, double lng, double distance)
	{
		ArrayList list = new ArrayList();
		
		if ((this.records != null) && (!this.records.isEmpty()))
		{
			GeoPoint northWest = new GeoPoint();
			GeoPoint southEast = new GeoPoint();
			GeoPoint origin = new GeoPoint(lat, lng);
			
			// fills northWest and southEast with the corners of the area around origin
			GeoUtil.computeBounds(origin, distance, northWest, southEast);
			
			int size = this.records.size();
			
			for(int i=0; i<size; i++)
			{
				PitRecord record = (PitRecord)(this.records.get(i));
				
				// A rectangle test against the two corners, not a distance check: with corners
				// northWest 10,20 and southEast 9,21, a record at 9.5,20.5 passes and one at
				// 10.5,20.5 does not. Matches are added as copies.
				if ((record != null) && 
					(record.latitude >= southEast.getLatitude()) && (record.latitude <= northWest.getLatitude()) &&
					(record.longitude >= northWest.getLongitude()) && (record.longitude <= southEast.getLongitude()))
				{
					list.add(new PitRecord(record));
				}
			}
			
			
			if (list.size() > 1)
			{
				Collections.sort(list);
			}
		}
		
		return list;
	}
	
	protected void reload()
	{
		// initial buffer
		this.records = new ArrayList();
		
		File dir = new File(this.directory);	
		File[] list = dir.listFiles();

		// listFiles gives null when the folder cannot be listed; the list then stays empty, and
		// listeners still get a refresh.
		if ((list != null) && (list.length > 0))
		{
			for(File file : list)
			{
				if (file != null)
				{
					try
					{
						// Each file in the folder is tried; one that is empty, fails to read or
						// does not parse as a record is skipped.
						byte[] buffer = FileUtils.readFileBytes(file.getAbsolutePath());
						
						if ((buffer != null) && (buffer.length > 0))
						{
							PitRecord record = new PitRecord();
							
							if (record.fromBytes(buffer))
							{
								this.records.add(record);
							}
						}
					}
					catch(Exception err)
					{
						continue;
					}
				}
			}
		}
		
		this.postEvent(EventType.REFRESH_EVENT);
	}
	
	/**
	 * add custom listener
	 * 
	 * @param listener the custom listener
	 */
	public void addListener(RecordListener listener)
	{
		// Duplicates are ignored, and so is any listener added after release has dropped the list.
		if ((listener != null) &&
			(this.listeners != null) && !this.listeners.contains(listener))
		{
			this.listeners.add(listener);
		}
	}
	
	/**
	 * delete a record
	 * 
	 * @param recordKey the key of the record
	 * @return if delete ok
	 */
	public boolean removeRecord(String recordKey)
	{
		if (recordKey == null)
		{
			return false;
		}
		
		synchronized (lock) 
		{
			boolean result = false;
			PitRecord record = null;
			
			int size = this.records.size();
			
			for(int i=0; i<size; i++)
			{
				record = (PitRecord)(this.records.get(i));
				
				// Only the first record with a matching file name is removed; the search stops
				// there.
				if ((record != null) && record.getFileName().equals(recordKey))
				{
					// remove
					this.records.remove(i);
					result = true;
					break;
				}
			}
			
			if (result)
			{
				// remove file
				File file = new File(this.directory + File.separator + recordKey);
				// The file path is rebuilt from the key the same way save builds it.
				file.delete();
				
				// delete attachment folder
				if ((record != null) && record.hasAttachments())
				{
					// The attachment folder is taken to be the parent of the first attachment's
					// path. Its direct children are deleted, then the folder itself, which
					// File.delete removes only once it is empty.
					String filePath = record.getAttachment(0).getPath();
					file = new File(new File(filePath).getParent());
					
					if (file.exists())
					{
						File[] list = file.listFiles();
						
						if ((list != null) && (list.length > 0))
						{
							for(File child : list)
							{
								if (child != null)
								{
									child.delete();
								}
							}
						}
						
						// remove folder
						file.delete();
					}
				}
				
				// Receives the removed cached record itself, not a copy.
				for(Object item : this.listeners)
				{
					RecordListener l = (RecordListener)item;
					
					if (l != null)
					{
						l.onRecordDeleted(record);
					}
				}
			}
			
			return result;
		}
	}
	
	/**
	 * get a record by the specify record key
	 * 
	 * @param recordKey the key of the record
	 * @return a copy of the record or null
	 */
	public PitRecord getRecord(String recordKey)
	{
		PitRecord result = null;
		
		// A null or empty key returns null without searching; otherwise the first match is
		// returned as a copy.
		if ((recordKey != null) && (recordKey.length() > 0))
		{
			PitRecord record = null;			
			int size = this.records.size();
			
			for(int i=0; i<size; i++)
			{
				record = (PitRecord)(this.records.get(i));
				
				if ((record != null) && record.getFileName().equals(recordKey))
				{
					result = new PitRecord(record);
					break;
				}
			}
		}
		
		return result;
	}

	/**
	 * save a record
	 * 
	 * @param data the record that you want to save
	 * @return true if saved or false
	 */
	public boolean save(PitRecord data)
	{
		if (data == null)
		{
			return false;
		}
		
		synchronized (lock) 
		{
			PitRecord oldData = null;
			int oldIndex = -1;
			boolean result = false;
			
			if ((this.records != null) && (!this.records.isEmpty()))
			{
				int size = this.records.size();
				
				// replace the record
				for(int i=0; i<size; i++)
				{
					PitRecord record = (PitRecord)(this.records.get(i));
					
					// The existing record with the same file name, if there is one, is remembered
					// so a successful write can replace it in place.
					if ((record != null) && record.getFileName().equals(data.getFileName()))
					{
						oldData = record;
						oldIndex = i;
						
						break;
					}
				}
			}
			
			// Saving a record whose key already exists overwrites that record's file.
			String filePath = this.directory + File.separator + data.getFileName();
			byte[] buffer = data.toBytes();
			
			
			if ((filePath != null) && (filePath.length() != 0))
			{
				File file = new File(filePath);
				
				try
				{
					OutputStream stream = new FileOutputStream(file);
					
					try
					{
						// Writes in chunks of up to 5 KB: 12,000 bytes go out as 5,120, 5,120 and
						// 1,760.
						int bufLen = 5 * 1024;
						int total = buffer.length;
						int remainingLen = total;
						int readIndex = 0;
						
						while(remainingLen > 0)
						{
							int currentWriteLen = (remainingLen > bufLen) ? bufLen : remainingLen;
							stream.write(buffer, readIndex, currentWriteLen);
							
							remainingLen -= currentWriteLen;
							readIndex += currentWriteLen;
						}
							
						stream.flush();
						stream.close();
			    		
						// Set only after flush and close complete; any failure leaves the result
						// false and the cached list unchanged.
						result = true;
					}
					catch(Exception err)
					{
						stream.close();
					}
				}
				catch(Exception err)
				{
				}
			}
			
			if (result)
			{
				// The caller's own object goes into the list, not a copy, so later changes the
				// caller makes to it show in the cache.
				if (oldData != null)
				{
					// The cached record is replaced only once the file is written.
					this.records.set(oldIndex, data);
					
					// notify update
					for(Object item : this.listeners)
					{
						RecordListener l = (RecordListener)item;
						
						if (l != null)
						{
							l.onRecordUpdated(data, oldData);
						}
					}
				}
				else
				{
					// A new key is appended unsorted; getAllRecords and findNearby sort their
					// copies instead.
					this.records.add(data);
					
					for(Object item : this.listeners)
					{
						RecordListener l = (RecordListener)item;
						
						if (l != null)
						{
							l.onRecordAdded(data);
						}
					}
				}
			}
			
			
			return result;
		}
	}

	/**
	 * remove custom listener
	 * 
	 * @param listener the custom listener
	 */
	public void removeListener(RecordListener listener)
	{
		if ((listener != null) && 
			(this.listeners != null) && 
			this.listeners.contains(listener))
		{
			this.listeners.remove(listener);
		}
	}

	/**
	 * get all records
	 * 
	 * @return a copy of all record data
	 */
	public ArrayList getAllRecords()
	{
		// Holding the lock keeps save and removeRecord from changing the list while it is copied.
		synchronized (lock) 
		{
			ArrayList list = new ArrayList();
		
			if ((this.records != null) && !this.records.isEmpty())
			{
				int size = this.records.size();
			
				for(int i=0; i<size; i++)
				{
					PitRecord record = (PitRecord)(this.records.get(i));
				
					if (record != null)
					{
						list.add(new PitRecord(record));
					}
				}
	    	
				if (list.size() > 1)
				{
					Collections.sort(list);
				}
			}
		
			return list;
		}
	}

	/**
	 * set user key
	 * 
	 * @param userKey the user key
	 */
	public void setUserKey(String userKey)
	{
		// The key is stored, but the folder that reload reads does not depend on it.
		this.switchUser(userKey);	
	}
}
