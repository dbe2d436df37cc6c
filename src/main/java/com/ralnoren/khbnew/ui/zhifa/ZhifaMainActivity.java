package com.ralnoren.khbnew.ui.zhifa;

import com.ralnoren.khbnew.ui.MainActivity;

/** The ZHIFA variant's main screen: the phone main screen under the variant's name. */
public class ZhifaMainActivity extends MainActivity {
}
