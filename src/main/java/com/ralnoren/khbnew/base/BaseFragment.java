package com.ralnoren.khbnew.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** The fragments' base: mContext is the hosting activity (a BaseActivity when a meeting is entered from it). */
public class BaseFragment extends Fragment {
    protected FragmentActivity mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (FragmentActivity) context;
    }
}
