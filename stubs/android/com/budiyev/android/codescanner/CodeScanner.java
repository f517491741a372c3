// Stand-in for code-scanner's scanner: keeps its settings and, while previewing, hands each code
// given to CodeScannerView.decode to the decode callback as a QR code.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CodeScanner {
	public static final int CAMERA_BACK = -1;
	public static final List<BarcodeFormat> ALL_FORMATS = Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

	private int camera = CAMERA_BACK;
	private List<BarcodeFormat> formats = ALL_FORMATS;
	private AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
	private ScanMode scanMode = ScanMode.SINGLE;
	private boolean autoFocusEnabled = true;
	private boolean flashEnabled;
	private DecodeCallback decodeCallback;
	private ErrorCallback errorCallback;
	private boolean decoding;

	public CodeScanner(Context context, CodeScannerView view) {
		view.scanner = this;
	}

	public int getCamera() {
		return camera;
	}

	public void setCamera(int camera) {
		this.camera = camera;
	}

	public List<BarcodeFormat> getFormats() {
		return formats;
	}

	public void setFormats(List<BarcodeFormat> formats) {
		this.formats = formats;
	}

	public AutoFocusMode getAutoFocusMode() {
		return autoFocusMode;
	}

	public void setAutoFocusMode(AutoFocusMode autoFocusMode) {
		this.autoFocusMode = autoFocusMode;
	}

	public ScanMode getScanMode() {
		return scanMode;
	}

	public void setScanMode(ScanMode scanMode) {
		this.scanMode = scanMode;
	}

	public boolean isAutoFocusEnabled() {
		return autoFocusEnabled;
	}

	public void setAutoFocusEnabled(boolean autoFocusEnabled) {
		this.autoFocusEnabled = autoFocusEnabled;
	}

	public boolean isFlashEnabled() {
		return flashEnabled;
	}

	public void setFlashEnabled(boolean flashEnabled) {
		this.flashEnabled = flashEnabled;
	}

	public DecodeCallback getDecodeCallback() {
		return decodeCallback;
	}

	public void setDecodeCallback(DecodeCallback decodeCallback) {
		this.decodeCallback = decodeCallback;
	}

	public ErrorCallback getErrorCallback() {
		return errorCallback;
	}

	public void setErrorCallback(ErrorCallback errorCallback) {
		this.errorCallback = errorCallback;
	}

	/**
	 * Opens no camera, unlike the library's startPreview, which starts the camera preview; here it
	 * only lets decode deliver codes.
	 */
	public void startPreview() {
		decoding = true;
	}

	/**
	 * Only stops decoding; the library's releaseResources also releases the camera.
	 */
	public void releaseResources() {
		decoding = false;
	}

	void decode(String text) {
		if (!decoding || decodeCallback == null || !formats.contains(BarcodeFormat.QR_CODE))
			return;
		decoding = scanMode != ScanMode.SINGLE;
		decodeCallback.onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
	}
}
