/*
 * Shows languages as a list of display names taken from a key-to-name map. The row whose key
 * equals the active key is marked with a check image. Row order is the order of the map's key set,
 * and each row finds its key again by position in that order.
 */
package dk.telnera.minkpolice.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import dk.telnera.minkpolice.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom Adapter for language selection list.
 */

public class SelectLanguageAdapter extends BaseAdapter {

    private Map<String, String> mapLanguage;
    private LayoutInflater inflater;
    private String active;
    private Bitmap done;

    public SelectLanguageAdapter(Map<String, String> mapLanguage, Context context) {
        updateData(mapLanguage);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The drawable is read once as a bitmap and reused for every checked row; the cast needs
        // the resource to be a bitmap drawable.
        done = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_done_green)).getBitmap();
    }

    public void updateData(Map<String, String> mapLanguage) {
        if (mapLanguage != null) {
            this.mapLanguage = mapLanguage;
        } else {
            this.mapLanguage = new HashMap<>();
        }
    }

    @Override
    public int getCount() {
        return mapLanguage.size();
    }

    @Override
    public Object getItem(int position) {
        if (position == -1)
            return null;

        // Builds a fresh key array on each call, so positions match rows only while the map stays
        // unchanged; the HashMap used for a null map has no set order.
        return mapLanguage.keySet().toArray()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setActive(String active) {
        // Setting the active key does not redraw rows; the list must be notified before the check
        // image moves.
        this.active = active;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == -1)
            return convertView;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_language_list_item_view, parent, false);
        }

        String keyArr = (String)getItem(position);

        TextView textViewData = convertView.findViewById(R.id.textViewData);
        textViewData.setText(mapLanguage.get(keyArr));

        ImageView imageViewDone = convertView.findViewById(R.id.imageDone);

        if (keyArr.equals(active)) {
            imageViewDone.setImageBitmap(done);
        } else {
            // The image must be cleared because a recycled row may still show the check from an
            // earlier key.
            imageViewDone.setImageBitmap(null);
        }

        return convertView;
    }
}
