/*
 * Declares the typed view references and the achievementshare variable for
 * achievement_share_layout, plus static inflate and bind entry points. Every inflate overload ends
 * in DataBindingUtil.inflate with R.layout.achievement_share_layout, and overloads without a
 * component fill in DataBindingUtil's default one. bind goes through ViewDataBinding.bind, which
 * reaches AchievementShareLayoutBindingImpl through DataBinderMapperImpl's tag check.
 */
package com.tencent.now_biz_module.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.app.over.viewmodel.AchievementShareViewModel;
import com.tencent.now_biz_module.R;

public abstract class AchievementShareLayoutBinding extends ViewDataBinding {
  public final ImageView achievementImg;

  public final TextView achievementTitle;

  public final View close;

  public final TextView desc;

  public final TextView desc2;

  public final RelativeLayout mainLayout;

  public final RelativeLayout root;

  public final Button shareBtn;

  /**
   * Assigned by the subclass's setAchievementshare; getAchievementshare returns it as is, null
   * until a view model is set.
   */
  protected AchievementShareViewModel mAchievementshare;

  /**
   * The views arrive already looked up by the subclass, so this only stores them; _localFieldCount
   * is the number of observable slots the base class keeps.
   */
  protected AchievementShareLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView achievementImg, TextView achievementTitle, View close,
      TextView desc, TextView desc2, RelativeLayout mainLayout, RelativeLayout root,
      Button shareBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.achievementImg = achievementImg;
    this.achievementTitle = achievementTitle;
    this.close = close;
    this.desc = desc;
    this.desc2 = desc2;
    this.mainLayout = mainLayout;
    this.root = root;
    this.shareBtn = shareBtn;
  }

  public abstract void setAchievementshare(AchievementShareViewModel achievementshare);

  public AchievementShareViewModel getAchievementshare() {
    return mAchievementshare;
  }

  public static AchievementShareLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AchievementShareLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      DataBindingComponent component) {
    return DataBindingUtil.<AchievementShareLayoutBinding>inflate(inflater, R.layout.achievement_share_layout, root, attachToRoot, component);
  }

  public static AchievementShareLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent with attachToRoot false, so the caller must add the binding's root view
   * to a container itself.
   */
  public static AchievementShareLayoutBinding inflate(LayoutInflater inflater,
      DataBindingComponent component) {
    return DataBindingUtil.<AchievementShareLayoutBinding>inflate(inflater, R.layout.achievement_share_layout, null, false, component);
  }

  public static AchievementShareLayoutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AchievementShareLayoutBinding bind(View view,
      DataBindingComponent component) {
    // Passing this layout's id makes the mapper require the tag layout/achievement_share_layout_0
    // on the view, so a view from another layout throws IllegalArgumentException there.
    return (AchievementShareLayoutBinding)bind(component, view, R.layout.achievement_share_layout);
  }
}
