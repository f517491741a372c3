/*
 * Deletes one catch, identified by its history id, with a request to /event. execute wraps the id
 * in RequestParams for the inherited run. executeTask puts the id in the query string, calls
 * doDelete, and maps the response to Empty.
 */
package dk.telnera.minkpolice.engine.asynctask.catch_item

import android.content.Context
import android.net.Uri

import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask.Empty

/**
 * Task for deleting a catch from Mink Police.
 */
class DeleteCatchTask(
    context: Context,
    updateUiListener: IUpdateUiListener<Empty>,
) : BaseConnectionTask<DeleteCatchTask.RequestParams, Empty>(
    context,
    updateUiListener,
) {
    /**
     * For example, historyId 42 gives /event?history_id=42. Unlike DeleteAccountTask, no parameter
     * object is passed to doDelete, so the id travels only in the query.
     */
    override fun executeTask(param: RequestParams): Result<Empty> =
        Uri.parse("/event")
            .buildUpon()
            .appendQueryParameter("history_id", param.historyId.toString())
            .build()
            .let {
                doDelete(it)
            }.let {
                it.toResult { Empty }
            }

    fun execute(historyId: Int) =
        run(
            RequestParams(
                historyId = historyId,
            ),
        )

    /**
     * The field has no SerializedName because it is read only to build the query string.
     */
    data class RequestParams(
        val historyId: Int,
    ) : IBaseParam
}
