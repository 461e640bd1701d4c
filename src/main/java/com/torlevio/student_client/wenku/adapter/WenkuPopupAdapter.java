/*
 * Fills a popup list with tab rows. Each row shows an icon from the public or professional icon
 * set, chosen by type, and the string at the same position in the data list. Row views are reused
 * through a ViewHolder stored as the view's tag. Position 5 is the popup's empty bottom row and
 * only gets a white background. setType switches icon sets for later getView calls without
 * redrawing the list.
 */
package com.torlevio.student_client.wenku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.MyBaseAdapter;

import java.util.List;

public class WenkuPopupAdapter extends MyBaseAdapter {

    class ViewHolder {

        @Bind(R.id.textView)
        TextView textView;
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.ll_root)
        LinearLayout ll_root;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //公共课文库图标
    private int[] publicCourseTabIcons = {
            R.mipmap.tab_wenku_kaoshidiandujia,
            R.mipmap.tab_wenku_kaoyanzhenti,
            R.mipmap.tab_wenku_kaoyandagang,
            R.mipmap.tab_wenku_bijijiangyi,
            R.mipmap.tab_wenku_shitixiti
    };

    //专业课文库图标
    private int[] professionalCourseTabIcons = {
            R.mipmap.tab_wenku_kaoyanzhenti,
            R.mipmap.tab_wenku_kaoyandagang,
            R.mipmap.tab_wenku_bijijiangyi,
            R.mipmap.tab_wenku_shitixiti,
            R.mipmap.tab_wenku_zhuanyejieshao
    };

    /**
     * 1 picks the public-course icons; any other value picks the professional-course icons.
     */
    private int type = 1;

    public WenkuPopupAdapter(Context context, List tabTextList, int type) {
        super(context, tabTextList);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated and bound once; a reused row gets its holder back from the tag,
        // which skips the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.popup_wenku_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions 0-4 index the five-entry icon arrays and must line up with the data list. For
        // example, with type 2 position 4 shows the last professional icon.
        if(position != 5) {
            holder.imageView.setImageResource(type == 1 ? publicCourseTabIcons[position] : professionalCourseTabIcons[position]);
            holder.textView.setText((String) dataList.get(position));
        }else{//弹出框底部空布局
            holder.ll_root.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    /**
     * Takes effect on the next getView call, so the caller must refresh the list to redraw the
     * rows already shown.
     */
    public void setType(int type) {
        this.type = type;
    }

}
