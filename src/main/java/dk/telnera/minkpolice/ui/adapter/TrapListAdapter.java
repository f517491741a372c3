/*
 * Shows a paged list of traps, one row per TrapModule. Rows whose module has no serial number are
 * drawn as other traps. For those rows the module's id, name, type, position and available types
 * are copied into a TrapOther, and the remaining rows are drawn as module traps. updateData
 * replaces the list for a search or appends a page, but it does not notify, so the caller must
 * call notifyDataSetChanged to redraw the list and tell the optional listener.
 */
package dk.telnera.minkpolice.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import dk.telnera.minkpolice.engine.model.TrapModule;
import dk.telnera.minkpolice.engine.model.TrapOther;
import dk.telnera.minkpolice.ui.view.TrapModuleView;
import dk.telnera.minkpolice.ui.view.TrapOtherView;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom Adapter for show title and trap list.
 */

public class TrapListAdapter extends BaseAdapter {

    public static final String HEADER_TRAP_MODULE = "TRAPS WITH MODULES";
    public static final String HEADER_TRAP_OTHER = "OTHER TRAPS";

    private List<TrapModule> showModuleList;

    private OnNotifyDataSetChangedListener listener;

    private Context context;

    private int offset;
    private int totalCount;

    public TrapListAdapter(Context context, List<TrapModule> trapModuleList) {
        // Because the list exists before updateData runs, the first call finds a non-null list
        // with offset 0, so it clears the list and then fills it.
        this.showModuleList = new ArrayList<TrapModule>();

        this.context = context;

        updateData(trapModuleList, null, 0);
    }

    @Override
    public int getCount() {
        return showModuleList.size();
    }

    @Override
    public Object getItem(int position) {
        return showModuleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TrapModule trapModule = (TrapModule) getItem(position);
        View rView;

        // A null serial number is what selects the other-trap view; a new view is built for each
        // row and the passed-in view is not reused.
        if (trapModule.getSerialNumber() == null) {
            TrapOtherView trapOtherView = new TrapOtherView(context);

            TrapOther trapOther = new TrapOther(trapModule.getId(), trapModule.getName(), trapModule.getType(), trapModule.getLatitude(), trapModule.getLongitude());
            trapOther.setAvailableTypes(trapModule.getAvailableTypes());

            trapOtherView.showTrap(trapOther);

            rView = trapOtherView;
        } else {
            TrapModuleView trapModuleView = new TrapModuleView(context);

            trapModuleView.showTrap(trapModule);

            rView = trapModuleView;
        }
        return rView;
    }

    public void updateData(List<TrapModule> trapModuleList, String search, int offset) {
        if (trapModuleList != null) {
            if (search != null) {
                // A search replaces the rows with the results and leaves offset and totalCount
                // unchanged.
                showModuleList = new ArrayList<TrapModule>();
                showModuleList.addAll(trapModuleList);
            } else {
                if (showModuleList == null) {
                    this.offset = 0;
                    showModuleList = new ArrayList<TrapModule>();
                }

                if (this.offset == 0)
                    showModuleList.clear();

                // The stored offset grows by the page size, while the offset argument is only
                // copied into totalCount. For example, a page of 20 followed by a page of 15
                // leaves the stored offset at 35, and the second page is appended without
                // clearing.
                this.offset += trapModuleList.size();
                totalCount = offset;

                showModuleList.addAll(trapModuleList);
            }
        } else {
            // A null list resets paging and empties the rows, whatever the search value.
            this.offset = 0;
            totalCount = 0;
            showModuleList = new ArrayList<TrapModule>();
        }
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

    public List<TrapModule> getTrapModuleList() {
        // Returns the adapter's own list, so changes made through it change the rows.
        return (List<TrapModule>) showModuleList;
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
