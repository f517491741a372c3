/*
 * Shows history events grouped under titles: each non-empty group in the map becomes one title row
 * followed by one row per event, in the map's key order. updateData loads pages of groups and
 * merges events into a group that is already present, while offset and totalCount keep the paging
 * position for the caller. getCount and getItem walk the same flattened layout. getView picks a
 * title view or one of two event views by the mode given to setMode.
 */
package dk.telnera.minkpolice.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dk.telnera.minkpolice.engine.model.History;
import dk.telnera.minkpolice.ui.view.EventOtherView;
import dk.telnera.minkpolice.ui.view.EventView;
import dk.telnera.minkpolice.ui.view.TitleGroupView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Custom Adapter for show events and title
 */

public class EventListAdapter extends BaseAdapter {

    public enum ModeAdapter{
        TRAP_MODULE,
        TRAP_OTHER
    };

    /**
     * Maps a group title to its events; the LinkedHashMap keeps groups in the order they were
     * first added.
     */
    private Map<String, List<History.Event>> eventList;
    private Context context;

    private ModeAdapter mode;

    private int offset;
    private int totalCount;

    private OnNotifyDataSetChangedListener listener;

    public EventListAdapter(Context context, Map<String, List<History.Event>> eventList) {
        updateData(0, 0, eventList);
        this.context = context;
    }

    /**
     * The offset argument is added to the stored offset, and newTotalCount becomes the total count. A
     * stored offset of 0 clears the old groups, so the first page replaces them and later pages
     * append. For example, 0 plus a page of 20 gives 20, and the next call with 20 gives 40
     * without clearing.
     */
    public void updateData(int offset, int newTotalCount, Map<String, List<History.Event>> eventList) {
        if (eventList != null) {

            if (this.eventList == null) {
                this.eventList = new LinkedHashMap<String, List<History.Event>>();
                this.offset = 0;
            }

            if (this.offset == 0)
                this.eventList.clear();

            this.offset += offset;
            totalCount = newTotalCount;

            for (Map.Entry<String, List<History.Event>> item : eventList.entrySet()) {
                if (this.eventList.containsKey(item.getKey())) {

                    // Adds into the list already stored for this key, which can be the list object
                    // a caller passed in an earlier call, because new keys store the caller's list
                    // itself.
                    this.eventList.get(item.getKey()).addAll(item.getValue());
                } else {
                    this.eventList.put(item.getKey(), item.getValue());
                }
            }

        } else {
            // A null map resets paging and leaves no groups, so the list shows no rows.
            this.offset = 0;
            totalCount = 0;
            this.eventList = new LinkedHashMap<String, List<History.Event>>();
        }
    }

    @Override
    public int getCount() {
        Set<String> arr = eventList.keySet();

        // Each non-empty group counts its events plus one title row, and an empty group adds
        // nothing and gets no title. For group A with 2 events and group B with 1, the count is 3
        // + 2 = 5.
        int elems = 0;
        for ( String key : arr) {
            int old = elems;
            elems += eventList.get(key).size();

            if (old != elems)
                elems++;
        }
        return elems;
    }

    @Override
    public Object getItem(int position) {
        Set<String> arr = eventList.keySet();

        int elems = 0;
        // Walks the same layout as getCount: a group's title sits at its starting index old and
        // its events at old+1 to old+n. With A holding 2 events and B holding 1, position 0 is
        // "A", positions 1 and 2 are A's events, 3 is "B" and 4 is B's event. Positions past the
        // end give null.
        for ( String key : arr) {
            int old = elems;

            for (History.Event value : eventList.get(key)) {
                elems++;

                if (position == elems)
                    return value;
            }

            if (old != elems) {
                elems++;

                if (position == old)
                    return key;
            }

        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rView = convertView;

        Object item = getItem(position);

        // A fresh view is built for every row and convertView is not reused; for a null item
        // convertView is returned unchanged.
        if (item instanceof String) {
            TitleGroupView titleGroup = new TitleGroupView(context);

            titleGroup.setText((String)item);

            rView = titleGroup;
        } else if (item instanceof History.Event) {
            // Any other mode, including no mode set, falls to EventOtherView.
            if (mode == ModeAdapter.TRAP_MODULE) {

                EventView eventView = new EventView(context);

                eventView.showEvent((History.Event) item);

                rView = eventView;
            } else {
                EventOtherView eventOtherView = new EventOtherView(context);

                eventOtherView.showEvent((History.Event) item);

                rView = eventOtherView;
            }
        }

        return rView;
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

    public int getOffset() {
        return offset;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setListener(OnNotifyDataSetChangedListener listener) {
        this.listener = listener;
    }

    public void setMode(ModeAdapter mode) {
        this.mode = mode;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
