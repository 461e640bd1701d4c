/*
 * Builds a full-width, focusable popup whose grid lists the titles of all tabs in the given
 * TabLayout, read once at construction. Tapping an entry selects the tab at that position and
 * closes the popup. The cover view is shown in showAsDropDown and hidden by the dismiss listener,
 * so it goes away however the popup is dismissed.
 */
package com.torlevio.student_client.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.torlevio.student_client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of all the tabs of the information screen; a tap selects that tab. The cover
 * view dims the page while the list is shown.
 */
public class InformationPopupWindow extends PopupWindow {

    private View mCoverView;

    public InformationPopupWindow(Context context, View rootView, final TabLayout tabLayout, View coverView) {
        // The true argument makes the popup focusable, so it receives key events such as back.
        super(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCoverView = coverView;
        // A transparent background, so only the root view's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The titles are copied here, so tabs added later are not listed.
            titles.add(tabLayout.getTabAt(i).getText());
        }
        GridView gridView = (GridView) rootView.findViewById(R.id.popup_information_grid);
        gridView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match tab indexes because the titles were added in tab order.
                tabLayout.getTabAt(position).select();
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // This listener runs on every dismissal, including the one triggered by a grid
                // tap.
                mCoverView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        mCoverView.setVisibility(View.VISIBLE);
        super.showAsDropDown(anchor);
    }
}
