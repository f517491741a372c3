/*
 * A drop-down panel of four map styles that slides its inner slider layout into and out of view.
 * init inflates the layout, wires each section so a click reports the matching GoogleMap map-type
 * constant to the single registered listener, and fills the labels through onChangeLocale. open
 * and close animate the slider's y position and record the state in isOpen; onChangeLocale can be
 * called again to relabel after a language switch.
 */
package dk.telnera.minkpolice.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;

public class VerticalSlider extends FrameLayout implements MainActivity.OnChangeLocaleListener {
	// Views
	private View view;
	private LinearLayout slider;
	private LinearLayout roadMap;
	private LinearLayout satellite;
	private LinearLayout hybrid;
	private LinearLayout terrain;
	private TextView textViewRoadMap;
	private TextView textViewSatellite;
	private TextView textViewHybrid;
	private TextView textViewTerrain;

	// Data
	private boolean isOpen = false;
	/**
	 * Only one listener is held; setListener replaces it, and while it is null the section clicks
	 * do nothing.
	 */
	private VerticalSliderListener listener;

	// Augments
	private Localizer localizer;

	public VerticalSlider(Context context) {
		super(context);
		init();
	}

	public VerticalSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerticalSlider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		view = LayoutInflater.from(getContext()).inflate(R.layout.vertical_slider, this);
		slider = (LinearLayout) view.findViewById(R.id.slider);
		textViewRoadMap = (TextView) view.findViewById(R.id.textRoadMap);
		textViewSatellite = (TextView) view.findViewById(R.id.textSatellite);
		textViewHybrid = (TextView) view.findViewById(R.id.textHybrid);
		textViewTerrain = (TextView) view.findViewById(R.id.textTerrain);

		localizer = Localizer.getInstance(getContext());

		roadMap = (LinearLayout) view.findViewById(R.id.sectionRoadMap);
		roadMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(GoogleMap.MAP_TYPE_NORMAL);
			}
		});

		satellite = (LinearLayout) view.findViewById(R.id.sectionSatellite);
		satellite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(GoogleMap.MAP_TYPE_SATELLITE);
			}
		});

		hybrid = (LinearLayout) view.findViewById(R.id.sectionHybrid);
		hybrid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(GoogleMap.MAP_TYPE_HYBRID);
			}
		});

		terrain = (LinearLayout) view.findViewById(R.id.sectionTerrain);
		terrain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(GoogleMap.MAP_TYPE_TERRAIN);
			}
		});

		// Called last so the label views looked up above already exist; the first labels come from
		// Localizer's current language.
		onChangeLocale();
	}

	public void open() {
		if (!isOpen) {
			// Moves the slider from one full height above its resting place down to y 0; with a
			// height of 200 px it runs from -200 to 0 over 300 ms. isOpen flips when the animation
			// starts, not when it ends, and before layout the height is 0, so nothing moves
			// visibly.
			ObjectAnimator animation = ObjectAnimator.ofFloat(slider, "y", -slider.getHeight(), 0);
			animation.setDuration(300);
			animation.setInterpolator(new LinearInterpolator());
			animation.start();
			isOpen = true;
		}
	}

	public void close() {
		if (isOpen) {
			// Mirror of open: slides from 0 up to minus the current height, ending just out of
			// sight above.
			ObjectAnimator animation = ObjectAnimator.ofFloat(slider, "y", 0, -slider.getHeight());
			animation.setDuration(300);
			animation.setInterpolator(new LinearInterpolator());
			animation.start();
			isOpen = false;
		}
	}

	@Override
	public void onChangeLocale() {
		textViewRoadMap.setText(localizer.getLocalizedString("RoadMap"));
		textViewSatellite.setText(localizer.getLocalizedString("Satellite"));
		textViewHybrid.setText(localizer.getLocalizedString("Hybrid"));
		textViewTerrain.setText(localizer.getLocalizedString("Terrain"));
	}

	public boolean isOpen() {
		return this.isOpen;
	}

	public void setListener(VerticalSliderListener listener) {
		this.listener = listener;
	}

	/**
	 * onItemClick receives a GoogleMap map-type constant such as MAP_TYPE_SATELLITE, not a list
	 * index, whatever the parameter is called.
	 */
	public interface VerticalSliderListener {
		public void onItemClick(int position);
	}
}
