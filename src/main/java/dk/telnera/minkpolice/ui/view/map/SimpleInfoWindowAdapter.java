package dk.telnera.minkpolice.ui.view.map;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Info window adapter uden eget indhold, så standard info vinduet bruges.
 */
public class SimpleInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    /**
     * Null here makes the map try getInfoContents, and null there too gives the default window
     * with the title.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
