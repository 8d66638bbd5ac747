package vn.tiki.noadapter2;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the noadapter2 library (not served by a registry here): a RecyclerView adapter
 * whose rows are made by a ViewHolderFactory and whose taps reach one OnItemClickListener. A null
 * list shows no rows.
 */
public final class OnlyAdapter extends RecyclerView.Adapter<AbsViewHolder> {
    private final ViewHolderFactory viewHolderFactory;
    private final OnItemClickListener onItemClickListener;
    private List<?> items = Collections.emptyList();

    private OnlyAdapter(Builder builder) {
        viewHolderFactory = builder.viewHolderFactory;
        onItemClickListener = builder.onItemClickListener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<?> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder holder = viewHolderFactory.viewHolderOf(parent, viewType);
        holder.onItemClickListener = onItemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Builder {
        private ViewHolderFactory viewHolderFactory;
        private OnItemClickListener onItemClickListener;

        public Builder viewHolderFactory(ViewHolderFactory viewHolderFactory) {
            this.viewHolderFactory = viewHolderFactory;
            return this;
        }

        public Builder onItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public OnlyAdapter build() {
            return new OnlyAdapter(this);
        }
    }
}
