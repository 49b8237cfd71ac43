/*
 * Maps each screen type to an integer code; fromCode scans every constant in turn and falls back
 * to VIEW_UNKNOWN when no code matches, for example code 2.
 */
package com.alritix.android.roadpit;

/**
 * 各個UI類型.
 */
public enum ViewType
{
	VIEW_UNKNOWN(-1),
	VIEW_MAIN_SCREEN(0),
	VIEW_ADD_RECORD(1),
	VIEW_RECORD_DETAIL(3),	
	VIEW_SETTING(4),
	VIEW_ABOUT(5),

	VIEW_LOCATION_SELECTION(11),
	VIEW_CAMERA(12),
	VUEW_IMAGE(13),
	VIEW_VIDEO_PLAYER(14),
	VIEW_VIDEO_RECORDER(15),
    VIEW_GALLERY(16);





	private int code;
	
	
	private ViewType(int code)
	{
		this.code = code;
	}
	
	
	public int getCode()
	{
		return this.code;
	}
	
	
	public static ViewType fromCode(int code)
	{
		for(ViewType e : ViewType.values())
		{
			if(e.code == code)
			{	
				return e;
			}
		}
		
		
		return VIEW_UNKNOWN;
	}	
	
}
