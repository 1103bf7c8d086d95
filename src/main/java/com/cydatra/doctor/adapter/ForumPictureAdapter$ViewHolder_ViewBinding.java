/*
 * Binds the image, add, delete and container views of a forum picture cell to the holder's fields,
 * and clears them again. The constructor looks up each id under the source view and assigns it.
 * unbind nulls those fields and then the target, so it can run only once.
 */
package com.cydatra.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;

public class ForumPictureAdapter$ViewHolder_ViewBinding<T extends ForumPictureAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ForumPictureAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", SimpleDraweeView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.addIv, "field 'addIv'", ImageView.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.pictureLayout, "field 'pictureLayout'", RelativeLayout.class);
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.deleteIv, "field 'deleteIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.addIv = null;
    target.pictureLayout = null;
    target.deleteIv = null;

    // Nulling the target makes the earlier guard trip on any later call.
    this.target = null;
  }
}
