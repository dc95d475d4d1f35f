/*
 * Builds a StateListDrawable from a selector XML resource whose items may carry extra tint_color,
 * tint_mode and tint_alpha attributes, and re-tints itself on each state change. createDrawable,
 * or setTintBackground after it resolves a drawable name, constructs the object with the resource
 * id. inflateEx then re-opens that XML, skips to the root tag and hands it to parseStateList. That
 * pass adds each item's states and drawable to the superclass and collects three parallel per-item
 * arrays into ColorStateLists for colour, mode index and alpha. onStateChange looks up the current
 * state in those lists to set or clear the colour filter and to set the alpha.
 */
package com.tencent.misc.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;
import android.view.View;

import com.tencent.misc.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 例子：
 * view.backGround=@drawable/bg_color_btn
 *
 * <pre>
 * <?xml version="1.0" encoding="utf-8"?>
 * <selector xmlns:android="http://schemas.android.com/apk/res/android"
 * xmlns:tools="http://schemas.android.com/tools"
 * xmlns:custom="http://schemas.android.com/apk/res-auto">
 * <item custom:tint_color="0" custom:tint_alpha="0" android:drawable="@drawable/bg_btn_sure"
 * android:state_focused="true" android:state_pressed="true"/>
 *
 * <item custom:tint_color="0" android:drawable="@drawable/bg_btn_sure" android:state_focused="true"
 * android:state_pressed="false"/>
 * <item custom:tint_color="6" android:drawable="@drawable/bg_btn_sure"
 * android:state_focused="false" android:state_pressed="true"/>
 * <item custom:tint_color="9" android:drawable="@drawable/bg_btn_sure"
 * android:state_focused="false" android:state_pressed="false"/>
 * </selector>
 * </pre>
 *
 * 自定义属性 tint_color/tint_mode/tint_alpha，tint_mode 为 MODESARRAY 中 PorterDuff.Mode 的下标
 */
public class TintStateDrawable extends StateListDrawable {

    private static final String TAG = "TintStateDrawable";

    /**
     * Resource id of the selector XML that inflateEx reads.
     */
    private int mDrawableId;

    /**
     * tint_mode values index into this table; getTintMode falls back to SRC_IN for an index at or
     * beyond its 17 entries.
     */
    private static final PorterDuff.Mode[] MODESARRAY = {
        PorterDuff.Mode.SRC_IN,        // 0
        PorterDuff.Mode.DST,           // 1
        PorterDuff.Mode.SRC_OVER,      // 2
        PorterDuff.Mode.DST_OVER,      // 3
        PorterDuff.Mode.SRC,           // 4
        PorterDuff.Mode.DST_IN,        // 5
        PorterDuff.Mode.SRC_OUT,       // 6
        PorterDuff.Mode.DST_OUT,       // 7
        PorterDuff.Mode.SRC_ATOP,      // 8
        PorterDuff.Mode.DST_ATOP,      // 9
        PorterDuff.Mode.XOR,           // 10
        PorterDuff.Mode.DARKEN,        // 11
        PorterDuff.Mode.LIGHTEN,       // 12
        PorterDuff.Mode.MULTIPLY,      // 13
        PorterDuff.Mode.SCREEN,        // 14
        PorterDuff.Mode.ADD,           // 15
        PorterDuff.Mode.OVERLAY,       // 16
    };

    /**
     * ColorStateLists serve here as state-to-int tables, so the mode list holds array indexes and
     * the alpha list holds 0-255 values. All three are null until parseStateList finishes.
     */
    private ColorStateList mColorStateList;
    private ColorStateList mModeStateList;
    private ColorStateList mAlphaStateList;

    public TintStateDrawable(int resId) {
        super();
        mDrawableId = resId;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // Before inflation the lists are null, and only invalidation and the superclass run. A
        // resolved colour of Color.TRANSPARENT removes the filter instead of tinting; it is also
        // the default when no item matches.
        if (mColorStateList != null) {
            int color = mColorStateList.getColorForState(stateSet, 0);
            if (color != Color.TRANSPARENT) {
                setColorFilter(color, getTintMode(stateSet));
            } else {
                clearColorFilter();
            }
            // Items without tint_alpha stored 255, and 255 is also the default for unmatched
            // states, so those draw fully opaque.
            setAlpha(mAlphaStateList.getColorForState(stateSet, 255));
        }
        invalidateSelf();
        return super.onStateChange(stateSet);
    }

    public void inflateEx(Resources r, XmlPullParser parser, AttributeSet attrs) throws
        XmlPullParserException, IOException {
        // Re-reads the selector from mDrawableId; the passed parser and attrs are not used
        XmlResourceParser xml = r.getXml(this.mDrawableId);
        int type;
        // Skips the prolog and any comments up to the root selector tag.
        while ((type = xml.next()) != XmlPullParser.START_TAG
            && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        AttributeSet as = Xml.asAttributeSet(xml);
        parseStateList(r, xml, as);
        // The lists are assigned only at the end of parseStateList, so this call applies the tint
        // for the current state now that they exist.
        onStateChange(this.getState());
    }

    private void parseStateList(Resources r, XmlPullParser parser, AttributeSet attrs)
        throws XmlPullParserException, IOException {
        // Items are read only one level below the root. Deeper tags are skipped, and an end tag
        // above that level ends the loop.
        final int innerDepth = parser.getDepth() + 1;
        int type;

        // Room for 20 items at first; append grows the arrays when a selector has more.
        int[][] stateSpec = new int[20][];
        int[] color = new int[stateSpec.length];
        int[] mode = new int[stateSpec.length];
        int[] alpha = new int[stateSpec.length];
        int idx = 0;

        // Caches drawables by resource id, so items naming the same android:drawable share one
        // Drawable instance.
        Map<Integer, Drawable> destDrawableList = new HashMap<>();

        while (true) {
            type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
            int depth = parser.getDepth();
            if (depth < innerDepth && type == XmlPullParser.END_TAG) {
                break;
            }

            if (type == XmlPullParser.START_TAG) {
                if (depth > innerDepth || !parser.getName().equals("item")) {
                    continue;
                }
                // attrs comes from the same parser, so it reports the attributes of the current
                // item tag.
                int numAttrs = attrs.getAttributeCount();
                int[] states = new int[numAttrs];
                Drawable drawable = null;
                int tintColorId = 0;
                int tint_color = 0;
                boolean hasTint = false;
                int tint_mode = 0;
                int tint_alpha = 255;
                int sidx = 0;

                for (int i = 0; i < numAttrs; i++) {
                    int stateResId = attrs.getAttributeNameResource(i);
                    // A zero name resource marks a plain attribute with no resource id; the loop
                    // stops there, so later attributes on the item are skipped.
                    if (stateResId == 0) {
                        break;
                    }
                    if (stateResId == android.R.attr.id) {
                        // id is ignored
                    } else if (stateResId == R.attr.tint_color) {
                        // A reference such as a color resource is resolved after the loop. A
                        // literal is read as an int and marks the item as tinted.
                        tintColorId = attrs.getAttributeResourceValue(i, 0);
                        if (tintColorId == 0) {
                            tint_color = attrs.getAttributeIntValue(i, tint_color);
                            hasTint = true;
                        }
                    } else if (stateResId == android.R.attr.drawable) {
                        int drawableId = attrs.getAttributeResourceValue(i, 0);
                        if (destDrawableList.containsKey(drawableId)) {
                            drawable = destDrawableList.get(drawableId);
                        } else {
                            drawable = r.getDrawable(drawableId);
                            destDrawableList.put(drawableId, drawable);
                        }
                    } else if (stateResId == R.attr.tint_mode) {
                        tint_mode = attrs.getAttributeIntValue(i, 0);
                    } else if (stateResId == R.attr.tint_alpha) {
                        float tint_alpha_pct = attrs.getAttributeFloatValue(i, 0);
                        // tint_alpha is a fraction: 0.5 gives (int) 127.5 = 127, and 0, as in the
                        // sample, gives fully transparent.
                        tint_alpha = (int) (255 * tint_alpha_pct);
                    } else {
                        // Any other attribute counts as a state: true keeps its attr id and false
                        // stores the negated id. For state_focused=true and state_pressed=false
                        // that gives {focused, -pressed}.
                        states[sidx++] = attrs.getAttributeBooleanValue(i, false) ? stateResId :
                            -stateResId;
                    }
                }

                // Cuts states down to the sidx entries actually filled, since it was sized for all
                // attributes.
                states = StateSet.trimStateSet(states, sidx);

                // Items with neither a reference nor a literal tint get TRANSPARENT, which
                // onStateChange treats as no filter.
                if (tintColorId != 0) {
                    tint_color = r.getColor(tintColorId);
                } else if (!hasTint) {
                    tint_color = Color.TRANSPARENT;
                }
                mode = append(mode, idx, tint_mode);
                color = append(color, idx, tint_color);
                alpha = append(alpha, idx, tint_alpha);
                stateSpec = append(stateSpec, idx, states);
                idx++;
                // Position idx in the parallel arrays follows the order of addState calls, so the
                // first matching item decides both the drawable and the tint.
                super.addState(states, drawable);
            }
        }

        // Trims each array to the item count so no unfilled trailing slots become specs.
        color = Arrays.copyOfRange(color, 0, idx);
        mode = Arrays.copyOfRange(mode, 0, idx);
        alpha = Arrays.copyOfRange(alpha, 0, idx);
        stateSpec = Arrays.copyOfRange(stateSpec, 0, idx);
        mColorStateList = new ColorStateList(stateSpec, color);
        mModeStateList = new ColorStateList(stateSpec, mode);
        mAlphaStateList = new ColorStateList(stateSpec, alpha);
    }

    int[] append(int[] array, int idx, int element) {
        // Grows only when idx is past the end and copies the idx filled slots; with 20 initial
        // slots the first growth comes at idx 20, to 40.
        if (idx + 1 > array.length) {
            int[] values = new int[growSize(idx)];
            System.arraycopy(array, 0, values, 0, idx);
            array = values;
        }
        array[idx] = element;
        return array;
    }

    int[][] append(int[][] array, int idx, int[] element) {
        if (idx + 1 > array.length) {
            int[][] values = new int[growSize(idx)][];
            System.arraycopy(array, 0, values, 0, idx);
            array = values;
        }
        array[idx] = element;
        return array;
    }

    int growSize(int currentSize) {
        // Sizes up to 4 become 8, and larger sizes double: 6 gives 12.
        return currentSize <= 4 ? 8 : currentSize * 2;
    }

    PorterDuff.Mode getTintMode(int[] stateSet) {
        // Unmatched states read index 0, which is SRC_IN.
        int idx = mModeStateList.getColorForState(stateSet, 0);
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        if (idx < MODESARRAY.length) {
            mode = MODESARRAY[idx];
        }
        return mode;
    }

    public static TintStateDrawable createDrawable(Resources r, int resId) {
        XmlResourceParser parser = r.getXml(resId);
        TintStateDrawable stateDrawable = new TintStateDrawable(resId);
        // Parse errors are printed and swallowed, so the caller still gets a drawable, possibly
        // with no states added.
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            stateDrawable.inflateEx(r, parser, attrs);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stateDrawable;
    }

    public static void setTintBackground(View view, String selectorName) {
        Resources res = view.getResources();
        // selectorName is a bare drawable resource name looked up in the app's own package; an
        // unknown name gives id 0.
        int id = res.getIdentifier(selectorName, "drawable", view.getContext().getPackageName());

        Drawable bg = createDrawable(res, id);
        view.setBackground(bg);
    }
}
