/*
 * Deletes a trap on the server with a DELETE to /traps, ignoring the reply body and yielding
 * Empty.
 */
package dk.telnera.minkpolice.engine.asynctask.trap

import android.content.Context
import android.net.Uri

import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask

class DeleteTrapTask(
        context: Context,
        updateUiListener: BaseConnectionTask.IUpdateUiListener<BaseConnectionTask.Empty>
) : BaseConnectionTask<DeleteTrapTask.RequestParams, BaseConnectionTask.Empty>(context, updateUiListener) {

    data class RequestParams(
            val trapId: Int
    ) : BaseConnectionTask.IBaseParam

    /**
     * The id goes in the query string rather than a body, so trapId 42 gives /traps?trap_id=42.
     */
    override fun executeTask(param: RequestParams) =
            doDelete(Uri.parse("/traps")
                    .buildUpon()
                    .appendQueryParameter("trap_id", param.trapId.toString())
                    .build()).toResult { Empty }

    fun execute(trapId: Int) = run(RequestParams(trapId))
}
