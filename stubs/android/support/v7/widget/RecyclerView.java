// Stand-in for the support library's RecyclerView (no registry here serves it): the members this project
// calls. At layout time it makes and binds a holder for every adapter item, in the manager's columns.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

public class RecyclerView extends GridLayout {

    private Adapter mPendingAdapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    // The real setAdapter unfreezes first, so a freeze never outlasts it.
    public void setLayoutFrozen(boolean frozen) {
    }

    public void setLayoutManager(GridLayoutManager layout) {
        setColumnCount(layout.spanCount);
    }

    public void setAdapter(Adapter adapter) {
        mPendingAdapter = adapter;
        requestLayout();
    }

    public int getChildAdapterPosition(View child) {
        return indexOfChild(child);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mPendingAdapter != null) {
            // Makes a view for every item, unlike the real RecyclerView, which lays out only
            // visible ones.
            for (int i = 0; i < mPendingAdapter.getItemCount(); i++) {
                ViewHolder holder = mPendingAdapter.onCreateViewHolder(this, 0);
                mPendingAdapter.onBindViewHolder(holder, i);
                addView(holder.itemView);
            }
            mPendingAdapter = null;
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
