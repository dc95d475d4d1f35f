package com.tencent.misc.widget.wheelview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Numeric wheel adapter
 * 
 */
public class WheelAdapter extends BaseWheelAdapter {

    /** The default items layout resource */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /** The no resource constant */
    protected static final int NO_RESOURCE = 0;

    /** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;

    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;

    // Minimum and maximum values
    private int maxValue, minValue;

    /**
     * Step between consecutive values; 0 behaves as a step of 1.
     */
    private int multiple;

    // Format
    private String format;

    // Layout resources
    protected int emptyItemResourceId;

    protected int itemResourceId;

    protected int itemTextResourceId;

    // Label
    private String label;

    protected Context context;

    /** Layout inflater */

    protected LayoutInflater inflater;

    /**
     * Constructor
     * 
     * @param context
     *            the current context
     */
    public WheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * 
     * @param context
     *            the current context
     * @param minValue
     *            the wheel min value
     * @param maxValue
     *            the wheel max value
     */
    public WheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Constructor
     * 
     * @param context
     *            the current context
     * @param minValue
     *            the wheel min value
     * @param maxValue
     *            the wheel max value
     * @param format
     *            the format string
     */
    public WheelAdapter(Context context, int minValue, int maxValue, String format) {
        this(context, minValue, maxValue, format, 0);
    }

    /**
     * Constructor
     * 
     * @param context
     *            the current context
     * @param minValue
     *            the wheel min value
     * @param maxValue
     *            the wheel max value
     * @param format
     *            the format string
     * @param multiple
     *            the step between items, 0 for a step of 1
     */
    public WheelAdapter(Context context, int minValue, int maxValue, String format, int multiple) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.multiple = multiple;

        itemResourceId = TEXT_VIEW_ITEM_RESOURCE;
        itemTextResourceId = NO_RESOURCE;
        // context must not be null, since it is used at once to get the inflater.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value;
            if (multiple != 0) {
                // Example: minValue 2, multiple 5 and index 3 give 17. With format "%02d", a value
                // of 7 shows as "07".
                value = minValue + index * multiple;
            } else {
                value = minValue + index;
            }
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Counts minValue..maxValue inclusive and ignores multiple, so 0 to 10 with multiple 5
        // yields 11 items with values 0 to 50. If maxValue < minValue, the count is 0 or less and
        // every index is out of range.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent, int selectIndex) {
        if (index >= 0 && index < getItemsCount()) {
            View view = cachedView;
            if (view == null) {
                // A reused cachedView skips creation, and only its text and padding are reset.
                view = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(view, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                if (text == null) {
                    text = "";
                }
                textView.setText(text);
                // Padding is in pixels: 3 above and 3 below.
                textView.setPadding(0, 3, 0, 3);
                // Styling is applied only to the plain TextView, so an inflated layout keeps its
                // own look.
                if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                    configureTextView(textView);
                }
            }
            return view;
        }
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // emptyItemResourceId starts as NO_RESOURCE, so this yields null until a subclass sets
            // it.
            view = getView(emptyItemResourceId, parent);
        }
        if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && view instanceof TextView) {
            configureTextView((TextView) view);
        }

        return view;
    }

    /**
     * Returns text view
     * 
     * @return the text view
     */
    public TextView getTextView(View view, int id) {
        try {
            // NO_RESOURCE means the item view itself is the TextView, while any other id is looked
            // up inside it. A match that is not a TextView turns the ClassCastException into an
            // IllegalStateException.
            if (id == NO_RESOURCE && view instanceof TextView) {
                return (TextView) view;
            } else if (id != NO_RESOURCE) {
                return (TextView) view.findViewById(id);
            } else {
                return null;
            }
        } catch (ClassCastException e) {
            Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID"
                    + " to be a TextView", e);
        }
    }

    public View getView(int id, ViewGroup parent) {
        switch (id) {
            case NO_RESOURCE:
                return null;
            case TEXT_VIEW_ITEM_RESOURCE:
                return new TextView(context);
            default:
                // Inflated with attachToRoot false, so parent only supplies layout params and the
                // wheel places the item itself.
                return inflater.inflate(id, parent, false);
        }
    }
}
