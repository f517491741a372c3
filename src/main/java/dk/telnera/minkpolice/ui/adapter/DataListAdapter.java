/*
 * Shows an array of strings as a list, one text row per entry, using the data_list_item_view
 * layout. The adapter keeps its own copy of the array, filled by updateData, and reuses row views
 * the list hands back. updateData does not refresh anything by itself; calling
 * notifyDataSetChanged afterwards redraws the list and then tells the optional listener.
 */
package dk.telnera.minkpolice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dk.telnera.minkpolice.R;

/**
 * Custom Adapter for show only data
 */

public class DataListAdapter extends BaseAdapter {

    private String[] data;
    private LayoutInflater inflater;
    private OnNotifyDataSetChangedListener listener;
    private Context context;

    public DataListAdapter(String[] data, Context context) {
        updateData(data);
        this.context = context;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(String[] data) {
        if (data != null) {
            // Copying element by element means later changes to the caller's array do not change
            // the rows, and a null array becomes an empty one so getCount never reads null.
            this.data = new String[data.length];

            for (int i = 0, l = data.length; i < l; ++i) {
                this.data[i] = data[i];
            }
        } else {
            this.data = new String[0];
        }
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the array return null instead of throwing.
        if (position >= 0 && position < data.length) {
            return data[position];
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list has no recycled one to reuse; a recycled row
            // keeps its TextView, so only its text is replaced.
            convertView = inflater.inflate(R.layout.data_list_item_view, parent, false);
        }

        TextView textViewData = convertView.findViewById(R.id.textViewData);

        String item = (String)getItem(position);
        textViewData.setText(item);

        return convertView;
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

    public String[] getData() {
        return data;
    }

    public void setListener(OnNotifyDataSetChangedListener listener) {
        this.listener = listener;
    }
}
