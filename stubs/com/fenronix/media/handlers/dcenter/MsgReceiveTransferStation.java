// Stand-in for the media SDK (com.fenronix.media, not served): decodes a raw room message (JSON) and posts it on RxBus.
package com.fenronix.media.handlers.dcenter;

import com.fenronix.media.handlers.RxBus;
import com.fenronix.media.handlers.dcenter.bean.PubMsgEventData;
import com.google.gson.Gson;

public class MsgReceiveTransferStation {
    private static final MsgReceiveTransferStation INSTANCE = new MsgReceiveTransferStation();

    public static MsgReceiveTransferStation getInstance() { return INSTANCE; }

    /** kind "pub-msg": {"type":..,"data":{"from","to","body":{..}}} becomes a PubMsgEventData; "del-msg" withdraws nothing here. */
    public void pushMsg(String json, String kind) {
        if ("pub-msg".equals(kind)) RxBus.send(new Gson().fromJson(json, PubMsgEventData.class));
    }
}
