/*
 * Renders one settings row from a TipRowDescriptor: initView inflates the row layout into this
 * view and centers it vertically, then bindData fills the title, its color, the right-hand text
 * and a tip line led by an info icon, and hands row clicks to a TipRowClickListener built from the
 * same descriptor. Every child lookup goes through findChildView, which memoizes results in
 * viewCache, so binding the row again does not repeat tree searches.
 */
package com.zaldadex.workout.framework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevex.widget.setting.base.BaseRowView;

import app.workout.modules.framework.FrameworkDimens;
import app.workout.modules.framework.FrameworkDrawables;
import app.workout.modules.framework.FrameworkIds;
import app.workout.modules.framework.FrameworkLayouts;
import app.workout.modules.framework.setting.TipRowClickListener;
import app.workout.modules.framework.setting.TipRowDescriptor;
import app.workout.modules.framework.span.DrawableSpan;

import java.util.HashMap;

/**
 * 设置状态的文本Item
 */
public final class SettingItemWithTipView extends BaseRowView<TipRowDescriptor> implements View.OnClickListener {
  // Child views already looked up, keyed by view id
  public HashMap viewCache;

  public SettingItemWithTipView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SettingItemWithTipView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SettingItemWithTipView(Context context) {
    this(context, null);
  }

  @Override public void initView() {
    LayoutInflater.from(this.context).inflate(FrameworkLayouts.layout_setting_item_with_tip, this);
    setGravity(Gravity.CENTER_VERTICAL);
  }

  /**
   * A null descriptor returns at once and leaves whatever was bound before on screen.
   */
  @Override public void bindData(TipRowDescriptor data) {
    if (data == null) {
      return;
    }
    TextView tv_title = (TextView) findChildView(FrameworkIds.tv_title);
    tv_title.setText(data.title);
    TextView tv_title1 = (TextView) findChildView(FrameworkIds.tv_title);
    Context context = this.context;
    // titleColor is a color resource id, resolved here to the actual color value.
    tv_title1.setTextColor(context.getResources().getColor(data.titleColor));
    TextView tv_right = (TextView) findChildView(FrameworkIds.tv_right);
    tv_right.setText(data.rightText);
    String tip = data.tip;
    Drawable drawable = getResources().getDrawable(FrameworkDrawables.icon_general_info);
    Context context1 = this.context;
    // The icon becomes a square 14dp on each side in pixels; the int cast drops any fractional
    // pixel.
    int h = (int) context1.getResources().getDimension(FrameworkDimens.dp_14);
    drawable.setBounds(0, 0, h, h);
    DrawableSpan span = new DrawableSpan(drawable);
    // Two leading spaces: the span below covers only index 0, so the icon replaces the first space
    // and the second keeps a gap, turning a tip "Sync" into "  Sync" with the icon at index 0.
    String builderText = "  " + tip;
    SpannableString spannableString = new SpannableString(builderText);
    spannableString.setSpan(span, 0, 1, 1);
    TextView tv_tip = (TextView) findChildView(FrameworkIds.tv_tip);
    tv_tip.setText(spannableString);
    ConstraintLayout ly_root = (ConstraintLayout) findChildView(FrameworkIds.ly_root);
    ly_root.setOnClickListener(new TipRowClickListener(data));
  }

  /**
   * Searches the view tree only on the first request for an id and answers later ones from
   * viewCache; a miss is stored as null and searched again next time.
   */
  public View findChildView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap<>();
    }
    View view = (View) viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override public void onClick(View v) {

  }


}
