/*
 * Draws the clustered trap markers on a Google map. A lone marker item gets the bitmap for its
 * derived event priority and its title. A group becomes a round badge labelled with the total
 * number of traps, colored alarm if any item is high priority and otherwise accent. The
 * constructor builds one icon generator and one background whose inner circle paint is shared by
 * every badge, so each cluster sets that color just before its icon is drawn.
 */
package dk.telnera.minkpolice.ui.view.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.R;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;

import dk.telnera.minkpolice.engine.ImageStore;

import java.util.Collection;

public class MarkerItemRender extends DefaultClusterRenderer<ListTrapMarkerItem> {

    private final IconGenerator mIconGenerator;
    private ShapeDrawable mColoredCircleBackground;
    /**
     * Any cluster that has less items than this will be rendered as individual markers.
     */
    private static final int CLUSTER_MAX = 2;
    private final ImageStore imageStore;
    /**
     * Used to turn dp into pixels for the padding and the ring width; it is set above, before the
     * icon generator is built, because both helpers read it.
     */
    private final float mDensity;
    private final Context context;

    public MarkerItemRender(Context context, GoogleMap map, ClusterManager<ListTrapMarkerItem> clusterManager) {
        super(context, map, clusterManager);
        this.context = context;

        // Get the DisplayMetrics density.
        mDensity = context.getResources().getDisplayMetrics().density;

        imageStore = ImageStore.getInstance(context);
        mIconGenerator = new IconGenerator(context);
        mIconGenerator.setContentView(makeSquareTextView(context));
        mIconGenerator.setTextAppearance(R.style.amu_ClusterIcon_TextAppearance);
        // makeClusterBackground also assigns mColoredCircleBackground, which
        // onBeforeClusterRendered recolors; without this call that field stays null.
        mIconGenerator.setBackground(makeClusterBackground());
    }

    /**
     * Default logic uses cluster size.
     *
     * @param cluster
     * @return true if the cluster should be rendered as a cluster.
     */
    @Override
    protected boolean shouldRenderAsCluster(Cluster<ListTrapMarkerItem> cluster) {
        // Size here counts marker items, not traps: one item, even one holding five traps, is
        // drawn as a single marker, while two or more items form a cluster.
        return cluster.getSize() >= CLUSTER_MAX;
    }

    /**
     * Enkelt markør får ikon efter fældernes event prioritet og markørens titel.
     */
    @Override
    protected void onBeforeClusterItemRendered(ListTrapMarkerItem traps, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(traps, markerOptions);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(imageStore.getBitmapToEventPriority(traps.getEventPriority())));
        markerOptions.title(traps.getTitle());
    }

    /**
     * Cluster farves som alarm, hvis en af markørerne har høj prioritet.
     */
    @Override
    protected void onBeforeClusterRendered(Cluster<ListTrapMarkerItem> cluster, MarkerOptions markerOptions) {
        // The bucket is the trap total, not the item count: two items holding 3 and 4 traps give
        // 7.
        int bucket = getBucket(cluster);
        Collection<ListTrapMarkerItem> clusters = cluster.getItems();
        // Accent is the default; the first high-priority item switches to the alarm color and ends
        // the loop, since one is enough.
        int color = ContextCompat.getColor(context, dk.telnera.minkpolice.R.color.colorAccent);
        for(BaseMarkerItem markerItem: clusters) {
            if(markerItem.isHighPriority()){
                color = ContextCompat.getColor(context, dk.telnera.minkpolice.R.color.alarm);
                break;
            }
        }

        // The shared paint must be set before makeIcon draws it, or the badge would take the color
        // of the last cluster drawn.
        mColoredCircleBackground.getPaint().setColor(color);
        String text = getClusterText(bucket);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon(text)));
    }

    @Override
    protected String getClusterText(int bucket) {
        // The label is the exact trap count, with no rounding or upper limit.
        return String.valueOf(bucket);
    }

    /**
     * Bucket er det samlede antal fælder i clusteren.
     */
    @Override
    protected int getBucket(Cluster<ListTrapMarkerItem> cluster) {
        int res = 0;
        for (ListTrapMarkerItem markerItem : cluster.getItems()) {
            res+=markerItem.getTraps().size();
        }
        return res;
    }

    /**
     * Baggrund med gennemsigtig hvid kant om den farvede cirkel.
     */
    private LayerDrawable makeClusterBackground() {
        mColoredCircleBackground = new ShapeDrawable(new OvalShape());
        ShapeDrawable outline = new ShapeDrawable(new OvalShape());
        outline.getPaint().setColor(0x80ffffff); // gennemsigtig white hardcoded
        LayerDrawable background = new LayerDrawable(new Drawable[]{outline, mColoredCircleBackground});
        // The colored layer is inset 3 dp on each side so the outline shows as a ring around it;
        // at density 2.0 that is 6 px.
        int strokeWidth = (int) (mDensity * 3);
        background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        return background;
    }

    private SquareTextView makeSquareTextView(Context context) {
        SquareTextView squareTextView = new SquareTextView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        squareTextView.setLayoutParams(layoutParams);
        // The library's amu_text id lets the icon generator find this view and write the cluster
        // text into it.
        squareTextView.setId(R.id.amu_text);
        // Twelve dp of padding on each side; at density 1.5 that is 18 px.
        int twelveDpi = (int) (12 * mDensity);
        squareTextView.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi);
        return squareTextView;
    }
}
