// Stand-in for Umeng share (no share service here): the platforms a share panel can offer.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
