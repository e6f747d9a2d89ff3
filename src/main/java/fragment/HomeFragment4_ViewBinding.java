/*
 * Looks up listview, srlayout and loadingView by id in the source view and stores them in the
 * fragment's fields, failing if a view is missing or has the wrong type. unbind clears those
 * fields and its own target, so a second unbind throws IllegalStateException.
 */
package fragment;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.selnenex.selnenex.R;
import com.selnenex.selnenex.view.RefreshLayout;

public class HomeFragment4_ViewBinding<T extends HomeFragment4> implements Unbinder {
  protected T target;

  public HomeFragment4_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.srlayout = finder.findRequiredViewAsType(source, R.id.srlayout, "field 'srlayout'", RefreshLayout.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.srlayout = null;
    target.loadingView = null;

    this.target = null;
  }
}
