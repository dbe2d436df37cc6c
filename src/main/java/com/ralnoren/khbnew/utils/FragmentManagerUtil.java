package com.ralnoren.khbnew.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentManagerUtil {
    /** Goes back one fragment; with none left on the back stack the screen closes. */
    public static void popBackStack(FragmentManager fm, Context context) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Shows a new fragment of this class in the container, in place of the one there. */
    public static void replaceFragment(FragmentManager fm, Class<? extends Fragment> cls, int containerId, Bundle args) {
        Fragment fragment;
        try {
            fragment = cls.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(cls.getName() + " needs a public no-arg constructor", e);
        }
        fragment.setArguments(args);
        fm.beginTransaction().replace(containerId, fragment, cls.getName()).commitAllowingStateLoss();
    }
}
