/*
 * Binds the views of a SendCommodity screen to its fields and later clears them. The constructor
 * looks up each view by resource id in the given source through the Finder, casts it to the
 * field's type and stores it on the target. unbind then nulls the same sixteen fields and drops
 * the target, so it can be called only once.
 */
package com.selnenex.selnenex.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.view.FlowlayoutTags;

/**
 * Generic over subclasses of SendCommodity, so the same binding fills the inherited fields of any
 * subclass.
 */
public class SendCommodity_ViewBinding<T extends SendCommodity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: if the Finder cannot find the id, or the view has another type, the
   * quoted field text names the field and binding fails here instead of leaving a null field.
   */
  public SendCommodity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", LinearLayout.class);
    target.editNbTitle = finder.findRequiredViewAsType(source, R.id.edit_nb_title, "field 'editNbTitle'", EditText.class);
    target.tvNbCount = finder.findRequiredViewAsType(source, R.id.tv_nb_count, "field 'tvNbCount'", TextView.class);
    target.iconThum = finder.findRequiredViewAsType(source, R.id.icon_thum, "field 'iconThum'", ImageView.class);
    target.editVideoDesc = finder.findRequiredViewAsType(source, R.id.edit_video_desc, "field 'editVideoDesc'", EditText.class);
    target.editPrice = finder.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
    target.editComUrl = finder.findRequiredViewAsType(source, R.id.edit_com_url, "field 'editComUrl'", EditText.class);
    target.tvDescCount = finder.findRequiredViewAsType(source, R.id.tv_desc_count, "field 'tvDescCount'", TextView.class);
    target.flowTagsFenlei = finder.findRequiredViewAsType(source, R.id.flow_tags_fenlei, "field 'flowTagsFenlei'", FlowlayoutTags.class);
    target.btnLinkPlatform = finder.findRequiredViewAsType(source, R.id.btn_link_platform, "field 'btnLinkPlatform'", TextView.class);
    target.btnLocation = finder.findRequiredViewAsType(source, R.id.btn_location, "field 'btnLocation'", LinearLayout.class);
    target.myLocation = finder.findRequiredViewAsType(source, R.id.tv_my_location, "field 'myLocation'", TextView.class);
    target.btnPingtai = finder.findRequiredViewAsType(source, R.id.btn_Pingtai, "field 'btnPingtai'", LinearLayout.class);
    target.recylerView = finder.findRequiredViewAsType(source, R.id.recylerView, "field 'recylerView'", RecyclerView.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.editNbTitle = null;
    target.tvNbCount = null;
    target.iconThum = null;
    target.editVideoDesc = null;
    target.editPrice = null;
    target.editComUrl = null;
    target.tvDescCount = null;
    target.flowTagsFenlei = null;
    target.btnLinkPlatform = null;
    target.btnLocation = null;
    target.myLocation = null;
    target.btnPingtai = null;
    target.recylerView = null;
    target.btnSend = null;
    target.loadingView = null;

    // Clearing the target last is what makes a later unbind call hit the check above.
    this.target = null;
  }
}
