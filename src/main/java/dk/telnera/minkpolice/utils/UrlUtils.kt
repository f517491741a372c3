package dk.telnera.minkpolice.utils

import java.net.URLDecoder

/**
 * Value of the named query parameter, also when the query follows a "#/" route
 * (".../#/trap/new?sn=X"). Null when the text has no such parameter, e.g. a plain serial.
 */
fun String.getParamFromUrl(name: String): String? {
    val pair = substringAfter('?', "").split('&', '?', '#')
        .map { it.split('=', limit = 2) }
        .firstOrNull { it.size == 2 && it[0] == name } ?: return null
    return runCatching { URLDecoder.decode(pair[1], "UTF-8") }.getOrDefault(pair[1])
}
