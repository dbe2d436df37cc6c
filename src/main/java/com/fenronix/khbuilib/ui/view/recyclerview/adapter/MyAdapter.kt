/*
 * Binds a mutable list of VideoDisplayItem objects to rows, each showing a nickname, a
 * CLVideoView11 fed with the item's content and media track, a placeholder image when there is no
 * content, and a border that reflects the item's state. Tapping a video selects only that item
 * through its mClick flag, then reports it to the OnItemClickVideo listener. This happens only
 * while no item has mIsActive set. The flags live on the items in mDatas, so clicks change shared
 * state and then ask for the affected rows to be bound again. itemHeight should be set before the
 * first bind.
 */
package com.fenronix.khbuilib.ui.view.recyclerview.adapter

import android.os.Build
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.media.handlers.webRtc.CLVideoView11

/**
 * mDatas is held by reference and read again both at bind time and inside click handlers.
 */
class MyAdapter(var mDatas: MutableList<VideoDisplayItem>) :
        RecyclerView.Adapter<MyAdapter.MyViewHolder>() {

    private var mLocalClickListener: View.OnClickListener? = null
    private var mOnItemClickVideo: OnItemClickVideo? = null
    var onTop: Boolean = false
    /**
     * Rows are sized from this value: width is itemHeight/2 and, when onTop, height is
     * itemHeight*9/32. For example, 1280 gives a 640x360 row, a 16:9 cell.
     */
    var itemHeight = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recycler_video, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val videoDisplayItem = mDatas[position]
        holder.rootView.layoutParams.width = itemHeight/2
        if (onTop) {
            // The height is written only when onTop is set, so otherwise a recycled holder keeps
            // whatever height its layout params already had.
            holder.rootView.layoutParams.height = itemHeight * 9 / 32
        }

        holder.mTextName.text = (videoDisplayItem.mUser?.iNickname)
        holder.mCLVideo.setContent(videoDisplayItem.mIContent)
        if (onTop) {
            holder.mCLVideo.setZOrder(2)
            holder.mCLVideo.setZOrder(1)
        }
        holder.mCLVideo.setVideoTrack(videoDisplayItem.mIContent?.mediaTrack)

        // resume runs on every bind with the content's own app data; the safe calls make this a
        // no-op for items without content.
        videoDisplayItem.mIContent?.resume(videoDisplayItem.mIContent?.contentAppData)

        // The listener is replaced on each bind so it captures this row's item and the position it
        // was bound at.
        holder.mCLVideo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Selection only changes while no item is active
                var aa = false
                mDatas.forEach {
                    if (it.mIsActive) {
                        aa = true
                    }
                }

                if (!aa)
                {
                    // The tapped item is marked and any previously marked item is cleared; only
                    // those rows are notified. For example, tapping row 2 while row 0 is marked
                    // rebinds rows 2 and 0. indexOf relies on equals, which VideoDisplayItem does
                    // not override, so items match by identity.
                    mDatas.forEach {
                        if (it == videoDisplayItem) {
                            it.mClick = true
                            notifyItemChanged(mDatas.indexOf(it))
                        } else if (it.mClick) {
                            it.mClick = false
                            notifyItemChanged(mDatas.indexOf(it))
                        }
                    }
                    if (mOnItemClickVideo != null) {
                        // The position passed on is the one captured when this row was last bound.
                        mOnItemClickVideo!!.onItemClickVideo(position,videoDisplayItem)
                    }
                }else
                {
                    // While any item is active, every mClick flag is cleared, the rows are bound
                    // again and no listener is called.
                    mDatas.forEach {
                        it.mClick = false
                    }
                    notifyDataSetChanged()
                }
            }
        })

        if (videoDisplayItem.mIContent == null) {
            holder.itemDefaultImage.visibility = View.VISIBLE
        } else {
            holder.itemDefaultImage.visibility = View.GONE
        }

        // View.setForeground needs API 23, so older devices show no border at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (videoDisplayItem.mIsActive)
            {
                holder.rootView.foreground = holder.rootView.context?.resources?.getDrawable(R.drawable.shape_border_green_bg)
            }else
            {
                holder.rootView.foreground = holder.rootView.context?.resources?.getDrawable(R.drawable.shape_border_bg)
            }
            // Checked after the active/idle choice so a marked item's red border wins over the
            // green or grey one.
            if (videoDisplayItem.mClick){
                holder.rootView.foreground =  holder.rootView.context?.resources
                    ?.getDrawable(R.drawable.shape_border_red_bg)
            }
        }
    }

    override fun getItemCount(): Int = mDatas.size

    fun setItemClickListener(localClickListener: View.OnClickListener) {
        mLocalClickListener = localClickListener
    }
    fun setItemClickVideo(onItemClickVideo: OnItemClickVideo) {
        mOnItemClickVideo = onItemClickVideo
    }

    /**
     * Looks up the child views once per inflated row so binds reuse them.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView: View = itemView.findViewById<View>(R.id.rootView)
        var mTextName: TextView = itemView.findViewById<TextView>(R.id.mItemNickName)
        var mCLVideo: CLVideoView11 = itemView.findViewById<CLVideoView11>(R.id.mCLVideo)
        var itemDefaultImage: ImageView = itemView.findViewById<ImageView>(R.id.itemDefaultImage)
    }

    interface OnItemClickVideo {
        fun onItemClickVideo(pos: Int,videoDisplayItem: VideoDisplayItem)
    }
}
