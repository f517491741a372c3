/*
 * Posts a confirmation key to the /confirmUser path and parses the response body into a
 * ResponseParam carrying a token and a list of permission names, which becomes the result for the
 * UI listener.
 */
package dk.telnera.minkpolice.engine.asynctask

import android.content.Context
import android.net.Uri
import com.google.gson.annotations.SerializedName

class ConfirmUserTask(context: Context, updateUiListener: IUpdateUiListener<ResponseParam>) :
        BaseConnectionTask<ConfirmUserTask.RequestParam, ConfirmUserTask.ResponseParam>(context, updateUiListener) {

    data class RequestParam(@SerializedName("key") val key: String) : IBaseParam
    /**
     * Both fields default to null, so a response missing token or permissions still parses, with
     * the absent field left null.
     */
    data class ResponseParam(@SerializedName("token") val token: String? = null, @SerializedName("permissions") var permissions: List<String>? = null)

    override fun executeTask(param: RequestParam): Result<ResponseParam> {
        val url = Uri.parse("/confirmUser").buildUpon().build()
        /**
         * Any exception from Gson during parsing is caught inside the mapping lambda, so a
         * malformed body becomes a null result rather than a thrown error.
         */
        return doPost(url, param)
                .toResult { body -> try {
                    gson.fromJson<ResponseParam?>(body, ResponseParam::class.java)
                } catch (e: Exception) { null } // an unparsable response yields null
                }
    }

    fun execute(key: String) {
        run(RequestParam(key))
    }

}
