package dk.telnera.minkpolice.ui.view.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * Map marker item for the cluster manager; subclasses say whether it carries a high-priority event.
 */
public abstract class BaseMarkerItem implements ClusterItem {

	private final LatLng position;
	private final String title;

	public BaseMarkerItem(LatLng position, String title) {
		this.position = position;
		this.title = title;
	}

	@Override
	public LatLng getPosition() {
		return position;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getSnippet() {
		return null;
	}

	public abstract boolean isHighPriority();
}
