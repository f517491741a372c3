/*
 * Registers a trap with the server by POSTing its details to /traps; the reply body is not read
 * and the result is always Empty. Two execute overloads fill RequestParam by named arguments. One
 * works from a Trap and leaves serial number and tilt unset. The other works from a
 * History.Header, also sends those two, and replaces a zero tilt, latitude or longitude with null.
 */
package dk.telnera.minkpolice.engine.asynctask.trap

import android.content.Context
import android.net.Uri

import com.google.gson.annotations.SerializedName

import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.model.History
import dk.telnera.minkpolice.engine.model.Trap

class AddTrapTask(
        context: Context,
        updateUiListener: BaseConnectionTask.IUpdateUiListener<BaseConnectionTask.Empty>
) : BaseConnectionTask<AddTrapTask.RequestParam, BaseConnectionTask.Empty>(context, updateUiListener) {

    /**
     * Every field defaults to null, so each execute overload sets only what its source provides.
     */
    data class RequestParam(
            @SerializedName("sn")
            private val serialNumber: String? = null,
            @SerializedName("trap_name")
            private val name: String? = null,
            @SerializedName("trap_type")
            private val type: String? = null,
            @SerializedName("tilt")
            private var tilt: Int? = null,
            @SerializedName("battery_type")
            private val batteryType: String? = null,
            @SerializedName("latitude")
            private val latitude: Double? = null,
            @SerializedName("longitude")
            private val longitude: Double? = null,
            @SerializedName("notes")
            private val note: String? = null,
            @SerializedName("groups")
            private val groups: List<Int>? = null
    ) : BaseConnectionTask.IBaseParam

    override fun executeTask(param: RequestParam) =
            doPost(Uri.parse("/traps").buildUpon().build(), param).toResult { Empty }

    fun execute(trap: Trap) = run(RequestParam(
            name = trap.name,
            type = trap.type,
            batteryType = trap.batteryType,
            latitude = trap.latitude,
            longitude = trap.longitude,
            note = trap.note,
            groups = trap.groups
    ))

    fun execute(trap: History.Header) = run(RequestParam(
            serialNumber = trap.serialNumber,
            name = trap.name,
            type = trap.type,
            tilt = trap.tilt?.let { if(it.toInt() == 0) null else it },
            batteryType = trap.batteryType,
            latitude = trap.latitude?.let { if(it.toDouble() == 0.0) null else it },
            longitude = trap.longitude?.let { if(it.toDouble() == 0.0) null else it },
            note = trap.note,
            groups = trap.groups
    ))
}
