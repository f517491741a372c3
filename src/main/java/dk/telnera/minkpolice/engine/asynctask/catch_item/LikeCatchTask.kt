/*
 * Sends a "like" for one history entry. execute puts the history id and the fixed type into
 * RequestParams and passes them to run. executeTask PUTs those params to /event and parses the
 * reply body into a History.Event.
 */
package dk.telnera.minkpolice.engine.asynctask.catch_item

import android.content.Context
import android.net.Uri
import com.google.gson.annotations.SerializedName
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.model.History

class LikeCatchTask(context: Context, updateUiListener: BaseConnectionTask.IUpdateUiListener<History.Event>) :
        BaseConnectionTask<LikeCatchTask.RequestParams, History.Event>(context, updateUiListener) {

    companion object {
        @Deprecated("")
        private const val TYPE = "like"
    }

    override fun executeTask(param: RequestParams): Result<History.Event>
            = doPut(Uri.parse("/event").buildUpon().build(), param)
            .toResult { response ->
                // Unparseable responses yield no event
                try {
                    gson.fromJson(response, History.Event::class.java)
                } catch (e: Exception) {
                    null
                }
            }


    /**
     * The SerializedName annotations set the JSON keys history_id and type when Gson serializes
     * this object as the request body.
     */
    data class RequestParams(
            @SerializedName("history_id")
            val historyId: Int,
            @SerializedName("type")
            val type: String) : IBaseParam

    fun execute(historyId: Int) {
        // The type is always the private TYPE constant, so callers supply only the history id.
        run(RequestParams(historyId, TYPE))
    }
}
