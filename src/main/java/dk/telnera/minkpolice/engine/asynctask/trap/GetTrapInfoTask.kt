/*
 * Asks the server for a trap's type by its serial number with a GET to /trapinfo. A caller creates
 * the task with a listener, then calls execute with the serial number. execute wraps it in a
 * RequestParam for run, and executeTask builds the query URI and parses the reply into
 * ResponseParam.
 */
package dk.telnera.minkpolice.engine.asynctask.trap

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask

class GetTrapInfoTask(context: Context, updateUiListener: BaseConnectionTask.IUpdateUiListener<GetTrapInfoTask.ResponseParam>) :
    BaseConnectionTask<GetTrapInfoTask.RequestParam, GetTrapInfoTask.ResponseParam>(context, updateUiListener) {


    override fun executeTask(param: RequestParam): BaseConnectionTask.Result<ResponseParam> {
        // The serial number is encoded so it cannot add or alter query parameters
        val uri = Uri.parse("/trapinfo?serial_no=${Uri.encode(param.serialNumber)}").buildUpon().build()

        // If the body cannot be parsed, the catch yields null instead of throwing.
        return doGet(uri).toResult { s ->
            try {
                gson.fromJson(s, ResponseParam::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun execute(serialNumber:String) {
        run(RequestParam(serialNumber))
    }

    data class ResponseParam(
        @SerializedName("trap_type") val trapType: String? = null
    )

    /**
     * serialNumber is non-null because executeTask always puts it into the query string.
     */
    data class RequestParam(
        @SerializedName("serial_no") val serialNumber: String
    ) : BaseConnectionTask.IBaseParam
}
