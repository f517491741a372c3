/*
 * Sends one catch record to the server. `execute` copies the fields of a `Catch` into
 * `RequestParams`, formats its time as a string with the ISO formatter from `DateTimeUtils`, and
 * passes the params to `run`. `executeTask` sends the params as a POST to "/catches". It ignores
 * any response body and returns only the `Empty` marker.
 */
package dk.telnera.minkpolice.engine.asynctask.catch_item

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import dk.telnera.minkpolice.engine.DateTimeUtils
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.model.Catch

class RegisterCatchTask(
        context: Context,
        updateUiListener: IUpdateUiListener<BaseConnectionTask.Empty>
) : BaseConnectionTask<RegisterCatchTask.RequestParams, BaseConnectionTask.Empty>(context, updateUiListener) {
    override fun executeTask(param: RequestParams): BaseConnectionTask.Result<Empty> {
        // Only the relative path is built here, and it has no query parameters; the catch data
        // travels in the POST body.
        val uri = Uri.parse("/catches").buildUpon().build()
        return doPost(uri, param)
                .toResult{
                    // The body is never read, so callers can tell success only from the `Result`
                    // itself.
                    Empty
                }
    }

    fun execute(catchItem: Catch) {
        // The time is sent as formatted text rather than as a `Date`, so the server receives it in
        // the ISO format that `DateTimeUtils` defines.
        val s = DateTimeUtils.getISOFormat().format(catchItem.time)
        run(RequestParams(
                trapId = catchItem.trapId,
                historyId = catchItem.historyId,
                animal = catchItem.animal,
                animalOther = catchItem.animalOther,
                age = catchItem.age,
                sex = catchItem.sex,
                bait = catchItem.bait,
                time = s,
                latitude = catchItem.latitude,
                longitude = catchItem.longitude,
                comment = catchItem.comment
        ))
    }

    data class RequestParams(
            @SerializedName("trap_id")
            val trapId: Int? = null,
            @SerializedName("history_id")
            val historyId: Int? = null,
            @SerializedName("animal")
            val animal: String? = null,
            @SerializedName("animal_other")
            val animalOther: String? = null,
            @SerializedName("age")
            val age: String? = null,
            @SerializedName("sex")
            val sex: String? = null,
            @SerializedName("bait")
            val bait: String? = null,
            @SerializedName("time")
            val time: String? = null,
            @SerializedName("latitude")
            val latitude: Double? = null,
            @SerializedName("longitude")
            val longitude: Double? = null,
            @SerializedName("notes")
            val comment: String? = null
    ): IBaseParam
}
