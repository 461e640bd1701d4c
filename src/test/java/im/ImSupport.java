/*
 * Drives IM sessions for the chat tests through the shared TIMManager. sig() asks the app's
 * user-signature endpoint for a signature, authorised by a token that TestSupport.server() issues
 * for that user. login() uses that signature, and send() logs in as the sender, sends, then logs
 * the receiving user back in and runs the main looper so the message reaches the listeners.
 */
package im;

import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.torlevio.student_client.TestSupport;
import com.torlevio.student_client.timchat.entity.UserSig;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

/** IM sessions for the tests: user sigs from the server stand-in, log-in and a message from another user. */
public final class ImSupport {

    private ImSupport() {
    }

    public static String sig(String user) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://app.example/tim/usersig").openConnection();
            c.setRequestProperty("Authorization", "Bearer " + TestSupport.server().newToken(user));
            // The UTF-8 JSON reply is parsed into UserSig and only usersig is kept. Any I/O or
            // parse failure is rethrown unchecked, so callers need no throws clause.
            return new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), UserSig.class).usersig;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void login(String user) {
        TIMManager.getInstance().login(user, sig(user), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                throw new IllegalStateException(desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** from sends elem to "to", then "back" is logged in again and the message reaches the listeners. */
    public static TIMMessage send(String from, TIMConversationType type, String to, TIMElem elem, String back) {
        login(from);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(type, to).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new IllegalStateException(desc);
            }

            @Override
            public void onSuccess(TIMMessage value) {
            }
        });
        // TIMManager holds one logged-in user, which is still the sender after sending. Logging
        // back in and idling the main looper lets posted callbacks deliver the message.
        login(back);
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }
}
