/*
 * Renders a list of Article items in a RecyclerView with two row layouts, a normal row and a
 * big-image row, chosen by each item's type. The constructor registers both layouts, attaches an
 * empty view and installs the item click listener. convert picks the placeholder image for the
 * type, and setData fills the row's text, divider and image. Tapping a row opens the article
 * detail screen from the main activity.
 */
package com.torlevio.student_client.information.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlevio.student_client.MainActivity;
import com.torlevio.student_client.R;
import com.torlevio.student_client.generic.ArticleDetailActivity;
import com.torlevio.student_client.information.entity.Article;
import com.torlevio.student_client.manager.ActivityCollector;
import com.torlevio.student_client.utils.DateUtils;
import com.torlevio.student_client.utils.ImageUtils;

import java.util.List;

/**
 * 资讯内容的适配器
 */

public class ArticleAdapter extends BaseMultiItemQuickAdapter<Article> {

    private List<Article> data;
    //上下文
    private Context context;

    public ArticleAdapter(Context context, List<Article> data, RecyclerView recyclerView) {
        super(data);
        this.context = context;
        this.data = data;
        //新闻item
        addItemType(Article.NORMAL, R.layout.fragment_information_content_item);
        //大图新闻item
        addItemType(Article.BIGIMG, R.layout.fragment_information_content_item_bigimg);

        // The context must be an Activity or this cast fails; the empty view takes its layout
        // params from the RecyclerView's parent but is not attached to it here.
        View emptyView = ((Activity) context).getLayoutInflater().inflate(R.layout.empty_view_information, (ViewGroup) recyclerView.getParent(), false);
        setEmptyView(emptyView);
        initListener();
    }

    /**
     * Only the placeholder image differs between the two types; the same fields are filled for
     * both.
     */
    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        switch (helper.getItemViewType()) {
            case Article.NORMAL:
                setData(helper, item, R.mipmap.placeholder_img_article);
                break;
            case Article.BIGIMG:
                setData(helper, item, R.mipmap.placeholder_img_article_bigimg);
                break;
        }
    }

    private void setData(BaseViewHolder helper, Article item, int defaultResId) {
        // The divider is hidden only on the last row: with 5 items, position 4 equals
        // getItemCount()-1 and hides it, while positions 0 to 3 show it.
        helper.setText(R.id.title, item.title)
                .setText(R.id.summary, item.summary)
                .setText(R.id.date, DateUtils.getTime(item.date))
                .setText(R.id.viewNum, item.viewNum + "已读")
                .setVisible(R.id.divider_line,helper.getLayoutPosition()!= getItemCount()-1);
        ImageUtils.newInstance().loadBitmaps(context, (ImageView) helper.getView(R.id.imageview), item.patternImg, defaultResId);
    }

    /**
     * 给每一个Item设置监听器
     */
    private void initListener() {
        setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Article article = getItem(i);
                //跳转到详情界面
                ArticleDetailActivity.startActivity(ActivityCollector.getActivity(MainActivity.class), article.url, article.title, article.summary,
                        article.patternImg, article.aid);
            }
        });
    }

}
