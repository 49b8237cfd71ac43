package com.alritix.android.data;

/**
 * Callbacks for changes in RecordCache; add, update and delete are called on the thread that made
 * the change.
 */
public interface RecordListener 
{
	/**
	 * data is refresh
	 */
	void onRefresh();
	
	
	/**
	 * once a record added
	 * 
	 * @param data the data that is added
	 */
	void onRecordAdded(PitRecord data);
	
	/**
	 * once a record updated
	 * 
	 * @param newData the updated data
	 * @param oldData the record of before update
	 */
	void onRecordUpdated(PitRecord newData, PitRecord oldData);
	
	/**
	 * once a record deleted
	 * 
	 * @param record the record that deleted
	 */
	void onRecordDeleted(PitRecord record);
	
	/**
	 * once data is cleared
	 */
	void onClear();
}
