/*
 * Sends the user's notification settings, device type and device token to the server as a PUT to
 * /settings, and reads back an optional message key. execute packs the three values into a
 * RequestParam and hands it to the inherited run, while executeTask builds the request and parses
 * the reply.
 */
package dk.telnera.minkpolice.engine.asynctask.settings

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.model.Notifications

class UpdateNotificationsTask(
        context: Context,
        updateUiListener: BaseConnectionTask.IUpdateUiListener<ResponseParam>
) : BaseConnectionTask<UpdateNotificationsTask.RequestParam, UpdateNotificationsTask.ResponseParam>(context, updateUiListener) {

    data class ResponseParam(
            @SerializedName("message")
            val messageKey: String? = null
    )

    /**
     * JSON keys come from the SerializedName annotations, so renaming these properties leaves the
     * request body unchanged; deviceToken may be null.
     */
    data class RequestParam(
            @SerializedName("notifications")
            val notifications: Notifications,
            @SerializedName("device_type")
            val deviceType: String,
            @SerializedName("device_token")
            val deviceToken: String?
    ) : BaseConnectionTask.IBaseParam

    override fun executeTask(param: RequestParam) =
            doPut(Uri.parse("/settings").buildUpon().build(), param).toResult { responseStr ->
                try {
                    gson.fromJson(responseStr, ResponseParam::class.java)
                } catch (e: Exception) {
                    // A reply that does not parse into ResponseParam gives null here instead of an
                    // exception.
                    null
                }
            }

    fun execute(
            notifications: Notifications,
            deviceType: String,
            deviceToken: String?
    ) = run(RequestParam(notifications, deviceType, deviceToken))
}
