// Stand-in for the Tencent IM SDK (old TIM API): the kind of a stored copy of a picture.
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb, Large
}
