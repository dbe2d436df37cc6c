package com.ralnoren.khbnew.ui.contact_all.bean;

import java.io.Serializable;

/** A contact: IM user name, avatar file and display name. */
public class MemberListBean implements Serializable {
    private String username;
    private String avatar;
    private String nickname;

    public String getUsername() { return username; }
    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
}
