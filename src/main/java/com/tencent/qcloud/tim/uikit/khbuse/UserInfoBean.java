/*
 * Holds the logged-in user's profile and session values as a Serializable bean. The nested
 * CompanyListBean is Serializable too, so Java serialization can write either type.
 */
package com.tencent.qcloud.tim.uikit.khbuse;

import java.io.Serializable;

/** The logged-in user, as the backend's login answers give it and as the app saves it. */
public class UserInfoBean implements Serializable {
    /**
     * Every field is a String that starts null. The getters and setters below neither check nor
     * default anything, so callers must allow null for any field.
     */
    private String uid;
    private String mobile;
    private String nickname;
    private String username;
    private String email;
    private String avatar;
    private String self_conf;
    private String conf_name;
    private String position;
    private String company_serial;
    private String userSig;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getSelf_conf() { return self_conf; }
    public void setSelf_conf(String self_conf) { this.self_conf = self_conf; }
    public String getConf_name() { return conf_name; }
    public void setConf_name(String conf_name) { this.conf_name = conf_name; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getCompany_serial() { return company_serial; }
    public void setCompany_serial(String company_serial) { this.company_serial = company_serial; }
    public String getUserSig() { return userSig; }
    public void setUserSig(String userSig) { this.userSig = userSig; }

    /** One company of the user (an account may belong to several). */
    public static class CompanyListBean implements Serializable {
        /**
         * The nested class has no setters or constructor, so nothing here gives its fields values.
         * They read null unless filled reflectively, as by a JSON parser or Java deserialization.
         */
        private String company_conf;
        private String normal_password;
        private String company_name;
        private String role;
        /**
         * Flag-like fields such as is_pay and is_owner are held as Strings, not booleans, so
         * whatever text the source sends is kept as it is.
         */
        private String is_pay;
        private String company_id;
        private String is_owner;

        public String getCompany_conf() { return company_conf; }
        public String getNormal_password() { return normal_password; }
        public String getCompany_name() { return company_name; }
        public String getRole() { return role; }
        public String getIs_pay() { return is_pay; }
        public String getCompany_id() { return company_id; }
        public String getIs_owner() { return is_owner; }
    }
}
