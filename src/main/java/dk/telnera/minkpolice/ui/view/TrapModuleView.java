/*
 * Renders one trap module as its name, event date and time, event text, a subscription notice and
 * three status icons. init inflates the layout and fetches the Localizer, StringStore and
 * ImageStore singletons once. showTrap then fills every view from the given TrapModule, handing
 * the subscription line to showSectionSim, which passes its chosen message through showSimStatus
 * to be localized and shown.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.ImageStore;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.StringStore;
import dk.telnera.minkpolice.engine.model.Trap;
import dk.telnera.minkpolice.engine.model.TrapModule;

import java.text.DateFormat;

public class TrapModuleView extends FrameLayout {
	// Views
	private View view;
	private TextView textViewName;
	private TextView textViewDate;
	private TextView textViewComment;
	private TextView textViewSimStatus;
	private ImageView imageComplete;
	private ImageView imageTrapBattery;
	private ImageView imageTrapCommunication;

	// Augments
	private Localizer localizer;
	private StringStore stringStore;
	private ImageStore imageStore;

	public TrapModuleView(Context context) {
		super(context);
		init();
	}

	public TrapModuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TrapModuleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		view = LayoutInflater.from(getContext()).inflate(R.layout.trap_module_view, this);
		textViewName = (TextView) view.findViewById(R.id.textViewTrapName);
		textViewDate = (TextView) view.findViewById(R.id.textViewTrapDate);
		textViewComment = (TextView) view.findViewById(R.id.textViewTrapComment);
		textViewSimStatus = (TextView) view.findViewById(R.id.textViewSimStatus);
		imageComplete = (ImageView) view.findViewById(R.id.imageTrapComplete);
		imageTrapBattery = (ImageView) view.findViewById(R.id.imageTrapBattery);
		imageTrapCommunication = (ImageView) view.findViewById(R.id.imageTrapCommunication);

		localizer = Localizer.getInstance(getContext());
		stringStore = StringStore.getInstance(getContext());
		imageStore = ImageStore.getInstance(getContext());
	}

	/**
	 * A null module leaves every view as it was, so a reused view keeps its previous content.
	 */
	public void showTrap(TrapModule trapModule) {
		if (trapModule != null) {
			textViewName.setText(trapModule.getName());

			// The date uses the short style in the locale from Localizer.getDefaultLocale, while
			// the time follows the device's 12- or 24-hour setting via Android's DateFormat; both
			// format the same event time and are joined with a space.
			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT,
					Localizer.getDefaultLocale());
			DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
			String date = dateFormat.format(trapModule.getTimeEvent());
			String time = timeFormat.format(trapModule.getTimeEvent());
			textViewDate.setText(date + " " + time);

			// Missing event text clears the comment instead of leaving older text in place.
			String comment = (trapModule.getEventText() != null) ? trapModule.getEventText() : "";
			textViewComment.setText(comment);
			showSectionSim(trapModule);

			// ImageStore picks each icon from one field: event priority, battery level and signal.
			imageComplete.setImageBitmap(imageStore.getBitmapToEventPriority(trapModule
					.getEventPriority()));
			imageTrapBattery.setImageBitmap(imageStore.getBitmapToBattery(trapModule.getBattery()));
			imageTrapCommunication.setImageBitmap(imageStore.getBitmapToSignal(trapModule
					.getSignal()));
		}
	}

	/**
	 * The checks run in order, so blocked wins over terminated and terminated over expiring soon;
	 * when none holds, the status line is hidden.
	 */
	private void showSectionSim(Trap trap) {
		if (trap.isSimBlocked()) {
			showSimStatus("Subscription expired. Renew on app.minkpolice.com.");
		} else if (trap.isSimTerminated()) {
			showSimStatus("Subscription expired. Please contact customer support.");
		} else if (trap.isSimExpireSoon()) {
			showSimStatus("Subscription will expire soon. Renew on app.minkpolice.com.");
		} else {
			textViewSimStatus.setVisibility(GONE);
		}
	}

	/**
	 * Messages are English keys that Localizer maps to the current language; the line is made
	 * visible before its text is set.
	 */
	private void showSimStatus(String text) {
		textViewSimStatus.setVisibility(VISIBLE);
		textViewSimStatus.setText(localizer.getLocalizedString(text));
	}
}
