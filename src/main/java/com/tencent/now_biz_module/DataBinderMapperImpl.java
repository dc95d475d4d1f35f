/*
 * Turns a layout resource id plus an inflated root view into the matching binding class for the
 * six layouts of this module, and converts tags and BR ids for the data-binding library.
 * getDataBinder first translates the resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the expected
 * "layout/<name>_0" string before building the Impl class. getLayoutId runs the reverse path from
 * tag to resource id, and collectDependencies supplies the mappers of other packages for layouts
 * and ids this one does not cover.
 */
package com.tencent.now_biz_module;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.tencent.now_biz_module.databinding.AchievementShareLayoutBindingImpl;
import com.tencent.now_biz_module.databinding.ActivityAppinfoBindingImpl;
import com.tencent.now_biz_module.databinding.ActivityDeveloperBindingImpl;
import com.tencent.now_biz_module.databinding.ActivityMediaPerformanceBindingImpl;
import com.tencent.now_biz_module.databinding.ActivityQuickJumpBindingImpl;
import com.tencent.now_biz_module.databinding.RelatedLiveLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACHIEVEMENTSHARELAYOUT = 1;

  private static final int LAYOUT_ACTIVITYAPPINFO = 2;

  private static final int LAYOUT_ACTIVITYDEVELOPER = 3;

  private static final int LAYOUT_ACTIVITYMEDIAPERFORMANCE = 4;

  private static final int LAYOUT_ACTIVITYQUICKJUMP = 5;

  private static final int LAYOUT_RELATEDLIVELAYOUT = 6;

  /**
   * Maps R.layout ids to the LAYOUT_ constants, which start at 1 because SparseIntArray.get
   * returns 0 for a missing key, so 0 means the layout is not one of these six.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.achievement_share_layout, LAYOUT_ACHIEVEMENTSHARELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appinfo, LAYOUT_ACTIVITYAPPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_developer, LAYOUT_ACTIVITYDEVELOPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_performance, LAYOUT_ACTIVITYMEDIAPERFORMANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_jump, LAYOUT_ACTIVITYQUICKJUMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.related_live_layout, LAYOUT_RELATEDLIVELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a resource id from another module is not in the table, get yields 0, the branch is
    // skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root carries no tag cannot be matched to a variant, so it fails with
      // an exception instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACHIEVEMENTSHARELAYOUT: {
          // Only the _0 tag is accepted; any other string on a root for this layout id throws
          // IllegalArgumentException with the received tag in the message.
          if("layout/achievement_share_layout_0".equals(tag)) {
            return new AchievementShareLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for achievement_share_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPINFO: {
          if("layout/activity_appinfo_0".equals(tag)) {
            return new ActivityAppinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_appinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVELOPER: {
          if("layout/activity_developer_0".equals(tag)) {
            return new ActivityDeveloperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_developer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDIAPERFORMANCE: {
          if("layout/activity_media_performance_0".equals(tag)) {
            return new ActivityMediaPerformanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_performance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUICKJUMP: {
          if("layout/activity_quick_jump_0".equals(tag)) {
            return new ActivityQuickJumpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quick_jump is invalid. Received: " + tag);
        }
        case  LAYOUT_RELATEDLIVELAYOUT: {
          if("layout/related_live_layout_0".equals(tag)) {
            return new RelatedLiveLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for related_live_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Covers layouts inflated as several root views; a null or empty array has no first view to
    // check, so it returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and for the six layouts here the method returns null
      // whether or not the tag matches.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from InnerLayoutIdLookup both give 0, the same sentinel the
    // forward lookup uses for an unknown layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry, since SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base adapters mapper and four other package mappers; the initial capacity of 5
    // matches the five adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tencent.extroom.DataBinderMapperImpl());
    result.add(new com.tencent.huiyin.userpage.DataBinderMapperImpl());
    result.add(new com.tencent.misc.DataBinderMapperImpl());
    result.add(new com.tencent.room.DataBinderMapperImpl());
    return result;
  }

  /**
   * Repeats BR's constants as strings, so a new BR id needs a matching line here; as a nested
   * class its table is built only on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "avatar");
      sKeys.put(2, "other");
      sKeys.put(3, "pushAll");
      sKeys.put(4, "openSDkEnv");
      sKeys.put(5, "payEnv");
      sKeys.put(6, "fps");
      sKeys.put(7, "quickjump");
      sKeys.put(8, "title");
      sKeys.put(9, "mediaParam");
      sKeys.put(10, "desc2");
      sKeys.put(11, "performance");
      sKeys.put(12, "forbiddenWebView");
      sKeys.put(13, "PushAll");
      sKeys.put(14, "appinfo");
      sKeys.put(15, "anchorlive");
      sKeys.put(16, "MediaParam");
      sKeys.put(17, "forceHttp");
      sKeys.put(18, "desc");
      sKeys.put(19, "watchCount");
      sKeys.put(20, "achievementshare");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by root tag; these strings must equal the ones
   * tested in getDataBinder for a tag to round-trip.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/achievement_share_layout_0", R.layout.achievement_share_layout);
      sKeys.put("layout/activity_appinfo_0", R.layout.activity_appinfo);
      sKeys.put("layout/activity_developer_0", R.layout.activity_developer);
      sKeys.put("layout/activity_media_performance_0", R.layout.activity_media_performance);
      sKeys.put("layout/activity_quick_jump_0", R.layout.activity_quick_jump);
      sKeys.put("layout/related_live_layout_0", R.layout.related_live_layout);
    }
  }
}
