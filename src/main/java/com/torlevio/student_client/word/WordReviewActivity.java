package com.torlevio.student_client.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

/**
 * 复习：已认识单词的列表
 */
public class WordReviewActivity extends BaseActivity implements View.OnClickListener {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WordReviewActivity.class));
    }

    @Override
    protected View loadFrameView() {
        return View.inflate(this, R.layout.activity_word_review, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.header_title)).setText("复习");
        findViewById(R.id.header_back).setOnClickListener(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_word_review_container, WordListFragment.newInstance("复习", 0, 1)).commit();
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
