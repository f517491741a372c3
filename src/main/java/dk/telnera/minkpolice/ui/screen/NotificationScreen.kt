/*
 * Lets the user choose, separately for push, email and SMS, which alarm and status notifications
 * they get for their own traps and for traps shared with them, and sends the choices to the
 * server. All choices live in one immutable ScreenState that updateState builds from its arguments
 * and that every switch listener replaces with a copy. The selected tab decides which group of
 * fields the four shared switches read and write. updateState must run before the screen is shown
 * or a switch is touched, since screenState is lateinit. Done fetches a push token and saves
 * through UpdateNotificationsTask, which closes the screen on success.
 */
package dk.telnera.minkpolice.ui.screen

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessaging

import dk.telnera.minkpolice.R
import dk.telnera.minkpolice.engine.MPSharedPreference
import dk.telnera.minkpolice.engine.StringStore
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.asynctask.settings.UpdateNotificationsTask
import dk.telnera.minkpolice.engine.model.Notifications
import dk.telnera.minkpolice.engine.model.Sound
import dk.telnera.minkpolice.ui.view.ItemChooseView
import dk.telnera.minkpolice.ui.view.ItemSwitchView
import dk.telnera.minkpolice.ui.view.TitleSectionView

import java.util.Date

class NotificationScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseScreen(context, attrs) {

    private lateinit var toolBar: TextView
    private lateinit var back: View
    private lateinit var done: View
    private lateinit var pushTab: TextView
    private lateinit var emailTab: TextView
    private lateinit var smsTab: TextView
    private lateinit var ownTrapsSection: TitleSectionView
    private lateinit var ownAlarm: ItemSwitchView
    private lateinit var ownStatus: ItemSwitchView
    private lateinit var ownAlarmSound: ItemChooseView
    private lateinit var sharedTrapsSection: TitleSectionView
    private lateinit var sharedAlarm: ItemSwitchView
    private lateinit var sharedStatus: ItemSwitchView
    private lateinit var sharedAlarmSound: ItemChooseView
    private lateinit var spaceAppSettings: Space
    private lateinit var additionalInfo: ItemChooseView
    private lateinit var hint: TextView
    private lateinit var scrollView: ScrollView
    private lateinit var disableHint: TextView
    /**
     * Overlay shown while the save request runs; only the task callbacks change its visibility.
     */
    private lateinit var progressBar: RelativeLayout

    /**
     * Starts on PUSH; onChangeLocale re-applies the current value through onTabSelected, so tab
     * styling and texts follow the current language.
     */
    private var selectedTab = SelectedTab.PUSH

    /**
     * Holds every channel's settings at once, so switching tabs does not lose toggles made on
     * another tab before saving; it is assigned in updateState and read by every listener, and
     * reading it before that throws.
     */
    private lateinit var screenState: ScreenState

    /**
     * Receives the edited address or number list back from DataListScreen; the mode picks which
     * list to replace, e.g. EMAIL with two entries replaces emails and leaves phones unchanged,
     * then the summary row is refreshed.
     */
    private val onDataChangedListener = DataListScreen.OnDataChangeListener { mode, data ->
        screenState = when (mode) {
            // toList stores a new list built from the array, so later changes to that array do not
            // reach screenState.
            DataListScreen.DataMode.EMAIL -> screenState.copy(emails = data.toList())
            DataListScreen.DataMode.PHONE -> screenState.copy(phones = data.toList())
        }
        updateScreenState()
    }

    /**
     * One task instance is created with the screen; its callbacks toggle the progress overlay, and
     * only a successful save leaves the screen, so after an error the user's edits stay on screen.
     */
    private val updateNotificationsTask = UpdateNotificationsTask(context, object : BaseConnectionTask.IUpdateUiListener<UpdateNotificationsTask.ResponseParam> {

        override fun onStartLoading() {
            progressBar.visibility = View.VISIBLE
        }

        override fun onSuccess(data: UpdateNotificationsTask.ResponseParam) {
            progressBar.visibility = View.GONE
            onBackPressed()
        }

        override fun onError(e: Exception) {
            progressBar.visibility = View.GONE
        }
    })

    override fun getLayoutRes() = R.layout.screen_notification

    /**
     * Binds the views from the layout, then wires the listeners; the listeners read screenState
     * only when the user acts, so updateState may run after this method.
     */
    override fun onViewCreated(view: View) {
        toolBar = view.findViewById(R.id.toolBarText)
        back = view.findViewById(R.id.back)
        done = view.findViewById(R.id.done)
        pushTab = view.findViewById(R.id.pushTab)
        emailTab = view.findViewById(R.id.emailTab)
        smsTab = view.findViewById(R.id.smsTab)
        ownTrapsSection = view.findViewById(R.id.ownTrapsSection)
        ownAlarm = view.findViewById(R.id.ownAlarm)
        ownStatus = view.findViewById(R.id.ownStatus)
        ownAlarmSound = view.findViewById(R.id.ownAlarmSound)
        sharedTrapsSection = view.findViewById(R.id.shareTrapsSection)
        sharedAlarm = view.findViewById(R.id.shareAlarm)
        sharedStatus = view.findViewById(R.id.shareStatus)
        sharedAlarmSound = view.findViewById(R.id.shareAlarmSound)
        spaceAppSettings = view.findViewById(R.id.spaceAppSettings)
        additionalInfo = view.findViewById(R.id.additionalInfo)
        hint = view.findViewById(R.id.hint)
        scrollView = view.findViewById(R.id.scrollView)
        disableHint = view.findViewById(R.id.disableHint)
        progressBar = view.findViewById(R.id.progressBar)

        back.setOnClickListener {
            onBackPressed()
        }
        // Saving is asynchronous: the Firebase token request completes first and only then is
        // updateNotifications called, on success with the token and on failure with the exception
        // message in its place.
        done.setOnClickListener {
            FirebaseMessaging.getInstance().token
                    .addOnSuccessListener { token -> updateNotifications(token) }
                    .addOnFailureListener {
                        it.printStackTrace()
                        updateNotifications(it.message)
                    }
        }
        pushTab.setOnClickListener {
            onTabSelected(SelectedTab.PUSH)
        }
        emailTab.setOnClickListener {
            onTabSelected(SelectedTab.EMAIL)
        }
        smsTab.setOnClickListener {
            onTabSelected(SelectedTab.SMS)
        }
        // The four switches are shared by all tabs, so each listener writes to the field of the
        // currently selected channel; e.g. turning ownAlarm on while SMS is selected sets only
        // smsOwnAlarms.
        ownAlarm.setOnCheckChangeListener {
            screenState = when (selectedTab) {
                SelectedTab.PUSH -> screenState.copy(pushOwnAlarms = it)
                SelectedTab.EMAIL -> screenState.copy(emailOwnAlarms = it)
                SelectedTab.SMS -> screenState.copy(smsOwnAlarms = it)
            }
        }
        ownStatus.setOnCheckChangeListener {
            screenState = when (selectedTab) {
                SelectedTab.PUSH -> screenState.copy(pushOwnStatus = it)
                SelectedTab.EMAIL -> screenState.copy(emailOwnStatus = it)
                SelectedTab.SMS -> screenState.copy(smsOwnStatus = it)
            }
        }
        sharedAlarm.setOnCheckChangeListener {
            screenState = when (selectedTab) {
                SelectedTab.PUSH -> screenState.copy(pushSharedAlarms = it)
                SelectedTab.EMAIL -> screenState.copy(emailSharedAlarms = it)
                SelectedTab.SMS -> screenState.copy(smsSharedAlarms = it)
            }
        }
        sharedStatus.setOnCheckChangeListener {
            screenState = when (selectedTab) {
                SelectedTab.PUSH -> screenState.copy(pushSharedStatus = it)
                SelectedTab.EMAIL -> screenState.copy(emailSharedStatus = it)
                SelectedTab.SMS -> screenState.copy(smsSharedStatus = it)
            }
        }
        // The same row does a different job per tab: on push it opens the system notification
        // settings for this app, and on email and SMS it opens the list editor seeded with the
        // current addresses or numbers.
        additionalInfo.setOnClickListener {
            when (selectedTab) {
                SelectedTab.PUSH -> {
                    // From API 26 the public settings action and package extra are used; older
                    // versions get the action string with package and uid extras inside try,
                    // because startActivity throws when no activity handles the intent, in which
                    // case a toast is shown instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val intent = Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
                        context.startActivity(intent)
                    } else {
                        try {
                            val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            // before API 26
                            intent.putExtra("app_package", context.packageName)
                            intent.putExtra("app_uid", context.applicationInfo.uid)
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            Toast.makeText(context, "Cannot open notification screen!", Toast.LENGTH_LONG).show()
                        }
                    }
                }
                SelectedTab.EMAIL -> {
                    // The editor is seeded with a new array built from the list and given
                    // onDataChangedListener, so it hands back the new list rather than changing
                    // screenState itself.
                    val dataListScreen = DataListScreen(context)
                    dataListScreen.setMode(DataListScreen.DataMode.EMAIL)
                    dataListScreen.setData(screenState.emails.toTypedArray())
                    dataListScreen.setPreviousScreen(DataListScreen.PreviousScreen.NOTIFICATIONS)
                    dataListScreen.setOnDataChangeListener(onDataChangedListener)
                    navigateToScreen(dataListScreen)
                }
                SelectedTab.SMS -> {
                    val dataListScreen = DataListScreen(context)
                    dataListScreen.setMode(DataListScreen.DataMode.PHONE)
                    dataListScreen.setData(screenState.phones.toTypedArray())
                    dataListScreen.setPreviousScreen(DataListScreen.PreviousScreen.NOTIFICATIONS)
                    dataListScreen.setOnDataChangeListener(onDataChangedListener)
                    navigateToScreen(dataListScreen)
                }
            }
        }
        // Per-channel notification settings exist only from API 26, so on older versions the tap
        // does nothing; the string resource supplies the channel id to open.
        ownAlarmSound.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                openNotificationSettings(R.string.notification_own_alarms_channel_id)
            }
        }
        sharedAlarmSound.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                openNotificationSettings(R.string.notification_shared_traps_alarms_channel_id)
            }
        }
    }

    /**
     * Builds the payload from all three channels, not just the selected tab, so every channel's
     * toggles are saved in one request. Inside Alert and Report the arguments run sms, push,
     * email, which must match the Notifications constructors. The fixed "GCM" string is passed
     * alongside the token.
     */
    fun updateNotifications(pushToken: String? = null) {
        updateNotificationsTask.execute(Notifications(
                Notifications.Own(
                        Notifications.Alert(screenState.smsOwnAlarms, screenState.pushOwnAlarms, screenState.emailOwnAlarms),
                        Notifications.Report(screenState.smsOwnStatus, screenState.pushOwnStatus, screenState.emailOwnStatus)
                ),
                Notifications.Shared(
                        Notifications.Alert(screenState.smsSharedAlarms, screenState.pushSharedAlarms, screenState.emailSharedAlarms),
                        Notifications.Report(screenState.smsSharedStatus, screenState.pushSharedStatus, screenState.emailSharedStatus)
                )
        ), "GCM", pushToken)
    }

    /**
     * Reapplies every label in the current language, then reselects the current tab so the
     * tab-dependent texts, the hint and the settings row, are translated too.
     */
    override fun onChangeLocale() {
        toolBar.text = localizer.getLocalizedString("Notifications")

        pushTab.text = localizer.getLocalizedString("Push")
        emailTab.text = localizer.getLocalizedString("Email")
        smsTab.text = localizer.getLocalizedString("SMS")

        ownTrapsSection.setText(localizer.getLocalizedString("My Traps"))
        ownAlarm.updateLocalization(localizer.getLocalizedString("Alarm"))
        ownStatus.updateLocalization(localizer.getLocalizedString("Status"))
        ownAlarmSound.updateLocalization(localizer.getLocalizedString("Alarm Sound"))

        sharedTrapsSection.setText(localizer.getLocalizedString("Traps shared with me"))
        sharedAlarm.updateLocalization(localizer.getLocalizedString("Alarm"))
        sharedStatus.updateLocalization(localizer.getLocalizedString("Status"), localizer.getLocalizedString("Traps Shared Status description"))
        sharedAlarmSound.updateLocalization(localizer.getLocalizedString("Alarm Sound"))
        disableHint.text = localizer.getLocalizedString("SMS description")

        onTabSelected(selectedTab)
    }

    /**
     * Refreshes the switches from screenState each time the screen is shown, so values changed
     * while another screen was on top, such as an edited email list, appear.
     */
    override fun updateShow() {
        super.updateShow()

        updateScreenState()
    }

    /**
     * Replaces the whole state. Any missing level of notifications counts as off, e.g. a null
     * shared section gives false for all six shared flags. smsEnabled comes from stored
     * preferences rather than from the arguments, and the wakeup values are used only for the push
     * status description.
     */
    fun updateState(notifications: Notifications?,
                    emails: List<String>,
                    phones: List<String>,
                    wakeupHours1: Int?,
                    wakeupHours2: Int?,
                    wakeupMinutes1: Int?,
                    wakeupMinutes2: Int?,
                    wakeupRepeat: Int?,
                    wakeupWeeklyTimeDate: Date?,
                    wakeupWeeklyDay: String?) {
        val sharedPref = MPSharedPreference.getInstance(context)
        screenState = ScreenState(
                notifications?.own?.alert?.push ?: false,
                notifications?.own?.report?.push ?: false,
                notifications?.shared?.alert?.push ?: false,
                notifications?.shared?.report?.push ?: false,
                wakeupHours1,
                wakeupHours2,
                wakeupMinutes1,
                wakeupMinutes2,
                wakeupRepeat,
                wakeupWeeklyTimeDate,
                wakeupWeeklyDay,
                notifications?.own?.alert?.email ?: false,
                notifications?.own?.report?.email ?: false,
                notifications?.shared?.alert?.email ?: false,
                notifications?.shared?.report?.email ?: false,
                emails,
                sharedPref.enableSmsRecurringPayments!!,
                notifications?.own?.alert?.sms ?: false,
                notifications?.own?.report?.sms ?: false,
                notifications?.shared?.alert?.sms ?: false,
                notifications?.shared?.report?.sms ?: false,
                phones
        )
    }

    /**
     * Order matters: the tab-specific method sets visibility and tab styling first, and
     * updateScreenState runs last to load the tab's values, so any visibility it sets takes
     * precedence.
     */
    private fun onTabSelected(tab: SelectedTab) {
        selectedTab = tab
        when (selectedTab) {
            SelectedTab.PUSH -> {
                onPushTabSelected()
            }
            SelectedTab.EMAIL -> {
                onEmailTabSelected()
            }
            SelectedTab.SMS -> {
                onSmsTabSelected()
            }
        }
        updateScreenState()
    }

    /**
     * Marks the push tab active and the other two inactive, and sets the alarm sound rows visible
     * only on API 26 and up.
     */
    private fun onPushTabSelected() {
        scrollView.visibility = View.VISIBLE
        disableHint.visibility = View.GONE
        additionalInfo.visibility = View.VISIBLE
        spaceAppSettings.visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ownAlarmSound.visibility = View.VISIBLE
            sharedAlarmSound.visibility = View.VISIBLE
        } else {
            ownAlarmSound.visibility = View.GONE
            sharedAlarmSound.visibility = View.GONE
        }
        pushTab.setBackgroundResource(R.drawable.radio_button_left_active)
        pushTab.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        emailTab.setBackgroundResource(R.drawable.radio_button_center)
        emailTab.setTextColor(ContextCompat.getColor(context, R.color.colorText))
        smsTab.setBackgroundResource(R.drawable.radio_button_right)
        smsTab.setTextColor(ContextCompat.getColor(context, R.color.colorText))
        additionalInfo.updateLocalization(localizer.getLocalizedString("Open Phone/Tablet Settings"))
        hint.text = localizer.getLocalizedString("Push description")
    }

    /**
     * Keeps the settings list visible and clears the hint, since only the push tab uses it.
     */
    private fun onEmailTabSelected() {
        scrollView.visibility = View.VISIBLE
        disableHint.visibility = View.GONE
        ownAlarmSound.visibility = View.GONE
        sharedAlarmSound.visibility = View.GONE
        pushTab.setBackgroundResource(R.drawable.radio_button_left)
        pushTab.setTextColor(ContextCompat.getColor(context, R.color.colorText))
        emailTab.setBackgroundResource(R.drawable.radio_button_center_active)
        emailTab.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        smsTab.setBackgroundResource(R.drawable.radio_button_right)
        smsTab.setTextColor(ContextCompat.getColor(context, R.color.colorText))
        additionalInfo.visibility = View.VISIBLE
        hint.text = ""
    }

    /**
     * SMS settings are gated by smsEnabled: when it is false the whole settings list is replaced
     * by disableHint, while the tab is still styled as selected.
     */
    private fun onSmsTabSelected() {
        if (screenState.smsEnabled) {
            scrollView.visibility = View.VISIBLE
            disableHint.visibility = View.GONE
        } else {
            scrollView.visibility = View.GONE
            disableHint.visibility = View.VISIBLE
        }
        ownAlarmSound.visibility = View.GONE
        sharedAlarmSound.visibility = View.GONE
        pushTab.setBackgroundResource(R.drawable.radio_button_left)
        pushTab.setTextColor(ContextCompat.getColor(context, R.color.colorText))
        emailTab.setBackgroundResource(R.drawable.radio_button_center)
        emailTab.setTextColor(ContextCompat.getColor(context, R.color.colorText))
        smsTab.setBackgroundResource(R.drawable.radio_button_right_active)
        smsTab.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
        additionalInfo.visibility = View.VISIBLE
        hint.text = ""
    }

    /**
     * Copies the selected channel's four flags into the switches and rebuilds the tab's secondary
     * text. For email and SMS the summary shows the first entry plus a count of the rest. With
     * three addresses and a translation containing %s, it reads the first address, then the
     * translated text with 2, then an ellipsis. With one address it shows only that address; with
     * none, an empty string.
     */
    private fun updateScreenState() {
        var additionalInfoText = ""
        when (selectedTab) {
            SelectedTab.PUSH -> {
                ownAlarm.setCheck(screenState.pushOwnAlarms)
                ownStatus.setCheck(screenState.pushOwnStatus)
                sharedAlarm.setCheck(screenState.pushSharedAlarms)
                sharedStatus.setCheck(screenState.pushSharedStatus)
                ownAlarmSound.visibility = View.GONE
                // On push the sound rows are hidden and their chosen value cleared to empty text.
                ownAlarmSound.updateChoose("")
                sharedAlarmSound.visibility = View.GONE
                sharedAlarmSound.updateChoose("")

                // The status switch's description on push shows the wakeup schedule, formatted by
                // StringStore from the stored hours, minutes, repeat and weekly values.
                val stringStore = StringStore.getInstance(context)
                val time = stringStore.getExactTime(screenState.wakeupHours1, screenState.wakeupMinutes1, screenState.wakeupHours2, screenState.wakeupMinutes2, screenState.wakeupRepeat, screenState.wakeupWeeklyTimeDate, screenState.wakeupWeeklyDay)
                ownStatus.updateDescription(time)
            }
            SelectedTab.EMAIL -> {
                ownAlarm.setCheck(screenState.emailOwnAlarms)
                ownStatus.setCheck(screenState.emailOwnStatus)
                sharedAlarm.setCheck(screenState.emailSharedAlarms)
                sharedStatus.setCheck(screenState.emailSharedStatus)
                if (screenState.emails.isNotEmpty()) {
                    additionalInfoText += screenState.emails[0]
                    if (screenState.emails.size > 1) {
                        additionalInfoText += " " + localizer.getLocalizedString(" and %lu more")!!.replace("%s", (screenState.emails.size - 1).toString()) + "..."
                    }
                }
                additionalInfo.updateLocalization(localizer.getLocalizedString("Email Addresses"), additionalInfoText)
            }
            SelectedTab.SMS -> {
                ownAlarm.setCheck(screenState.smsOwnAlarms)
                ownStatus.setCheck(screenState.smsOwnStatus)
                sharedAlarm.setCheck(screenState.smsSharedAlarms)
                sharedStatus.setCheck(screenState.smsSharedStatus)
                if (screenState.phones.isNotEmpty()) {
                    additionalInfoText += screenState.phones[0]
                    if (screenState.phones.size > 1) {
                        additionalInfoText += " " + localizer.getLocalizedString(" and %lu more")!!.replace("%s", (screenState.phones.size - 1).toString()) + "..."
                    }
                }
                additionalInfo.updateLocalization(localizer.getLocalizedString("Phone Numbers"), additionalInfoText)
            }
        }
    }

    /**
     * Maps each Sound value to its translated display name; the when covers every enum value, so a
     * new Sound value must be added here before this compiles.
     */
    private fun getSoundLocalization(sound: Sound): String {
        return when (sound) {
            Sound.DEFAULT -> localizer.getLocalizedString("MinkPolice Default")
            Sound.PREDATOR_DEAD -> localizer.getLocalizedString("Predator Dead")
        }
    }

    /**
     * Opens AlarmSoundScreen for the given source through navigateToScreen.
     */
    private fun showChooseSoundDialog(source: AlarmSoundScreen.Source) {
        val alarmSoundScreen = AlarmSoundScreen(context)
        alarmSoundScreen.setSource(source)
        navigateToScreen(alarmSoundScreen)
    }

    /**
     * Needs API 26, which the callers check first; opens the system page for one notification
     * channel of this app, identified by the id read from the given string resource.
     */
    private fun openNotificationSettings(channelIdResource: Int) {
        val intent = Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
        intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
        intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, context.getString(channelIdResource))
        context.startActivity(intent)
    }

    /**
     * Which channel the shared switches currently show and edit.
     */
    private enum class SelectedTab {
        PUSH, EMAIL, SMS
    }

    /**
     * Flat state for all three channels, plus the wakeup schedule and the two contact lists. It is
     * never changed in place, only replaced through copy, so each listener produces a new
     * instance.
     */
    private data class ScreenState(
            val pushOwnAlarms: Boolean,
            val pushOwnStatus: Boolean,
            val pushSharedAlarms: Boolean,
            val pushSharedStatus: Boolean,
            val wakeupHours1: Int?,
            val wakeupHours2: Int?,
            val wakeupMinutes1: Int?,
            val wakeupMinutes2: Int?,
            val wakeupRepeat: Int?,
            val wakeupWeeklyTimeDate: Date?,
            val wakeupWeeklyDay: String?,
            val emailOwnAlarms: Boolean,
            val emailOwnStatus: Boolean,
            val emailSharedAlarms: Boolean,
            val emailSharedStatus: Boolean,
            val emails: List<String>,
            val smsEnabled: Boolean,
            val smsOwnAlarms: Boolean,
            val smsOwnStatus: Boolean,
            val smsSharedAlarms: Boolean,
            val smsSharedStatus: Boolean,
            val phones: List<String>
    )
}
