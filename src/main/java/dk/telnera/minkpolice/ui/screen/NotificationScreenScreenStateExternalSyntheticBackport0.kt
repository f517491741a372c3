/*
 * Declares an empty class with no members, state or behavior.
 */
package dk.telnera.minkpolice.ui.screen

class NotificationScreenScreenStateExternalSyntheticBackport0 {
}
