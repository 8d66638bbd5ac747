package vn.tiki.noadapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the noadapter2 library (not served by a registry here): a holder that keeps the
 * item it shows and reports taps on its row, and on the views it registers, to the adapter's
 * listener.
 */
public abstract class AbsViewHolder extends RecyclerView.ViewHolder {
    private Object item;
    OnItemClickListener onItemClickListener;

    public AbsViewHolder(View itemView) {
        super(itemView);
        registerOnClickOn(itemView);
    }

    public void bind(Object item) {
        this.item = item;
    }

    protected void registerOnClickOn(View view) {
        view.setOnClickListener(clicked -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(clicked, item, position);
            }
        });
    }
}
