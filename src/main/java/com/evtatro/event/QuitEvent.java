package com.evtatro.event;

/** The tablet app is quitting. */
public class QuitEvent {
}
