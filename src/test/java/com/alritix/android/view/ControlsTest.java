/*
 * Builds the view library's widgets on the test application's context, clicks or sets them, and
 * reads back text colours, drawables, padding and layout params. The two helpers read that state:
 * textColor takes a child's current text colour, and dot takes the resource id a page dot's
 * drawable came from. ToggleGroup is checked in single and inclusive selection and with a
 * listener. PageControl is checked alone and through GalleryView, which keeps it in step with a
 * ViewPager. SegmentedRadioGroup, ImageItemButton and ListItemAdapter are checked for the styling
 * they apply.
 */
package com.alritix.android.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alritix.android.roadpit.R;
import com.alritix.android.view.gallery.GalleryView;
import com.alritix.android.view.list.ListItemAdapter;
import com.alritix.android.view.list.TextListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The view library's selection controls and list adapter, as a user sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest extends ViewTestBase
{
	/**
	 * Text colour of a checked ToggleGroup button: opaque white; the unchecked colour below is
	 * opaque grey.
	 */
	private static final int CHECKED = 0xffffffff;
	private static final int UNCHECKED = 0xff888888;

	/**
	 * Each child read here is cast to Button, which holds for ToggleGroup and SegmentedRadioGroup
	 * children.
	 */
	private static int textColor(ViewGroup group, int index)
	{
		return ((Button) group.getChildAt(index)).getCurrentTextColor();
	}

	/**
	 * Asks the Robolectric shadow which resource the dot's drawable was loaded from, so a
	 * comparison with page_on or page_off shows which dot is selected.
	 */
	private static int dot(ViewGroup dots, int index)
	{
		return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void toggleGroupChecksOneButtonAtATime()
	{
		ToggleGroup group = new ToggleGroup(context);
		// The null argument is skipped, so four arguments give three buttons.
		group.addItems(new ToggleItem("Map"), null, new ToggleItem("Satellite"), new ToggleItem("Hybrid"));
		assertEquals(3, group.getChildCount());
		// Ids follow child position, not argument position: "Hybrid" was the fourth argument yet
		// has id 2.
		assertEquals(2, group.getChildAt(2).getId());

		// The default mode is exclusive, so a click on button 1 unchecks button 0.
		group.getChildAt(0).performClick();
		assertEquals(CHECKED, textColor(group, 0));
		assertEquals(UNCHECKED, textColor(group, 1));
		group.getChildAt(1).performClick();
		assertEquals(UNCHECKED, textColor(group, 0));
		assertEquals(CHECKED, textColor(group, 1));
		// The checked button is filled dark grey (0xff555555) and the unchecked ones white.
		assertEquals(0xff555555, ((GradientDrawable) group.getChildAt(1).getBackground()).getColor().getDefaultColor());
		assertEquals(Color.WHITE, ((GradientDrawable) group.getChildAt(0).getBackground()).getColor().getDefaultColor());
		// a click on the checked button keeps it checked
		group.getChildAt(1).performClick();
		assertEquals(CHECKED, textColor(group, 1));

		// setItemChecked selects by index and keeps the exclusive rule, so checking 2 unchecks 1.
		group.setItemChecked(2, true);
		assertEquals(UNCHECKED, textColor(group, 1));
		assertEquals(CHECKED, textColor(group, 2));
		// Index 7 is past the last button and changes nothing. Unchecking 2 then leaves no button
		// checked, a state a click alone never reaches.
		group.setItemChecked(7, true);
		group.setItemChecked(2, false);
		for (int i = 0; i < 3; i++)
		{
			assertEquals(UNCHECKED, textColor(group, i));
		}

		// In inclusive mode each click toggles only its own button, so the second click on A
		// unchecks it while B stays checked.
		ToggleGroup inclusive = new ToggleGroup(context, SelectionMode.INCLUSIVE_MODE);
		inclusive.addItems(new ToggleItem("A"), new ToggleItem("B"));
		inclusive.getChildAt(0).performClick();
		inclusive.getChildAt(1).performClick();
		assertEquals(CHECKED, textColor(inclusive, 0));
		assertEquals(CHECKED, textColor(inclusive, 1));
		inclusive.getChildAt(0).performClick();
		assertEquals(UNCHECKED, textColor(inclusive, 0));
	}

	@Test
	public void toggleGroupTellsACallersOwnListener()
	{
		ToggleGroup group = new ToggleGroup(context);
		group.addItems(new ToggleItem("Map"), new ToggleItem("Satellite"));
		List<String> told = new ArrayList<>();
		group.setOnSelectionListener((index, checked) -> told.add(index + " " + checked));
		group.getChildAt(1).performClick();
		group.getChildAt(0).performClick();
		// Only the clicked buttons are reported. When button 0 is checked, button 1 is unchecked
		// as a side effect, yet no "1 false" entry appears.
		assertEquals(Arrays.asList("1 true", "0 true"), told);
	}

	@Test
	public void oneButtonToggleGroupTakesANullItem()
	{
		ToggleGroup group = new ToggleGroup(context);
		group.addItems(new ToggleItem("Only"));
		// A null item on its own adds nothing and does not fail.
		group.addItems((ToggleItem) null);
		assertEquals(1, group.getChildCount());
	}

	@Test
	public void pageControlShowsOneSelectedDot()
	{
		PageControl dots = new PageControl(context);
		assertEquals(0, dots.getChildCount());
		// Setting a count builds one dot per page, selects the first, and makes the control
		// visible.
		dots.setPageCount(4);
		assertEquals(4, dots.getChildCount());
		assertEquals(View.VISIBLE, dots.getVisibility());
		assertEquals(R.drawable.page_on, dot(dots, 0));
		assertEquals(R.drawable.page_off, dot(dots, 1));
		// Every dot but the last has 6 px of right padding; the last has 3.
		assertEquals(6, dots.getChildAt(0).getPaddingRight());
		assertEquals(3, dots.getChildAt(3).getPaddingRight());

		dots.setCurrentPage(2);
		assertEquals(R.drawable.page_off, dot(dots, 0));
		assertEquals(R.drawable.page_on, dot(dots, 2));
		// out of range pages and counts leave the dots as they are
		dots.setCurrentPage(4);
		dots.setCurrentPage(-1);
		dots.setPageCount(0);
		assertEquals(4, dots.getChildCount());
		assertEquals(R.drawable.page_on, dot(dots, 2));

		// the same count keeps the dots and selects the first page again
		View first = dots.getChildAt(0);
		dots.setPageCount(4);
		assertEquals(first, dots.getChildAt(0));
		assertEquals(R.drawable.page_on, dot(dots, 0));
		assertEquals(R.drawable.page_off, dot(dots, 2));
		// A different count rebuilds the row, here down to two dots.
		dots.setPageCount(2);
		assertEquals(2, dots.getChildCount());
	}

	@Test
	public void galleryDotsFollowThePager()
	{
		GalleryView gallery = new GalleryView(context, Robolectric.buildAttributeSet().build());
		// GalleryView holds the dots as child 0 and the pager as child 1.
		PageControl dots = (PageControl) gallery.getChildAt(0);
		ViewPager pager = (ViewPager) gallery.getChildAt(1);
		// The smallest adapter that works: each page is a plain view added to the container and
		// used as its own key, found again by identity.
		pager.setAdapter(new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				return 3;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				View page = new View(container.getContext());
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object page)
			{
				container.removeView((View) page);
			}

			@Override
			public boolean isViewFromObject(View view, Object page)
			{
				return view == page;
			}
		});
		// The dot count is set by hand to match the adapter's three pages.
		dots.setPageCount(3);
		layout(gallery, 300, 400);

		// the pager fills the space above the dots, which sit at the bottom after a 3 px margin
		assertEquals(400, dots.getBottom());
		assertEquals(0, pager.getTop());
		assertEquals(dots.getTop() - 3, pager.getBottom());

		// A page change without animation must still move the selected dot.
		pager.setCurrentItem(2, false);
		assertEquals(R.drawable.page_off, dot(dots, 0));
		assertEquals(R.drawable.page_on, dot(dots, 2));
		pager.setCurrentItem(1, false);
		assertEquals(R.drawable.page_on, dot(dots, 1));
		assertEquals(R.drawable.page_off, dot(dots, 2));
	}

	@Test
	public void segmentedRadioGroupStylesItsInflatedChildren()
	{
		int accent = 0xff00aa00;
		int checkedText = 0xffffff00;
		// The colour and orientation attributes are given as strings, the way an inflater would
		// pass them.
		SegmentedRadioGroup group = new SegmentedRadioGroup(context, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.srgSelectedColor, "#ff00aa00")
				.addAttribute(R.attr.srgCheckedTextColor, "#ffffff00")
				.addAttribute(android.R.attr.orientation, "horizontal")
				.build());
		for (int i = 0; i < 3; i++)
		{
			group.addView(new RadioButton(context), new RadioGroup.LayoutParams(100, 40, 1f));
		}
		// what the inflater calls once the children are in
		group.onFinishInflate();

		for (int i = 0; i < 3; i++)
		{
			RadioButton button = (RadioButton) group.getChildAt(i);
			RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) button.getLayoutParams();
			// neighbours overlap by the 1 px stroke; the last keeps its own margin
			assertEquals(i < 2 ? -1 : 0, params.rightMargin);
			assertEquals(100, params.width);
			assertEquals(1f, params.weight, 0f);
			// The radio circle is replaced by a fully transparent ColorDrawable, so only the text
			// and background show.
			assertEquals(0, ((ColorDrawable) button.getButtonDrawable()).getColor());
			assertEquals(Gravity.CENTER, button.getGravity());
			assertEquals(accent, button.getCurrentTextColor());
			// The background is a state drawable, and getCurrent returns the layer for the
			// button's current state; unchecked buttons show white.
			assertEquals(Color.WHITE, ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());
		}
		RadioButton middle = (RadioButton) group.getChildAt(1);
		middle.setChecked(true);
		// Checking swaps the colours: the text takes srgCheckedTextColor and the fill takes the
		// selected colour.
		assertEquals(checkedText, middle.getCurrentTextColor());
		assertEquals(accent, ((GradientDrawable) middle.getBackground().getCurrent()).getColor().getDefaultColor());

		// Disabling the group disables every child button.
		group.setEnabled(false);
		assertFalse(group.getChildAt(0).isEnabled());
		assertFalse(group.getChildAt(2).isEnabled());

		// a vertical group overlaps at the bottom; with no attributes the app's accent colour is used
		SegmentedRadioGroup vertical = new SegmentedRadioGroup(context, Robolectric.buildAttributeSet().build());
		vertical.addView(new RadioButton(context), new RadioGroup.LayoutParams(100, 40));
		vertical.addView(new RadioButton(context), new RadioGroup.LayoutParams(100, 40));
		vertical.onFinishInflate();
		// With no orientation attribute the group is vertical.
		assertEquals(LinearLayout.VERTICAL, vertical.getOrientation());
		assertEquals(-1, ((RadioGroup.LayoutParams) vertical.getChildAt(0).getLayoutParams()).bottomMargin);
		assertEquals(0, ((RadioGroup.LayoutParams) vertical.getChildAt(0).getLayoutParams()).rightMargin);
		assertEquals(0xff1e88e5, ((Button) vertical.getChildAt(1)).getCurrentTextColor());
		((RadioButton) vertical.getChildAt(1)).setChecked(true);
		// Without srgCheckedTextColor the checked text is white.
		assertEquals(Color.WHITE, ((Button) vertical.getChildAt(1)).getCurrentTextColor());
	}

	@Test
	public void imageItemButtonWithoutATextColourKeepsWhiteText()
	{
		ImageItemButton button = new ImageItemButton(context, Robolectric.buildAttributeSet().build());
		// Child 1 is the button's label.
		assertEquals(Color.WHITE, ((TextView) button.getChildAt(1)).getCurrentTextColor());
	}

	@Test
	public void listItemAdapterShowsTextListItems()
	{
		ListItemAdapter adapter = new ListItemAdapter(context);
		TextListItem picture = new TextListItem("", "Picture");
		picture.setIconRes(R.drawable.attach_picture);
		TextListItem blank = new TextListItem("", "");
		adapter.addItem(picture);
		adapter.addItem(picture);
		adapter.addItem(null);
		adapter.addItem(blank);
		// The second add of the same object and the null add are both dropped, leaving picture and
		// blank.
		assertEquals(2, adapter.getCount());
		// An index past the end gives null, not an exception.
		assertNull(adapter.getItem(2));

		ListView list = new ListView(context);
		list.setAdapter(adapter);
		layout(list, 300, 600);
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(0);
		// The row with an icon resource shows the icon and its text in black, and hides the empty
		// second text.
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_icon).getVisibility());
		TextView first = row.findViewById(R.id.text_first);
		assertEquals("Picture", first.getText().toString());
		assertEquals(Color.BLACK, first.getCurrentTextColor());
		assertEquals(View.GONE, row.findViewById(R.id.text_second).getVisibility());
		row = list.getChildAt(1);
		// A blank item hides both its icon and its first text.
		assertEquals(View.GONE, row.findViewById(R.id.img_icon).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.text_first).getVisibility());
		assertNull(adapter.getView(2, null, list));

		// a setter tells the adapter, and the list shows the change at its next layout
		picture.setFirstColor(Color.RED);
		// A setter alone is enough to request a layout; the test makes no explicit change notice.
		assertTrue(list.isLayoutRequested());
		// The next layout binds the rows again, which shows the new colour.
		layout(list, 300, 600);
		first = list.getChildAt(0).findViewById(R.id.text_first);
		assertEquals(Color.RED, first.getCurrentTextColor());
	}
}
