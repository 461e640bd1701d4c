/*
 * Fetches the user's contacts over HTTP, writes each into the local contact table and then asks
 * the fragment to refresh; alongside, it asks the IM server for groups when none are held locally.
 * checkNoQuanzi picks one of three view states from the conversation count and a sign-up check:
 * not signed up, no messages, or all circles. The view is cast to MyQuanziFragment after a
 * successful fetch, so it must be that fragment. loadQuanziData stores each circle's name, avatar
 * and type in chat config preferences under its IM group id.
 */
package com.torlevio.student_client.quanzi.mvp;

import android.content.Context;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.easeui.db.dao.ContactDao;
import com.easemob.easeui.db.entity.ContactTable;
import com.easemob.easeui.utils.PrefUtils;
import com.torlevio.student_client.CommonApplication;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.quanzi.MyQuanziFragment;
import com.torlevio.student_client.quanzi.bean.ContactList;
import com.torlevio.student_client.quanzi.bean.MyQuanzi;
import com.torlevio.student_client.utils.CheckUtils;
import com.torlevio.student_client.utils.GsonUtils;

import java.util.List;

public class MyQuanziPresenter implements MyQuanziContract.Presenter {
    private MyQuanziContract.View view;
    private Context context;

    public MyQuanziPresenter(MyQuanziContract.View view, Context context) {
        // Rejects a null view up front because every outcome is reported through it; the context
        // goes only to the contact DAO and the sign-up check.
        this.view = CheckUtils.checkNotNull(view);
        this.context = context;
    }

    @Override
    public void loadMyQuanzi() {
        // The group check further down does not depend on this response.
        HttpManager.newInstances().accessNetGet(UrlManager.getContacts(), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String resultJson) {
                ContactList contactList = GsonUtils.json2Bean(resultJson, ContactList.class);
                List<ContactList.Contact> contacts = null;
                // A failed parse or a missing list both leave contacts null, so the loop is
                // skipped but refresh still runs.
                if (contactList != null) contacts = contactList.contacts;
                if (contacts != null && !contacts.isEmpty()) {
                    for (ContactList.Contact contact : contacts) {
                        ContactTable contactTable = new ContactTable();
                        // Groups are keyed by IM group id, everyone else by IM username; the
                        // case-insensitive compare means a type of "Group" also counts as a group.
                        contactTable.identify = "group".equalsIgnoreCase(contact.type) ? contact.hxGroupid : contact.hxUsername;
                        contactTable.type = contact.type;
                        contactTable.name = contact.name;
                        contactTable.avatar = contact.avatar;
                        contactTable.notice = contact.notice;
                        contactTable.attentionCount = contact.attentionCount;
                        ContactDao.getInstance(context).update(contactTable);
                        // The circle tab's rows read a group under its IM group id.
                        if ("group".equalsIgnoreCase(contact.type)) {
                            // The same object is reused, so this stores identical fields a second
                            // time under the server's group id.
                            contactTable.identify = contact.groupId;
                            ContactDao.getInstance(context).update(contactTable);
                        }
                    }
                }
                ((MyQuanziFragment) view).refresh();
            }

            // On a failed request nothing is stored and no refresh happens.
            @Override
            public void onError(String errorMsg) {
            }
        });
        List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
        // The IM server is asked for groups only when the local list is null or empty.
        if (groups == null || groups.isEmpty()) {
            EMGroupManager.getInstance().asyncGetGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {

                @Override
                public void onSuccess(List<EMGroup> value) {

                }

                @Override
                public void onError(int error, String errorMsg) {

                }
            });
        }
    }

    private void loadNoQuanziData() {
        view.showNoQuanziUI();
    }

    private void loadQuanziData(String resultJson) {
        List<MyQuanzi> myQuanziList = GsonUtils.json2BeanList(resultJson, MyQuanzi[].class);
        for (MyQuanzi myQuanzi : myQuanziList) {
            // Each circle gets three preference entries, for name, avatar and type, each under its
            // own prefix together with the IM group id.
            PrefUtils.putStringOfChatConfig(CommonApplication.getContext(), myQuanzi.hxGroupid, myQuanzi.groupName, "myQuanziName_");
            PrefUtils.putStringOfChatConfig(CommonApplication.getContext(), myQuanzi.hxGroupid, myQuanzi.imgUrl, "myQuanziAvatar_");
            PrefUtils.putStringOfChatConfig(CommonApplication.getContext(), myQuanzi.hxGroupid, myQuanzi.qzType, "myQuanziQztype_");
        }
    }

    /**
     * 判断我的圈子是否有圈子
     *
     * @param conversationList
     */
    @Override
    public void checkNoQuanzi(final List<?> conversationList) {
        // Two or more conversations skip the sign-up check. With zero or one: not signed up shows
        // the no-circle UI; signed up with 0 conversations shows no messages; signed up with 1
        // shows all circles. A null list throws here.
        if (conversationList.size() <= 1) {//会话不超过一个时，判断是否报名
            CheckUtils.checkSignUp(context, new CheckUtils.CheckSignUpListener() {
                @Override
                public void checkSignUp(boolean isSignUp) {
                    if (!isSignUp) {
                        loadNoQuanziData();
                    } else if (conversationList.isEmpty()) {
                        view.showNoMsg();
                    } else {
                        view.showAllQuanziUI();
                    }
                }
            });

        } else {
            view.showAllQuanziUI();
        }
    }

}
