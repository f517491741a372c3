/*
 * Wraps a push token string in its own type.
 */
package dk.telnera.minkpolice.engine.model

data class PushToken(val value: String)
