/*
 * Lists camera devices by name and shows an indicator on each device whose status is 1. A tap or
 * long press on a row first calls the matching OnItemClick callback. It then sets that row's
 * status to 1 and every other row's to 0, so afterwards only that device is marked, and redraws
 * the whole list. A tap also opens CameraActivity with the row index as the "pos" extra.
 */
package com.evtatro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.evtatro.activiy.CameraActivity;
import com.evtatro.bean.DeviceBean;

import java.util.List;

public class SheXiangTouListAdapter extends RecyclerView.Adapter<SheXiangTouListAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared with the caller and modified in place: statuses are rewritten on click, and
     * removeItems deletes from it.
     */
    private List<DeviceBean> data;
    private int pageNo = 1;
    private OnItemClick onItemClick;

    public SheXiangTouListAdapter(Context context, List<DeviceBean> data, OnItemClick onItemClick) {
        this.context = context;
        this.data = data;
        this.onItemClick = onItemClick;
    }


    /**
     * Removes by index and redraws every row; position must be within 0 to size-1 or the list
     * throws.
     */
    public void removeItems(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_pad_shexiangtou_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.tvTitle.setText(data.get(position).getName());
        // INVISIBLE rather than GONE keeps the indicator's space, so titles stay aligned whether
        // or not a device is marked.
        if (data.get(position).getStatus() == 1) {
            holder.img3.setVisibility(View.VISIBLE);
        } else {
            holder.img3.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the statuses change, so it still sees the previous
                // selection.
                onItemClick.onItemClick(position);
                // Example with three devices and a tap on index 1: the statuses become 0, 1, 0.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(position).setStatus(1);
                    } else {
                        data.get(i).setStatus(0);
                    }
                }
                notifyDataSetChanged();
                // CameraActivity gets the row index under the "pos" key, not a device id, so the
                // index only means something against the same ordering of the list.
                context.startActivity(new Intent(context, CameraActivity.class).putExtra("pos", position));


            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClick.onLongClick(position);
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(position).setStatus(1);
                    } else {
                        data.get(i).setStatus(0);
                    }
                }
                notifyDataSetChanged();
                // The long press is consumed, so it does not also open the camera.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.v("adapter98", data.size() + "");
        return data.size();
    }


    /**
     * Looks up the title and indicator once per row view, so binding does not search the row each
     * time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private ImageView img3;


        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_3);
            img3 = itemView.findViewById(R.id.img_3);
        }
    }

    /**
     * Both methods receive the adapter position captured when the row was bound.
     */
    public interface OnItemClick {
        void onItemClick(int position);

        void onLongClick(int position);
    }


}
