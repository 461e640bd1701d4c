/*
 * Lists WenkuType entries in a popup, showing each entry's tname, with the row at selectedPosition
 * in green and the others in dark gray. Row views are reused through a ViewHolder stored as the
 * tag. refreshSelectedItemUI moves the highlight and redraws the list.
 */
package com.torlevio.student_client.wenku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torlevio.student_client.R;
import com.torlevio.student_client.base.MyBaseAdapter;
import com.torlevio.student_client.wenku.entity.WenkuType;

import java.util.List;

public class WenkuTpyePopupAdapter extends MyBaseAdapter {

    class ViewHolder {

        @Bind(R.id.textView)
        TextView textView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the entry most recently bound by getView; it carries no meaning between calls.
     */
    private WenkuType wenkuType;
    /**
     * Starts at 0, so the first entry is highlighted until refreshSelectedItemUI is called.
     */
    private int selectedPosition = 0;
    private int selectTextColor, normalTextColor;

    public WenkuTpyePopupAdapter(Context context, List<WenkuType> typeTextList) {
        super(context, typeTextList);
        // Colors are resolved once here, not on each bind.
        selectTextColor = context.getResources().getColor(R.color.text_green_normal);
        normalTextColor = context.getResources().getColor(R.color.text_gray_dark);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.popup_wenku_type_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        wenkuType = (WenkuType) dataList.get(position);//类型标签
        holder.textView.setText(wenkuType.tname);

        // Both colors are set on every bind because a reused row may still carry the highlight
        // from another position.
        holder.textView.setTextColor(position == selectedPosition ? selectTextColor : normalTextColor);//对选择到的标签进行UI区分

        return convertView;
    }

    /**
     * Any position is accepted. One outside the list simply highlights no row.
     */
    public void refreshSelectedItemUI(int position){//更新选中位置并刷新列表
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

}
