/*
 * Binder for AddActivity's annotated fields: it looks up each view by id under a root view,
 * assigns it to the activity, and routes clicks on img1 and add to target.onClick through
 * debouncing listeners. The one-argument constructor uses the window's decor view as the root.
 * unbind clears the fields and the listeners, and calling it a second time throws.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.R;

public class AddActivity_ViewBinding implements Unbinder {
  private AddActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View img1Click;
  private View addClick;

  public AddActivity_ViewBinding(AddActivity target) {
    // Binds against the activity's whole window, so every id below must be somewhere in its
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddActivity_ViewBinding(final AddActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when the id is absent or the view is of another type, so layout
    // changes must keep these ids.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.img1, "field 'img1' and method 'onClick'");
    target.img1 = Utils.castView(view, R.id.img1, "field 'img1'", QMUIRadiusImageView2.class);
    img1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.addName = Utils.findRequiredViewAsType(source, R.id.add_name, "field 'addName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", QMUIAlphaImageButton.class);
    addClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from the picker library's R class, not the app's own.
    target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AddActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.img1 = null;
    target.line = null;
    target.addName = null;
    target.add = null;
    target.bannerView = null;
    target.bannerView2 = null;

    // Removing the listeners drops their references to the activity.
    img1Click.setOnClickListener(null);
    img1Click = null;
    addClick.setOnClickListener(null);
    addClick = null;
  }
}
