/*
 * Routes taps on a RecyclerView's item views to one listener. It registers itself as the list's
 * hierarchy listener, makes itself the click handler of each child as that child is added, and
 * reports the tapped child's adapter position along with the view.
 */
package vision.jarvis.photo.editor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ItemClickSupport implements ViewGroup.OnHierarchyChangeListener, View.OnClickListener {

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // This replaces any hierarchy listener already set on the list. Children that are already
        // present before this call get no click handler.
        mRecyclerView.setOnHierarchyChangeListener(this);
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Handlers are attached only as children arrive, so cells bound later are covered without
        // the adapter's help.
        child.setOnClickListener(this);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    @Override
    public void onClick(View v) {
        mOnItemClickListener.onItemClicked(mRecyclerView, mRecyclerView.getChildAdapterPosition(v), v);
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
