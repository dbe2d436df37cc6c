/*
 * Binds each DeviceBean in the caller's list to one row showing its name and a selection mark. The
 * adapter keeps no copy of the list: a tap rewrites the statuses in that same list, so the host's
 * list always holds the current selection. FragmentMaiKeFeng and FragmentNetWork both use it, each
 * passing itself as the click receiver.
 */
package com.evtatro.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatro.bean.DeviceBean;
import com.ralnoren.khbnew.R;

import java.util.List;

/**
 * Shows the audio devices by name; status 1 marks the selected row. A tap selects the row and
 * tells the host, which routes the audio to it.
 */
public class YangShengQIAdapter extends RecyclerView.Adapter<YangShengQIAdapter.ViewHolder> {
    /**
     * The list is shared with the host; row i is element i, and getItemCount follows its size.
     */
    private Context context;
    private List<DeviceBean> data;
    private OnItemClick onItemClick;

    public YangShengQIAdapter(Context context, List<DeviceBean> data, OnItemClick onItemClick) {
        this.context = context;
        this.data = data;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // False for attachToRoot because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pad_shexiangtou_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.tvTitle.setText(data.get(position).getName());
        // INVISIBLE rather than GONE, so the row keeps its width whether marked or not.
        holder.img3.setVisibility(data.get(position).getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, since a recycled holder may now show a different
            // row than when it was bound.
            int pos = holder.getAdapterPosition();
            // The host is told before the statuses change, so during the call the old row still
            // has status 1.
            onItemClick.onItemClick(pos);
            for (int i = 0; i < data.size(); i++) {
                // Leaves exactly one row at 1; tapping row 2 of four gives 0,0,1,0.
                data.get(i).setStatus(i == pos ? 1 : 0);
            }
            notifyDataSetChanged();
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so a normal click does not also fire.
            onItemClick.onLongClick(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView img3;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_3);
            img3 = itemView.findViewById(R.id.img_3);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position);

        void onLongClick(int position);
    }
}
