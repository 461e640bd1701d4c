/*
 * Represents an image chat message. It either wraps a received TIMMessage or builds one from a
 * local file path, shows the picture in a chat row, and opens a viewer when the picture is tapped.
 */
package im.chat.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.easemob.easeui.utils.ImageUtils;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;

import im.chat.adapter.ChatAdapter;
import im.ui.ShowChatImageActivity;

/**
 * 图片消息，点击查看大图
 */
public class ImageMessage extends Message {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Outgoing images carry only the local path, so getImagePath uses it instead of any server
     * URL.
     */
    public ImageMessage(String path) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        message.addElement(elem);
    }

    @Override
    public void showMessage(final Context context, BaseViewHolder holder, boolean isLastMsg, ChatAdapter adapter) {
        super.showMessage(context, holder, isLastMsg, adapter);
        // Assumes the first element is an image, which holds for the path constructor and for
        // messages MessageFactory routes here.
        final String path = getImagePath((TIMImageElem) message.getElement(0));
        ImageUtils.loadImage(context, (ImageView) holder.getView(com.tencent.qcloud.R.id.image), path);
        holder.setOnClickListener(com.tencent.qcloud.R.id.image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same path is passed for both viewer arguments.
                ShowChatImageActivity.startActivity(context, path, path);
            }
        });
        showStatus(holder);
    }

    /**
     * A non-empty local path wins. Otherwise the first listed URL is kept unless an Original image
     * appears, which replaces it: a thumbnail followed by an original yields the original URL,
     * while a lone thumbnail yields the thumbnail URL.
     */
    private static String getImagePath(TIMImageElem elem) {
        if (!TextUtils.isEmpty(elem.getPath())) return elem.getPath();
        String url = null;
        for (TIMImage image : elem.getImageList()) {
            if (url == null || image.getType() == TIMImageType.Original) url = image.getUrl();
        }
        return url != null ? url : elem.getPath();
    }

    @Override
    public String getSummary() {
        String str = getRevokeSummary();
        return str != null ? str : "[图片]";
    }

    @Override
    public void save() {

    }
}
