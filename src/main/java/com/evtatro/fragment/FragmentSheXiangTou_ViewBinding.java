/*
 * Binds the fragment's RecyclerView from the inflated layout and clears it again. The constructor
 * fails when recycle_list is missing or is not a RecyclerView. unbind nulls the field and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.evtatro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class FragmentSheXiangTou_ViewBinding implements Unbinder {
  private FragmentSheXiangTou target;

  @UiThread
  public FragmentSheXiangTou_ViewBinding(FragmentSheXiangTou target, View source) {
    this.target = target;

    target.mListConf2 = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'mListConf2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSheXiangTou target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListConf2 = null;
  }
}
