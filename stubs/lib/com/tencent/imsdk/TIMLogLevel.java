// Stand-in for the Tencent IM SDK (old TIM API): the SDK's log levels.
package com.tencent.imsdk;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
