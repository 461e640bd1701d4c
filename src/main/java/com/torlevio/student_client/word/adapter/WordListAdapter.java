/*
 * Binds each Word to the same row layout as the new-word list, with the meaning hidden until its
 * reveal button is tapped. The mark icon is always hidden here, whatever the word's mark value.
 */
package com.torlevio.student_client.word.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.R;
import com.torlevio.student_client.word.entity.Word;

import java.util.List;

public class WordListAdapter extends BaseQuickAdapter<Word> {
    public WordListAdapter(List<Word> data) {
        super(R.layout.fragment_new_word_list_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Word word) {
        // All visibility is reset on each bind because holders are reused, so a revealed meaning
        // lasts only until the row is bound again.
        holder.setText(R.id.tv_word_name, word.word)
                .setText(R.id.tv_word_meaning, word.base)
        .setOnClickListener(R.id.tv_see_meaning, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.setVisible(R.id.tv_see_meaning,false)
                        .setVisible(R.id.tv_word_meaning,true);
            }
        })
                .setVisible(R.id.tv_see_meaning, true)
                .setVisible(R.id.tv_word_meaning, false)
                .setVisible(R.id.iv_mark, false);
    }
}
