/*
 * Lists selectable library types in a drop-down: three fixed public courses, then the member's
 * major and universities once the member info has loaded. The type list is handed to the adapter;
 * fillTypes rebuilds it in place and the caller notifies the adapter. checkMemberInfo fetches the
 * member info over HTTP only while dataUpdated is false, and a successful reply sets it, so
 * setDataUpdated(false) makes the next check fetch again. A tap marks the row, reports the type,
 * name and position to the fragment and dismisses; the cover view is hidden only through
 * hideCoverView.
 */
package com.torlevio.student_client.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torlevio.student_client.R;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;
import com.torlevio.student_client.wenku.WenkuFragment;
import com.torlevio.student_client.wenku.adapter.WenkuTpyePopupAdapter;
import com.torlevio.student_client.wenku.entity.Member;
import com.torlevio.student_client.wenku.entity.WenkuType;

import java.util.ArrayList;
import java.util.List;

/**
 * 文库类型弹出框: the public courses (type 1), the member's major (type 2) and each of the member's
 * universities (type 3, 大学文库). The major and universities come from the member info, fetched
 * again after setDataUpdated(false).
 */
public class WenkuTypePopupWindow extends PopupWindow {

    private static final String[] COURSES = {"考研政治", "考研英语", "考研数学"};

    private WenkuFragment fragment;
    private View coverView;
    private WenkuTpyePopupAdapter adapter;
    private List<WenkuType> types = new ArrayList<>();
    /**
     * False until a member fetch succeeds; a failed fetch leaves it false, so the next check tries
     * again.
     */
    private boolean dataUpdated;

    public WenkuTypePopupWindow(WenkuFragment fragment, Context context, View contentView, View coverView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.fragment = fragment;
        this.coverView = coverView;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // Before the member info arrives, only the three course rows exist.
        fillTypes(null);
        adapter = new WenkuTpyePopupAdapter(context, types);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WenkuType wenkuType = types.get(position);
                adapter.refreshSelectedItemUI(position);
                // The position passed on is the row index, so it depends on the order fillTypes
                // builds.
                WenkuTypePopupWindow.this.fragment.refreshType(wenkuType.type, wenkuType.tname, position);
                dismiss();
            }
        });
    }

    private void fillTypes(Member member) {
        types.clear();
        for (String course : COURSES) {
            types.add(newType(course, 1));
        }
        // Rows are built in order: courses at 0 to 2, then the major if present, then the
        // universities. For example, with a major set and tounivs "A,B", A lands at 4 and B at 5;
        // without a major they would be at 3 and 4.
        if (member != null && !TextUtils.isEmpty(member.tomajor)) {
            types.add(newType(member.tomajor, 2));
        }
        if (member != null && !TextUtils.isEmpty(member.tounivs)) {
            for (String univ : member.tounivs.split(",")) {
                types.add(newType(univ, 3));
            }
        }
    }

    private static WenkuType newType(String tname, int type) {
        WenkuType wenkuType = new WenkuType();
        wenkuType.tname = tname;
        wenkuType.type = type;
        return wenkuType;
    }

    /**
     * Dims the page when isShow, and loads the member's major and universities unless they are up
     * to date.
     */
    public void checkMemberInfo(boolean isShow) {
        if (isShow) {
            coverView.setVisibility(View.VISIBLE);
        }
        if (dataUpdated) {
            return;
        }
        HttpManager.newInstances().accessNetGet(UrlManager.getMemberInfo(), UrlManager.getHeader(), new HttpManager.AccessNetCallBack() {
            @Override
            public void onSuccess(String response) {
                Member member = GsonUtils.json2Bean(response, Member.class);
                // The fragment receives the raw major and universities string before the rows are
                // rebuilt.
                fragment.setMajorAndUnivs(member.tomajor, member.tounivs);
                fillTypes(member);
                adapter.notifyDataSetChanged();
                dataUpdated = true;
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showMessage("获取专业院校信息失败");
            }
        });
    }

    public void setDataUpdated(boolean dataUpdated) {
        this.dataUpdated = dataUpdated;
    }

    public void setTypePositon(int position) {
        adapter.refreshSelectedItemUI(position);
    }

    public void hideCoverView() {
        coverView.setVisibility(View.GONE);
    }
}
