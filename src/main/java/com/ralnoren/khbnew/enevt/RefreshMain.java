package com.ralnoren.khbnew.enevt;

/** Asks the tablet's main screen to reload its texts after a language switch. */
public class RefreshMain {
}
