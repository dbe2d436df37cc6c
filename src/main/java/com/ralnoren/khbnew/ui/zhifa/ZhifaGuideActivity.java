package com.ralnoren.khbnew.ui.zhifa;

import com.ralnoren.khbnew.ui.login.GuideActivity;

/** The ZHIFA variant's welcome screen: the phone welcome screen under the variant's name. */
public class ZhifaGuideActivity extends GuideActivity {
}
