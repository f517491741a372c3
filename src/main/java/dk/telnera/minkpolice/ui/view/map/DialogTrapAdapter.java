/*
 * Feeds a list of traps to an Android list widget, one row per trap, showing the trap's name next
 * to an icon chosen from its event priority. updateData swaps the backing list and asks the widget
 * to redraw, and getCount, getItem and getView then read from that list.
 */
package dk.telnera.minkpolice.ui.view.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.ImageStore;
import dk.telnera.minkpolice.engine.model.TrapModule;

import java.util.ArrayList;
import java.util.List;

public class DialogTrapAdapter extends BaseAdapter {

    private List<TrapModule> trapList;
    private LayoutInflater inflater;
    private ImageStore imageStore;

    public DialogTrapAdapter(Context context, List<TrapModule> trapList){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageStore=ImageStore.getInstance(context);
        updateData(trapList);
    }

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of failing; any other
     * list is kept as given, not copied.
     */
    public void updateData(List<TrapModule> trapList) {
        if (trapList != null) {
            this.trapList = trapList;
        } else {
            this.trapList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() { return trapList.size(); }

    @Override
    public Object getItem(int i) { return trapList.get(i); }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids follow positions and change when updateData
        // brings a list in a new order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is, and only a missing one is inflated; both the name and
        // the icon are set on every call, so no value from an old row is left behind.
        if(view == null) {
            view = inflater.inflate(R.layout.view_map_mapper_item, viewGroup,false);
        }

        TrapModule trapM = (TrapModule) getItem(i);

        TextView textTrap = view.findViewById(R.id.tvName);
        ImageView imageTrapComplete = view.findViewById(R.id.imageTrapComplete);
        textTrap.setText(trapM.getName());
        imageTrapComplete.setImageBitmap(imageStore.getBitmapToEventPriority(trapM.getEventPriority()));

        return view;
    }
}
