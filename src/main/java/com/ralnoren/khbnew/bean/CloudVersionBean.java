/*
 * Holds the cloud version answer as plain, read-only data: the top bean wraps one DataBean, which
 * groups the version name and web file address with two sets of flags, and the switches hold two
 * small nested flag groups of their own. Nothing is computed here. Callers walk from getData down
 * to the nested bean they need and should check each level, because any level the answer leaves
 * out stays null.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;

/**
 * The backend's cloud version: its name ("public" or a private cloud), the web file address, the feature switches
 * and the conference-mode switches. The service settings save them; keys are the getter names.
 */
public class CloudVersionBean extends BaseBean {
    /**
     * Null when the answer carries no data object; read it only after isSuccess and a null check.
     */
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * There are no setters, so every value here arrives by the fields being filled directly by
     * name; keep the field names unchanged when refactoring.
     */
    public static class DataBean {
        private String version;
        private String webFileUrl;
        /**
         * Null if the answer omits the switch block; every feature flag is read through it, so
         * guard it once before reading any flag.
         */
        private SwitchesBean switches;
        private ConfModeSwitchesBean confModeSwitches;

        public String getVersion() { return version; }
        public String getWebFileUrl() { return webFileUrl; }
        public SwitchesBean getSwitches() { return switches; }
        public ConfModeSwitchesBean getConfModeSwitches() { return confModeSwitches; }

        /**
         * Primitive flags: a key the answer leaves out reads as false, the same as an explicit
         * false, and the getters cannot tell the two apart.
         */
        public static class SwitchesBean {
            private boolean join_meeting, online_experience, register, captcha_login, third_login, forget_password;
            private boolean change_company, im, start_meeting, arrange_meeting, map_position, plan, address_book, about;
            private boolean shareDocument, start_img, find, shorthand, password_login, many_languages, cloud_server;
            private boolean nickname_show, nickname_update, avatar_show, avatar_update, companyname_show, companyname_update;
            private boolean update_password, cloud_space, feedback, recommend_show, homeurl_show, special_note, teaching_model;
            private boolean telemedicine, field_operation, video_playback, video_home, learning_center;
            /**
             * String settings: an absent key leaves null rather than an empty string, so use a
             * null-safe check before reading any of them.
             */
            private String username_prompt, recommend_content, homeurl, defaultConfMode, privacy_path, terms_path;
            private String specialnote_content, specialnote_link;
            /**
             * Nested groups, null when absent; their own flags default to false, like the ones
             * above.
             */
            private AddressbookShowBean addressbook_show;
            private InvitationBean invitation;

            /**
             * Boolean getters keep the field name after "is", underscores included: join_meeting
             * gives isJoin_meeting, and shareDocument gives isShareDocument.
             */
            public boolean isJoin_meeting() { return join_meeting; }
            public boolean isOnline_experience() { return online_experience; }
            public boolean isRegister() { return register; }
            public boolean isCaptcha_login() { return captcha_login; }
            public boolean isThird_login() { return third_login; }
            public boolean isForget_password() { return forget_password; }
            public boolean isChange_company() { return change_company; }
            public boolean isIm() { return im; }
            public boolean isStart_meeting() { return start_meeting; }
            public boolean isArrange_meeting() { return arrange_meeting; }
            public boolean isMap_position() { return map_position; }
            public boolean isPlan() { return plan; }
            public boolean isAddress_book() { return address_book; }
            public boolean isAbout() { return about; }
            public boolean isShareDocument() { return shareDocument; }
            public boolean isStart_img() { return start_img; }
            public boolean isFind() { return find; }
            public boolean isShorthand() { return shorthand; }
            public boolean isPassword_login() { return password_login; }
            public boolean isMany_languages() { return many_languages; }
            public boolean isCloud_server() { return cloud_server; }
            public boolean isNickname_show() { return nickname_show; }
            public boolean isNickname_update() { return nickname_update; }
            public boolean isAvatar_show() { return avatar_show; }
            public boolean isAvatar_update() { return avatar_update; }
            public boolean isCompanyname_show() { return companyname_show; }
            public boolean isCompanyname_update() { return companyname_update; }
            public boolean isUpdate_password() { return update_password; }
            public boolean isCloud_space() { return cloud_space; }
            public boolean isFeedback() { return feedback; }
            public boolean isRecommend_show() { return recommend_show; }
            public boolean isHomeurl_show() { return homeurl_show; }
            public boolean isSpecial_note() { return special_note; }
            public boolean isTeaching_model() { return teaching_model; }
            public boolean isTelemedicine() { return telemedicine; }
            public boolean isField_operation() { return field_operation; }
            public boolean isVideo_playback() { return video_playback; }
            public boolean isVideo_home() { return video_home; }
            public boolean isLearning_center() { return learning_center; }
            public String getUsername_prompt() { return username_prompt; }
            public String getRecommend_content() { return recommend_content; }
            public String getHomeurl() { return homeurl; }
            /**
             * Returned exactly as sent; it is not checked here against the flags in
             * ConfModeSwitchesBean.
             */
            public String getDefaultConfMode() { return defaultConfMode; }
            public String getPrivacy_path() { return privacy_path; }
            public String getTerms_path() { return terms_path; }
            public String getSpecialnote_content() { return specialnote_content; }
            public String getSpecialnote_link() { return specialnote_link; }
            public AddressbookShowBean getAddressbook_show() { return addressbook_show; }
            public InvitationBean getInvitation() { return invitation; }

            /**
             * Three flags, each false when the answer omits it.
             */
            public static class AddressbookShowBean {
                private boolean contacts, invite, myfriend;

                public boolean isContacts() { return contacts; }
                public boolean isInvite() { return invite; }
                public boolean isMyfriend() { return myfriend; }
            }

            /**
             * Four flags, one per field name, each false when the answer omits it.
             */
            public static class InvitationBean {
                private boolean wechat, email, message, copy;

                public boolean isWechat() { return wechat; }
                public boolean isEmail() { return email; }
                public boolean isMessage() { return message; }
                public boolean isCopy() { return copy; }
            }
        }

        /**
         * Sits beside switches rather than inside it, so it is reached through
         * getData().getConfModeSwitches(); it is null when absent.
         */
        public static class ConfModeSwitchesBean {
            private boolean freeCamera, mainBroadcast, mainCamera, intercom, EHSfieldOperation, voiceSeminar, trainingConference;
            private boolean multilingualTranslation, videomarketing, live;

            public boolean isFreeCamera() { return freeCamera; }
            public boolean isMainBroadcast() { return mainBroadcast; }
            public boolean isMainCamera() { return mainCamera; }
            public boolean isIntercom() { return intercom; }
            /**
             * The field begins with capitals, so its getter reads isEHSfieldOperation, unlike the
             * camel-case names around it.
             */
            public boolean isEHSfieldOperation() { return EHSfieldOperation; }
            public boolean isVoiceSeminar() { return voiceSeminar; }
            public boolean isTrainingConference() { return trainingConference; }
            public boolean isMultilingualTranslation() { return multilingualTranslation; }
            public boolean isVideomarketing() { return videomarketing; }
            public boolean isLive() { return live; }
        }
    }
}
