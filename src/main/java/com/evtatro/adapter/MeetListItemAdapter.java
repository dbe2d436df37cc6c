/*
 * Fills each conference row with its repeat label, name and formatted id, and styles the row as
 * selected or not from the item's selected flag. Selection state lives in the data items and the
 * adapter only reads it. For a highlight change to show, the caller must update the items and
 * refresh the list. Row taps go to the onItemClick callback with the row's layout position.
 */
package com.evtatro.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.utils.TextUtils;

public class MeetListItemAdapter extends BaseQuickAdapter<ConfListBean.ConfidBean, BaseViewHolder> {


    /**
     * Receives row taps; it must be non-null, since the click lambda calls it without a check.
     */
    private onItemClick mOnItemClick;
    /**
     * Used only to resolve colors and drawables.
     */
    private FragmentActivity fragmentActivity;

    public MeetListItemAdapter(int layoutResId, FragmentActivity fragmentActivity, onItemClick mOnItemClick) {
        super(layoutResId);
        this.mOnItemClick = mOnItemClick;
        this.fragmentActivity = fragmentActivity;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(final BaseViewHolder holder, ConfListBean.ConfidBean item) {
        int width = KHBApplication.getApp().width;
        TextUtils.normalParseTime(item.getStartTime());
        // A null repeat value shows as empty text, so a recycled row does not keep the previous
        // item's label.
        holder.setText(R.id.conf_type, item.getRepeat() == null ? "" : item.getRepeat());
        holder.setText(R.id.conf_name, item.getName());
        holder.setText(R.id.conf_id, TextUtils.addFlag(item.getCid()));

        // Both branches set all three text colors and the background. Rows are recycled, so a row
        // last drawn as selected would otherwise keep its white text and highlight.
        if (item.getSelected() == 1) {
            TextView tvLeftType = holder.itemView.findViewById(R.id.conf_type);
            tvLeftType.setTextColor(fragmentActivity.getResources().getColor(com.fenronix.media.R.color.white));
            TextView tvLeftName = holder.itemView.findViewById(R.id.conf_name);
            tvLeftName.setTextColor(fragmentActivity.getResources().getColor(com.fenronix.media.R.color.white));
            TextView tvLeftId = holder.itemView.findViewById(R.id.conf_id);
            tvLeftId.setTextColor(fragmentActivity.getResources().getColor(com.fenronix.media.R.color.white));
            holder.itemView.setBackground(fragmentActivity.getResources().getDrawable(R.color.color_2d8fff));
        } else {
            TextView tvLeftType = holder.itemView.findViewById(R.id.conf_type);
            tvLeftType.setTextColor(fragmentActivity.getResources().getColor(R.color.color_79808c));
            TextView tvLeftName = holder.itemView.findViewById(R.id.conf_name);
            tvLeftName.setTextColor(fragmentActivity.getResources().getColor(R.color.pickerview_topbar_title));
            TextView tvLeftId = holder.itemView.findViewById(R.id.conf_id);
            tvLeftId.setTextColor(fragmentActivity.getResources().getColor(R.color.color_0e70ea));
            holder.itemView.setBackground(fragmentActivity.getResources().getDrawable(R.color.transparent));
        }
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left indent is one fiftieth of the width stored on the application; for example, a
        // width of 1920 gives a 38 pixel margin, because integer division drops the fraction.
        contentParams.leftMargin = width / 50;
        holder.itemView.findViewById(R.id.ll_content).setLayoutParams(contentParams);

        holder.itemView.setOnClickListener(v -> {
            // getLayoutPosition is read at click time, so the reported position is the row's
            // current place rather than its place when it was bound.
            mOnItemClick.onItemClick(holder.getLayoutPosition());

        });
    }


    public interface onItemClick {
        public void onItemClick(int position);
    }


}
