/* Stand-in for the Tencent IM SDK's custom (signalling) element: raw bytes the app defines. */
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data;

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
