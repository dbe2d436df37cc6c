package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.ralnoren.khbnew.R;

/** The cloud space's videos recorded on the phone. Listed and refreshed as the team files are; the add button is the team tab's. */
public class PhoneVideoFragment extends TeamFragment {

    @Override
    protected String type() {
        return "video";
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_add).setVisibility(View.GONE);
    }
}
