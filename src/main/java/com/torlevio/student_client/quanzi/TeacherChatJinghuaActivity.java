/*
 * Posts the group id from the userId extra as JSON to the teacher-highlights endpoint and parses
 * the reply into TeacherJingha items. Only then are the adapter and the click listener attached,
 * so the list is empty until the response arrives. A tap opens QuanziArticleActivity with the
 * item's title, url, cover and id. A failed request shows a toast and leaves the list empty.
 */
package com.torlevio.student_client.quanzi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;
import com.torlevio.student_client.manager.HttpManager;
import com.torlevio.student_client.manager.UrlManager;
import com.torlevio.student_client.quanzi.adapter.TeacherJinghuaAdapter;
import com.torlevio.student_client.quanzi.bean.TeacherJingha;
import com.torlevio.student_client.utils.GsonUtils;
import com.torlevio.student_client.utils.ToastUtil;

import java.util.List;

/**
 * 老师精华: the articles and files that the teacher marked in the group, from the server; an
 * article opens on a tap.
 */
public class TeacherChatJinghuaActivity extends BaseActivity {
    private ListView mListView;

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_quanzi_list, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeader("老师精华");
        mListView = (ListView) findViewById(R.id.listView);
        HttpManager.newInstances().accessNetPostJson(UrlManager.teacherJinghua(), UrlManager.getHeader2(),
                UrlManager.teacherJinghuaParams(getIntent().getStringExtra("userId")), new HttpManager.AccessNetCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // The list is final so that the click listener below can read the item at
                        // the tapped position.
                        final List<TeacherJingha> list = GsonUtils.json2BeanList(response, TeacherJingha[].class);
                        mListView.setAdapter(new TeacherJinghuaAdapter(TeacherChatJinghuaActivity.this, list));
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                TeacherJingha item = list.get(position);
                                // Items of type FILE, in any letter case, ignore taps; every other
                                // type is opened as an article.
                                if (!"FILE".equalsIgnoreCase(item.type)) {
                                    Intent intent = new Intent(TeacherChatJinghuaActivity.this, QuanziArticleActivity.class);
                                    intent.putExtra("title", item.title);
                                    intent.putExtra("url", item.url);
                                    intent.putExtra("coverImg", item.coverImg);
                                    // The numeric id is passed as a String extra, so the receiving
                                    // screen has to read it with getStringExtra.
                                    intent.putExtra("id", String.valueOf(item.id));
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showMessage("加载失败");
                    }
                });
    }
}
