/*
 * Shows a list of groups, one GroupView per row, and keeps the paging state used to load more.
 * updateData either replaces the list with search results or appends a page of results. In both
 * cases it then notifies the list and the optional listener.
 */
package dk.telnera.minkpolice.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dk.telnera.minkpolice.engine.model.Group;
import dk.telnera.minkpolice.ui.view.GroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom Adapter for ListView.
 */

public class GroupsAdapter extends BaseAdapter {

    private OnNotifyDataSetChangedListener listener;
    private List<Group> showItems;

    private int offset;
    private int totalCount;

    private Context context;

    /**
     * Constructor
     */
    public GroupsAdapter(Context context, List<Group> items) {
        this.context = context;

        updateData(0, items, null);
    }

    @Override
    public int getCount() {
        return showItems.size();
    }

    @Override
    public Object getItem(int position) {
        return showItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Group item = (Group)getItem(position);

        GroupView groupView = new GroupView(context);

        groupView.showGroup(item);

        return groupView;
    }

    public List<Group> updateData(int offset, List<Group> items, String search) {
        // Search results replace the whole list and leave offset and totalCount as they were; a
        // search with null items falls through to the reset below.
        if (search != null && items != null) {
            showItems = new ArrayList<Group>();
            showItems.addAll(items);
        } else {
            if (items != null) {

                if (showItems == null) {
                    showItems = new ArrayList<Group>();
                    this.offset = 0;
                }

                // A stored offset of 0 marks the first page, so old rows are dropped before this
                // page is added.
                if (this.offset == 0)
                    showItems.clear();

                this.offset += items.size();
                // totalCount takes the offset argument, not the running stored offset.
                totalCount = offset;

                showItems.addAll(items);

                // Groups with id 0 or -1 are shown but not counted in the offset: a page of 10
                // with one such group moves the offset forward by 9.
                for (Group group : items) {
                    if (group.getId() == 0 || group.getId() == -1)
                        this.offset--;
                }

            } else {
                this.offset = 0;
                totalCount = 0;
                showItems = new ArrayList<Group>();
            }
        }

        notifyDataSetChanged();

        // Returns the adapter's own list, so changes made to it change the rows shown.
        return showItems;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        if (listener != null)
            listener.onNotifyDataSetChanged();
    }

    public interface OnNotifyDataSetChangedListener {
        void onNotifyDataSetChanged();
    }

    // Getter / Setter

    public List<Group> getGroups() {
        return showItems;
    }

    public int getOffset() {
        return offset;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setListener(OnNotifyDataSetChangedListener listener) {
        this.listener = listener;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
