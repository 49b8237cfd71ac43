/*
 * Gives other code fixed names for styleable arrays and indices generated in R, plus one array of
 * two platform attributes built by hand.
 */
package lib.common.res;

import com.alritix.android.roadpit.R;

/**
 * Attribute arrays for obtainStyledAttributes, ascending by id, and indices into them.
 */
public final class StyleableIds
{
	public static final int[] SEGMENTED_RADIO_GROUP = R.styleable.SegmentedRadioGroup;
	public static final int SEGMENTED_RADIO_GROUP_CHECKED_TEXT_COLOR = R.styleable.SegmentedRadioGroup_srgCheckedTextColor;
	public static final int SEGMENTED_RADIO_GROUP_SELECTED_COLOR = R.styleable.SegmentedRadioGroup_srgSelectedColor;
	/**
	 * Built by hand with layout_x before layout_y, so index 0 reads layout_x.
	 */
	public static final int[] ABSOLUTE_LAYOUT_PARAMS = { android.R.attr.layout_x, android.R.attr.layout_y };
	public static final int ABSOLUTE_LAYOUT_X = 0;
	/**
	 * These ScratchView constants keep their own names while pointing at R's scratch-prefixed
	 * attribute indices.
	 */
	public static final int[] ScratchView = R.styleable.ScratchView;
	public static final int ScratchView_strokeWidth = R.styleable.ScratchView_scratchBrushWidth;
	public static final int ScratchView_fillColor = R.styleable.ScratchView_scratchColor;
	public static final int ScratchView_revealThreshold = R.styleable.ScratchView_scratchRevealThreshold;
	public static final int ScratchView_pattern = R.styleable.ScratchView_scratchTexture;
}
