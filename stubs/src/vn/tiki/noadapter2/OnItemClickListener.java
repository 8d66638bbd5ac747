package vn.tiki.noadapter2;

import android.view.View;

/**
 * Stand-in for the noadapter2 library (not served by a registry here): a tap on a row, or on a
 * view its holder registered, with the row's item and position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, Object item, int position);
}
