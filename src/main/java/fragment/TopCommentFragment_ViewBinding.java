/*
 * Assigns TopCommentFragment's list view and refresh layout from a source by id, and sets both
 * back to null on unbind.
 */
package fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.view.ListViewForScrollView;
import com.selnenex.selnenex.view.RefreshLayout;

public class TopCommentFragment_ViewBinding<T extends TopCommentFragment> implements Unbinder {
  protected T target;

  public TopCommentFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type, so the layout
    // must contain both views.
    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewForScrollView.class);
    target.srlayout = finder.findRequiredViewAsType(source, R.id.srlayout, "field 'srlayout'", RefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.srlayout = null;

    this.target = null;
  }
}
