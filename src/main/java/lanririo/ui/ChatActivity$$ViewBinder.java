/*
 * Connects a ChatActivity to its layout: bind looks up seven views by resource ID and stores them
 * in the activity's fields, and four of those views also get click listeners that forward to
 * target.onClick. unbind sets the same seven fields back to null, so the activity keeps no view
 * references after it. bind must run before the activity reads any of these fields.
 */
package lanririo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torlevio.student_client.R;

// Generated code from Butter Knife. Do not modify!
public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this ID, so a renamed
    // or removed view breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.quanzi_down_up, "field 'quanzi_down_up' and method 'onClick'");
    target.quanzi_down_up = finder.castView(view, R.id.quanzi_down_up, "field 'quanzi_down_up'");
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled, so one fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quanzi_up, "field 'quanzi_up'");
    target.quanzi_up = finder.castView(view, R.id.quanzi_up, "field 'quanzi_up'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cover_view, "field 'coverView' and method 'onClick'");
    // coverView is declared as a plain View, so it is assigned without a cast.
    target.coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.quanzi_down, "field 'quanzi_down'");
    target.quanzi_down = finder.castView(view, R.id.quanzi_down, "field 'quanzi_down'");
    view = finder.findRequiredView(source, R.id.setQuanzi, "field 'setQuanzi'");
    target.setQuanzi = finder.castView(view, R.id.setQuanzi, "field 'setQuanzi'");
    view = finder.findRequiredView(source, R.id.myToolbarTitle, "field 'title' and method 'onClick'");
    target.title = finder.castView(view, R.id.myToolbarTitle, "field 'title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set, and no others.
   */
  @Override
  public void unbind(T target) {
    target.quanzi_down_up = null;
    target.quanzi_up = null;
    target.back = null;
    target.coverView = null;
    target.quanzi_down = null;
    target.setQuanzi = null;
    target.title = null;
  }
}
