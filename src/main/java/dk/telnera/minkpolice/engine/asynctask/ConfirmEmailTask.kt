/*
 * Posts a confirmation key to the /confirmEmail path and reports only Empty to the UI listener,
 * because the response body is never read.
 */
package dk.telnera.minkpolice.engine.asynctask

import android.content.Context
import android.net.Uri
import com.google.gson.annotations.SerializedName
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask.Empty

class ConfirmEmailTask(context: Context, updateUiListener: IUpdateUiListener<Empty>) :
        BaseConnectionTask<ConfirmEmailTask.RequestParam, Empty>(context, updateUiListener) {

    data class RequestParam(@SerializedName("key") val key: String) : IBaseParam

    override fun executeTask(param: RequestParam): Result<Empty> {
        val url = Uri.parse("/confirmEmail").buildUpon().build()
        return doPost(url, param)
                .toResult { Empty }
    }

    /**
     * Wraps the key in RequestParam, which serializes it under the JSON name key, and hands it to
     * run.
     */
    fun execute(key: String) {
        run(RequestParam(key))
    }

}
