/*
 * Language picker that lists the entries of mapLanguage through SelectLanguageAdapter and marks
 * keyLanguage as the active one. Callers set both through the setters before updateShow, which
 * pushes them into the adapter and refreshes the list. A tap on a row builds a Settings object
 * with only the notification language set and sends it through UpdateSettingsAsyncTask, created
 * with the stored Token preference. init must run before updateShow, since the adapter and views
 * are created there.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.UpdateSettingsAsyncTask;
import dk.telnera.minkpolice.engine.model.Settings;
import dk.telnera.minkpolice.ui.adapter.SelectLanguageAdapter;
import dk.telnera.minkpolice.ui.view.IndentView;

import java.util.Map;

public class SelectLanguageScreen extends StackView {

    private Localizer localizer;

    /**
     * Supplied by the caller and read only in updateShow, so a new map or key takes effect on the
     * next updateShow.
     */
    private Map<String, String> mapLanguage;
    private String keyLanguage;

    private View view;

    private SelectLanguageAdapter adapter;

    private UpdateSettingsAsyncTask task;

    private RelativeLayout progressBar;

    private TextView textViewTitle;

    private ListView listView;

    public SelectLanguageScreen(Context context) {
        super(context);
    }

    public SelectLanguageScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectLanguageScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {

        view = LayoutInflater.from(getContext()).inflate(R.layout.select_language_screen, this);

        progressBar = view.findViewById(R.id.progressBar);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        listView = view.findViewById(R.id.listView);

        // Starts with no data; updateShow supplies the map later.
        adapter = new SelectLanguageAdapter(null, getContext());

        localizer = Localizer.getInstance(getContext());

        IndentView indentView = new IndentView(getContext());
        // The header becomes row 0, so the click position counts it; the click handler uses the
        // row id as the adapter index instead of the position.
        listView.addHeaderView(indentView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String language = (String) adapter.getItem((int)id);
            // A null item ends the click without starting a task.
            if (language != null) {
                Settings settings = new Settings();
                settings.setNotificationLanguage(language);
                workTask(settings);
            }
        });

        FrameLayout background = view.findViewById(R.id.background);
        background.setOnTouchListener((v, event) -> {
            return true;
        });

        ImageView imageViewBack = view.findViewById(R.id.imageBack);
        imageViewBack.setOnClickListener(v -> {
            MainActivity activity = (MainActivity) getContext();
            activity.onBackPressed();
        });
    }

    @Override
    public void updateShow() {
        super.updateShow();
        adapter.updateData(mapLanguage);
        adapter.setActive(keyLanguage);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChangeLocale() {
        textViewTitle.setText(localizer.getLocalizedString("Language"));
    }

    private void workTask(Settings settings) {
        if (task == null) {
            // The token is read when each task is built, so a token stored later is used by the
            // next new task.
            task = new UpdateSettingsAsyncTask(getContext(), progressBar, MPSharedPreference.getInstance(getContext()).getString("Token"));
        }

        // An AsyncTask instance runs only once, so a finished one is replaced with a new instance;
        // a pending one is reused.
        if (task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new UpdateSettingsAsyncTask(getContext(), progressBar, MPSharedPreference.getInstance(getContext()).getString("Token"));
        }

        // A tap while an update is running is ignored, so quick repeated taps start at most one
        // request at a time.
        if (task.getStatus() != AsyncTask.Status.RUNNING) {
            task.execute(settings);
        }
    }

    @Override
    public boolean isVisibleTabs() {
        return false;
    }

    public void setKeyLanguage(String keyLanguage) {
        this.keyLanguage = keyLanguage;
    }

    public void setMapLanguage(Map<String, String> mapLanguage) {
        this.mapLanguage = mapLanguage;
    }
}
