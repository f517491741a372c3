/*
 * Shows the settings page. On each show it reads the user's permissions from shared preferences
 * and hides the sections that role may not use. For editing roles it then fetches the Firebase
 * push token and loads settings through LoadSettingsAsyncTask. The loaded Settings object is
 * snapped, kept in the settings field and shown, and only then are the controls enabled; the
 * buttons that open sub-screens and the buzzer switch do nothing while that field is null. Each
 * user change of the buzzer switch is sent as its own UpdateSettingsAsyncTask, and the
 * updateBuzzers flag marks changes made by code so the switch listener does not send them back.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.FirebaseMessaging;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.StringStore;
import dk.telnera.minkpolice.engine.asynctask.LoadSettingsAsyncTask;
import dk.telnera.minkpolice.engine.asynctask.UpdateSettingsAsyncTask;
import dk.telnera.minkpolice.engine.model.Notifications;
import dk.telnera.minkpolice.engine.model.PushToken;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.Settings;
import dk.telnera.minkpolice.ui.model.DayOfWeeks;
import dk.telnera.minkpolice.ui.view.TitleSectionView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SettingsScreen extends StackView
{
    private View view;

    private ScrollView scrollView;
    private RelativeLayout sectionBuzzers;
    private RelativeLayout progressBar;

    private  TitleSectionView textSectionWakeUp;
    private    TextView textViewExactTimeText;
    private    TextView textViewExactTime;
    private FrameLayout buttonClickExactTime;

    private  TitleSectionView textSectionNotification;
    private    TextView textViewDeliveryTypeText;
    private FrameLayout buttonClickDeliveryType;

    private    TextView textViewLanguageText;
    private    TextView textViewLanguage;
    private FrameLayout buttonClickLanguage;

    private  TitleSectionView textSectionProfile;
    private    TextView textViewProfile;
    private FrameLayout buttonClickProfile;

    private  TextView     textViewVersionText, textViewVersion;

    private  TextView     textViewHelp;
    private FrameLayout buttonClickHelp;

    private  TextView     textViewTitle;

    private    TextView textViewModuleBuzzers;
    private SwitchCompat switchCompatModuleBuzzers;
    private LinearLayout sectionNotification, sectionWakeUp;

    private Localizer localizer;
    private MPSharedPreference instance;

    /**
     * Last loaded settings. It is null from each updateShow until a load delivers, and the
     * sub-screen buttons and the buzzer switch act only while it is set.
     */
    private Settings settings;

    /**
     * The current settings load. updateData replaces it once it has finished, because an AsyncTask
     * can be executed only once.
     */
    private LoadSettingsAsyncTask task;

    /**
     * True while the switch is being changed by code rather than by the user; the switch listener
     * then skips sending and clears it.
     */
    private boolean updateBuzzers;
    private SwipeRefreshLayout swipeRefreshLayout;

    public SettingsScreen(Context context) {
        super(context);
    }

    public SettingsScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // This runs from StackView's constructor, before this class's field initializers. The
        // fields set here therefore must have no initializer of their own, or it would overwrite
        // them afterwards. The updateData callback field, which does have one, is not used until
        // later calls.
        view = LayoutInflater.from(getContext()).inflate(R.layout.settings_screen, this);
        textViewTitle = view.findViewById(R.id.textViewTitle);

        scrollView             = view.findViewById(R.id.scrollView);
        swipeRefreshLayout     = view.findViewById(R.id.swipeLayout);

        textSectionNotification = view.findViewById(R.id.textSectionNotification);
        sectionBuzzers         = view.findViewById(R.id.sectionBuzzers);
        textViewModuleBuzzers  = view.findViewById(R.id.textViewModuleBuzzers);
        switchCompatModuleBuzzers = view.findViewById(R.id.switchModuleBuzzers);
        textViewDeliveryTypeText = view.findViewById(R.id.textViewDeliveryTypeText);
        textViewLanguageText   = view.findViewById(R.id.textViewLanguageText);
        textViewLanguage       = view.findViewById(R.id.textViewLanguage);
        textSectionWakeUp =  view.findViewById(R.id.textSectionWakeUp);
        textViewExactTimeText  = view.findViewById(R.id.textViewExactTimeText);
        textViewExactTime      = view.findViewById(R.id.textViewExactTime);
        textSectionProfile = view.findViewById(R.id.textSectionProfile);
        textViewProfile        = view.findViewById(R.id.textViewProfile);
        textViewVersionText    = view.findViewById(R.id.textViewVersionText);
        textViewVersion        = view.findViewById(R.id.textViewVersion);
        textViewHelp           = view.findViewById(R.id.textViewHelp);
        progressBar            = view.findViewById(R.id.progressBar);
        sectionNotification    = view.findViewById(R.id.sectionNotification);
        sectionWakeUp          = view.findViewById(R.id.sectionWakeUp);
        localizer              = Localizer.getInstance(getContext());
        instance               = MPSharedPreference.getInstance(getContext());
        //===============Фон=======================================
        FrameLayout framePropertyPhotoBackground = view.findViewById(R.id.background);
        // Returning true consumes every touch on the background, so taps do not fall through to
        // the screen stacked below it in the parent FrameLayout.
        framePropertyPhotoBackground.setOnTouchListener((view, motionEvent) -> true);
        //===========================================================

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // A pull while a load is running only stops the spinner. Otherwise the controls are locked
        // and a load starts with no progress overlay, since the swipe spinner is already showing.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if(task.getStatus() != AsyncTask.Status.RUNNING){
                setDisableScreen();
                updateData(true);
            }else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        buttonClickDeliveryType = view.findViewById(R.id.buttonClickDeliveryType);
        buttonClickLanguage = view.findViewById(R.id.buttonClickLanguage);
        buttonClickExactTime = view.findViewById(R.id.buttonClickExactTime);
        buttonClickProfile = view.findViewById(R.id.buttonClickProfile);
        buttonClickHelp = view.findViewById(R.id.buttonClickHelp);

        initEventForSwitchBuzzers();
        initEventForButtonDeliveryType(buttonClickDeliveryType);
        initEventForButtonLanguage(buttonClickLanguage);
        initEventForButtonExactTime(buttonClickExactTime);
        initEventForButtonProfile(buttonClickProfile);

        try {
            // Shown as name(code), e.g. name N and code C give N(C). If the package lookup fails,
            // the label keeps its layout text.
            String versionName = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionName;
            int versionCode = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0).versionCode;
            textViewVersion.setText(versionName + "("+versionCode+")");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        initEventForButtonHelp(buttonClickHelp);
    }

    private void initEventForButtonProfile(FrameLayout buttonClickProfile) {
        // Needs no loaded settings, so the profile opens for every role. Here updateShow runs
        // before the screen is attached, the reverse of navigateToScreen.
        buttonClickProfile.setOnClickListener((View view)->{
            ProfileScreen settingsScreen = new ProfileScreen(getContext());
             settingsScreen.updateShow();
            setChildView(settingsScreen);
        });
    }

    private void initEventForButtonHelp(FrameLayout buttonClickHelp) {
        buttonClickHelp.setOnClickListener((View view)->{
            HelpScreen helpScreen = new HelpScreen(getContext());
            // The activity is set before updateShow needs it; setChildView later sets it again
            // from this screen's own activity.
            helpScreen.setActivity(getActivity());
            helpScreen.updateShow();
            setChildView(helpScreen);
        });
    }

    private void initEventForButtonExactTime(FrameLayout buttonClickExactTime) {
        buttonClickExactTime.setOnClickListener((View view)->{
            // Opens only once settings are loaded. The two wake-up times, the repeat and the
            // weekly day and time are handed over as loaded, with the weekly day converted through
            // DayOfWeeks.getByValue.
            if(settings != null){
                    ExactTimeScreen settingsScreen = new ExactTimeScreen(getContext());
                    Integer repeat = settings.getWakeupRepeat();

                    Integer wake_up_minutes1 = settings.getWakeupMinutes1();
                    Integer wake_up_minutes2 = settings.getWakeupMinutes2();
                    settingsScreen.setData(
                            settings.getWakeupHours1(),
                            wake_up_minutes1,
                            settings.getWakeupHours2(),
                            wake_up_minutes2,
                            repeat,
                            DayOfWeeks.getByValue(settings.getWakeupWeeklyDay()),
                            settings.getWakeupWeeklyTimeDate());
                     settingsScreen.updateShow();
                setChildView(settingsScreen);
            }
        });
    }

    /**
     * Unlocks the five controls that edit settings; the help button is never locked by this pair
     * of methods.
     */
    private void setEnableScreen(){
            switchCompatModuleBuzzers.setEnabled(true);
            buttonClickDeliveryType.setEnabled(true);
            buttonClickExactTime.setEnabled(true);
            buttonClickLanguage.setEnabled(true);
            buttonClickProfile.setEnabled(true);
    }

    /**
     * Locks the same five controls while settings are loading, so no sub-screen opens with stale
     * or missing data.
     */
    private void setDisableScreen(){
            switchCompatModuleBuzzers.setEnabled(false);
            buttonClickDeliveryType.setEnabled(false);
            buttonClickExactTime.setEnabled(false);
            buttonClickLanguage.setEnabled(false);
            buttonClickProfile.setEnabled(false);
    }

    private void initEventForButtonLanguage(FrameLayout buttonClickLanguage) {

        buttonClickLanguage.setOnClickListener((View view)->{
            if(settings != null){
            SelectLanguageScreen settingsScreen = new SelectLanguageScreen(getContext());
            // Passes the map of available languages and the key currently chosen for
            // notifications.
            settingsScreen.setMapLanguage(settings.getMapLanguage());
            settingsScreen.setKeyLanguage(settings.getNotificationLanguage());
               settingsScreen.updateShow();
            setChildView(settingsScreen);
            }
        });
    }

    private void initEventForButtonDeliveryType(FrameLayout buttonClickDeliveryType) {
        buttonClickDeliveryType.setOnClickListener((View view)->{
            if(settings != null){
                NotificationScreen deliveryTypeScreen = new NotificationScreen(getContext());
                Notifications notifications = settings.getNotifications();


                // The sub-screen takes plain strings, so mail and phone entries are flattened to
                // their addresses in list order.
                List<String> emails = new ArrayList<>();
                for(Settings.Mail mail:settings.getMails()){
                    emails.add(mail.getEmail());
                }

                List<String> phones = new ArrayList<>();
                for(Settings.Phone phone:settings.getPhones()){
                    phones.add(phone.getPhone());
                }
                deliveryTypeScreen.updateState(notifications,
                        emails,
                        phones,
                        settings.getWakeupHours1(),
                        settings.getWakeupHours2(),
                        settings.getWakeupMinutes1(),
                        settings.getWakeupMinutes2(),
                        settings.getWakeupRepeat(),
                        settings.getWakeupWeeklyTimeDate(),
                        settings.getWakeupWeeklyDay()
                );
                navigateToScreen(deliveryTypeScreen);
            }
        });
    }

    private void initEventForSwitchBuzzers() {
        // Every check change arrives here, whether it comes from the user or from code.
        switchCompatModuleBuzzers.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (settings != null) {
                // A change made by code, from a load or from reverting a failed update, is not
                // sent. Either way the flag is cleared below, so it covers exactly one change.
                if (!updateBuzzers) {
                    // When Firebase returns a token, the update carries it with the device type;
                    // on failure only the buzzer value is sent. Both callbacks run after this
                    // listener has returned.
                    FirebaseMessaging.getInstance().getToken().addOnSuccessListener((String token) -> {
                        Settings set = new Settings();
                        set.setDeviceType("GCM");
                        set.setDeviceToken(token);
                        set.setBuzzer(isChecked);
                        workTaskUpdate(set);
                    }).addOnFailureListener((Exception ex) -> {
                        Settings set = new Settings();
                        set.setBuzzer(isChecked);
                        workTaskUpdate(set);
                    });
                }
                updateBuzzers = false;
            }else{
                // Until settings are loaded, the user's toggle is undone.
                switchCompatModuleBuzzers.setChecked(!isChecked);
            }
        });
    }

    /**
     * Sends one buzzer update without waiting for it. Updates run one after another, as an
     * AsyncTask's execute queues them. A null result leaves the switch as the user set it. Only a
     * non-200 answer flips it back, while it still shows this update's value, with the flag set
     * first so the flip is not sent again.
     */
    private void workTaskUpdate(Settings settings){
        // An AsyncTask can be executed only once, so every update gets its own.
        new UpdateSettingsAsyncTask(getContext(),
                progressBar, instance.getString("Token")) {
            // Here settings is the parameter, the update just sent, not the loaded settings field.
            // Example: the user turns the switch on and the server answers 500 while the switch is
            // still on, so the flag is set and the switch is turned off without another request.
            @Override
            protected void onPostExecute(ResponseData responseData) {
                super.onPostExecute(responseData);
                if(responseData != null && responseData.getHttpResult() != HttpURLConnection.HTTP_OK
                        && switchCompatModuleBuzzers.isChecked() == settings.isBuzzer()){
                    updateBuzzers = true;
                    switchCompatModuleBuzzers.setChecked(!settings.isBuzzer());
                }
            }
        }.execute(settings);
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        // Called on view teardown. A load still running is cancelled, so its result is not
        // delivered into this screen.
        if(task != null){
            if(task.getStatus() == AsyncTask.Status.RUNNING)
                task.cancel(true);
        }
    }
//================================================================================Запрос на получение данных(настроики)
    private final LoadSettingsAsyncTask.OnUpdateData updateData = new LoadSettingsAsyncTask.OnUpdateData() {
        @Override
        public void onUpdate(Settings settings) {
            updateSettings(settings);
            swipeRefreshLayout.setRefreshing(false);
        }
        @Override
        public void onError(ResponseData responseData) {
            switchUserRole();
        }
    };

    /**
     * ignored is true on the swipe-refresh path, where the task gets no progressBar overlay.
     */
    public void updateData(boolean ignored){

        if(task == null){
            if(!ignored)
                task = new LoadSettingsAsyncTask(getContext(),
                        progressBar, swipeRefreshLayout, updateData);
            else
                task = new LoadSettingsAsyncTask(getContext(),
                        null, swipeRefreshLayout, updateData);
        }
        // An AsyncTask cannot be executed twice, so a finished load is replaced by a fresh one.
        if(task.getStatus() == AsyncTask.Status.FINISHED){
            if(!ignored)
                task = new LoadSettingsAsyncTask(getContext(),
                        progressBar, swipeRefreshLayout, updateData);
            else
                task = new LoadSettingsAsyncTask(getContext(),
                        null, swipeRefreshLayout, updateData);
        }

        // The token arrives asynchronously. If updateData runs twice before it returns, both
        // callbacks see the same pending task, and the PENDING check lets only the first one
        // execute it, since execute on a started task throws. Without a token the load runs with
        // no arguments.
        if(task.getStatus() != AsyncTask.Status.RUNNING)
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener((String token) -> {
            if(task.getStatus() == AsyncTask.Status.PENDING)
                task.execute(new PushToken(token));
        }).addOnFailureListener((Exception ex) -> {
            if(task.getStatus() == AsyncTask.Status.PENDING)
                task.execute();
        });


    }

    @Override
    public void updateShow() {
        super.updateShow();
        // Clearing settings makes the sub-screen buttons and the switch inert until the next load
        // finishes.
        settings = null;
        scrollView.pageScroll(ScrollView.FOCUS_UP);
        textViewProfile.setText(MPSharedPreference.getInstance(getContext()).getString("UserEmail"));
        switchUserRole();
    }

    /**
     * Three roles come from the stored permissions. Full editors see every section, user editors
     * only notifications, and anyone else sees none and loads nothing. The editing branches lock
     * controls before loading, and updateSettings unlocks them.
     */
    private void switchUserRole(){
        if(MPSharedPreference.getInstance(getContext()).isPermissionSettingsEdit()){
            setDisableScreen();
            updateData(false);
            swipeRefreshLayout.setEnabled(true);
            sectionNotification.setVisibility(LinearLayout.VISIBLE);
            sectionWakeUp.setVisibility(LinearLayout.VISIBLE);
            sectionBuzzers.setVisibility(RelativeLayout.VISIBLE);
        }else if(MPSharedPreference.getInstance(getContext()).isPermissionSettingsEditUser()){
            setDisableScreen();
            updateData(false);
            swipeRefreshLayout.setEnabled(true);
            sectionNotification.setVisibility(LinearLayout.VISIBLE);
            sectionWakeUp.setVisibility(LinearLayout.GONE);
            sectionBuzzers.setVisibility(RelativeLayout.GONE);
            // Re-enabled because setDisableScreen just locked it, so the profile stays reachable
            // while the load runs.
            buttonClickProfile.setEnabled(true);
        }else {
            // This role loads nothing, so pull-to-refresh is switched off.
            swipeRefreshLayout.setEnabled(false);
            sectionNotification.setVisibility(LinearLayout.GONE);
            sectionWakeUp.setVisibility(LinearLayout.GONE);
            sectionBuzzers.setVisibility(RelativeLayout.GONE);
            buttonClickProfile.setEnabled(true);
        }
    }

    @Override
    public boolean isVisibleTabs() {
        return true;
    }
//======================================================Смена языка================================
    @Override
    public void onChangeLocale() {
        textViewTitle.setText(localizer.getLocalizedString("Settings"));
        textSectionNotification.setText(localizer.getLocalizedString("Notifications"));
        textViewModuleBuzzers.setText(localizer.getLocalizedString("Sound Off/On"));
        textViewDeliveryTypeText.setText(localizer.getLocalizedString("Notification Options"));
        textViewLanguageText.setText(localizer.getLocalizedString("Notification Language"));
        textSectionWakeUp.setText(localizer.getLocalizedString("Devices"));
        // Runs from StackView.updateShow on every show, so the wake-up label resets to Wake Up
        // until updateSettings may change it after a load.
        textViewExactTimeText.setText(localizer.getLocalizedString("Wake Up"));
        textSectionProfile.setText(localizer.getLocalizedString("Account"));
        textViewHelp.setText(localizer.getLocalizedString("Help"));
        textViewVersionText.setText(localizer.getLocalizedString("Version"));
    }

    private void updateSettings(Settings settings){

            // A null result changes nothing, and the controls stay locked from before the load.
            if(settings != null) {
                if(settings.getWakeupRepeat() != null){
                    // snap the repeat value to the nearest supported one
                    ArrayList<Integer> repeats = new ArrayList<>(5);
                    repeats.add(1);
                    repeats.add(2);
                    repeats.add(4);
                    repeats.add(6);
                    repeats.add(8);

                    if(!repeats.contains(settings.getWakeupRepeat())){
                        // Walks the pairs from the top, (8,6), (6,4), (4,2) and (2,1), and takes
                        // the larger value of the first pair whose larger value is at least as
                        // close; ties go up. Examples: 3 gives 4, 7 gives 8, 12 gives 8, while 0
                        // matches no pair and stays 0.
                        for(int i = repeats.size()-1;i>0; i--){
                            int rep = settings.getWakeupRepeat();
                            int rep_left = repeats.get((i));
                            int rep_rigth = repeats.get((i-1));
                            if(Math.abs(rep-rep_left)<=Math.abs(rep-rep_rigth)){
                                settings.setWakeupRepeat(repeats.get(i).doubleValue());
                                break;
                            }
                        }
                    }
                }
                this.settings  = settings;
                updateSwitchModuleBuzzers(this.settings);

                // The language label is the map's value for the chosen notification language key.
                textViewLanguage.setText(settings.getMapLanguage().get(settings.getNotificationLanguage()));
                String exactTime = StringStore.recreate(getContext()).getExactTime(
                        this.settings.getWakeupHours1(),
                        this.settings.getWakeupMinutes1(),
                        this.settings.getWakeupHours2(),
                        this.settings.getWakeupMinutes2(),
                        this.settings.getWakeupRepeat(),
                        this.settings.getWakeupWeeklyTimeDate(),
                        this.settings.getWakeupWeeklyDay());

                // Any set wake-up hour gives the Wake Up label. With neither hour set, the label
                // becomes Weekly when MainActivity.isTrapsensor is set and both the weekly day and
                // time are present, and is left unchanged if either is missing. In every other
                // case it becomes Periodically.
                if(this.settings.getWakeupHours1() == null && this.settings.getWakeupHours2() != null){
                    textViewExactTimeText.setText(localizer.getLocalizedString("Wake Up"));
                }else
                if(this.settings.getWakeupHours2() == null && this.settings.getWakeupHours1() != null){
                    textViewExactTimeText.setText(localizer.getLocalizedString("Wake Up"));
                }else
                if(this.settings.getWakeupHours2() != null && this.settings.getWakeupHours1() != null){
                    textViewExactTimeText.setText(localizer.getLocalizedString("Wake Up"));
                }else if(MainActivity.isTrapsensor) {
                    //weekly
                    Date wakeupWeeklyTimeDate = this.settings.getWakeupWeeklyTimeDate();
                    DayOfWeeks dayOfWeeks  = DayOfWeeks.getByValue(this.settings.getWakeupWeeklyDay());
                    if(wakeupWeeklyTimeDate != null && dayOfWeeks != null) {
                        textViewExactTimeText.setText(localizer.getLocalizedString("Weekly"));
                    }
                } else {
                    textViewExactTimeText.setText(localizer.getLocalizedString("Periodically"));
                }

                textViewExactTime.setText(exactTime);

                // Controls unlock only after a successful load.
                setEnableScreen();
            }


    }

    private void updateSwitchModuleBuzzers(Settings value) {
        // The flag is raised before setChecked, so the listener does not send the loaded value
        // back to the server.
        updateBuzzers = true;
        // A missing flag is stored as false, and the switch follows it.
        if(value.isBuzzer() == null){
            value.setBuzzer(false);
        }
        // If the switch already matches, setChecked does not fire the listener. The flag is
        // therefore cleared here; otherwise the next user toggle would be swallowed.
        if( switchCompatModuleBuzzers.isChecked() == value.isBuzzer()) {
            updateBuzzers = false;
        }else{
            switchCompatModuleBuzzers.setChecked(value.isBuzzer());
        }
    }
}
