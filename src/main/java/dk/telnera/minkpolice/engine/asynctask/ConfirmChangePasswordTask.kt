/*
 * Sends a key and a new password to /changePassword as a POST carrying the stored user token, and
 * parses the reply into a token and a permissions list. execute wraps the two strings in a
 * RequestParam and starts them through the base class's run, and the result reaches the listener
 * via onResult.
 */
package dk.telnera.minkpolice.engine.asynctask

import android.content.Context
import android.net.Uri
import com.google.gson.annotations.SerializedName

class ConfirmChangePasswordTask(
        context: Context,
        updateUiListener: IUpdateUiListener<ResponseParam>
)
    : BaseConnectionTask<ConfirmChangePasswordTask.RequestParam, ConfirmChangePasswordTask.ResponseParam>
        (context, updateUiListener) {

    data class RequestParam(
            @SerializedName("key")
            val key: String,
            @SerializedName("password")
            val password: String
    ) : IBaseParam

    data class ResponseParam(
            @SerializedName("token")
            val token: String? = null,
            @SerializedName("permissions")
            var permissions: MutableList<String>? = null
    )

    override fun executeTask(param: RequestParam): Result<ResponseParam> {
        return doPost(Uri.parse("/changePassword")
                .buildUpon()
                .build(), param)
                .toResult {
                    // An empty or unparsable body yields null here, which becomes an Error.
                    convertFromJson<ResponseParam>(it)
                }
    }

    /**
     * Ignored while an earlier request from this instance is still running.
     */
    fun execute(key: String, password: String) = run(RequestParam(key = key, password = password))
}
