package com.evtatro.bean;

/** A device row in the settings (camera, speaker route, microphone): its name and status 1 when selected. */
public class DeviceBean {
    private String name;
    private int status;
    private int cameraIndex;

    public DeviceBean(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public DeviceBean(String name, int status, int cameraIndex) {
        this(name, status);
        this.cameraIndex = cameraIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
