/*
 * Read-only room config: one DataBean holds the room's address, name and int flags, plus a nested
 * prompt for rooms that cannot be entered directly. The fields have no setters and are filled by
 * name.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;

/** The backend's room config for a room number: media address, entry rules and the room's settings. */
public class ConfDeploy extends BaseBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String address;
        private String name;
        /**
         * The int fields here (participantVideo, lock, isCreateUser, neednormalPassword) read 0
         * when absent; what non-zero means is left to the callers.
         */
        private int participantVideo;
        /**
         * Spelled "entery" in both the field and the getter; keep that spelling.
         */
        private String entery_msg;
        /**
         * Null when the answer has no prompt, so check it even when entery_msg is not "entry".
         */
        private EnteryDataBean entery_data;
        private int lock;
        private int isCreateUser;
        private int neednormalPassword;
        private String webUrl;
        private String confMode;

        public String getAddress() { return address; }
        public String getName() { return name; }
        public int getParticipantVideo() { return participantVideo; }
        public String getEntery_msg() { return entery_msg; }
        public EnteryDataBean getEntery_data() { return entery_data; }
        public int getLock() { return lock; }
        public int getIsCreateUser() { return isCreateUser; }
        public int getNeednormalPassword() { return neednormalPassword; }
        public String getWebUrl() { return webUrl; }
        public String getConfMode() { return confMode; }

        /** The prompt shown before entering a room whose entery_msg is not "entry". */
        public static class EnteryDataBean {
            private String prompt_title;
            private String prompt_text;
            private String illustration;
            /**
             * Kept as one string; any splitting into separate buttons is left to the caller.
             */
            private String buttons;

            public String getPrompt_title() { return prompt_title; }
            public String getPrompt_text() { return prompt_text; }
            public String getIllustration() { return illustration; }
            public String getButtons() { return buttons; }
        }
    }
}
