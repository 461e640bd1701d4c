package im.chat.model;

import android.content.Context;

import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.R;
import com.torlevio.student_client.CommonApplication;

public class FriendProfile implements ProfileSummary {

    private TIMUserProfile profile;

    private boolean isSelected;

    public FriendProfile(TIMUserProfile profile){
        this.profile = profile;
    }

    @Override
    public int getAvatarRes() {
        return R.drawable.head_other;
    }

    @Override
    public String getAvatarUrl() {
        return null;
    }

    @Override
    public String getName() {
        if (!profile.getRemark().equals("")){
            return profile.getRemark();
        }
        if (!profile.getNickName().equals("")){
            return profile.getNickName();
        }
        return profile.getIdentifier();
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void onClick(Context context) {

    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected){
        this.isSelected = isSelected;
    }

    @Override
    public String getIdentify(){
        return profile.getIdentifier();
    }

    public String getRemark(){
        return profile.getRemark();
    }

    public String getGroupName() {
        return CommonApplication.getContext().getString(R.string.default_group_name);
    }
}
