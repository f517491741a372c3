/*
 * Sends a new push token to the /push path, tagged with a device type, and reports only Empty to
 * the UI listener.
 */
package dk.telnera.minkpolice.engine.asynctask

import android.content.Context
import android.net.Uri
import com.google.gson.annotations.SerializedName
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask.Empty

class RefreshPushTokenTask(context: Context, updateUiListener: IUpdateUiListener<Empty>) :
        BaseConnectionTask<RefreshPushTokenTask.RequestParams, Empty>(context, updateUiListener) {

    /**
     * Gson writes both fields under their snake_case names; deviceType defaults to GCM, so callers
     * supply only the token.
     */
    data class RequestParams(
            @SerializedName("device_type")
            val deviceType: String = "GCM",
            @SerializedName("device_token")
            val deviceToken: String) : IBaseParam

    override fun executeTask(param: RequestParams): Result<Empty> {
        val url = Uri.parse("/push").buildUpon().build()
        return doPost(url, param, true)
                .toResult { Empty }
    }

    fun execute(newToken: String) {
        // The named argument is required because deviceToken comes after the defaulted deviceType
        // parameter.
        run(RequestParams(deviceToken = newToken))
    }

}
