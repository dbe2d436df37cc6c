// Stand-in for the media SDK (com.fenronix.media, not served): what the local and the remote peers share.
package com.fenronix.media;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePeer implements IUser {
    protected String id;
    protected String userId;
    protected String nickname;
    protected String hostType;
    protected String shareType;
    protected Object data;
    protected final List<IContent> contents = new ArrayList<>();
    protected List<IContent> products = new ArrayList<>();
    protected final PeerAppData appData = new PeerAppData();
    protected final ContentAppData contentAppData = new ContentAppData();

    @Override public String getID() { return id; }
    public void setID(String id) { this.id = id; contentAppData.setPeerId(id); }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    @Override public String getINickname() { return nickname; }
    public void setINickname(String nickname) { this.nickname = nickname; }
    @Override public List<IContent> getContents() { return contents; }
    @Override public void addContent(IContent content) { if (!contents.contains(content)) contents.add(content); }
    @Override public void removeContent(IContent content) { contents.remove(content); }
    @Override public void setData(Object data) { this.data = data; }
    public Object getUser() { return data; }
    @Override public List<IContent> getProducts() { return products; }
    @Override public void setProducts(List<IContent> products) { this.products = products; }
    @Override public void removeProduct(String producerId) {
        for (IContent c : new ArrayList<>(products)) if (producerId.equals(c.getID())) products.remove(c);
    }
    @Override public String getHostType() { return hostType; }
    @Override public void setHostType(String hostType) { this.hostType = hostType; }
    @Override public boolean isHost() { return "user".equals(hostType) || "auto".equals(hostType); }
    @Override public boolean isJointHost() { return "cohost".equals(hostType); }
    @Override public String getShareType() { return shareType; }
    @Override public void setShareType(String shareType) { this.shareType = shareType; }
    @Override public boolean isShare() { return shareType != null && !"none".equals(shareType); }
    @Override public IContent getDefaultVideoContent() { return first("video"); }
    @Override public IContent getDefaultAudioContent() { return first("audio"); }
    @Override public IContent getScreen() { return first("screen"); }
    @Override public PeerAppData getPeerAppData() { return appData; }
    public PeerAppData getAppData() { return appData; }
    public ContentAppData getContentAppData() { return contentAppData; }

    private IContent first(String kind) {
        for (IContent c : contents) if (kind.equals(c.getIKind()) && !c.closed()) return c;
        return null;
    }
}
