/*
 * Opens the review screen, which hosts a single word-list fragment titled 复习 under a header of the
 * same name.
 */
package com.torlevio.student_client.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.BaseActivity;

/**
 * 复习：已认识单词的列表
 */
public class WordReviewActivity extends BaseActivity {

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
        setHeader("复习");
        // Runs only on a fresh start: after recreation the fragment manager restores the fragment,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_word_review_container, WordListFragment.newInstance("复习", 0, 1)).commit();
        }
    }
}
