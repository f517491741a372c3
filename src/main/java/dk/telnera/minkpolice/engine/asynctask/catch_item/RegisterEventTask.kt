/*
 * Registers an event for a trap as a POST to "/event". Two `execute` overloads build
 * `RequestParams` and hand them to `run`. One overload adds an ISO-formatted time and optional
 * notes; the other sends only the type and the trap id. The response body is discarded in favour
 * of `Empty`.
 */
package dk.telnera.minkpolice.engine.asynctask.catch_item

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import dk.telnera.minkpolice.engine.DateTimeUtils
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask

import java.util.Date

class RegisterEventTask(
        context: Context,
        updateUiListener: IUpdateUiListener<BaseConnectionTask.Empty>
) : BaseConnectionTask<RegisterEventTask.RequestParams, BaseConnectionTask.Empty>(context, updateUiListener) {
    override fun executeTask(param: RequestParams): BaseConnectionTask.Result<Empty> {
        val uri = Uri.parse("/event").buildUpon().build()
        return doPost(uri, param)
                .toResult{
                    Empty
                }
    }

    fun execute(type: String, trapId: Int, time: Date, comments: String?) {
        val s = DateTimeUtils.getISOFormat().format(time)
        // The notes are wrapped in a `RequestData` object only when `comments` is non-null, so
        // null comments give a null `data` field instead of an object holding a null.
        run(RequestParams(
                trapId = trapId,
                type = type,
                time = s,
                data = if (comments != null) RequestData(comments) else null
        ))
    }

    /**
     * Leaves `time` and `data` at their null defaults, so the event carries no timestamp or notes.
     */
    fun execute(type: String, trapId: Int) {
        run(RequestParams(
                trapId = trapId,
                type = type
        ))
    }

    data class RequestParams(
            @SerializedName("trap_id")
            val trapId: Int,
            @SerializedName("type")
            val type: String,
            @SerializedName("time")
            val time: String? = null,
            @SerializedName("data")
            val data: RequestData? = null
    ): IBaseParam

    /**
     * Serialised as a nested object under "data", with one key, "notes".
     */
    data class RequestData(
            @SerializedName("notes")
            val notes: String?
    )
}
