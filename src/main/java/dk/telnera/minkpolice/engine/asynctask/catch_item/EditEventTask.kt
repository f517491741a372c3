/*
 * Updates an event through a PUT to /event. execute formats the time with
 * DateTimeUtils.getISOFormat, nests the comments in RequestData, and passes the resulting
 * RequestParams to the inherited run. executeTask sends them with doPut and maps the response to
 * Empty.
 */
package dk.telnera.minkpolice.engine.asynctask.catch_item

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import dk.telnera.minkpolice.engine.DateTimeUtils
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask

import java.util.Date
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask.Empty

class EditEventTask(
    context: Context,
    updateUiListener: IUpdateUiListener<Empty>,
) : BaseConnectionTask<EditEventTask.RequestParams, Empty>(
    context,
    updateUiListener,
) {
    /**
     * Here history_id travels in the request body. DeleteCatchTask sends the same path with the id
     * in the query string instead.
     */
    override fun executeTask(param: RequestParams): Result<Empty> =
        Uri.parse("/event")
            .buildUpon()
            .run {
                build()
            }.let { uri ->
                doPut(uri, param)
            }.let {
                it.toResult { Empty }
            }

    /**
     * This block body returns Unit, so the result of run is dropped. The other tasks' execute
     * methods return it.
     */
    fun execute(
        type: String,
        historyId: Int,
        time: Date,
        comments: String?,
    ) {
        DateTimeUtils
            .getISOFormat()
            .format(time)
            .run {
                // Inside this run, this is the formatted time string. The task's own run is
                // therefore reached with this@EditEventTask, which keeps it apart from the scope
                // function run.
                RequestData(notes = comments).let { data ->
                    RequestParams(
                        historyId = historyId,
                        type = type,
                        time = this,
                        data = data,
                    )
                }.let { params ->
                    this@EditEventTask.run(params)
                }
            }
    }

    data class RequestParams(
        @SerializedName("history_id")
        val historyId: Int,
        @SerializedName("type")
        val type: String,
        @SerializedName("time")
        val time: String,
        @SerializedName("data")
        val data: RequestData,
    ) : IBaseParam

    /**
     * With these annotations, the comments are written as data.notes, nested one level below
     * history_id, type and time.
     */
    data class RequestData(
        @SerializedName("notes")
        val notes: String?,
    )
}
