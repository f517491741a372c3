/*
 * Records a battery change for a trap. execute formats the given Date with
 * DateTimeUtils.getISOFormat and wraps the battery type in Data. It adds the fixed change_battery
 * type and passes the resulting RequestParams to run. executeTask POSTs the params to /event and
 * maps the reply to Empty without reading its body.
 */
package dk.telnera.minkpolice.engine.asynctask.catch_item

import android.content.Context
import android.net.Uri
import com.google.gson.annotations.SerializedName
import dk.telnera.minkpolice.engine.DateTimeUtils
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import java.util.Date

class RegisterBatteryChangedTask(context: Context, updateUiListener: BaseConnectionTask.IUpdateUiListener<BaseConnectionTask.Empty>)
    : BaseConnectionTask<RegisterBatteryChangedTask.RequestParams, BaseConnectionTask.Empty>(context, updateUiListener) {

    companion object {
        @Deprecated("")
        private const val TYPE = "change_battery"
    }

    override fun executeTask(param: RequestParams): Result<Empty>
            = doPost(Uri.parse("/event").buildUpon().build(), param)
            .toResult { Empty }


    data class RequestParams(
            @SerializedName("trap_id")
            val trapId: Int,
            @SerializedName("type")
            val type: String,
            @SerializedName("time")
            val time: String,
            @SerializedName("data")
            val data: Data
    ) : IBaseParam

    /**
     * Data is nested under the data key, giving a body shaped like
     * {"trap_id":…,"type":…,"time":…,"data":{"battery_type":…}}.
     */
    data class Data(
            @SerializedName("battery_type")
            val batteryType: String
    )

    fun execute(trapId: Int, time: Date, batteryType: String) {
        /**
         * This local time shadows the Date parameter. From here on, time is the formatted ISO
         * string.
         */
        val time = DateTimeUtils.getISOFormat().format(time)
        val data = Data(batteryType)
        run(RequestParams(trapId, type = TYPE, time = time, data = data))
    }
}
