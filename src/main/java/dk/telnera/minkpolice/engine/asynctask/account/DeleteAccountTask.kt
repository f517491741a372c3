/*
 * Deletes the user account by sending a request to the relative path /user. execute wraps the
 * password in RequestParam and passes it to the inherited run. executeTask builds the URI, hands
 * it and the parameters to doDelete, and maps the response to Empty with toResult.
 */
package dk.telnera.minkpolice.engine.asynctask.account

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask.Empty

class DeleteAccountTask(
    context: Context,
    updateUiListener: IUpdateUiListener<Empty>,
) : BaseConnectionTask<DeleteAccountTask.RequestParam, Empty>(
    context,
    updateUiListener,
) {
    override fun executeTask(param: RequestParam): Result<Empty> =
        Uri.parse("/user")
            .buildUpon()
            .build()
            .let {
                doDelete(it, param)
            }.let {
                it.toResult { Empty }
            }

    fun execute(password: String) =
        run(
            RequestParam(
                password = password,
            ),
        )

    /**
     * Gson writes the password under the key password.
     */
    data class RequestParam(
        @SerializedName("password")
        private val password: String? = null,
    ) : IBaseParam
}
