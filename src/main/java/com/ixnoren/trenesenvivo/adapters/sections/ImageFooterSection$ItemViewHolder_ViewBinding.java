/*
 * Looks up the footer holder's ImageView by id in an inflated item view and stores it in the
 * holder, throwing if the layout lacks it. unbind nulls that field and the holder reference, and a
 * second call throws because the reference is then already cleared.
 */
package com.ixnoren.trenesenvivo.adapters.sections;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnoren.trenesenvivo.R;

public class ImageFooterSection$ItemViewHolder_ViewBinding implements Unbinder {
  private ImageFooterSection.ItemViewHolder target;

  @UiThread
  public ImageFooterSection$ItemViewHolder_ViewBinding(ImageFooterSection.ItemViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_footer, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFooterSection.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
