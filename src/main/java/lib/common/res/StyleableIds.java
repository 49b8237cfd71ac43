package lib.common.res;

import com.alritix.android.roadpit.R;

/**
 * Attribute arrays for obtainStyledAttributes, ascending by id, and indices into them.
 */
public final class StyleableIds
{
	public static final int[] SEGMENTED_RADIO_GROUP = R.styleable.SegmentedRadioGroup;
	/**
	 * 0; the accent colour is read at 1.
	 */
	public static final int SEGMENTED_RADIO_GROUP_CHECKED_TEXT_COLOR = R.styleable.SegmentedRadioGroup_srgCheckedTextColor;
	public static final int[] ABSOLUTE_LAYOUT_PARAMS = { android.R.attr.layout_x, android.R.attr.layout_y };
	public static final int ABSOLUTE_LAYOUT_X = 0;
	/**
	 * Stroke width, fill colour, reveal threshold and pattern, at 0 to 3.
	 */
	public static final int[] ScratchView = R.styleable.ScratchView;
	public static final int ScratchView_strokeWidth = R.styleable.ScratchView_scratchBrushWidth;
}
