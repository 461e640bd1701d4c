/*
 * Builds a standalone view for one Home.Top entry. The static getView inflates home_top_view,
 * binds its text fields through ButterKnife, tags the root with the entry and shows the entry's
 * title.
 */
package com.torlevio.student_client.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torlevio.student_client.R;
import com.torlevio.student_client.home.entity.Home;

public class HomeTopView {

    @Bind(R.id.tv_content)
    TextView tvContent;

    @Bind(R.id.tv_type)
    TextView tvType;
    private View mView;
    private Home.Top mTop;

    public static View getView(Context context, Home.Top top) {
        HomeTopView homeTopView = new HomeTopView(context, top);
        return homeTopView.mView;
    }

    private HomeTopView(Context context,Home.Top top){
        // The view is inflated with no parent, so layout params from the XML root apply only once
        // a container adds it.
        mView = View.inflate(context, R.layout.home_top_view,null);
        ButterKnife.bind(this,mView);
        // The tag lets code that holds only the returned View read the entry back with getTag.
        mView.setTag(top);
        mTop = top;
        tvContent.setText(top.title);
    }
}
