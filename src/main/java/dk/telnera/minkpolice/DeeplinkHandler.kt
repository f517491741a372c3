/*
 * Turns an incoming app link into a typed DeeplinkState. checkDeeplinkUri takes the route after
 * "#/" and tries the private finders in a fixed order, returning the first non-null match. A
 * finder either returns null to let the next one try or throws, which ends the search as NotFount.
 * The three key finders share one shape: a route name before "?" and the token after "key" once
 * the query is split on "=".
 */
package dk.telnera.minkpolice

import android.net.Uri

object DeeplinkHandler {

    // Parses the route after "#/" in the link; any parse failure yields NotFount
    fun checkDeeplinkUri(deeplinkUri: Uri?): DeeplinkState {
        return try {
            if (deeplinkUri == null) return DeeplinkState.NotFount

            // Only the text between the first and second "#/" is used; a link without "#/" gives
            // one part and falls through to NotFount.
            val parts = deeplinkUri.toString().split("#/".toRegex()).toTypedArray()
            if (parts.size > 1) {
                // Must run before findTrapId: for "trap/new?sn=AB12", findTrapId would call toInt
                // on "new?sn=AB12", throw, and turn the whole link into NotFount.
                val sn = findSerialNumberForTrapNew(parts[1])
                if (sn != null) return DeeplinkState.TrapNew(sn)

                val trapId = findTrapId(parts[1])
                if (trapId != null) return DeeplinkState.Trap(trapId)

                val confUserKey = findConfirmUserKey(parts[1])
                if (confUserKey != null) return DeeplinkState.ConfirmUser(confUserKey)

                val changePass = findChangePasswordKey(parts[1])
                if (changePass != null) return DeeplinkState.ChangePassword(changePass)

                val confEmailKey = findConfirmEmailKey(parts[1])
                if (confEmailKey != null) return DeeplinkState.ConfirmEmail(confEmailKey)
            }

            DeeplinkState.NotFount
        }catch (_: Throwable){
            DeeplinkState.NotFount
        }
    }

    private fun findConfirmUserKey(value: String): String?{
        val activatePart = value.split("\\?".toRegex())
        // The route "activate" with no "?" makes activatePart[1] throw, which checkDeeplinkUri
        // catches as NotFount.
        if (activatePart[0] != "activate") return null
        // For "key=abc" the split gives ["key", "abc"], so the token after "key" is returned.
        val keyPart = activatePart[1].split("=".toRegex())
        val keyIndex = keyPart.indexOf("key")
        if (keyIndex == -1) return null
        if (keyIndex+1 >= keyPart.size) return null
        return keyPart[keyIndex+1]
    }

    private fun findChangePasswordKey(value: String): String?{
        val activatePart = value.split("\\?".toRegex())
        if (activatePart[0] != "change-password") return null
        val keyPart = activatePart[1].split("=".toRegex())
        val keyIndex = keyPart.indexOf("key")
        if (keyIndex == -1) return null
        if (keyIndex+1 >= keyPart.size) return null
        return keyPart[keyIndex+1]
    }

    private fun findConfirmEmailKey(value: String): String?{
        val activatePart = value.split("\\?".toRegex())
        if (activatePart[0] != "activate-email") return null
        val keyPart = activatePart[1].split("=".toRegex())
        val keyIndex = keyPart.indexOf("key")
        if (keyIndex == -1) return null
        if (keyIndex+1 >= keyPart.size) return null
        return keyPart[keyIndex+1]
    }

    private fun findTrapId(value: String): Int? {
        val parts = value.split("/".toRegex())
        var id = parts.indexOf("trap")
        if (id == -1) return null
        if (id >= parts.size) return null
        id+=1
        // For "trap/42" this returns 42; a missing or non-numeric segment after "trap" throws and
        // is caught by the caller.
        return parts[id].toInt()
    }

    private fun findSerialNumberForTrapNew(value: String): String?{
        val parts = value.split("/".toRegex())
        // For "trap/new?sn=AB12" the second segment holds both "new" and "sn", and the text after
        // the first "=" gives "AB12".
        return parts
            .getOrNull(0)
            ?.takeIf { it.equals("trap") }
            ?.let {
                parts
                    .getOrNull(1)
            }
            ?.takeIf {
                it.contains("new")
            }
            ?.takeIf {
                it.contains("sn")
            }
            ?.let {
                it.split("=").getOrNull(1)
            }
    }

    /**
     * Sealed, so a when over the result can be exhaustive; only Trap carries a number.
     */
    sealed class DeeplinkState{
        data object NotFount : DeeplinkState()
        data class Trap(val trapId: Int) : DeeplinkState()
        data class TrapNew(val serialNumber: String) : DeeplinkState()
        data class ConfirmUser(val key: String) : DeeplinkState()
        data class ChangePassword(val key: String) : DeeplinkState()
        data class ConfirmEmail(val key: String) : DeeplinkState()
    }
}
