/*
 * Hosts every screen of the app: after a two-second splash delay it inflates a view flipper
 * holding the login, traps, map and settings pages, and picks which page to show from the stored
 * token and the launch intent. Before that, onCreate migrates the stored server URL and domain id
 * and passes them to MPConnection. Each flipper page is the root of a StackView chain, and back
 * presses, permission results and location listeners are routed to the current page or its deepest
 * child. Deeplinks from the launch intent and from onNewIntent go through DeeplinkHandler and open
 * the matching screen, and a local broadcast receiver refreshes the traps views while that page is
 * shown. Login and logout go through saveUserToken and clearUserToken, which update preferences
 * and the traps stack together.
 */
package dk.telnera.minkpolice;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.StringStore;
import dk.telnera.minkpolice.engine.asynctask.GetUserAsyncTask;
import dk.telnera.minkpolice.engine.asynctask.RegisterOrUnregisterPushAsyncTask;
import dk.telnera.minkpolice.engine.model.History;
import dk.telnera.minkpolice.engine.model.Trap;
import dk.telnera.minkpolice.engine.model.User;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.ui.screen.BaseScreen;
import dk.telnera.minkpolice.ui.screen.ChangeLocationScreen;
import dk.telnera.minkpolice.ui.screen.ConfirmChangePasswordScreen;
import dk.telnera.minkpolice.ui.screen.ConfirmEmailScreen;
import dk.telnera.minkpolice.ui.screen.ConfirmUserScreen;
import dk.telnera.minkpolice.ui.screen.GroupTrapsScreen;
import dk.telnera.minkpolice.ui.screen.LoginScreen;
import dk.telnera.minkpolice.ui.screen.MapScreen;
import dk.telnera.minkpolice.ui.screen.SettingsScreen;
import dk.telnera.minkpolice.ui.screen.StackView;
import dk.telnera.minkpolice.ui.screen.TrapAddOrEditScreen;
import dk.telnera.minkpolice.ui.screen.TrapDetailsScreenNew;
import dk.telnera.minkpolice.ui.screen.TrapsGroupsScreen;
import dk.telnera.minkpolice.ui.view.TabView;
import dk.telnera.minkpolice.ui.view.map.MapView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnUpdateUserListener so that updateUserRole can register this activity and receive
 * onUpdateUser once the user has been fetched.
 */
public class MainActivity extends AppCompatActivity implements GetUserAsyncTask.OnUpdateUserListener {

    /**
     * Flavor name strings; in this build BuildConfig.FLAVOR equals APP_TRAPSENSOR.
     */
    public static final String APP_MINKPOLICE = "minkpolice";
    public static final String APP_TRAPSENSOR = "trapsensor";

    /**
     * Static flags readable from anywhere in the app; they start in the trapsensor state, and
     * nothing in this class changes them.
     */
    public static boolean isTrapsensor = true;
    public static boolean isMinkpolice = false;

    /**
     * Set in initUI and passed to RegisterOrUnregisterPushAsyncTask on logout and to callers of
     * getProgressBar; it is null until the splash task has run.
     */
    private RelativeLayout progressBar;
    private FrameLayout mainFrame;
    /**
     * Holds the four pages, indexed by the StackView.ID_* constants; it stays null until initUI
     * runs, which is why the lifecycle and back handlers check it.
     */
    private ViewFlipper viewFlipper;
    /**
     * Created in onCreate, registered in onStart and unregistered in onStop, so it only receives
     * broadcasts while the activity is visible.
     */
    private BroadcastReceiver receiverNotification;
    private MPSharedPreference sharedPreference;

    /**
     * Page roots looked up in initUI; each is a StackView whose chain of child views forms that
     * page's navigation stack.
     */
    private LoginScreen loginScreen;
    private TrapsGroupsScreen trapsScreen;
    private MapScreen mapScreen;
    private SettingsScreen settingsScreen;
    private TabView tabView;

    /**
     * Объект слушателя нажатий на табы экрана авторизованного пользователя
     */
    private final TabView.OnButtonClickListener listenerTabView = new TabView.OnButtonClickListener() {

        /**
         * Обработчик нажатия на кнопку "Ловушки"
         */
        @Override
        public void onTrapsClick() {
            // A null bundle opens no trap; showTrapsScreen then only refreshes the screens already
            // on the traps stack.
            showTrapsScreen(null);
        }

        /**
         * Обработчик нажатия на кнопку "Карта"
         */
        @Override
        public void onMapClick() {
            showMapScreen();
        }

        /**
         * Обработчик нажатия на кнопку "Настройки"
         */
        @Override
        public void onSettingsClick() {
            showSettingsScreen();
        }
    };

    /**
     * Обработчик события создания активити
     *
     * @param savedInstanceState параметры для восстановления данных
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This layout holds only the container; the real UI from activity_main is inflated into
        // mainFrame later, by initUI.
        setContentView(R.layout.main_frame);

        //------------------------------------

        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        // The shared preference store holds the token, the server URL and the domain id read
        // below.
        sharedPreference = MPSharedPreference.getInstance(getApplicationContext());

        // Channels are created before any screen exists, so notifications posted later already
        // have a channel on Android O and newer.
        prepareNotificationChannels();
        initNotificationReceiver();

        // The token is read once here and captured by the splash task, so the login state is
        // decided when onCreate runs, not when the timer fires.
        final String token = sharedPreference.getString("Token");
        String urlServer = sharedPreference.getString("UrlServerDefault");
        String domainId = sharedPreference.getString("DomainID");

        //--- миграция

        /* начало */

        if (urlServer == null) {
            // First launch with nothing stored: the URL and domain id from BuildConfig are applied
            // and saved, and the locals are updated so the domain check below is skipped.
            MPConnection.setUrlServer(BuildConfig.serverUrl);
            sharedPreference.setString("UrlServerDefault", BuildConfig.serverUrl);
            sharedPreference.setString("DomainID", BuildConfig.domain_id);
            urlServer = BuildConfig.serverUrl;
            domainId = BuildConfig.domain_id;
        } else {
            // Either legacy production host is replaced by BuildConfig.serverUrl and saved; the
            // stored domain id is left as it is.
            if (urlServer.equals("https://api.legacy-a.example") ||
                    urlServer.equals("https://api.legacy-b.example")
            ) {
                //перезаписываем урлы
                sharedPreference.setString("UrlServerDefault", BuildConfig.serverUrl);
                urlServer = BuildConfig.serverUrl;
            }

            // Runs on the value the previous step may have rewritten; the old test host is
            // replaced by the current test host and saved.
            if (urlServer.equals("https://api.old-test.example")) {
                //перезаписываем урл
                sharedPreference.setString("UrlServerDefault", "https://api.test.primary.example");
                urlServer = "https://api.test.primary.example";
            }

            // The stored URL, or its rewritten form, becomes MPConnection's server.
            MPConnection.setUrlServer(urlServer);
        }

        // A stored URL without a domain id gets one derived from it: if the URL equals
        // BuildConfig.serverUrl, a fixed domain is chosen; for any other URL domainId stays null,
        // and that null is what gets saved.
        if (domainId == null) {
            if (urlServer.equals(BuildConfig.serverUrl) || urlServer.equals("https://api.old-test.example")) {
                domainId = "primary.example";
            }
            sharedPreference.setString("DomainID", domainId);
        }
        // Applied on every launch after the migration, so MPConnection holds both the server and
        // the domain before the splash task builds any screen.
        MPConnection.setDomainId(domainId);

        /*  конец  */

        Timer splashTimer = new Timer();
        // The task fires on the Timer's own thread, so runOnUiThread moves the screen setup onto
        // the main thread, where views may be touched.
        final TimerTask splashTimerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    initUI();

                    // No stored token means nobody is logged in; any stored token, valid or not,
                    // leads to the traps page.
                    if (token == null) { // пользователь не авторизован

                        showLoginScreen();

                    } else { // пользователь авторизован

                        // A tap on a notification carries a "notification" bundle; a launcher
                        // start falls back to the intent's own extras. Either way, showTrapsScreen
                        // reads trap_id and trap_name from it.
                        final Bundle extras = getIntent().getBundleExtra("notification");
                        Bundle extrasMain = getIntent().getExtras();
                        if (extras != null) {
                            showTrapsScreen(extras);
                        } else {//включили приложение нажав на иконку, а не на уведому
                            showTrapsScreen(extrasMain);
                        }
                        // The traps root is left without a parent view.
                        if (trapsScreen != null) trapsScreen.setParentView(null);
                    }

                    // The deeplink is handled last, after the base page is shown, so its screen is
                    // pushed on top of that page; it runs for logged-out users too.
                    handleDeeplink(getIntent().getData());
                });
            }
        };
        // One-shot: the task runs once, 2000 ms after onCreate.
        splashTimer.schedule(splashTimerTask, 2000);
    }

    /**
     * Метод разбирает deeplink, попавший в Uri
     *
     * @param data from deeplink
     */
    private void handleDeeplink(Uri data) {
        // The returned state is matched by subtype; a state that matches no branch, including
        // null, which fails every instanceof test, leaves the screens unchanged.
        DeeplinkHandler.DeeplinkState state = DeeplinkHandler.INSTANCE.checkDeeplinkUri(data);

        if (state instanceof DeeplinkHandler.DeeplinkState.Trap) { // USERS CLICKED TRAP
            showTrapsScreenWithTrapId(((DeeplinkHandler.DeeplinkState.Trap) state).getTrapId());
        } else if (state instanceof DeeplinkHandler.DeeplinkState.ChangePassword) {
            // Password change and user confirmation first drop the stored login; their show
            // methods then reset the login stack before pushing the confirm screen. Email
            // confirmation keeps the session.
            clearUserToken();
            showConfirmChangePasswordScreen(((DeeplinkHandler.DeeplinkState.ChangePassword) state).getKey());
        } else if (state instanceof DeeplinkHandler.DeeplinkState.ConfirmUser) {
            clearUserToken();
            showConfirmUserScreen(((DeeplinkHandler.DeeplinkState.ConfirmUser) state).getKey());
        } else if (state instanceof DeeplinkHandler.DeeplinkState.ConfirmEmail) {
            showConfirmEmailScreen(((DeeplinkHandler.DeeplinkState.ConfirmEmail) state).getKey());
        } else if (state instanceof DeeplinkHandler.DeeplinkState.TrapNew) {
            // Pushes the add screen onto the traps stack without switching the displayed page.
            showAddNewTrapsScreen(((DeeplinkHandler.DeeplinkState.TrapNew) state).getSerialNumber());
        }
    }

    private void prepareNotificationChannels() {
        // NotificationChannel exists only from API 26; older versions skip this step. All three
        // channels use the same sound, built by createNotificationChannel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(
                        createNotificationChannel(
                                R.string.notification_report_channel_id,
                                R.string.notification_report_channel_name,
                                R.raw.notification_mink
                        )
                );
                notificationManager.createNotificationChannel(
                        createNotificationChannel(
                                R.string.notification_own_alarms_channel_id,
                                R.string.notification_own_alarms_channel_name,
                                R.raw.notification_mink
                        )
                );
                notificationManager.createNotificationChannel(
                        createNotificationChannel(
                                R.string.notification_shared_traps_alarms_channel_id,
                                R.string.notification_shared_traps_alarms_channel_name,
                                R.raw.notification_mink
                        )
                );
            }
        }
    }

    /**
     * While the activity is already running, a new deeplink arrives here instead of in onCreate;
     * getIntent() is not replaced, so the notification bundle path in onCreate is not run again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeeplink(intent.getData());
    }

    /**
     * Event onDestroy - frees the resources of the tab screens
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each page may still be null if the activity is destroyed before the splash task has run
        // initUI.
        if (trapsScreen != null) {
            trapsScreen.onDestroy();
        }
        if (mapScreen != null) {
            mapScreen.onDestroy();
        }
        if (settingsScreen != null) {
            settingsScreen.onDestroy();
        }
    }

    /**
     * Метод выполняет добавление BroadcastReceiver, который всегда слушает уведомления и производит action в случае получения уведомления
     */
    private void initNotificationReceiver() {

        // Acts only while the traps page is shown. It refreshes the deepest known screen: a
        // details screen under the top child first, otherwise a group screen at the top, otherwise
        // the root. In the first two cases it calls setOffsetNull before updateShow.
        receiverNotification = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (viewFlipper != null && viewFlipper.getCurrentView() instanceof TrapsGroupsScreen) {
                    StackView screen = trapsScreen.getChildView();

                    if (screen != null && screen.getChildView() != null && screen.getChildView() instanceof TrapDetailsScreenNew) {
                        TrapDetailsScreenNew trap = (TrapDetailsScreenNew) screen.getChildView();
                        trap.setOffsetNull();
                        trap.updateShow();
                    } else if (screen != null && screen instanceof GroupTrapsScreen) {
                        GroupTrapsScreen group = (GroupTrapsScreen) screen;
                        group.setOffsetNull();
                        group.updateShow();
                    } else {
                        trapsScreen.updateShow();
                    }
                }
            }
        };
    }

    /**
     * Event onStart - registers the notification receiver and starts location updates if needed
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop; only local broadcasts sent inside the app
        // with this exact action reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiverNotification,
                new IntentFilter("dk.telnera.minkpolice.NOTIFICATION_RECEIVER"));
        Log.d(getClass().getName(), "onStart");
        // Location updates start only if the deepest visible screen is a ChangeLocationScreen; see
        // initLocationManager.
        initLocationManager(true);
    }

    /**
     * Event onStop - unregisters the notification receiver and stops location updates if needed
     */
    @Override
    protected void onStop() {
        // Unregistered before super.onStop, matching the registration in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverNotification);
        super.onStop();
        Log.d(getClass().getName(), "onStop");
        initLocationManager(false);
    }

    /**
     * Method инициализации установки/снятия слушателей на обновление местоположения в зависимости от того, на каком экране находимся
     */
    private void initLocationManager(boolean isStart) {
        if (viewFlipper != null) {
            // Walks from the current page down to its deepest child screen.
            StackView layoutFront = (StackView) viewFlipper.getCurrentView();

            if (layoutFront != null) {
                while (layoutFront.getChildView() != null) {
                    layoutFront = layoutFront.getChildView();
                    // Stops if a view reports itself as its own child, because the walk would
                    // otherwise never end.
                    if (layoutFront == null || layoutFront == layoutFront.getChildView()) {
                        break;
                    }
                }

                // Only the change-location screen needs live location, so only that screen starts
                // or stops the MapView listeners.
                if (layoutFront instanceof ChangeLocationScreen) {
                    if (isStart)
                        MapView.getInstance(getApplicationContext()).initLocationManager();
                    else
                        MapView.getInstance(getApplicationContext()).removeLocationManager();
                }
            }
        }
    }

    /**
     * Event onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both are rebuilt from this activity on every resume, including the first one after
        // onCreate.
        Localizer.recreate(this);
        StringStore.recreate(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 13 is handled here: when exactly one permission, fine location, comes back
        // granted, the map shows the user's position. Any other outcome for this code is ignored.
        if (requestCode == 13) {

            if (permissions.length == 1 &&
                    permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // permission was granted

                MapView.getInstance(this).showMyLocation();
            }
        } else {
            // Any other request code goes to the deepest screen of the current page, found by
            // walking its child chain. If that screen is not a BaseScreen, the result is dropped.
            View activeView = viewFlipper.getCurrentView();
            if (activeView != null) {
                StackView childView = (StackView) activeView;
                while (true) {
                    StackView tmp = childView.getChildView();
                    if (tmp == null && childView instanceof BaseScreen) {
                        // BaseScreen takes boxed Integer values, so each int is copied over one by
                        // one; for example {0, -1} becomes {0, -1}.
                        Integer[] integers = new Integer[grantResults.length];
                        for (int i = 0; i < grantResults.length; i++) {
                            integers[i] = grantResults[i];
                        }
                        ((BaseScreen) childView).onRequestPermissionsResult(requestCode, permissions, integers);
                        break;
                    } else if (tmp == null) break;
                    childView = tmp;
                }
            }
        }

    }

    /**
     * Method initialisation user interface
     */
    private void initUI() {
        // activity_main is inflated into mainFrame, and only then can the views below be found by
        // id.
        getLayoutInflater().inflate(R.layout.activity_main, mainFrame);
        progressBar = (RelativeLayout) findViewById(R.id.progressBar);
        tabView = (TabView) findViewById(R.id.tabView);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        loginScreen = (LoginScreen) findViewById(R.id.loginScreen);
        trapsScreen = (TrapsGroupsScreen) findViewById(R.id.traps_screen);
        mapScreen = (MapScreen) findViewById(R.id.map_screen);
        settingsScreen = (SettingsScreen) findViewById(R.id.settings_screen);

        // If the tab bar or any of the three tab pages is missing, the activity finishes, so later
        // code can use them without null checks.
        if (tabView != null) {
            tabView.setListener(listenerTabView);
            if (trapsScreen == null || mapScreen == null || settingsScreen == null) {
                finish();
            } else {
                // Each tab page gets this activity so it can call back into the navigation methods
                // below.
                trapsScreen.setActivity(this);
                mapScreen.setActivity(this);
                settingsScreen.setActivity(this);
            }
        } else {
            finish();
        }
    }

    /**
     * Данный метод отвечает за изменение видимости TabView
     *
     * @param visibility значение видимости View
     */
    public void setVisibilityTabView(int visibility) {
        // tabView is assigned in initUI, so this must not be called before the splash task has
        // run.
        tabView.setVisibility(visibility);
    }

    /**
     * Only the details and map screens map to a tab; for any other view the tab bar is left
     * unchanged.
     */
    public void setTabInTabView(StackView view) {
        if (view instanceof TrapDetailsScreenNew)
            tabView.showTrapsScreen();
        else if (view instanceof MapScreen) {
            tabView.showMapScreen();
        }
    }

    /**
     * Method showing login screen for user
     */
    public void showLoginScreen() {

        // All notifications this app has posted are cancelled when the login page is shown.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // The child stacks of the traps and login pages are detached, so both pages start again at
        // their roots.
        if (trapsScreen.getChildView() != null) {
            trapsScreen.getChildView().setParentView(null);
            trapsScreen.removeView(trapsScreen.getChildView());
            trapsScreen.setChildView(null);
        }
        if (loginScreen.getChildView() != null) {
            loginScreen.getChildView().setParentView(null);
            loginScreen.removeView(loginScreen.getChildView());
            loginScreen.setChildView(null);
        }
        loginScreen.clearFields();
        loginScreen.updateShow();
        // Shows the login page; the tab bar visibility is not changed here.
        viewFlipper.setDisplayedChild(StackView.ID_AUTHENTIFICATION_SCREEN);
    }

    public void showConfirmChangePasswordScreen(String postId) {
        showLoginScreen();
        // The confirm screen is built on the login page's context, and its key is set before it is
        // pushed.
        ConfirmChangePasswordScreen screen = new ConfirmChangePasswordScreen(loginScreen.getContext());
        screen.setReceivedKey(postId);
        loginScreen.navigateToScreen(screen);
    }

    public void showConfirmUserScreen(String postId) {
        showLoginScreen();
        ConfirmUserScreen screen = new ConfirmUserScreen(loginScreen.getContext());
        screen.setReceivedKey(postId);
        loginScreen.navigateToScreen(screen);
    }

    public void showConfirmEmailScreen(String postId) {
        // Email confirmation is pushed onto the shown child of whichever page is displayed; an
        // index matching none of the four IDs does nothing.
        int childId = viewFlipper.getDisplayedChild();
        ConfirmEmailScreen screen = new ConfirmEmailScreen(loginScreen.getContext());
        screen.setReceivedKey(postId);
        if (childId == StackView.ID_AUTHENTIFICATION_SCREEN) {
            loginScreen.getShownChildView().navigateToScreen(screen);
        } else if (childId == StackView.ID_TRAPS_SCREEN) {
            trapsScreen.getShownChildView().navigateToScreen(screen);
        } else if (childId == StackView.ID_MAP_SCREEN) {
            mapScreen.getShownChildView().navigateToScreen(screen);
        } else if (childId == StackView.ID_SETTINGS_SCREEN) {
            settingsScreen.getShownChildView().navigateToScreen(screen);
        }
    }

    public void showTrapsScreenWithTrapId(Integer trapId) {
        if (trapsScreen != null) {
            // Only the id is known, so a History.Header carrying just that id is passed to
            // openTrap; its name and other fields stay unset.
            Trap trap = new History.Header();
            trap.setId(trapId);
            trapsScreen.openTrap(trap);
            trapsScreen.updateShow();
            if (mapScreen != null)
                mapScreen.clearState();
            setVisibilityTabView(View.VISIBLE);
            viewFlipper.setDisplayedChild(StackView.ID_TRAPS_SCREEN);
            // Push registration runs every time the traps page is shown; the last argument is true
            // here and false in deleteToken.
            RegisterOrUnregisterPushAsyncTask.execute(this, null, null, true);
        } else {
            finish();
        }
    }

    /**
     * Pushes the add screen in ADD mode with a header that carries only the serial number; the
     * displayed page and tab do not change.
     */
    public void showAddNewTrapsScreen(String serialNumber) {
        if (trapsScreen != null) {
            TrapAddOrEditScreen screen = new TrapAddOrEditScreen(this);
            History.Header header = new History.Header();
            header.setSerialNumber(serialNumber);
            screen.setParams(TrapAddOrEditScreen.Mode.ADD, header);
            trapsScreen.navigateToScreen(screen);
        } else {
            finish();
        }
    }

    /**
     * Method showing traps screen for user
     */
    public void showTrapsScreen(Bundle bundle) {
        if (trapsScreen != null) {

            // When the traps stack already has children, they are refreshed instead, and any trap
            // in the bundle is ignored.
            if (trapsScreen.getChildView() != null) {
                if (trapsScreen.getChildView() instanceof GroupTrapsScreen) {
                    ((GroupTrapsScreen) trapsScreen.getChildView()).setOffsetNull();
                    trapsScreen.getChildView().updateShow();
                } else if (trapsScreen.getChildView().getChildView() instanceof TrapDetailsScreenNew) {
                    ((TrapDetailsScreenNew) trapsScreen.getChildView().getChildView()).setOffsetNull();
                    trapsScreen.getChildView().getChildView().updateShow();
                }
                trapsScreen.updateShow();
            } else {
                if (bundle != null) {
                    // trap_id arrives as a string; for example "42" opens trap 42 with the
                    // bundle's name, which may be null.
                    String trapName = bundle.getString("trap_name");
                    String trapId = bundle.getString("trap_id");
                    if (trapId != null) {
                        int id = Integer.valueOf(trapId);
                        Trap trap = new History.Header();
                        trap.setId(id);
                        trap.setName(trapName);
                        trapsScreen.openTrap(trap);
                    }
                }
                trapsScreen.updateShow();
            }
            // Switching to traps clears the map page's state.
            if (mapScreen != null)
                mapScreen.clearState();
            setVisibilityTabView(View.VISIBLE);
            viewFlipper.setDisplayedChild(StackView.ID_TRAPS_SCREEN);
            RegisterOrUnregisterPushAsyncTask.execute(this, null, null, true);

        } else {
            finish();
        }
    }

    /**
     * Method showing map screen for user
     */
    public void showMapScreen() {
        // Each tap on the map tab pops that page back to its root before refreshing.
        if (mapScreen.getChildView() != null) {
            mapScreen.removeView(mapScreen.getChildView());
            mapScreen.setChildView(null);
        }
        mapScreen.updateShow();
        setVisibilityTabView(View.VISIBLE);
        viewFlipper.setDisplayedChild(StackView.ID_MAP_SCREEN);
    }

    /**
     * Method showing settings screen for user
     */
    public void showSettingsScreen() {
        // Each tap on the settings tab pops that page back to its root before refreshing.
        if (settingsScreen.getChildView() != null) {
            settingsScreen.removeView(settingsScreen.getChildView());
            settingsScreen.setChildView(null);
        }
        settingsScreen.updateShow();
        setVisibilityTabView(View.VISIBLE);
        viewFlipper.setDisplayedChild(StackView.ID_SETTINGS_SCREEN);
    }

    /**
     * Method saving current user token into local application device
     *
     * @param object user object
     */
    public void saveUserToken(User object) {
        // The token, permissions and email are saved before any screen is refreshed, so the
        // screens see the new user; the adapter reset keeps the previous user's list from being
        // shown.
        sharedPreference.setString("Token", object.getToken());
        sharedPreference.savePermissions(object.getPermissions());
        sharedPreference.setString("UserEmail", object.getEmail());
        trapsScreen.updateAdapterToNull();
        showTrapsScreen(null);
        tabView.showTrapsScreen();
        trapsScreen.setParentView(null);
        RegisterOrUnregisterPushAsyncTask.execute(this, null, null, true);
    }

    public void updateUserRole() {
        String token = MPSharedPreference.getInstance(getApplicationContext()).getString("Token");

        if (token != null) {
            // The listener is set before execute so that the onUpdateUser callback reaches this
            // activity.
            GetUserAsyncTask taskUser = new GetUserAsyncTask(this, token);//запускаем поиск юзера по данному токену
            taskUser.setOnUpdateUserListener(this);
            taskUser.execute();
        }
    }

    /**
     * Метод выполняем обновление списка ловушек ловушек
     */
    public void updateGroups() {
        // Reloads the traps page's data.
        trapsScreen.updateData();
    }

    /**
     * This event handler unregisters push notifications and deletes the user token from the device
     */
    public void deleteToken() {
        // Push unregistration is started first, showing the progress bar, while the token is
        // cleared right away; any exception from the logout steps is caught and only printed.
        RegisterOrUnregisterPushAsyncTask.execute(this, progressBar, null, false);
        try {
            deleteUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method removing user token from local application device
     */
    public void deleteUserToken() {
        clearUserToken();
        showLoginScreen();
    }

    private void clearUserToken() {
        // Clears every piece of stored login state: token, email, permissions, groups and group
        // count.
        sharedPreference.setString("Token", null);
        sharedPreference.setString("UserEmail", null);
        sharedPreference.savePermissions(new ArrayList<>());
        sharedPreference.saveGroups(null);
        sharedPreference.saveGroupCount(null);
        // Empties the traps stack; unlike showLoginScreen, this does not clear the removed child's
        // parent link.
        if (trapsScreen.getChildView() != null) {
            trapsScreen.removeView(trapsScreen.getChildView());
            trapsScreen.setChildView(null);
        }
    }

    /**
     * Метод определения наличия подчиненных экранов
     *
     * @return - TRUE - подчиненных экранов нет
     */
    public boolean hasLastScreen() {

        // True when the displayed page has nothing pushed on it; every page is cast to StackView,
        // so each must be one.
        return ((StackView) viewFlipper.getCurrentView()).getChildView() == null;
    }

    /**
     * Данный метод отвечает за переход к экрану ловушек или закрытие активити
     */
    public void onBackToTraps() {
        // Back from the traps or login page closes the app; from any other page it returns to
        // traps.
        if (viewFlipper != null) {
            View view = viewFlipper.getCurrentView();
            if (view instanceof TrapsGroupsScreen) {
                finish();
            } else if (view instanceof LoginScreen) {
                finish();
            } else {
                tabView.showTrapsScreen();
                showTrapsScreen(null);
            }
        } else {
            finish();
        }
    }

    /**
     * Method overriding onBackPressed to move to the previous screen or close the activity
     */
    @Override
    public void onBackPressed() {
        // Each page handles back itself through StackView.back.
        if (viewFlipper != null) {
            ((StackView) viewFlipper.getCurrentView()).back();
        } else {
            finish();
        }
    }

    /**
     * Method hiding keyboard
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        // With nothing focused, a new unattached View supplies the window token passed to the
        // input manager.
        if (currentFocus == null) {
            currentFocus = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    @Override
    public void onUpdateUser(User user) {
        // The passed user is ignored; the traps page switches its role display itself.
        trapsScreen.switchUserRole();
    }

    private NotificationChannel createNotificationChannel(int channelId, int channelName, int resSound) {
        // High importance is set for each of the three channels.
        final NotificationChannel channel = new NotificationChannel(
                getString(channelId),
                getString(channelName),
                NotificationManager.IMPORTANCE_HIGH
        );
        // Builds an android.resource URI from the package name and the numeric raw resource id, in
        // the form package/raw/<id>.
        final Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + getPackageName() + "/raw/" + resSound);
        // Sonification with ringtone usage, so the sound plays through the notification ringtone
        // stream.
        final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build();
        channel.setSound(soundUri, audioAttributes);
        channel.enableVibration(true);
        return channel;
    }

    /**
     * Null until the splash task has run initUI.
     */
    public RelativeLayout getProgressBar() {
        return progressBar;
    }

    /**
     * Event change locale application
     */
    public interface OnChangeLocaleListener {
        /**
         * Single callback used to report a locale change.
         */
        void onChangeLocale();
    }

}
