// Stands in for the Umeng share SDK's SHARE_MEDIA (com.umeng.socialize.bean, not served): the
// platforms a share panel offers; MORE is the system's share sheet, where the stand-in hands on.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, WEIXIN, QZONE, WEIXIN_CIRCLE, WEIXIN_FAVORITE, MORE
}
