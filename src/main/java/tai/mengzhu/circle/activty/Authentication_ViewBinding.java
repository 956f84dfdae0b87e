/*
 * Binder for Authentication: it assigns the top bar, the two text fields and the confirm button
 * from the window's decor view. A debouncing listener sends confirm clicks to the activity's
 * no-argument onClick. unbind clears the fields and the listener, and throws if the bindings are
 * already cleared.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.R;

public class Authentication_ViewBinding implements Unbinder {
  private Authentication target;

  private View qtvSureClick;

  public Authentication_ViewBinding(Authentication target) {
    this(target, target.getWindow().getDecorView());
  }

  public Authentication_ViewBinding(final Authentication target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    // The same view is kept both as the typed field and as the click source, so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.qtv_sure, "field 'qtv_sure' and method 'onClick'");
    target.qtv_sure = Utils.castView(view, R.id.qtv_sure, "field 'qtv_sure'", QMUIAlphaTextView.class);
    qtvSureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target's onClick takes no arguments.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    Authentication target = this.target;
    // Clearing target first makes a repeated unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etName = null;
    target.etId = null;
    target.qtv_sure = null;

    // Removing the listener drops the last reference to the activity held by this binder.
    qtvSureClick.setOnClickListener(null);
    qtvSureClick = null;
  }
}
