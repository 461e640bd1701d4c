/*
 * Shows a full-width drop-down grid of course tab labels that mirrors a TabLayout; tapping a cell
 * selects the matching tab and closes the popup. The label list is passed to the adapter and
 * refilled in place by setType, which then notifies the adapter. A cover view is made visible when
 * the popup is shown as a drop-down, and the dismiss listener hides it again however the popup
 * closes.
 */
package com.torlevio.student_client.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.torlevio.student_client.R;
import com.torlevio.student_client.wenku.adapter.WenkuPopupAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文库tab列表弹出框: the five tabs of the current type in a grid (a blank sixth cell closes it);
 * a tap selects that tab. The cover view dims the page while it shows.
 */
public class WenkuPopupWindow extends PopupWindow {

    private Context context;
    private View coverView;
    private WenkuPopupAdapter adapter;
    /**
     * Passed to the adapter at construction and refilled in place by setType rather than replaced.
     */
    private List<String> tabTexts = new ArrayList<>();

    public WenkuPopupWindow(Context context, View contentView, final TabLayout tabLayout, int type, View coverView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        this.coverView = coverView;
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it; colour 0 is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // The adapter must exist before setType runs, because setType calls into it.
        adapter = new WenkuPopupAdapter(context, tabTexts, type);
        setType(type);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra blank cell sits past the last tab, so tapping it only closes the
                // popup.
                if (position < tabLayout.getTabCount()) {
                    tabLayout.getTabAt(position).select();
                }
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WenkuPopupWindow.this.coverView.setVisibility(View.GONE);
            }
        });
    }

    public void setType(int type) {
        tabTexts.clear();
        // Type 1 picks the public-course labels; any other value picks the professional-course
        // labels.
        tabTexts.addAll(Arrays.asList(context.getResources().getStringArray(type == 1
                ? R.array.wenku_public_course_tab_tags : R.array.wenku_professional_course_tab_tags)));
        tabTexts.add("");
        adapter.setType(type);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The cover is made visible before the popup appears.
        coverView.setVisibility(View.VISIBLE);
        super.showAsDropDown(anchor);
    }
}
