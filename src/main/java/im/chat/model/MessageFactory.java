/*
 * Maps a TIMMessage to a chat row model by its first element and sets the row type: text 1/2,
 * image 3/4, voice 5/6. The odd number is for own messages and the following even number for
 * received ones.
 */
package im.chat.model;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

/**
 * 按第一个元素把TIMMessage转为聊天消息，并设置ChatAdapter的行类型
 */
public class MessageFactory {

    /**
     * 不能显示的消息返回null
     */
    public static Message getMessage(TIMMessage message) {
        if (message.getElementCount() == 0) {
            return null;
        }
        TIMElem elem = message.getElement(0);
        Message result;
        int type;
        if (elem instanceof TIMTextElem) {
            result = new TextMessage(message);
            type = 1;
        } else if (elem instanceof TIMImageElem) {
            result = new ImageMessage(message);
            type = 3;
        } else if (elem instanceof TIMSoundElem) {
            result = new VoiceMessage(message);
            type = 5;
        } else if (elem instanceof TIMCustomElem && !"ext_attributes".equals(((TIMCustomElem) elem).getDesc()) && !message.isSelf()) {
            // 答题消息只有收到的一种行
            result = new QuestionMessage(message);
            type = 6;
        } else {
            return null;
        }
        // For example, a received image becomes 3 + 1 = 4, and a received question becomes 6 + 1 =
        // 7, so it does not clash with received voice at 6.
        result.setItemType(message.isSelf() ? type : type + 1);
        return result;
    }
}
