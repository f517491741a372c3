package dk.telnera.minkpolice.ui.screen

// Forwards the given text to the notification screen's update.
internal class NotificationScreenTokenForwarder(
	private val screen: NotificationScreen
) : (String) -> Unit {

	/**
	 * Passes every string on unchanged, including an empty one.
	 */
	override fun invoke(text: String) {
		screen.updateNotifications(text)
	}
}
