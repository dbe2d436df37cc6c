package com.ralnoren.khbnew.base;

/** Values shared by the screens. */
public class CommonData {
    /** Rows asked for per page of a paged list. */
    public static int PAGE_COUNT = 10;
}
