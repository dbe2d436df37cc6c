package com.evtatro.event;

/** A message from the tablet to the paired remote controller: a command code and its content. */
public class SendDataEvent {
    private String command;
    private String dataContent;

    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public String getDataContent() { return dataContent; }
    public void setDataContent(String dataContent) { this.dataContent = dataContent; }
}
