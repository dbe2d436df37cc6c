package com.ralnoren.khbnew.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralnoren.khbnew.R;

/** The list footer: a line while the next page loads, on a failure, and at the end of the list. */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
