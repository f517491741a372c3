/*
 * Edits a trap on the server by sending a PUT to /traps and reading back a message key from the
 * reply. A caller creates the task with a listener for ResponseParam, then calls one of the two
 * execute overloads. Each overload packs its values into a RequestParam and hands it to run.
 * executeTask turns that RequestParam into the PUT and parses the response body.
 */
package dk.telnera.minkpolice.engine.asynctask.trap

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.model.History

class EditTrapTask(context: Context, updateUiListener: BaseConnectionTask.IUpdateUiListener<EditTrapTask.ResponseParam>) :
    BaseConnectionTask<EditTrapTask.RequestParam, EditTrapTask.ResponseParam>(context, updateUiListener) {


    override fun executeTask(param: RequestParam): BaseConnectionTask.Result<ResponseParam> {
        val uri = Uri.parse("/traps").buildUpon().build()

        // The parse runs inside try/catch, so a body that Gson cannot read becomes a null response
        // instead of an exception.
        return doPut(uri, param).toResult { s ->
            try {
                gson.fromJson(s, ResponseParam::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Only the trap id and position are set here, which suits a move of the trap on a map; every
     * other RequestParam field stays null.
     */
    fun execute(trapId: Int, latitude: Double, longitude: Double) {
        run(RequestParam(trapId, latitude = latitude, longitude = longitude))
    }

    /**
     * Copies all ten Header fields in constructor order, so a full edit sends the trap's complete
     * current state.
     */
    fun execute(trap: History.Header) {
        run(
            RequestParam(
                trap.id,
                trap.serialNumber,
                trap.name,
                trap.isSwitchOnOff,
                trap.type,
                trap.tilt,
                trap.batteryType,
                trap.latitude,
                trap.longitude,
                trap.note
            )
        )
    }

    data class ResponseParam(
        @SerializedName("message") val messageKey: String? = null
    )

    /**
     * The SerializedName values are the JSON keys sent in the request body; trapId is the only
     * required field.
     */
    data class RequestParam(
        @SerializedName("trap_id") val trapId: Int,
        @SerializedName("serial_no") val serialNumber: String? = null,
        @SerializedName("trap_name") val name: String? = null,
        @SerializedName("is_switched_on") val switchOnOff: Boolean? = null,
        @SerializedName("trap_type") val type: String? = null,
        @SerializedName("tilt") val tilt: Int? = null,
        @SerializedName("battery_type") val batteryType: String? = null,
        @SerializedName("latitude") val latitude: Double? = null,
        @SerializedName("longitude") val longitude: Double? = null,
        @SerializedName("notes") val note: String? = null
    ) : BaseConnectionTask.IBaseParam
}
