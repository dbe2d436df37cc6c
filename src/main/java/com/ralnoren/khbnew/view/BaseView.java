package com.ralnoren.khbnew.view;

/** What every presenter's view gets: the error text of a refused or failed call. */
public interface BaseView {
    void onError(String error);
}
