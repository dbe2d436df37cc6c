/* Stand-in for the Tencent IM SDK's message element base class. */
package com.tencent.imsdk;

public abstract class TIMElem {
}
