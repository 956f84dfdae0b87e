/*
 * Connects VerifyActivity's view fields to the layout for ButterKnife and releases them on unbind.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * a given root. unbind nulls target before the fields, so a second call finds null and throws
 * IllegalStateException.
 */
package tai.mengzhu.circle.activty;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tai.mengzhu.circle.R;
import tai.mengzhu.circle.view.SlideImageView;

/**
 * Binds the six views of VerifyActivity. Each lookup throws if its view is missing or is not the
 * expected type.
 */
public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity target;

  public VerifyActivity_ViewBinding(VerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyActivity_ViewBinding(VerifyActivity target, View source) {
    this.target = target;

    // The quoted names are only the text of the error message, so ids and field names may differ,
    // as slideimga and seekBar1 do here.
    target.slideImageView = Utils.findRequiredViewAsType(source, R.id.slideimga, "field 'slideImageView'", SlideImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'seekBar'", SeekBar.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.resultText, "field 'resultText'", TextView.class);
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    // findRequiredView does no type check, so any View class is accepted and only its presence is
    // required.
    target.flashView = Utils.findRequiredView(source, R.id.flash_view, "field 'flashView'");
    target.beian_numb = Utils.findRequiredViewAsType(source, R.id.beian_numb, "field 'beian_numb'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideImageView = null;
    target.seekBar = null;
    target.resultText = null;
    target.mSplashContainer = null;
    target.flashView = null;
    target.beian_numb = null;
  }
}
