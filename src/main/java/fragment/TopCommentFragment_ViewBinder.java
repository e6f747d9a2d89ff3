/*
 * Gives ButterKnife a binding for TopCommentFragment by constructing
 * TopCommentFragment_ViewBinding from the target, finder and source.
 */
package fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopCommentFragment_ViewBinder implements ViewBinder<TopCommentFragment> {
  @Override public Unbinder bind(Finder finder, TopCommentFragment target, Object source) {
    return new TopCommentFragment_ViewBinding<>(target, finder, source);
  }
}
