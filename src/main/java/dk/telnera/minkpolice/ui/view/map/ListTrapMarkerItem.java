/*
 * A map marker standing for several traps at one position, with a null title; the group counts as
 * high priority if any trap does, and a single priority string is derived for its icon.
 */
package dk.telnera.minkpolice.ui.view.map;

import com.google.android.gms.maps.model.LatLng;

import dk.telnera.minkpolice.engine.ImageStore;
import dk.telnera.minkpolice.engine.model.TrapModule;

import java.util.List;

public class ListTrapMarkerItem extends BaseMarkerItem {

    private List<TrapModule> traps;

    public ListTrapMarkerItem(List<TrapModule> traps,LatLng position) {
        super(position, null);
        this.traps = traps;
    }

    @Override
    public boolean isHighPriority() {
        for(TrapModule trap: this.traps){
            if(ImageStore.isHighPriority(trap.getEventPriority())){
                return true;
            }
        }
        return false;
    }

    /**
     * A high priority wins at once and ends the loop; a normal one overrides any earlier value; an
     * alarm is kept only while the result is not normal. [alarm, normal] gives normal, [normal,
     * alarm] stays normal, and [alarm, high] gives high.
     */
    public String getEventPriority() {
        String result = null;
        for(TrapModule trap: this.traps){
            if(ImageStore.isHighPriority(trap.getEventPriority())){
                result = trap.getEventPriority();
                break;
            }
            if(ImageStore.isNormalPriority(trap.getEventPriority())){
                result = trap.getEventPriority();
                continue;
            }
            if(ImageStore.isAlarmPriority(trap.getEventPriority())){
                if(!ImageStore.isNormalPriority(result)){
                    result = trap.getEventPriority();
                }
            }
        }

        // An empty list, or one with no recognised priority, falls back to "normal".
        if(result==null) {
            result = "normal";
        }
        return result;
    }

    public List<TrapModule> getTraps() {
        return this.traps;
    }
}
