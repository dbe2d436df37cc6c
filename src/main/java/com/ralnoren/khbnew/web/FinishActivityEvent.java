package com.ralnoren.khbnew.web;

/** A meeting is being entered: the pages that led to it close. */
public class FinishActivityEvent {
}
