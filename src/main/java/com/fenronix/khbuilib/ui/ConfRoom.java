/*
 * Holds the state of the open meeting room in one shared instance, reached through the public
 * field instance or through getInstance(). The media client, local user, roles, sharer, focus and
 * selection, and the mute, lock, share and interpreting flags are plain fields that room code sets
 * and reads through accessors. Mode checks come from the extras' mode string, and function
 * switches come from the ConfFunction. clear() resets the per-meeting fields, but leaves the
 * config, extras, function set, the mi, brMode and layout values, and the cut-screen list as they
 * were.
 */
package com.fenronix.khbuilib.ui;

import com.fenronix.khbuilib.app.Appv32;
import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.ui.bean.ConfExtraData;
import com.fenronix.khbuilib.ui.bean.ConfFunction;
import com.fenronix.media.IUser;
import com.fenronix.media.LPeer;
import com.fenronix.media.Peer;
import com.fenronix.media.handlers.dcenter.bean.FocusVideoInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * State of the open meeting room: its config and mode, the local user and the roles, the sharer, mute and lock flags.
 * Java, because the room's Kotlin code reads it both as properties and through getters (and as `instance` and getInstance()).
 */
public class ConfRoom {
    public static final String H_720P = "H_720P";
    public static final String CONF_MODE_WHITEBOARD = "whiteboard";
    public static final String CONF_MODE_THUMBNAIL = "thumbnail";

    /**
     * Created when the class loads, so every caller sees the same object.
     */
    public static final ConfRoom instance = new ConfRoom();

    public static ConfRoom getInstance() { return instance; }

    /** One peer captured for the screen list (NoTouch's cut-screen); only the peer id is read. */
    public static class CutScreen {
        private final String peerId;

        public CutScreen(String peerId) { this.peerId = peerId; }

        public String getPeerId() { return peerId; }
    }

    /**
     * A public field that is read and written directly; clear() sets it back to false.
     */
    public boolean UIIsCreate;

    private KHBConfConfig confConfig;
    private ConfFunction confFunction;
    private ConfExtraData confConfigExtra;
    private Appv32 app;
    private LPeer localUser;
    private boolean host;
    private String currentHostPeerId;
    private String currentSharePeerId;
    /**
     * A boxed Integer starting at 0; clear() sets it back to 0.
     */
    private Integer selectUser = 0;
    private FocusVideoInfo focusVideoInfo;
    private FocusVideoInfo selectVideoInfo;
    private boolean disconnectAudio;
    private boolean allMute;
    private boolean allMuteRelieve;
    private boolean lockRoom;
    /**
     * Unlike the other flags it starts true, and clear() restores it to true.
     */
    private boolean allCanShare = true;
    private boolean hostCanReplaceShare;
    private int multilingualStatus;
    private boolean openMultilingualSimultaneousInterpreting;
    /**
     * A boxed Boolean starting false, which clear() does not touch.
     */
    private Boolean mi = false;
    private String brMode;
    /**
     * Starts in thumbnail layout; clear() keeps whatever layout was last set.
     */
    private String layoutMode = CONF_MODE_THUMBNAIL;
    private List<CutScreen> cutScreenList;

    /**
     * Each confIs check reads this. With no extras set it returns null, so every mode check is
     * false.
     */
    private String confMode() {
        return confConfigExtra == null ? null : confConfigExtra.getConfMode();
    }

    /**
     * An exact, case-sensitive match: "freeCamera" is free mode, but "FreeCamera" matches no mode
     * at all.
     */
    public boolean confIsFreeCameraMode() { return "freeCamera".equals(confMode()); }
    /**
     * Free mode and host mode are aliases of free-camera mode and main-camera mode.
     */
    public boolean confIsFreeMode() { return confIsFreeCameraMode(); }
    public boolean confIsMainMode() { return "mainCamera".equals(confMode()); }
    public boolean confIsHostMode() { return confIsMainMode(); }
    public boolean confIsBroadcastMode() { return "mainBroadcast".equals(confMode()); }
    public boolean confIsIntercomMode() { return "intercom".equals(confMode()); }
    public boolean confIsVoiceCallMode() { return "voiceCall".equals(confMode()); }

    /**
     * True if the host field is set or if the local peer reports itself as host, so setHost(false)
     * alone does not hide a host role the peer reports.
     */
    public boolean seltIsHost() { return host || (localUser != null && localUser.isHost()); }
    public boolean seltIsJointHost() { return localUser != null && localUser.isJointHost(); }
    /**
     * Owner means the extras mark this user as creator with isCreateUser == 1; with no extras the
     * user is not the owner.
     */
    public boolean seltIsOW() { return confConfigExtra != null && confConfigExtra.getIsCreateUser() == 1; }
    public boolean seltIsHostAndOW() { return seltIsHost() && seltIsOW(); }
    /**
     * Only tells whether a host peer id is recorded, not whether that peer is still in the room.
     */
    public boolean hasHost() { return currentHostPeerId != null; }
    /**
     * Returns an empty string, not null, when there is no local user.
     */
    public String seltId() { return localUser == null ? "" : localUser.getID(); }
    /**
     * False for a null id or before the local user is set.
     */
    public boolean isSelf(String peerId) { return localUser != null && peerId != null && peerId.equals(localUser.getID()); }
    public boolean isHost() { return host; }
    public void setHost(boolean host) { this.host = host; }

    public LPeer getLocalUser() { return localUser; }
    public void setLocalUser(LPeer localUser) { this.localUser = localUser; }
    /** The other peers of the room. */
    public Collection<IUser> getUsers() {
        List<IUser> users = new ArrayList<>();
        if (app != null) for (Peer p : app.remotePeers()) users.add(p);
        return users;
    }

    public String getCurrentHostPeerId() { return currentHostPeerId; }
    public void setCurrentHostPeerId(String id) { currentHostPeerId = id; }
    public String getCurrentSharePeerId() { return currentSharePeerId; }
    public void setCurrentSharePeerId(String id) { currentSharePeerId = id; }
    public Integer getSelectUser() { return selectUser; }
    public void setSelectUser(Integer selectUser) { this.selectUser = selectUser; }
    public FocusVideoInfo getFocusVideoInfo() { return focusVideoInfo; }
    public void setFocusVideoInfo(FocusVideoInfo info) { focusVideoInfo = info; }
    public FocusVideoInfo getSelectVideoInfo() { return selectVideoInfo; }
    public void setSelectVideoInfo(FocusVideoInfo info) { selectVideoInfo = info; }

    public boolean isDisconnectAudio() { return disconnectAudio; }
    public void setDisconnectAudio(boolean disconnectAudio) { this.disconnectAudio = disconnectAudio; }
    public boolean isAllMute() { return allMute; }
    /**
     * isAllMute and getAllMute read the same field, as do the two interpreting getters.
     */
    public boolean getAllMute() { return allMute; }
    public void setAllMute(boolean allMute) { this.allMute = allMute; }
    public boolean getAllMuteRelieve() { return allMuteRelieve; }
    public void setAllMuteRelieve(boolean relieve) { allMuteRelieve = relieve; }
    public boolean isLockRoom() { return lockRoom; }
    public void setLockRoom(boolean lockRoom) { this.lockRoom = lockRoom; }
    public boolean getAllCanShare() { return allCanShare; }
    public void setAllCanShare(boolean allCanShare) { this.allCanShare = allCanShare; }
    public boolean getHostCanReplaceShare() { return hostCanReplaceShare; }
    public void setHostCanReplaceShare(boolean hostCanReplaceShare) { this.hostCanReplaceShare = hostCanReplaceShare; }

    public int getMultilingualStatus() { return multilingualStatus; }
    public void setMultilingualStatus(int status) { multilingualStatus = status; }
    public boolean isOpenMultilingualSimultaneousInterpreting() { return openMultilingualSimultaneousInterpreting; }
    public boolean getOpenMultilingualSimultaneousInterpreting() { return openMultilingualSimultaneousInterpreting; }
    public void setOpenMultilingualSimultaneousInterpreting(boolean open) { openMultilingualSimultaneousInterpreting = open; }

    /**
     * Returns the boxed field, which is null only after setMI(null).
     */
    public Boolean isMI() { return mi; }
    public void setMI(Boolean mi) { this.mi = mi; }
    public String getBrMode() { return brMode; }
    public void setBrMode(String brMode) { this.brMode = brMode; }
    public String getLayoutMode() { return layoutMode; }
    public void setLayoutMode(String layoutMode) { this.layoutMode = layoutMode; }
    public List<CutScreen> getCutScreenList() { return cutScreenList; }
    public void setCutScreenList(List<CutScreen> list) { cutScreenList = list; }

    public KHBConfConfig getConfConfig() { return confConfig; }
    public void setConfConfig(KHBConfConfig confConfig) { this.confConfig = confConfig; }
    public ConfFunction getConfFunction() { return confFunction; }
    public void setConfFunction(ConfFunction confFunction) { this.confFunction = confFunction; }
    public ConfExtraData getConfConfigExtra() { return confConfigExtra; }
    public void setConfConfigExtra(ConfExtraData extra) { confConfigExtra = extra; }
    /**
     * False when no function set is given, so every optional feature reads as off until
     * setConfFunction is called.
     */
    public boolean functionSwitch(String key) { return confFunction != null && confFunction.isOpen(key); }

    public Appv32 getApp() { return app; }
    public void setApp(Appv32 app) { this.app = app; }

    /** Forgets the room when its screen closes. */
    public void clear() {
        localUser = null;
        host = false;
        currentHostPeerId = null;
        currentSharePeerId = null;
        selectUser = 0;
        focusVideoInfo = null;
        selectVideoInfo = null;
        allMute = false;
        allMuteRelieve = false;
        lockRoom = false;
        // Restored to true to match its starting value, while the other flags go back to false.
        allCanShare = true;
        hostCanReplaceShare = false;
        multilingualStatus = 0;
        openMultilingualSimultaneousInterpreting = false;
        UIIsCreate = false;
        disconnectAudio = false;
        // Drops the media client, while the config and function set stay until their setters
        // replace them.
        app = null;
    }
}
