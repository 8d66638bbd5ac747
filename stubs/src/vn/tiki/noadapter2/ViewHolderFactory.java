package vn.tiki.noadapter2;

import android.view.ViewGroup;

/**
 * Stand-in for the noadapter2 library (not served by a registry here): makes the holder for a
 * row of the given view type.
 */
public interface ViewHolderFactory {
    AbsViewHolder viewHolderOf(ViewGroup parent, int type);
}
