/*
 * Claims a catch through its history entry. It sends a PUT to "/event" with the history id and the
 * fixed type "claim", then parses the response into a `History.Event`.
 */
package dk.telnera.minkpolice.engine.asynctask.catch_item

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.model.History

class TakeCareCatchTask(
        context: Context,
        updateUiListener: IUpdateUiListener<History.Event>
) : BaseConnectionTask<TakeCareCatchTask.RequestParams, History.Event>(context, updateUiListener) {
    private companion object {
        /**
         * Every request from this task uses this type value; callers cannot choose a different
         * one.
         */
        const val TYPE = "claim"
    }

    override fun executeTask(param: RequestParams): Result<History.Event> {
        val uri = Uri.parse("/event").buildUpon()
                .build()
        // This uses PUT, while `RegisterEventTask` uses POST on the same path.
        return doPut(uri, param)
                .toResult{
                    // A body that fails to parse does not throw here; the exception is caught and
                    // null is handed to `toResult`.
                    try {
                        gson.fromJson(it, History.Event::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
    }

    fun execute(historyId: Int) {
        run(RequestParams(historyId, TYPE))
    }

    data class RequestParams(
            @SerializedName("history_id")
            val historyId: Int,
            @SerializedName("type")
            val type: String
    ): IBaseParam
}
