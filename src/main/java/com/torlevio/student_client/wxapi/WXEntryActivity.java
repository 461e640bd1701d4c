package com.torlevio.student_client.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/** 微信响应回调*/
public class WXEntryActivity extends WXCallbackActivity {
}
