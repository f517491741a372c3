/*
 * Maps notification settings through Gson into the user's own group, keyed "my" in JSON, and a
 * shared group. Each group holds alert and report flags for the sms, push and email channels.
 * Every field defaults to null, so a key absent from the JSON stays null rather than false.
 */
package dk.telnera.minkpolice.engine.model

import com.google.gson.annotations.SerializedName

data class Notifications(
    @SerializedName("my")
    val own: Own? = null,
    @SerializedName("shared")
    val shared: Shared? = null
) {
    data class Alert(
        @SerializedName("sms")
        val sms: Boolean? = null,
        @SerializedName("push")
        val push: Boolean? = null,
        @SerializedName("email")
        val email: Boolean? = null
    )

    data class Report(
        @SerializedName("sms")
        val sms: Boolean? = null,
        @SerializedName("push")
        val push: Boolean? = null,
        @SerializedName("email")
        val email: Boolean? = null
    )

    data class Own(
        @SerializedName("alert")
        val alert: Alert? = null,
        @SerializedName("report")
        val report: Report? = null
    )

    data class Shared(
        @SerializedName("alert")
        val alert: Alert? = null,
        @SerializedName("report")
        val report: Report? = null
    )
}
