package com.evtatro.event;

/** A command from the paired remote controller to the tablet (fields separated by ';'). */
public class ControlEvent {
    private final String command;

    public ControlEvent(String command) {
        this.command = command;
    }

    public String getCommand() { return command; }
}
