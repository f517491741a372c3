/*
 * Builds a new ISO-8601 formatter on each call, with a numeric zone offset such as +0100.
 */
package dk.telnera.minkpolice.engine

import java.text.SimpleDateFormat
import java.util.Locale

object DateTimeUtils {

    fun getISOFormat(locale: Locale = Locale.US): SimpleDateFormat{
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)
    }

}
