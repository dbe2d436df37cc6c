/*
 * Looks up the fragment's seek bar, list and check label from the inflated layout, failing on a
 * missing id or a wrong type, and routes label clicks to onClickView. The label view is kept in
 * tvCheckView so unbind can detach its listener after nulling the fields. A second unbind throws
 * IllegalStateException.
 */
package com.evtatro.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoren.khbnew.R;

public class FragmentYangShengQi_ViewBinding implements Unbinder {
  private FragmentYangShengQi target;

  private View tvCheckView;

  @UiThread
  public FragmentYangShengQi_ViewBinding(final FragmentYangShengQi target, View source) {
    this.target = target;

    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.mListConf2 = Utils.findRequiredViewAsType(source, R.id.recycle_list, "field 'mListConf2'", RecyclerView.class);
    View view;
    // The text names both the field and the handler, so a missing view is reported against either.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClickView'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    tvCheckView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread's next
    // pass, so a double tap does not start and stop playback at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentYangShengQi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.mListConf2 = null;
    target.tvCheck = null;

    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
  }
}
