/*
 * Looks up the four views that BoxActivity marks with @BindView inside a root view and assigns
 * them to its fields. unbind later sets them back to null. The one-argument constructor uses the
 * activity window's decor view as that root.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.R;

public class BoxActivity_ViewBinding implements Unbinder {
  private BoxActivity target;

  public BoxActivity_ViewBinding(BoxActivity target) {
    // Searching the decor view only finds the views once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public BoxActivity_ViewBinding(BoxActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not the given class.
    // The quoted text names the field in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, com.houqu.aluufq.yubbbmzb.R.id.rv, "field 'rv'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BoxActivity target = this.target;
    // A second unbind throws instead of passing silently. this.target is cleared before the
    // fields, so the check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.rv = null;
    target.bannerView = null;
    target.bannerView2 = null;
  }
}
