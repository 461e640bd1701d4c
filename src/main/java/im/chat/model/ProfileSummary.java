/*
 * Contract for a profile list entry: avatar, name, description, identity and a click action.
 */
package im.chat.model;

import android.content.Context;

/**
 * 资料摘要
 */
public interface ProfileSummary {

    int getAvatarRes();

    String getAvatarUrl();

    String getName();

    String getDescription();

    void onClick(Context context);

    String getIdentify();
}
