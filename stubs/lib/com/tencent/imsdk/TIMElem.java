// Stand-in for the Tencent IM SDK (old TIM API): the base of the parts of a message.
package com.tencent.imsdk;

import java.io.Serializable;

public abstract class TIMElem implements Serializable {
}
