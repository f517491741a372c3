/*
 * Saves changes to an existing catch by posting every editable field to /catches. execute copies
 * each field of a Catch into RequestParams, turning its Date into text, and hands them to the
 * inherited run. executeTask sends the parameters through doPost and maps the response to Empty.
 */
package dk.telnera.minkpolice.engine.asynctask.catch_item

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import dk.telnera.minkpolice.engine.DateTimeUtils
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.model.Catch

import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask.Empty

/**
 * Task for editing a catch in Mink Police.
 */
class EditCatchTask(
    context: Context,
    updateUiListener: IUpdateUiListener<Empty>,
) : BaseConnectionTask<EditCatchTask.RequestParams, Empty>(
    context,
    updateUiListener,
) {
    /**
     * The request goes to /catches with no query parameters. The trap and history ids travel only
     * inside the posted parameters.
     */
    override fun executeTask(param: RequestParams): Result<Empty> =
        Uri.parse("/catches")
            .buildUpon()
            .build()
            .let {
                doPost(it, param)
            }.let {
                it.toResult { Empty }
            }

    /**
     * The time carries an RFC 822 zone offset without a colon, such as +0100, formatted by
     * DateTimeUtils.getISOFormat. A new SimpleDateFormat is made on each call, so no formatter
     * instance is shared between threads.
     */
    fun execute(catch: Catch) =
        DateTimeUtils.getISOFormat().let {
            // Inside let, this run resolves to the task's own run, because RequestParams is not a
            // lambda. The result of run is returned from execute.
            run(
                RequestParams(
                    trapId = catch.trapId,
                    historyId = catch.historyId,
                    animal = catch.animal,
                    animalOther = catch.animalOther,
                    age = catch.age,
                    sex = catch.sex,
                    bait = catch.bait,
                    time = it.format(catch.time),
                    latitude = catch.latitude,
                    longitude = catch.longitude,
                    comment = catch.comment,
                ),
            )
        }

    /**
     * Every field is nullable with a null default, so an instance can be built from a partly
     * filled Catch. The JSON keys are snake_case forms of the property names, except comment,
     * which is written as notes.
     */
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
        val comment: String? = null,
    ) : IBaseParam
}
