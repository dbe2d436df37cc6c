// Stand-in for the media SDK (com.fenronix.media, not served): a peer of the room.
package com.fenronix.media;

import java.util.List;

public interface IUser {
    String getID();

    String getINickname();

    List<IContent> getContents();

    void addContent(IContent content);

    void removeContent(IContent content);

    void setData(Object data);

    List<IContent> getProducts();

    void setProducts(List<IContent> products);

    void removeProduct(String producerId);

    String getHostType();

    void setHostType(String hostType);

    boolean isHost();

    boolean isJointHost();

    String getShareType();

    void setShareType(String shareType);

    boolean isShare();

    IContent getDefaultVideoContent();

    IContent getDefaultAudioContent();

    IContent getScreen();

    PeerAppData getPeerAppData();
}
