/*
 * Lists the user's contacts and groups, either for browsing or, when a TIMMessage is passed, for
 * picking a forward target. loadData first shows any cached response for the contacts URL and then
 * requests it again. A successful reply overwrites the cache and is shown through the same setData
 * path. setData parses the JSON, installs a fresh adapter and copies the contacts into the local
 * contact and user tables.
 */
package com.torlevio.student_client.quanzi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.db.dao.ContactDao;
import com.easemob.easeui.db.dao.NetCacheDao;
import com.easemob.easeui.db.entity.ContactTable;
import com.tencent.imsdk.TIMMessage;
import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.quanzi.adapter.ContactsAdapter;
import com.torlevio.student_client.quanzi.bean.ContactList;
import com.torlevio.student_client.utils.AppUtils;
import com.torlevio.student_client.utils.GsonUtils;

import im.db.dao.UserDao;
import im.db.entity.User;

import java.io.Serializable;
import java.util.List;

public class ContactsActivity extends BaseActivity{

    @Bind(R.id.header_title)
    TextView tvHeaderTitle;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private ContactsAdapter contactsAdapter;
    /**
     * Null unless the screen was started through startActivityForForward; it is handed to the
     * adapter and selects the header title.
     */
    private TIMMessage timMessage;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ContactsActivity.class);
        context.startActivity(intent);
    }

    public static void startActivityForForward(Context context, TIMMessage timMessage) {
        Intent intent = new Intent(context, ContactsActivity.class);
        // The message travels as a Serializable extra and is read back in onCreate under the same
        // key.
        intent.putExtra("timMessage", (Serializable)timMessage);
        context.startActivity(intent);
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_contacts, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timMessage = (TIMMessage)getIntent().getSerializableExtra("timMessage");
        tvHeaderTitle.setText(timMessage == null ? "联系人" : "转发");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    @OnClick(R.id.header_back)
    public void onClick() {
        onBackPressed();
    }

    private void loadData() {
        // The cache is keyed by the contacts URL, the same key the success callback writes under.
        String cacheResponse = AppUtils.getNetCache(this, UrlManager.getContacts());
        if (!TextUtils.isEmpty(cacheResponse)) {
            setData(cacheResponse);
        }

        // The request runs even when the cache was shown, so the list may be drawn twice: first
        // from the cache, then from the fresh reply.
        HttpManager.newInstances().accessNetGet(UrlManager.getContacts(), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                NetCacheDao.getInstance(ContactsActivity.this).update(UrlManager.getContacts(), response);
                setData(response);
            }

            @Override
            public void onError(String errorMessage) {
                // On failure the cached list, if any, stays on screen; only the spinner is hidden.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each call replaces the adapter; a null parse result or a null list leaves the current
     * adapter in place but still hides the spinner.
     */
    private void setData(String response) {
        ContactList contactList = GsonUtils.json2Bean(response, ContactList.class);
        if (contactList != null && contactList.contacts != null) {
            contactsAdapter = new ContactsAdapter(contactList.contacts, this, timMessage);
            recyclerView.setAdapter(contactsAdapter);

            if (!contactList.contacts.isEmpty()) {
                updateDb(contactList.contacts);
            }
        }

        progressBar.setVisibility(View.GONE);
    }

    private void updateDb(List<ContactList.Contact> contacts) {
        for (ContactList.Contact contact : contacts) {
            ContactTable contactTable = new ContactTable();
            // Groups are keyed by groupId and all other types by hxUsername.
            contactTable.identify = "group".equalsIgnoreCase(contact.type) ? contact.groupId : contact.hxUsername;
            contactTable.type = contact.type;
            contactTable.name = contact.name;
            contactTable.avatar = contact.avatar;
            contactTable.notice = contact.notice;
            contactTable.attentionCount = contact.attentionCount;
            ContactDao.getInstance(this).update(contactTable);

            // Only non-group contacts are also written to the user table, as a name and avatar for
            // their hxUsername.
            if (!"group".equalsIgnoreCase(contact.type)) {
                User user = new User(contact.hxUsername, contact.name, contact.avatar);
                UserDao.getInstance(this).update(user);
            }
        }
    }
}
