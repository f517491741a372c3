/*
 * Loads one trap's event history and merges the trap's own details into it. executeTask makes two
 * GET calls one after the other, /history and then /trapsoverview, and parses neither until both
 * have returned. The history reply becomes a History whose events mapEvents groups by day. The
 * onSuccess block then copies the fields of the first trap from the overview reply into the
 * history header.
 */
package dk.telnera.minkpolice.engine.asynctask.catch_item

import android.content.Context
import android.net.Uri
import dk.telnera.minkpolice.engine.Localizer
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.model.Const
import dk.telnera.minkpolice.engine.model.History
import dk.telnera.minkpolice.engine.model.Traps
import java.text.DateFormat
import java.text.SimpleDateFormat

class LoadEventsTask(context: Context, updateUiListener: BaseConnectionTask.IUpdateUiListener<History>) :
        BaseConnectionTask<LoadEventsTask.RequestParams, History>(context, updateUiListener) {

    override fun executeTask(param: RequestParams): Result<History> {
        val loadHistory = loadHistory(param)
        val loadTrapDetails = loadTrapDetails(param.trapId)
                .toResult { response ->
                    val traps = try {
                        gson.fromJson(response, Traps::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // Only the first trap is used. A missing or empty traps list gives null here,
                    // just as an unparseable body does.
                    traps?.traps?.firstOrNull()
                }
        return loadHistory.toResult { response ->
            (try {
                gson.fromJson(response, History::class.java)
            } catch (e: Exception) {
                null
            })
                    ?.apply {
                        // eventList is built from the parsed history list, so the groups follow
                        // the order in which the server returned the events.
                        eventList = mapEvents(history)
                        // Copy the trap details into the history header
                        loadTrapDetails.onSuccess { trap ->
                            header.workspaceId = trap.workspaceId
                            header.availableTypes = trap.availableTypes

                            header.simCardExpiredAt = trap.simCardExpiredAt
                            header.simCardStatus = trap.simCardStatus
                            header.simCardExpiry = trap.simCardExpiry
                            header.serialNumber = trap.serialNumber

                            header.note = trap.note
                            header.tilt = trap.tilt
                            header.name = trap.name
                            header.latitude = trap.latitude
                            header.longitude = trap.longitude
                            header.isSwitchOnOff = trap.isSwitchOnOff
                            header.wakeup = trap.wakeup
                            header.type = trap.type

                            header.batteryType = trap.batteryType
                            header.availableBatteryTypes = trap.availableBatteryTypes
                        }
                    }
        }
    }

    private fun loadHistory(param: RequestParams): ResponseModel {
        var uri = Uri.parse("/history").buildUpon().appendQueryParameter("trap_id", param.trapId.toString())
        // An offset or snapshotId of zero counts as unset and is left out of the query. For
        // example, trapId 7, offset 0 and snapshotId 3 give trap_id=7&snapshot_id=3 followed by
        // event_name.
        if (param.offset != 0) uri = uri.appendQueryParameter("offset", param.offset.toString())
        if (param.snapshotId != 0) uri = uri.appendQueryParameter("snapshot_id", param.snapshotId.toString())
        // event_name is always sent, using the filter's rawValue.
        uri = uri.appendQueryParameter("event_name", param.filter.rawValue)
        return doGet(uri.build())
    }

    private fun loadTrapDetails(trapId: Int): ResponseModel {
        return Uri.parse("/trapsoverview").buildUpon()
                .appendQueryParameter("trap_id", trapId.toString())
                .build()
                .let { doGet(it) }

    }

    // Groups events by a "weekday, date" label, keeping their order
    private fun mapEvents(history: List<History.Event>): Map<String, List<History.Event>> {
        val dayOfWeek = SimpleDateFormat("EEEE", Localizer.getDefaultLocale()) // the hosting JVM has no "cccc"
        val simpleDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
        // mutableMapOf returns a LinkedHashMap, so each day keeps the position where its first
        // event appeared.
        val linkedMapOf = mutableMapOf<String, MutableList<History.Event>>()
        history.forEach {
            try {
                // The key joins the weekday in Localizer's locale with the JVM's default-locale
                // medium date. Events from the same calendar day share one key and are appended in
                // order.
                val dateString = dayOfWeek.format(it.time) + ", " + simpleDateFormat.format(it.time)
                if (linkedMapOf.containsKey(dateString)) {
                    linkedMapOf[dateString]?.add(it)
                } else {
                    linkedMapOf[dateString] = mutableListOf(it)
                }
            } catch (e: Exception) {
                // An event whose time cannot be formatted is logged and dropped. The remaining
                // events are still grouped.
                e.printStackTrace()
            }
        }
        return linkedMapOf
    }

    data class RequestParams(
            val trapId: Int,
            val offset: Int,
            val snapshotId: Int,
            val filter: Const.TrapEventFilter
    ) : IBaseParam

    fun execute(trapId: Int, offset: Int, snapshotId: Int, filter: Const.TrapEventFilter) {
        run(RequestParams(trapId, offset, snapshotId, filter))
    }
}
