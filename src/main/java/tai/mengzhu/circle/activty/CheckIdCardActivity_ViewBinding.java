/*
 * Connects CheckIdCardActivity's three view fields to the layout for ButterKnife and releases them
 * again. The one-argument constructor searches the window's decor view, and the other searches a
 * given root. Each lookup throws if the id is missing or the view has the wrong type.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.R;

public class CheckIdCardActivity_ViewBinding implements Unbinder {
  private CheckIdCardActivity target;

  public CheckIdCardActivity_ViewBinding(CheckIdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckIdCardActivity_ViewBinding(CheckIdCardActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckIdCardActivity target = this.target;
    // target is nulled before the fields, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvName = null;
    target.tvId = null;
  }
}
