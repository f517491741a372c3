/*
 * A map marker for a single trap at the given coordinates and title, which is high priority
 * exactly when its trap's event priority is.
 */
package dk.telnera.minkpolice.ui.view.map;

import com.google.android.gms.maps.model.LatLng;

import dk.telnera.minkpolice.engine.ImageStore;
import dk.telnera.minkpolice.engine.model.TrapModule;

public class TrapMarkerItem extends BaseMarkerItem {

    private final TrapModule trap;

    public TrapMarkerItem(TrapModule trap, double lat, double lng, String title) {
        super(new LatLng(lat, lng), title);
        this.trap = trap;
    }

    @Override
    public boolean isHighPriority() {
        // Evaluated on each call, so a change in the trap's priority shows up the next time the
        // marker is drawn.
        return ImageStore.isHighPriority(this.trap.getEventPriority());
    }

    public TrapModule getTrap() {
        return this.trap;
    }
}
