/* Stand-in for the Tencent IM SDK's offline push settings of a message (kept with the message; no push service here). */
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private String descr;
    private AndroidSettings androidSettings;

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setAndroidSettings(AndroidSettings androidSettings) {
        this.androidSettings = androidSettings;
    }

    public enum NotifyMode {
        Normal, Custom
    }

    public static class AndroidSettings {
        private NotifyMode notifyMode = NotifyMode.Normal;

        public void setNotifyMode(NotifyMode notifyMode) {
            this.notifyMode = notifyMode;
        }
    }
}
