/*
 * Shows trap marker items as a plain list of their titles, reusing the data_list_item_view layout
 * and recycled row views.
 */
package dk.telnera.minkpolice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.view.map.TrapMarkerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom Adapter for show title and trap list.
 */

public class MapTrapsListAdapter extends BaseAdapter {

    private List<TrapMarkerItem> trapList;
    private LayoutInflater inflater;

    public MapTrapsListAdapter(Context context, List<TrapMarkerItem> trapList) {
        updateData(trapList);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(List<TrapMarkerItem> trapList) {
        if (trapList != null) {
            // The caller's list is kept, not copied, so later changes to it appear once the list
            // is notified; null becomes an empty list so getCount never fails.
            this.trapList = trapList;
        } else {
            this.trapList = new ArrayList<TrapMarkerItem>();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return trapList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no range check here; an out-of-range position throws from List.get.
        return trapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled one; otherwise only its text is
        // replaced.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.data_list_item_view, parent, false);
        }

        TrapMarkerItem item = (TrapMarkerItem)getItem(position);

        TextView textViewData = convertView.findViewById(R.id.textViewData);
        textViewData.setText(item.getTitle());

        return convertView;
    }
}
