/*
 * Shows conferences as rows with a start time, a name and a join button, and starts a conference
 * when a row's content area is tapped. The row at layout position 0 is always drawn highlighted,
 * with white text and a filled join button, and every other row gets the plain style. The
 * highlight therefore follows list position, not any flag on the item. A tap first checks the
 * network. With a connection, it passes the stored user's nickname and uid plus the conference id
 * to KhbManager.startConf; without one, it shows a short toast.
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
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;

public class SimpleConfListAdapter extends BaseQuickAdapter<ConfListBean.ConfidBean, BaseViewHolder> {

    /**
     * Used to resolve resources and as the activity passed to startConf.
     */
    private FragmentActivity fragmentActivity;

    public SimpleConfListAdapter(int layoutResId, FragmentActivity fragmentActivity) {
        super(layoutResId);
        this.fragmentActivity = fragmentActivity;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(final BaseViewHolder holder, ConfListBean.ConfidBean item) {
        int width = KHBApplication.getApp().width;
        // The start time is parsed and then reformatted for display, so the item's raw value is
        // never shown.
        holder.setText(R.id.conf_time, TextUtils.getTime(TextUtils.normalParseTime(item.getStartTime())));
        holder.setText(R.id.conf_name, item.getName());

        // Only the first row takes the highlighted style.
        if (holder.getLayoutPosition() == 0) {
            TextView tvLeftTime = holder.itemView.findViewById(R.id.conf_time);
            tvLeftTime.setTextColor(fragmentActivity.getResources().getColor(com.fenronix.media.R.color.white));
            TextView tvLeftName = holder.itemView.findViewById(R.id.conf_name);
            tvLeftName.setTextColor(fragmentActivity.getResources().getColor(com.fenronix.media.R.color.white));
            TextView joinBtn = holder.itemView.findViewById(R.id.conf_start);
            joinBtn.setTextColor(fragmentActivity.getResources().getColor(com.fenronix.media.R.color.white));

            holder.itemView.setBackground(fragmentActivity.getResources().getDrawable(R.color.color_2d8fff));
            holder.itemView.findViewById(R.id.conf_start).setBackground(fragmentActivity.getResources().getDrawable(R.drawable.bg_0e_radius));



        } else {
            // Every style property set in the first branch is reset here. Otherwise a recycled
            // first row would carry its white text and filled background into a later position.
            TextView tvLeftTime = holder.itemView.findViewById(R.id.conf_time);
            tvLeftTime.setTextColor(fragmentActivity.getResources().getColor(R.color.color_79808c));
            TextView tvLeftName = holder.itemView.findViewById(R.id.conf_name);
            tvLeftName.setTextColor(fragmentActivity.getResources().getColor(R.color.pickerview_topbar_title));
            TextView joinBtn = holder.itemView.findViewById(R.id.conf_start);
            joinBtn.setTextColor(fragmentActivity.getResources().getColor(R.color.color_0e70ea));

            holder.itemView.setBackground(fragmentActivity.getResources().getDrawable(R.color.transparent));
            holder.itemView.findViewById(R.id.conf_start).setBackground(fragmentActivity.getResources().getDrawable(R.color.transparent));

        }
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both margins are one fiftieth of the application width; a width of 1080 gives 21 pixels,
        // indenting the content on the left and the join button on the right by the same amount.
        contentParams.leftMargin = width / 50;
        holder.itemView.findViewById(R.id.ll_content).setLayoutParams(contentParams);


        LinearLayout.LayoutParams joinParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        joinParams.rightMargin = width / 50;
        holder.itemView.findViewById(R.id.conf_start).setLayoutParams(joinParams);

        // The listener sits on ll_content, so only taps in that area of the row start the
        // conference.
        holder.itemView.findViewById(R.id.ll_content).setOnClickListener(v -> {
            // mContext is the base adapter's context, which the base adapter sets when it creates
            // view holders.
            if (NetUtil.getNetStatus(mContext)) {

                // item is captured from this bind. When a row is recycled, rebinding replaces the
                // listener with one for the new conference.
                KhbManager.startConf(fragmentActivity, SpUtils.getUserInfo(mContext).getNickname(), SpUtils.getUserInfo(mContext).getUid(), item.getCid());
            } else {
                ToastUtils.showShort(mContext, mContext.getString(R.string.checked_net_or_no_know));

            }
        });


    }

}
