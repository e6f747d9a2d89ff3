/*
 * Fills each view field of a HomeAdapter.ViewHolder from the given source when constructed, and
 * clears those fields again in unbind. The constructor keeps the holder in target. unbind uses
 * that reference to null the fields, then nulls it, which is how a second call is detected. Bind
 * and unbind are meant to run once each, in that order.
 */
package com.selnenex.selnenex.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.view.XCRoundImageViewByXfermode;

public class HomeAdapter$ViewHolder_ViewBinding<T extends HomeAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, and that null is what the double-unbind
   * check tests.
   */
  protected T target;

  public HomeAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup finds the id inside source and casts the view to the given class. ButterKnife's
    // required lookup fails, naming the quoted field, when the id is missing, so a layout lacking
    // any of these thirteen ids cannot be bound.
    target.ivUserHead = finder.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", XCRoundImageViewByXfermode.class);
    target.tvUsername = finder.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.headLayout = finder.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.layoutVideo = finder.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    target.tvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvLikeCount = finder.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.layoutLike = finder.findRequiredViewAsType(source, R.id.layout_like, "field 'layoutLike'", LinearLayout.class);
    target.tvLookCount = finder.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tvLookCount'", TextView.class);
    target.layoutLook = finder.findRequiredViewAsType(source, R.id.layout_look, "field 'layoutLook'", LinearLayout.class);
    target.btnMore = finder.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageButton.class);
    target.ivVideo = finder.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserHead = null;
    target.tvUsername = null;
    target.tvLocation = null;
    target.headLayout = null;
    target.layoutVideo = null;
    target.tvMessage = null;
    target.tvLikeCount = null;
    target.layoutLike = null;
    target.tvLookCount = null;
    target.layoutLook = null;
    target.btnMore = null;
    target.ivVideo = null;
    target.ivLike = null;

    this.target = null;
  }
}
