/*
 * Tab bar with three tabs (traps, map and settings), each a button holding an icon and a localized
 * caption. Selecting a tab shows its active icon and disables its button, while the other two get
 * inactive icons and are enabled again, so the current tab cannot be tapped a second time. A tap
 * first updates the icons and then notifies the OnButtonClickListener. The public show methods
 * change the selection without any callback. Icon bitmaps are loaded on first use and kept in
 * fields for later switches.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;

public class TabView extends FrameLayout implements MainActivity.OnChangeLocaleListener {

    private View view;
    private FrameLayout buttonTraps, buttonMap, buttonSettings;
    private ImageView imageTraps, imageMap, imageSettings;
    private TextView textViewTraps, textViewMap, textViewSettings;

    private Bitmap bitmapTabTrapsActive, bitmapTabTrapsNotActive;
    private Bitmap bitmapTabMapActive, bitmapTabMapNotActive;
    private Bitmap bitmapTabSettingsActive, bitmapTabSettingsNotActive;

    /**
     * Read when a tab is tapped, so it must be set before the user can tap any tab.
     */
    private OnButtonClickListener listener;
    private Localizer localizer;

    public TabView(Context context) {
        super(context);
        init();
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.tab_view,
                this, true);
        buttonTraps = view.findViewById(R.id.buttonTraps);
        buttonMap = view.findViewById(R.id.buttonMap);
        buttonSettings = view.findViewById(R.id.buttonSettings);
        imageTraps = view.findViewById(R.id.imageTraps);
        imageMap = view.findViewById(R.id.imageMap);
        imageSettings = view.findViewById(R.id.imageSettings);
        textViewTraps = view.findViewById(R.id.textViewTraps);
        textViewMap = view.findViewById(R.id.textViewMaps);
        textViewSettings = view.findViewById(R.id.textViewSettings);

        localizer = Localizer.getInstance(getContext());

        // The traps tab starts selected; no listener exists yet, so nothing is notified of this
        // initial state.
        showTrapsScreen();

        buttonTraps.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrapsScreen();
                // Icons change before the callback, so the listener already sees the new tab
                // selected.
                listener.onTrapsClick();
            }
        });

        buttonMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMapScreen();
                listener.onMapClick();
            }
        });

        buttonSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsScreen();
                listener.onSettingsClick();
            }
        });

        onChangeLocale();
    }

    public void showTrapsScreen() {
        setImageTrapsEnable();
        setImageMapDisable();
        setImageSettingsDisable();
    }

    public void showMapScreen() {
        setImageTrapsDisable();
        setImageMapEnable();
        setImageSettingsDisable();
    }

    public void showSettingsScreen() {
        setImageTrapsDisable();
        setImageMapDisable();
        setImageSettingsEnable();
    }

    /**
     * Re-enables all three buttons without changing icons, so even the selected tab accepts taps
     * until the next show call.
     */
    public void enabledAllTab() {
        buttonTraps.setEnabled(true);
        buttonMap.setEnabled(true);
        buttonSettings.setEnabled(true);
    }

    private void setImageTrapsEnable() {
        // The active tab's button is disabled so repeated taps on it do nothing.
        buttonTraps.setEnabled(false);
        imageTraps.setImageBitmap(getBitmapToTabTraps(true));
    }

    private void setImageTrapsDisable() {
        buttonTraps.setEnabled(true);
        imageTraps.setImageBitmap(getBitmapToTabTraps(false));
    }

    private void setImageMapEnable() {
        buttonMap.setEnabled(false);
        imageMap.setImageBitmap(getBitmapToTabMap(true));
    }

    private void setImageMapDisable() {
        buttonMap.setEnabled(true);
        imageMap.setImageBitmap(getBitmapToTabMap(false));
    }

    private void setImageSettingsEnable() {
        buttonSettings.setEnabled(false);
        imageSettings.setImageBitmap(getBitmapToTabSettings(true));
    }

    private void setImageSettingsDisable() {
        buttonSettings.setEnabled(true);
        imageSettings.setImageBitmap(getBitmapToTabSettings(false));
    }

    /**
     * Only the captions are localized; this must be called again after a locale change to refresh
     * them.
     */
    @Override
    public void onChangeLocale() {
        textViewTraps.setText(localizer.getLocalizedString("Traps"));
        textViewMap.setText(localizer.getLocalizedString("Map"));
        textViewSettings.setText(localizer.getLocalizedString("Settings"));
    }

    /**
     * Loads the on or off icon once and afterwards returns the cached Bitmap, with each variant in
     * its own field. The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
     */
    public Bitmap getBitmapToTabTraps(boolean isActive) {
        if(isActive) {
            if(bitmapTabTrapsActive == null) {
                bitmapTabTrapsActive = ((BitmapDrawable) ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_tab_bar_trap_on)).getBitmap();
            }
            return bitmapTabTrapsActive;
        } else {
            if(bitmapTabTrapsNotActive == null) {
                bitmapTabTrapsNotActive = ((BitmapDrawable) ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_tab_bar_trap_off)).getBitmap();
            }
            return bitmapTabTrapsNotActive;
        }
    }

    /**
     * Same lazy loading and caching as getBitmapToTabTraps, for the map icons.
     */
    public Bitmap getBitmapToTabMap(boolean isActive) {
        if(isActive) {
            if(bitmapTabMapActive == null) {
                bitmapTabMapActive = ((BitmapDrawable) ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_tab_bar_map_on)).getBitmap();
            }
            return bitmapTabMapActive;
        } else {
            if(bitmapTabMapNotActive == null) {
                bitmapTabMapNotActive = ((BitmapDrawable) ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_tab_bar_map_off)).getBitmap();
            }
            return bitmapTabMapNotActive;
        }
    }

    /**
     * Same lazy loading and caching as getBitmapToTabTraps, for the settings icons.
     */
    public Bitmap getBitmapToTabSettings(boolean isActive) {
        if(isActive) {
            if(bitmapTabSettingsActive == null) {
                bitmapTabSettingsActive = ((BitmapDrawable) ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_tab_bar_settins_on)).getBitmap();
            }
            return bitmapTabSettingsActive;
        } else {
            if(bitmapTabSettingsNotActive == null) {
                bitmapTabSettingsNotActive = ((BitmapDrawable) ContextCompat.getDrawable(getContext(),
                        R.drawable.ic_tab_bar_settins_off)).getBitmap();
            }
            return bitmapTabSettingsNotActive;
        }
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onTrapsClick();
        void onMapClick();
        void onSettingsClick();
    }
}
