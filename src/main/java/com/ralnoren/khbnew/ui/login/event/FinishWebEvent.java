package com.ralnoren.khbnew.ui.login.event;

/** Entering the meeting was given up (no password or cancelled): the web join page closes. */
public class FinishWebEvent {
}
