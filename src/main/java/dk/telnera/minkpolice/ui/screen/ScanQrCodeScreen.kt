/*
 * Scans a code with the back camera and either hands the decoded text to a caller's listener or
 * opens the add-trap form with it as the serial number. onViewCreated binds the views and
 * configures the scanner. On resume, updateShow checks camera permission and either requests it or
 * starts the preview. The permission result then starts the preview or shows the settings message.
 * Decodes run on the UI thread and branch on the ScreenMode set by the caller, and the camera is
 * released on pause and on back.
 */
package dk.telnera.minkpolice.ui.screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode

import dk.telnera.minkpolice.R
import dk.telnera.minkpolice.databinding.ScreenScanQrCodeBinding
import dk.telnera.minkpolice.engine.model.History
import dk.telnera.minkpolice.utils.getParamFromUrl

/**
 * The binding and scanner exist only after onViewCreated, and screenMode only after setScreenMode,
 * because all three are lateinit.
 */
class ScanQrCodeScreen : BaseScreen {
    private lateinit var viewBinding: ScreenScanQrCodeBinding
    private lateinit var screenMode: ScreenMode
    private lateinit var codeScanner: CodeScanner
    private var serialNumber: String? = null

    /**
     * Optional group copied into a new trap as a one-element groups list; null leaves the trap's
     * groups untouched.
     */
    private var groupId: Int? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun getLayoutRes() = R.layout.screen_scan_qr_code

    override fun onViewCreated(view: View) {
        // Binds from the container inside the inflated view, so the layout must hold a
        // ConstraintLayout with the id container.
        viewBinding = ScreenScanQrCodeBinding.bind(
            view.findViewById<ConstraintLayout>(R.id.container)
        )

        viewBinding.back.setOnClickListener { onBackPressed() }
        viewBinding.containerSkip.setOnClickListener { onSkipClicked() }
        // Opens the app's system settings page so the user can grant camera access
        viewBinding.errorMessage.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            context.startActivity(intent)
        }

        // Accepts every format the scanner supports, not only QR codes.
        val formats = CodeScanner.ALL_FORMATS

        codeScanner = CodeScanner(context, viewBinding.scannerView).apply {
            camera = CodeScanner.CAMERA_BACK
            this.formats = formats
            autoFocusMode = AutoFocusMode.SAFE
            // SINGLE mode stops after one decode, so each startPreview yields at most one result.
            scanMode = ScanMode.SINGLE
            isAutoFocusEnabled = true
            isFlashEnabled = false

            // The work is posted to the UI thread because it touches fields, views and screen
            // navigation.
            decodeCallback = DecodeCallback { result ->
                activity.runOnUiThread {
                    // Prefer the "sn" query parameter when the code holds a URL
                    val uri = result.text?.getParamFromUrl("sn") ?: result.text
                    serialNumber = uri
                    when (val mode = screenMode) {
                        is ScreenMode.ScanQrCode -> {
                            // The listener receives the text first, then the screen closes itself,
                            // which also releases the camera through onBackPressed.
                            val resultListener = mode.resultListener
                            resultListener(uri!!)
                            onBackPressed()
                        }
                        ScreenMode.ScanQrCodeAndOpenAddScreen -> {
                            // The decoded text becomes the new trap's serial number.
                            openAddNewTrapScreen(uri)
                        }
                    }
                }
            }

            // Camera setup failures are shown as a long toast with the throwable's message rather
            // than being rethrown.
            errorCallback = ErrorCallback { throwable ->
                activity.runOnUiThread {
                    Toast.makeText(context, "Camera initialization error: ${throwable.message}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onScreenResumed() {
        super.onScreenResumed()
        // updateShow needs the activity to request permissions, so it is skipped while the screen
        // has none.
        if (activity != null) {
            updateShow()
        }
    }

    override fun onScreenPaused() {
        // The camera is freed whenever the screen pauses; the next resume starts the preview again
        // through updateShow.
        codeScanner.releaseResources()
        super.onScreenPaused()
    }

    override fun onBackPressed() {
        // Also frees the camera when leaving directly, as after a successful scan in ScanQrCode
        // mode.
        codeScanner.releaseResources()
        super.onBackPressed()
    }

    override fun onChangeLocale() {
        // Strings are looked up by their English keys each time the locale changes.
        viewBinding.toolBarText.text = localizer.getLocalizedString("Scan Serial Number")
        viewBinding.buttonSkip.text = localizer.getLocalizedString("SKIP")

        // Both spans cover the whole message from 0 to its length; the tap itself is handled by
        // the listener set in onViewCreated.
        viewBinding.errorMessage.setText(
            SpannableString(
                localizer.getLocalizedString("To use this feature, please enable camera access")
            ).apply {
                setSpan(URLSpan(""), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(0xFFFFFFFF.toInt()), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            },
            TextView.BufferType.SPANNABLE
        )
    }

    override fun updateShow() {
        super.updateShow()
        // Skip is shown only in ScanQrCodeAndOpenAddScreen, where skipping opens an empty add
        // form.
        when (screenMode) {
            is ScreenMode.ScanQrCode -> {
                viewBinding.containerSkip.isVisible = false
            }
            ScreenMode.ScanQrCodeAndOpenAddScreen -> {
                viewBinding.containerSkip.isVisible = true
            }
        }
        val permission = Manifest.permission.CAMERA
        val hasCameraPermission = ContextCompat.checkSelfPermission(context, permission)
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            // While the request is pending, the background covers the scanner and the message
            // stays hidden; the message appears only after a denial.
            viewBinding.errorMessage.isVisible = false
            viewBinding.mainBackground.isVisible = true
            ActivityCompat.requestPermissions(activity, arrayOf(permission), CAMERA_REQUEST_CODE)
        } else {
            startQrPreview()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: Array<Int>
    ) {
        when (requestCode) {
            CAMERA_REQUEST_CODE -> {
                // An empty result array, which Android reports when the request is interrupted,
                // leaves the screen unchanged.
                if (grantResults.isNotEmpty()) {
                    // Only the camera permission was requested, so the first entry decides.
                    val granted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    when {
                        granted -> startQrPreview()
                        else -> {
                            viewBinding.mainBackground.isVisible = true
                            viewBinding.errorMessage.isVisible = true
                        }
                    }
                }
            }
        }
    }

    private fun startQrPreview() {
        // Hides the overlay and message so the scanner view shows the camera feed.
        viewBinding.mainBackground.isVisible = false
        viewBinding.errorMessage.isVisible = false
        codeScanner.startPreview()
    }

    private fun onSkipClicked() {
        openAddNewTrapScreen()
    }

    /**
     * A null barcode, as from Skip, leaves the serial number unset. For example, groupId 5 gives
     * groups listOf(5).
     */
    private fun openAddNewTrapScreen(barcode: String? = null) {
        val screen = TrapAddOrEditScreen(context)
        val trap = History.Header().apply {
            this@ScanQrCodeScreen.groupId?.let {
                groups = listOf(it)
            }
            this.serialNumber = barcode
        }
        screen.setParams(TrapAddOrEditScreen.Mode.ADD, trap)
        // Opens the form in ADD mode with the prefilled header in place of this screen.
        replaceToScreen(screen)
    }

    /**
     * Call before the screen opens a new trap; a null value adds no group.
     */
    fun setGroupId(groupId: Int?) {
        this.groupId = groupId
    }

    /**
     * Must be called before the screen resumes, because updateShow and the decode callback both
     * read this lateinit field.
     */
    fun setScreenMode(screenMode: ScreenMode) {
        this.screenMode = screenMode
    }

    /**
     * ScanQrCode carries the callback that receives the text, while ScanQrCodeAndOpenAddScreen
     * sends the text to a new add form.
     */
    sealed class ScreenMode {
        data class ScanQrCode(
            val resultListener: (String) -> Unit
        ) : ScreenMode()
        data object ScanQrCodeAndOpenAddScreen : ScreenMode()
    }

    private companion object {
        /**
         * Links the request in updateShow to the branch checked in onRequestPermissionsResult.
         */
        const val CAMERA_REQUEST_CODE = 11100
    }
}
