/*
 * Butter Knife binder that looks up the viewer's pager and dot container by id, casts them into
 * the activity's fields, and nulls both on unbind.
 */
package im.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torlevio.student_client.R;

public class ShowChatImageActivity$$ViewBinder<T extends ShowChatImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id.
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.ll_pointer_container, "field 'mLlPointerContainer'");
    target.mLlPointerContainer = (LinearLayout) finder.castView(view, R.id.ll_pointer_container, "field 'mLlPointerContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mLlPointerContainer = null;
  }
}
