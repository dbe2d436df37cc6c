package com.ralnoren.khbnew.ui.contact_all.bean;

import java.io.Serializable;

/** A contact: IM user name, avatar file, display name, phone, company and position. */
public class MemberListBean implements Serializable {
    private String username;
    private String avatar;
    private String nickname;
    private String mobile;
    private String company_name;
    private String position;

    public String getUsername() { return username; }
    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getMobile() { return mobile; }
    public String getCompany_name() { return company_name; }
    public String getPosition() { return position; }
}
