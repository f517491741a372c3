/*
 * Drives the add-or-edit form for one trap, a History.Header handed in through setParams together
 * with a Mode. onViewCreated binds the views, inserts three NumberPickers (type, tilt, battery
 * type) into the container and wires listeners. updateShow then fills the fields from the trap,
 * and in EDIT mode it dims and disables parts of the form according to workspace permissions
 * stored in MPSharedPreference. On Done, preparePackForAdd or preparePackForEdit copies the field
 * values back into that same trap object and passes it to AddTrapTask or EditTrapTask. The trap is
 * shared mutable state: the type picker, the map-location listener, the barcode scan and both
 * prepare methods all write into it directly.
 */
package dk.telnera.minkpolice.ui.screen

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import dk.telnera.minkpolice.MainActivity
import dk.telnera.minkpolice.R
import dk.telnera.minkpolice.engine.LatLngNumberFormatter
import dk.telnera.minkpolice.engine.MPSharedPreference
import dk.telnera.minkpolice.engine.StringStore
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.asynctask.trap.AddTrapTask
import dk.telnera.minkpolice.engine.asynctask.trap.DeleteTrapTask
import dk.telnera.minkpolice.engine.asynctask.trap.EditTrapTask
import dk.telnera.minkpolice.engine.asynctask.trap.GetTrapInfoTask
import dk.telnera.minkpolice.engine.model.Const
import dk.telnera.minkpolice.engine.model.History
import dk.telnera.minkpolice.engine.model.Trap
import dk.telnera.minkpolice.ui.view.TextChangedListener
import dk.telnera.minkpolice.ui.view.TitleSectionView

/**
 * добавление Sensor или редактирование
 */
class TrapAddOrEditScreen : BaseScreen {

    /**
     * Chooses which task Done runs, and where updateShow, getMapTrapType and getBatteryType take
     * their data from. A null mode (setParams never called) makes updateShow navigate back, makes
     * Done do nothing, and makes getBatteryType return an empty map.
     */
    enum class Mode {
        ADD,
        EDIT
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    //********************************************************
    //region ***************** controls *********************

    private lateinit var view: View

    /**
     * Parent LinearLayout into which the three pickers are inserted at fixed child indexes 4, 6
     * and 8.
     */
    private lateinit var container: LinearLayout

    private lateinit var textViewTitle: TextView
    private lateinit var textViewName: TextView
    private lateinit var editTextName: EditText

    private lateinit var textViewTrapModule: TextView
    private lateinit var switchCompatTrapModule: SwitchCompat
    private lateinit var sectionSwitchModule: RelativeLayout

    private lateinit var containerSerialNumber: RelativeLayout
    private lateinit var textViewSerialNumber: TextView
    private lateinit var editTextSerialNumber: EditText


    private lateinit var scanBarCode: ImageView

    private lateinit var textViewTypeText: TextView
    private lateinit var textViewType: TextView
    private lateinit var textViewTiltText: TextView
    private lateinit var textViewTilt: TextView
    private lateinit var textViewBatteryTypeText: TextView
    private lateinit var textViewBatteryType: TextView
    private lateinit var editTextNote: EditText
    private lateinit var buttonTrapType: RelativeLayout
    private lateinit var buttonTrapTilt: RelativeLayout
    private lateinit var buttonBatteryType: RelativeLayout
    private lateinit var buttonSetOnMap: TextView
    private lateinit var buttonDeleteTrap: TextView
    private lateinit var progressBar: RelativeLayout

    //секции
    private lateinit var textSectionLocation: TitleSectionView
    private lateinit var textViewLatitudeText: TextView
    private lateinit var editTextLatitude: EditText
    private lateinit var textViewLongitudeText: TextView
    private lateinit var editTextLongitude: EditText

    //picker`ы
    private lateinit var typePicker: NumberPicker
    private lateinit var tiltPicker: NumberPicker
    private lateinit var batteryTypePicker: NumberPicker
    private lateinit var done: ImageView

    /**
     * The picker that openPicker last made visible. The name and serial-number fields hide it when
     * tapped, so at most one picker is meant to be shown.
     */
    private lateinit var currentPicker: View

    //endregion
    //********************************************************
    //region ***************** vars *********************


    private val formatter = LatLngNumberFormatter()

    private lateinit var stringStore: StringStore

    //bool значения значит что такой то компонент прошёл валидацию
    // | 0 | - | 1 |
    // имя    barcode
    private val passedFields = BooleanArray(2)

    /**
     * тасок добавления ловушки
     */
    private val taskAdd = AddTrapTask(
            context,
            object : BaseConnectionTask.IUpdateUiListener<BaseConnectionTask.Empty> {
                // Each of the four tasks shows the shared progressBar on start and hides it on
                // success and on error.
                override fun onStartLoading() {
                    showProgress()
                }

                // After a successful add, the screen leaves with one back step, but only when the
                // host context is MainActivity. Any other context leaves the screen open.
                override fun onSuccess(data: BaseConnectionTask.Empty) {
                    hideProgress()
                    if (context is MainActivity) {
                        (context as MainActivity).onBackPressed()
                    }
                }

                // On failure only the progress bar is hidden. The trap object keeps the values
                // preparePackForAdd already wrote into it, including the cleared id.
                override fun onError(e: Exception) {
                    hideProgress()
                }
            }
    )

    private val taskEdit = EditTrapTask(
            context,
            object : BaseConnectionTask.IUpdateUiListener<EditTrapTask.ResponseParam> {
                override fun onStartLoading() {
                    showProgress()
                }

                override fun onSuccess(data: EditTrapTask.ResponseParam) {
                    // messageKey is a key, not display text. showAlertDialog looks it up, and the
                    // dialog is shown before the back step is taken.
                    data.messageKey?.let { showAlertDialog(it) }
                    hideProgress()

                    if (context is MainActivity) {
                        (context as MainActivity).onBackPressed()
                    }
                }

                override fun onError(e: Exception) {
                    hideProgress()
                }
            }
    )

    private val taskDelete = DeleteTrapTask(
            context,
            object : BaseConnectionTask.IUpdateUiListener<BaseConnectionTask.Empty> {
                override fun onStartLoading() {
                    showProgress()
                }

                override fun onSuccess(data: BaseConnectionTask.Empty) {
                    hideProgress()

                    // onBackPressed is called twice here, so a successful delete takes two back
                    // steps instead of one.
                    if (context is MainActivity) {
                        (context as MainActivity).onBackPressed()
                        (context as MainActivity).onBackPressed()
                    }
                }

                override fun onError(e: Exception) {
                    hideProgress()
                }
            }
    )

    /**
     * These three strings are filled by onChangeLocale and read by deleteTrap for its confirmation
     * dialog.
     */
    private var buttonYes: String? = null
    private var buttonNo: String? = null
    private var messageError: String? = null

    private val getTrapInfoTask = GetTrapInfoTask(
            context,
            object : BaseConnectionTask.IUpdateUiListener<GetTrapInfoTask.ResponseParam> {
                override fun onStartLoading() {
                    showProgress()
                }

                override fun onSuccess(data: GetTrapInfoTask.ResponseParam) {
                    hideProgress()

                    // When the server reports a type, it is stored on the trap and updateShow runs
                    // again. The type is now non-null, so the ADD branch does not fetch again and
                    // continues to applyTrapTypes/applyTrapTilt, with no loop.
                    data.trapType?.let {
                        trap?.type = it
                        updateShow()
                    } ?: run {
                        // No type came back, so the pickers are filled with trap.type still null.
                        // In ADD mode applyTrapTypes then falls back to the first available type.
                        applyTrapTypes()
                        applyTrapTilt()
                    }
                }

                override fun onError(e: Exception) {
                    hideProgress()

                    // On failure the pickers are still populated, because updateShow skipped
                    // applyTrapTypes/applyTrapTilt while waiting for this task.
                    applyTrapTypes()
                    applyTrapTilt()
                }

            }

    )

    // endregion
    //********************************************************
    //region ***************** setParams  *********************

    private var mode: Mode? = null
    /**
     * Held by reference from setParams and edited in place by several listeners and by the prepare
     * methods, so the caller's object sees every change.
     */
    private var trap: History.Header? = null

    /**
     * Must be called before updateShow. updateShow reads both values and navigates back when mode
     * is null.
     */
    fun setParams(mode: Mode, trap: History.Header) {
        this.mode = mode
        this.trap = trap
    }

    // endregion
    //********************************************************
    //region ***************** methods *********************

    override fun getLayoutRes(): Int {
        return R.layout.trap_edit_screen
    }

    override fun onViewCreated(view: View) {

        this.view = view
        container = view.findViewById(R.id.container)

        textViewTitle = view.findViewById(R.id.textViewTitle)
        textViewName = view.findViewById(R.id.textViewName)
        editTextName = view.findViewById(R.id.editTextName)

        textViewTrapModule = view.findViewById(R.id.textViewTrapModule)
        switchCompatTrapModule = view.findViewById(R.id.switchTrapModule)
        sectionSwitchModule = view.findViewById(R.id.sectionSwitchModule)

        containerSerialNumber = view.findViewById(R.id.containerSerialNumber)
        textViewSerialNumber = view.findViewById(R.id.textViewSerialNumber)
        editTextSerialNumber = view.findViewById(R.id.editTextSerialNumber)
        scanBarCode = view.findViewById(R.id.scanBarCode)

        textViewTypeText = view.findViewById(R.id.textViewTypeText)
        textViewType = view.findViewById(R.id.textViewType)
        textViewTiltText = view.findViewById(R.id.textViewTiltText)
        textViewTilt = view.findViewById(R.id.textViewTilt)
        textViewBatteryTypeText = view.findViewById(R.id.textViewBatteryTypeText)
        textViewBatteryType = view.findViewById(R.id.textViewBatteryType)
        editTextNote = view.findViewById(R.id.editTextNote)
        buttonTrapType = view.findViewById(R.id.buttonTrapType)
        buttonTrapTilt = view.findViewById(R.id.buttonTrapTilt)
        buttonBatteryType = view.findViewById(R.id.buttonBatteryType)
        buttonSetOnMap = view.findViewById(R.id.buttonSetOnMap)

        textSectionLocation = view.findViewById(R.id.textSectionLocation)
        textViewLatitudeText = view.findViewById(R.id.textViewLatitudeText)
        editTextLatitude = view.findViewById(R.id.editTextLatitude)
        textViewLongitudeText = view.findViewById(R.id.textViewLongitudeText)
        editTextLongitude = view.findViewById(R.id.editTextLongitude)

        buttonDeleteTrap = view.findViewById(R.id.buttonDeleteTrap)

        progressBar = view.findViewById(R.id.progressBar)

        stringStore = StringStore.getInstance(context)

        //отсканировать штрих код
        scanBarCode.setOnClickListener {
            val screen = ScanQrCodeScreen(context)
            screen.setScreenMode(ScanQrCodeScreen.ScreenMode.ScanQrCode {
                onScanBarcodeResult(it)
            })
            navigateToScreen(screen)
        }

        //* туда сюда корректируем вид для NumberPicker*
        initTypePicker()
        // Each button toggles its own picker through openPicker. The pickers are created first
        // because openPicker reads their visibility.
        buttonTrapType.setOnClickListener {
            openPicker(typePicker)
        }

        initTiltPicker()
        buttonTrapTilt.setOnClickListener {
            openPicker(tiltPicker)
        }

        initBatteryTypePicker()

        buttonBatteryType.setOnClickListener {
            openPicker(batteryTypePicker)
        }

        initEventsForEditTextName()
        initEventsForEditTextSerialNumber()

        buttonDeleteTrap.setOnClickListener {
            deleteTrap()
        }

        // Registers the map button and the latitude/longitude formatting watchers.
        initChangeLocation()

        //кнопка Назад
        view.findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            (context as MainActivity).onBackPressed()
        }

        initImageDone()

        // The hidden type picker is a starting placeholder, so listeners that hide currentPicker never
        // meet an uninitialized lateinit.
        currentPicker = typePicker

    }


    /**
     * The title is set to the edit wording here. updateShow overwrites it per mode, so ADD mode
     * still shows the add title.
     */
    override fun onChangeLocale() {
        textViewTitle.text = localizer.getLocalizedString("Edit Trap")
        textViewName.text = localizer.getLocalizedString("Trap Name")
        editTextName.hint = localizer.getLocalizedString("Trap Name")
        textViewTrapModule.text = localizer.getLocalizedString("MinkPolice Module")
        textViewSerialNumber.text = localizer.getLocalizedString("Serial Number")
        editTextSerialNumber.hint = localizer.getLocalizedString("Serial Number")
        textViewTypeText.text = localizer.getLocalizedString("Type")
        textViewTiltText.text = localizer.getLocalizedString("Tilt")
        textViewBatteryTypeText.text = localizer.getLocalizedString("Battery Type")
        editTextNote.hint = localizer.getLocalizedString("Comment")
        textSectionLocation.setText(localizer.getLocalizedString("Location"))
        textViewLatitudeText.text = localizer.getLocalizedString("Latitude")
        textViewLongitudeText.text = localizer.getLocalizedString("Longitude")
        editTextLatitude.hint = localizer.getLocalizedString("Value")
        editTextLongitude.hint = localizer.getLocalizedString("Value")
        buttonSetOnMap.text = localizer.getLocalizedString("Set On Map")
        buttonDeleteTrap.text = localizer.getLocalizedString("Delete Trap")
        buttonNo = localizer.getLocalizedString("Cancel")
        buttonYes = localizer.getLocalizedString("OK")
        messageError = localizer.getLocalizedString("Are you sure you want to delete this trap?")
    }

    /**
     * Cancels all four tasks owned by this screen when it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        taskAdd.cancel()
        taskDelete.cancel()
        taskEdit.cancel()
        getTrapInfoTask.cancel()
    }

    //********************************************************
    //region ***************** Picker  *********************

    /**
     * инициализация picker`а типа ловушки
     */
    private fun initTypePicker() {
        // The picker is built in code rather than in the layout, styled and hidden until
        // openPicker shows it.
        typePicker = NumberPicker(context)
        typePicker.setPadding(16, 0, 16, 0)
        typePicker.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // values change only by scrolling.
        typePicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        //при выборе какой то позиции
        typePicker.setOnValueChangedListener { picker, oldVal, newVal ->
            textViewType.text = picker.displayedValues[newVal]

            // Runs 200 ms after each value change, and each scroll step schedules its own block.
            // The block re-reads displayedValues[newVal] when it runs, so it uses whatever array
            // is set at that moment.
            postDelayed({
                val typeText = picker.displayedValues[newVal]
                // The tilt row is visible only when the chosen title equals the title stored under
                // the key "tilt" in typeTraps.
                if (typeText == typeTraps?.get("tilt")) {
                    buttonTrapTilt.visibility = View.VISIBLE
                } else {
                    buttonTrapTilt.visibility = View.GONE
                }

                // Maps the chosen title back to its key with the first matching entry. The key is
                // written into trap.type so isTrapOther and applyBatteryTypes see the new type.
                typeTraps?.also { it ->
                    it.entries.find { it.value == picker.displayedValues[newVal] }?.also {(key,_) ->
                        trap?.type = key
                        if (Trap.isTrapOther(trap)) {
                            containerSerialNumber.visibility = View.GONE
                        } else {
                            containerSerialNumber.visibility = View.VISIBLE
                        }
                        applyBatteryTypes(key)
                    }
                }
                // Re-evaluates Done, because switching between an "other" trap and a regular one
                // changes whether a serial number is required.
                updateButtonDoneState()
            }, 200L)
        }
        typePicker.visibility = View.GONE
        // Inserted at child index 4 of container. The later inserts at 6 and 8 count the pickers
        // already added, since each insert shifts the following children by one, so these calls
        // must keep this order.
        container.addView(typePicker, 4)
    }


    /**
     * инициализация picker`а наклона
     */
    private fun initTiltPicker() {
        tiltPicker = NumberPicker(context)
        tiltPicker.setPadding(16, 0, 16, 0)
        tiltPicker.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
        tiltPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        //при выборе какой то позиции
        tiltPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            textViewTilt.text = picker.displayedValues[newVal]
        }

        tiltPicker.visibility = View.GONE
        // Index 6 is counted after typePicker was inserted at 4.
        container.addView(tiltPicker, 6)
    }

    /**
     * инициализация picker`а типа батареи
     */
    private fun initBatteryTypePicker() {
        batteryTypePicker = NumberPicker(context)
        batteryTypePicker.setPadding(16, 0, 16, 0)
        batteryTypePicker.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
        batteryTypePicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        //при выборе какой то позиции
        batteryTypePicker.setOnValueChangedListener { picker, oldVal, newVal ->
            textViewBatteryType.text = picker.displayedValues[newVal]

        }

        batteryTypePicker.visibility = View.GONE
        // Index 8 is counted after both earlier pickers were inserted.
        container.addView(batteryTypePicker, 8)
    }

    private fun initEventsForEditTextSerialNumber() {
        editTextSerialNumber.setOnClickListener {
            currentPicker.visibility = View.GONE
        }
        editTextSerialNumber.addTextChangedListener(object : TextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Slot 1 records whether the serial number is non-empty; a null sequence counts as
                // empty.
                passedFields[1] = s?.let { it.isNotEmpty() } ?: false
            }

            override fun afterTextChanged(s: Editable?) {
                updateButtonDoneState()
            }
        })
    }

    private fun initEventsForEditTextName() {
        // Fires on gaining and on losing focus alike; both hide the open picker.
        editTextName.onFocusChangeListener = View.OnFocusChangeListener { _, _ ->
            currentPicker.visibility = View.GONE
        }
        editTextName.setOnClickListener {
            currentPicker.visibility = View.GONE
        }
        editTextName.addTextChangedListener(object : TextChangedListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Slot 0 records whether the name is non-empty. Both slots start false and change
                // only through these watchers, including the ones triggered by setText in
                // updateShow.
                passedFields[0] = s?.let { it.isNotEmpty() } ?: false
            }

            override fun afterTextChanged(s: Editable?) {
                updateButtonDoneState()
            }
        })
    }

    /**
     * Does nothing while trap is null. An "other" trap needs only a name; any other trap also
     * needs a serial number. For example, name "A" with an empty serial enables Done only for an
     * "other" trap.
     */
    private fun updateButtonDoneState() {
        trap?.apply {
            val isPassed: Boolean = if (Trap.isTrapOther(trap)) {
                passedFields[0]
            } else {
                passedFields[0] && passedFields[1]
            }
            if (isPassed) {
                setEnabledImageDone()
            } else {
                setDisabledImageDone()
            }
        }
    }

    /**
     * Disabled Done is shown at half opacity and ignores clicks.
     */
    private fun setDisabledImageDone() {
        done.isEnabled = false
        done.alpha = 0.5f
    }

    private fun setEnabledImageDone() {
        done.isEnabled = true
        done.alpha = 1f
    }

    /**
     * добавить ловушку в РС
     */
    private fun initImageDone() {
        // Done hides the keyboard, then builds the pack for the current mode. A null pack (failed
        // validation) means nothing is sent and no message is shown.
        done = view.findViewById(R.id.imageDone)
        done.setOnClickListener {
            (context as MainActivity).hideKeyboard()
            when (mode) {
                Mode.ADD -> {
                    preparePackForAdd()?.also {
                        taskAdd.execute(it)
                    }
                }
                Mode.EDIT -> {
                    preparePackForEdit()?.also {
                        taskEdit.execute(it)
                    }
                }
                else -> Unit
            }
        }

    }

    /**
     * функция для открытия барабана
     */
    private fun openPicker(picker: View) {
        // Tapping the button of an open picker closes it. Otherwise any other open picker is
        // hidden first, and the new one is shown on the next message-loop pass.
        if (picker.visibility == View.VISIBLE) {
            picker.visibility = View.GONE
        } else {

            //прячем предыдущий барабан
            if (currentPicker.visibility == View.VISIBLE) {
                currentPicker.visibility = View.GONE
                // Showing is deferred with post until after the previous picker is gone.
                // currentPicker is updated inside the same posted block.
                currentPicker.post {
                    picker.visibility = View.VISIBLE
                    currentPicker = picker
                }
            } else {
                picker.visibility = View.VISIBLE
                currentPicker = picker
                (context as MainActivity).hideKeyboard()

            }
        }
    }

    //endregion

    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressBar.visibility = View.GONE
    }


    /**
     * message is a key into StringStore's editTrapError map. An unknown key shows no dialog at
     * all.
     */
    private fun showAlertDialog(message: String) {
        val builder = AlertDialog.Builder(context)
        StringStore.getInstance(context).editTrapError.get(message)?.let {
            builder.setMessage(it)
            builder.setPositiveButton(localizer.getLocalizedString("OK")) { dialog: DialogInterface, id: Int ->
                dialog.cancel()
            }
            builder.create().show()
        }
    }

    /**
     * Asks for confirmation first. If trap or its id is null, confirming sends nothing.
     */
    private fun deleteTrap() {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(messageError)
        builder.setPositiveButton(buttonYes) { _, _ ->
            trap?.also { trap ->
                trap.id?.toInt()?.also {
                    taskDelete.execute(it)
                }
            }
        }
        builder.setNegativeButton(buttonNo) { dialog, _ ->
            dialog.cancel()
        }
        builder.create().show()

    }

    /**
     * Fills the form from trap, applies mode-specific titles and permissions, then populates the
     * pickers. ADD mode with a serial but no type returns early and leaves the picker setup to
     * getTrapInfoTask's callbacks.
     */
    override fun updateShow() {
        super.updateShow()

        val trapOther = Trap.isTrapOther(trap)

        if (!trapOther) {
            containerSerialNumber.visibility = View.VISIBLE
            editTextSerialNumber.setText(trap?.serialNumber)
        } else {
            containerSerialNumber.visibility = View.GONE
        }

        editTextNote.setText(trap?.note)
        // A coordinate of exactly 0.0 is treated as unset, so that field keeps its hint instead of
        // showing "0.0".
        if (trap?.latitude != 0.0) {
            editTextLatitude.setText(trap?.latitude?.toString())
        }
        if (trap?.longitude != 0.0) {
            editTextLongitude.setText(trap?.longitude?.toString())
        }

        mode?.let { mode ->
            when (mode) {
                Mode.ADD -> {
                    textViewTitle.text = localizer.getLocalizedString("Add New Trap")

                    view.findViewById<View>(R.id.containerDelete)?.visibility = View.GONE
                    sectionSwitchModule.visibility = View.GONE

                    // In ADD mode the name defaults to the localized "Trap" followed by the serial
                    // number, only when a serial exists.
                    trap?.serialNumber?.also { serialNumber ->
                        val trapString = localizer.getLocalizedString("Trap");
                        editTextName.setText("$trapString $serialNumber")

                        // Without a known type the pickers cannot be filled yet. The type is
                        // fetched by serial number and this method returns; the task's callbacks
                        // finish the setup.
                        if (trap?.type == null) {
                            getTrapInfoTask.execute(serialNumber)
                            return
                        }
                    }
                }
                Mode.EDIT -> {
                    textViewTitle.text = localizer.getLocalizedString("Edit Trap")
                    editTextName.setText(trap?.name)

                    // Full edit permission enables every group. Otherwise the general fields are
                    // dimmed to 0.5 and disabled, and the location and serial groups each follow
                    // their own permission.
                    val trapEdit = MPSharedPreference.getInstance(context).isPermissionTrapEdit(trap!!.workspaceId)
                    if (trapEdit) {
                        defaultHide(1f, true)
                        mapHide(1f, true)
                        serialNumberHide(1f, true)
                    } else {
                        defaultHide(0.5f, false)

                        val trapEditMap = MPSharedPreference.getInstance(context).isPermissionTrapEditMap(trap!!.workspaceId)
                        if (trapEditMap) {
                            mapHide(1f, true)
                        } else {
                            mapHide(0.5f, false)
                        }

                        val trapSwap = MPSharedPreference.getInstance(context).isPermissionTrapEditSwap(trap!!.workspaceId)
                        if (trapSwap) {
                            serialNumberHide(1f, true)
                        } else {
                            serialNumberHide(0.5f, false)
                        }
                    }
                    // The module switch mirrors trap.isSwitchOnOff and is enabled by
                    // switchUserRole. Its section is hidden for "other" traps.
                    switchCompatTrapModule.isChecked = trap!!.isSwitchOnOff
                    switchUserRole(trap!!.workspaceId)
                    if (Trap.isTrapOther(trap)) {
                        sectionSwitchModule.visibility = View.GONE
                    } else if (!Trap.isTrapOther(trap)) {
                        sectionSwitchModule.visibility = View.VISIBLE
                    }
                }
            }
            // Reached for both modes unless the ADD branch returned early.
            applyTrapTypes()
            applyTrapTilt()
        } ?: kotlin.run {
            //назад если нет данных
            (activity as? MainActivity)?.onBackPressed()
        }

    }

    /**
     * The switch is usable with either the full trap-edit permission or the on/off permission for
     * that workspace.
     */
    private fun switchUserRole(workspaceId: Int) {
        val sharedPreference = MPSharedPreference.getInstance(context)
        switchCompatTrapModule.isEnabled = sharedPreference.isPermissionTrapEdit(workspaceId)
                || sharedPreference.isPermissionTrapEditOnOff(workspaceId)
    }

    //запрет на ввод долготы и долготы (редоктирование)
    private fun mapHide(alpha: Float, enabled: Boolean) {
        // The containers are looked up by id on each call and skipped if missing. The inner fields
        // and the map button are toggled as well, because disabling a parent does not disable its
        // children.
        view.findViewById<View>(R.id.containerLatitude)?.apply {
            this.alpha = alpha
            isEnabled = enabled
        }
        editTextLatitude.isEnabled = enabled
        view.findViewById<View>(R.id.containerLongitude)?.apply {
            this.alpha = alpha
            isEnabled = enabled
        }
        editTextLongitude.isEnabled = enabled
        view.findViewById<View>(R.id.containerMap)?.apply {
            this.alpha = alpha
            isEnabled = enabled
        }
        buttonSetOnMap.isEnabled = enabled

    }

    //запрет на ввод всеего остального (редоктирование)
    private fun defaultHide(alpha: Float, enabled: Boolean) {
        // This group also covers the delete row, so without edit permission the trap cannot be
        // deleted.
        view.findViewById<View>(R.id.containerName)?.apply {
            this.alpha = alpha
            isEnabled = enabled
        }
        editTextName.isEnabled = enabled

        buttonTrapType.apply {
            this.alpha = alpha
            isEnabled = enabled
        }

        buttonTrapTilt.apply {
            this.alpha = alpha
            isEnabled = enabled
        }

        view.findViewById<View>(R.id.containerDelete)?.apply {
            this.alpha = alpha
            isEnabled = enabled
        }
        buttonDeleteTrap.isEnabled = enabled
    }

    /**
     * Controls the serial field and the scan button, so barcode scanning follows the same
     * permission.
     */
    private fun serialNumberHide(alpha: Float, enabled: Boolean) {
        containerSerialNumber.apply {
            this.alpha = alpha
            isEnabled = enabled
        }
        editTextSerialNumber.isEnabled = enabled
        scanBarCode.isEnabled = enabled
    }

    /**
     * Key-to-title maps that back the pickers. The prepare methods use them through getKey to turn
     * the displayed titles back into keys; a null map yields a null key.
     */
    private var typeTraps: Map<String, String>? = null
    private var tiltTraps: Map<String, String>? = null
    private var batteryTypes: Map<String, String>? = null

    /**
     * Picker index i shows the title at position i of the map's insertion order. For example, keys
     * [x, tilt] with trap.type = "tilt" set the picker value to 1.
     */
    private fun applyTrapTypes() {
        val map = getMapTrapType()

        val displayedTitles = map.values.toTypedArray()
        typePicker.displayedValues = displayedTitles
        typePicker.minValue = 0
        // The picker range is 0..size-1 so that indexes line up with displayedValues.
        typePicker.maxValue = map.size - 1

        // ADD mode falls back to the first available type when the trap has none; EDIT mode uses
        // only the trap's own type.
        val type = when (mode) {
            Mode.ADD -> trap?.type ?: map.entries.toList().getOrNull(0)?.key
            Mode.EDIT -> trap?.type
            else -> null
        }

        // Shows the title for the chosen key. The same title is later read back from this TextView
        // by the prepare methods.
        textViewType.text = map[type]
        type?.also {
            applyBatteryTypes(it)
        }
        val indexOfFirst = map.keys.indexOfFirst { it == type }
        if (indexOfFirst >= 0) {
            typePicker.value = indexOfFirst
        }

        typeTraps = map

    }

    /**
     * ADD mode offers every type listed in preferences. EDIT mode offers only the trap's
     * availableTypes, titled from preferences or by the raw key when no entry matches.
     * mutableMapOf keeps insertion order, which fixes the picker order.
     */
    private fun getMapTrapType(): Map<String, String> {

        val res = mutableMapOf<String, String>()

        when (mode) {
            Mode.ADD -> {
                MPSharedPreference.getInstance(context).availableTrapTypes.forEach {
                    res[it.type] = it.title
                }

            }
            Mode.EDIT -> {
                trap?.availableTypes?.also { availableTypes ->
                    MPSharedPreference.getInstance(context).availableTrapTypes.apply {
                        availableTypes.forEach { type ->
                            val trapType = find { it.type == type }
                            res[type] = trapType?.title ?: type
                        }
                    }
                }
            }
            else -> Unit
        }

        return res
    }

    /**
     * A tilt missing from Const.tiltMap, or a null tilt, falls back to the key of
     * Const.Tilt.TILT_16.
     */
    private fun applyTrapTilt() {
        val currentTilt = Const.tiltMap
        val titles = currentTilt.values.toTypedArray()
        tiltPicker.displayedValues = titles
        tiltPicker.minValue = 0
        tiltPicker.maxValue = currentTilt.size - 1

        var type: String
        type = if (trap?.tilt != null) {
            val findKey = currentTilt.containsKey(trap?.tilt?.toString())
            if (findKey) {
                trap!!.tilt.toString()
            } else {
                Const.Tilt.TILT_16.key
            }

        } else {
            Const.Tilt.TILT_16.key
        }

        textViewTilt.text = currentTilt[type]
        val indexOfFirst = currentTilt.keys.indexOfFirst { it == type }
        if (indexOfFirst >= 0) {
            tiltPicker.value = indexOfFirst
        }
        // Only hides the tilt row. Showing it again is done by the type picker's delayed listener.
        // trap must be non-null here.
        if (trap!!.type != "tilt") {
            buttonTrapTilt.visibility = View.GONE
        }
        tiltTraps = currentTilt
    }

    /**
     * Fewer than two options hides the row, since there is nothing to choose. A null options
     * leaves the row's visibility as it was. batteryTypes is overwritten either way, so a null
     * result later yields a null battery key.
     */
    private fun applyBatteryTypes(trapType: String) {
        val options = getBatteryType(trapType)
        options?.also {
            if (it.size < 2) {
                buttonBatteryType.visibility = View.GONE
            } else {
                val batteryTypes = it.values.toTypedArray()
                batteryTypePicker.displayedValues = batteryTypes
                batteryTypePicker.minValue = 0
                batteryTypePicker.maxValue = it.size - 1
                // The trap's own battery type wins; otherwise the first option is used. An unknown
                // stored type leaves the text empty and the picker index unchanged.
                val type = trap?.batteryType ?: options.entries.toList().getOrNull(0)?.key

                textViewBatteryType.text = options[type]
                val indexOfFirst = options.keys.indexOfFirst { it == type }
                if (indexOfFirst >= 0) {
                    batteryTypePicker.value = indexOfFirst
                }
                buttonBatteryType.visibility = View.VISIBLE
            }
        }

        batteryTypes = options
    }

    /**
     * Returns an ordered key-to-label map, with labels from batteryTypeLocalization or the raw
     * key. An unknown trap type or an empty list gives null, and a null mode gives an empty map.
     */
    private fun getBatteryType(trapTypeKey: String): Map<String, String>? {
        when (mode) {
            Mode.ADD -> {
                val mPSharedPreference = MPSharedPreference.getInstance(context)
                mPSharedPreference.availableTrapTypes?.find { it.type == trapTypeKey }?.batteryTypes?.also { availableBatteryTypes ->
                    if (availableBatteryTypes.isEmpty()) return@also
                    return LinkedHashMap<String, String>().apply {
                        availableBatteryTypes.forEach { batteryType ->
                            this[batteryType] = mPSharedPreference.batteryTypeLocalization[batteryType] ?: batteryType
                        }
                    }
                }
            }
            Mode.EDIT -> {
                // EDIT mode uses the battery types already attached to the trap instead of the
                // preference list.
                trap?.availableBatteryTypes?.also { availableBatteryTypes ->
                    if (availableBatteryTypes.isEmpty()) return@also
                    return LinkedHashMap<String, String>().apply {
                        val mPSharedPreference = MPSharedPreference.getInstance(context)
                        availableBatteryTypes.forEach { batteryType ->
                            this[batteryType] = mPSharedPreference.batteryTypeLocalization[batteryType] ?: batteryType
                        }
                    }
                }
            }
            else -> return mutableMapOf()
        }
        return null
    }

    //region************************************************
    //region******************* change location ************

    private val listener = ChangeLocationScreen.OnChangeLocationPositionListener { lat, lng ->
        trap?.latitude = lat
        trap?.longitude = lng

        // setText here also runs the formatting watchers below, so coordinates picked on the map
        // are shown in the same format as typed ones.
        editTextLatitude.setText(lat.toString())
        editTextLongitude.setText(lng.toString())
    }


    /**
     * The map screen gets the listener, the trap and whether this is an edit, and is shown as a
     * child view.
     */
    private fun initChangeLocation() {
        buttonSetOnMap.setOnClickListener {
            val screen = ChangeLocationScreen(context)
            screen.setListener(listener)
            screen.setWithEditRequest(mode == Mode.EDIT)
            screen.setTrap(trap)
            screen.updateShow()
            setChildView(screen)
        }
        editTextLatitude.addTextChangedListener(object : TextChangedListener() {
            // setText inside onTextChanged calls this watcher again at once. The flag lets the
            // nested call only reset itself: a user edit sets it to false, reformats, the nested
            // call sets it back to true, and the next edit is formatted again.
            var update = true
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (update) {
                    update = false
                    // The text is passed through the formatter, then the cursor is moved to the
                    // end of the result.
                    var value = formatter.parseLatitude(s.toString())
                    editTextLatitude.setText(value)
                    editTextLatitude.setSelection(value.length)
                } else {
                    update = true
                }
            }
        })

        editTextLongitude.addTextChangedListener(object : TextChangedListener() {
            var update = true
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (update) {
                    update = false
                    var value = formatter.parseLongitude(s.toString())
                    editTextLongitude.setText(value)
                    editTextLongitude.setSelection(value.length)

                } else {
                    update = true
                }
            }
        })
    }
    //endregion**********************************************
    //region****************Scan BarCode *******************
    /**
     * этот callback нужен для отсканированного ШК
     */
    internal fun onScanBarcodeResult(result: String) {
        // setText also runs the serial watcher, so passedFields[1] and Done are updated too. The
        // cursor goes to the end only for a non-empty result.
        editTextSerialNumber.setText(result)
        if (result.isNotEmpty()) {
            editTextSerialNumber.setSelection(result.length)
        }
        trap?.serialNumber = result
    }
    //endregion**********************************************
    //region********************** разбор на   *************
    /**
     * подготовка для добавления
     */
    private fun preparePackForAdd(): History.Header? {
        // Reads every field, turns picker titles back into keys and writes them into trap. It
        // returns null when validation fails or trap is missing.
        val name = editTextName.text.toString()
        val type = typeTraps?.let { getKey(it,textViewType.text.toString()) }
        val tilt = tiltTraps?.let { getKey(it, textViewTilt.text.toString()) }
        val battery = batteryTypes?.let { getKey(it,textViewBatteryType.text.toString()) }
        val note = editTextNote.text.toString()
        // Removes blank and whitespace-only lines. For example "a\n\n  \nb" becomes "a\nb".
        val noteValue = note.replace("(?m)^[ \t]*\r?\n".toRegex(), "")
        val barcode = editTextSerialNumber.text.toString()
        val latitude = formatter.getStringLatLng(editTextLatitude.text.toString())
        val longitude = formatter.getStringLatLng(editTextLongitude.text.toString())

        // Fails when the name is empty, when a type key is empty, or when a "tilt" type has an
        // empty tilt key.
        if (name.isEmpty() || (type != null && type.isEmpty()) || (type == "tilt" && tilt != null && tilt.isEmpty())) return null

        return trap?.also {
            // A trap that already has a serial number can only be added with a non-empty serial
            // field. Clearing the field makes the add produce nothing.
            if (it.serialNumber == null || barcode.count() > 0) {
                // The id is cleared before adding, and isSwitchOnOff is always sent as null for an
                // add.
                it.id = null
                it.name = name
                it.type = type
                it.tilt = if (type == "tilt") {
                    tilt?.toInt()
                } else null
                // Battery type and serial number are dropped for "other" traps and when the value
                // is empty.
                it.batteryType = if (battery != null &&  !Trap.isTrapOther(trap) && battery.count() > 0) battery else null
                it.note = if (noteValue.count() > 0) noteValue else null
                it.serialNumber = if (!Trap.isTrapOther(trap) && barcode.count() > 0) barcode else null
                it.isSwitchOnOff = null
                it.latitude = latitude
                it.longitude = longitude
                return it
            } else {
                return null
            }
        } ?: run {
            return null
        }
    }

    /**
     * редактирование ловушки
     */
    private fun preparePackForEdit(): History.Header? {
        // Same flow as preparePackForAdd, but the id is kept and the module switch state is
        // included.
        val name = editTextName.text.toString()
        val type = typeTraps?.let { getKey(it,textViewType.text.toString()) }
        val tilt = tiltTraps?.let { getKey(it,textViewTilt.text.toString()) }
        val batteryType = batteryTypes?.let { getKey(it, textViewBatteryType.text.toString()) }
        val note = editTextNote.text.toString()
        val noteValue = note.replace("(?m)^[ \t]*\r?\n".toRegex(), "")
        var code = editTextSerialNumber.text.toString()
        val latitude = formatter.getStringLatLng(editTextLatitude.text.toString())
        val longitude = formatter.getStringLatLng(editTextLongitude.text.toString())

        // For an "other" trap with an empty field, the stored serial number is reused so the
        // serial check below passes. serialNumber is still written as null for such traps.
        if (Trap.isTrapOther(trap) && code.isEmpty()) {
            trap!!.apply {
                if (this.serialNumber != null) {
                    code = this.serialNumber!!
                }
            }
        }
        if (name.isEmpty() || type != null && type.isEmpty() || type == "tilt" && tilt != null && tilt.isEmpty()) return null

        return trap?.also {
            if (it.serialNumber == null || code.count() > 0) {
                it.name = name
                it.type = type
                it.tilt = if (type == "tilt") {
                    tilt?.toInt()
                } else null
                it.batteryType = if (batteryType != null && !Trap.isTrapOther(trap) && batteryType.count() > 0) batteryType else null
                it.note = if (noteValue.count() > 0) noteValue else null
                it.serialNumber = if (!Trap.isTrapOther(trap) && code.count() > 0) code else null
                // The module switch is sent only for traps that are not "other"; otherwise null.
                it.isSwitchOnOff = if (!Trap.isTrapOther(trap)) switchCompatTrapModule.isChecked else null
                it.latitude = latitude
                it.longitude = longitude
                return it
            } else {
                return null
            }
        } ?: run {
            return null
        }
    }

    /**
     * Reverse lookup by display title; the first entry with a matching value wins. For example, if
     * two keys share a title, the earlier one in map order is returned.
     */
    private fun getKey(data: Map<String, String>, value: String): String? {
        for (entry in data.entries) {
            if (entry.value == value) {
                return entry.key
            }
        }
        // No match returns the title itself, so unknown text is sent as its own key.
        return value
    }

    //endregion**********************************************
}

// endregion
//********************************************************
