/*
 * Adapts a trap screen into a string callback by forwarding each scanned barcode to it.
 */
package dk.telnera.minkpolice.ui.screen

internal class ScanBarcodeResultListener(
    private val screen: TrapAddOrEditScreen
) : (String) -> Unit {
    override fun invoke(barcode: String) {
        screen.onScanBarcodeResult(barcode)
    }
}
