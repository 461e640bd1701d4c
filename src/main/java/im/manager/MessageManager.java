/*
 * Stamps an outgoing message with the sender's nickname and avatar, serialized as a JSON object in
 * a custom element whose description is ext_attributes.
 */
package im.manager;

import com.easemob.easeui.utils.LogUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.torlevio.student_client.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {

    /*无论单聊还是群聊,消息都包含 发送者昵称、头像*/
    public static void setMessageExtAttributes(TIMMessage message) {

        // If building the JSON throws, data stays empty and an element with zero bytes is still
        // added to the message.
        String data = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickname", AppUtils.getNickname());
            jsonObject.put("avatar", AppUtils.getAvatar());
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.d("generate json error");
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes());
        elem.setDesc("ext_attributes");

        message.addElement(elem);
    }
}
