/*
 * Lays out a grid in which each adapter position is one row holding a group of VideoDisplayItem
 * objects. Binding clears the row's LinearLayout and inflates a fresh video cell for each entry.
 * Each cell is wired with nickname, content, track, placeholder and an active/idle border, and its
 * clicks are forwarded to the single mLocalClickListener. The row is then sized from itemWidth and
 * itemHeight, with special margins for the last row chosen by whether the row count is odd or even
 * and whether that row holds one or two cells. Both dimensions should be set before binding.
 */
package com.fenronix.khbuilib.ui.view.recyclerview.adapter

import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.media.handlers.webRtc.CLVideoView11

/**
 * The outer list is rows and each inner list is the cells of one row; itemCount counts rows, not
 * videos.
 */
class MyStartAdapter(var mDatas: List<MutableList<VideoDisplayItem>>) :
        RecyclerView.Adapter<MyStartAdapter.MyViewHolder>() {

    private var mLocalClickListener: View.OnClickListener? = null
    var onTop: Boolean = false
    var itemHeight = -1
    /**
     * Width given to each cell, except for a lone cell in an odd-count grid, which fills the row.
     */
    var itemWidth = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recycler_video2, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mList = mDatas[position]
        // A recycled holder still has the previous row's cells, so they are dropped and rebuilt;
        // views are not reused inside a row.
        holder.rootView.removeAllViews()
        for (i in 0 until mList.size) {
            val view =
                View.inflate(holder.rootView.context, R.layout.item_recycler_video, null)
            view.findViewById<TextView>(R.id.mItemNickName).text = mList[i].mUser?.iNickname
            view.findViewById<CLVideoView11>(R.id.mCLVideo).setContent(
                mList[i].mIContent
            )
            view.findViewById<CLVideoView11>(R.id.mCLVideo)
                .setVideoTrack(mList[i].mIContent?.mediaTrack)
            mList[i].mIContent?.resume(mList[i].mIContent?.contentAppData)
            view.findViewById<CLVideoView11>(R.id.mCLVideo)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Only the clicked view is passed on, so the listener gets no item or
                        // position.
                        mLocalClickListener?.onClick(view)
                    }
                })
            if (mList[i].mIContent == null) {
                view.findViewById<ImageView>(R.id.itemDefaultImage).visibility = View.VISIBLE
            } else {
                view.findViewById<ImageView>(R.id.itemDefaultImage).visibility = View.GONE
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mList[i].mIsActive) {
                    view.findViewById<ConstraintLayout>(R.id.rootView)?.setForeground(
                        holder.rootView.context?.resources
                        ?.getDrawable(R.drawable.shape_border_green_bg)
                    )
                } else {
                    view.findViewById<ConstraintLayout>(R.id.rootView)?.setForeground(
                        holder.rootView.context?.resources
                            ?.getDrawable(R.drawable.shape_border_bg)
                    )
                }
            }
            holder.rootView.addView(view)

            // For example, with 3 rows, any row holding one cell gets a full-width cell; with 4
            // rows, it gets itemWidth.
            if (itemCount % 2 == 1 && mList.size == 1) {
                view.findViewById<ConstraintLayout>(R.id.rootView).layoutParams.width =
                    ConstraintLayout.LayoutParams.MATCH_PARENT
            } else {
                view.findViewById<ConstraintLayout>(R.id.rootView).layoutParams.width =
                    itemWidth
            }
        }


        holder.rootView.layoutParams.height = itemHeight / 2
        // The cast requires the row's parent to hand out LinearLayout.LayoutParams; any other type
        // throws.
        val rootParams = holder.rootView.layoutParams as LinearLayout.LayoutParams

        // With an even row count and a single cell in the last row, that row is shifted right by
        // half a cell. For example, itemWidth 540 gives a left margin of 270.
        if (itemCount % 2 == 0 && mList.size == 1 && position == itemCount - 1) {
            rootParams.topMargin = 0
            rootParams.leftMargin = itemWidth / 2
            rootParams.height = itemHeight / 2
            rootParams.width = itemWidth
            holder.rootView.setLayoutParams(rootParams)
        } else if (itemCount % 2 == 0 && mList.size == 2 && position == itemCount - 1) {
            rootParams.topMargin = 0
            rootParams.leftMargin = 0
            rootParams.height = itemHeight / 2
            rootParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            holder.rootView.setLayoutParams(rootParams)
        } else if (itemCount % 2 == 1 && mList.size == 1 && position == itemCount - 1) {
            rootParams.leftMargin = 0
            rootParams.topMargin = 0
            rootParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            rootParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            holder.rootView.setLayoutParams(rootParams)
        } else if (itemCount % 2 == 1 && mList.size == 2 && position == itemCount - 1) {
            rootParams.leftMargin = 0
            rootParams.topMargin = itemHeight / 4
            holder.rootView.setLayoutParams(rootParams)
        } else {
            rootParams.leftMargin = 0
            rootParams.topMargin = 0
            rootParams.height = itemHeight / 2
            rootParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            holder.rootView.setLayoutParams(rootParams)
        }
    }

    override fun getItemCount(): Int = mDatas.size

    fun setItemClickListener(localClickListener: View.OnClickListener) {
        mLocalClickListener = localClickListener
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView: LinearLayout = itemView.findViewById<LinearLayout>(R.id.rl_content)
    }
}
