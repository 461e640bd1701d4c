/*
 * Binds each Word to a list row that shows the word and hides its meaning behind a reveal button.
 * Tapping the button hides it and shows the meaning. Words with mark set also show the mark icon
 * and use larger text.
 */
package com.torlevio.student_client.word.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.word.entity.Word;

import java.util.List;

public class NewWordListAdapter extends BaseQuickAdapter<Word> {
    public NewWordListAdapter(List<Word> data) {
        super(R.layout.fragment_new_word_list_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Word word) {
        // Every visibility is set again on each bind because rows are reused. Without this, a
        // reused row could keep a meaning revealed from an earlier word.
        holder.setText(R.id.tv_word_name, word.word)
                .setText(R.id.tv_word_meaning, word.base)
                .setOnClickListener(R.id.tv_see_meaning, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.setVisible(R.id.tv_see_meaning, false)
                                .setVisible(R.id.tv_word_meaning, true);
                    }
                })
                .setVisible(R.id.tv_see_meaning, true)
                .setVisible(R.id.tv_word_meaning, false)
                .setVisible(R.id.iv_mark, word.mark);

        TextView tvWordName = holder.getView(R.id.tv_word_name);
        // The size is set in both branches, so a reused row does not keep the 22 from a previously
        // marked word; setTextSize(float) uses sp units.
        tvWordName.setTextSize(word.mark ? 22 : 18);
    }
}
