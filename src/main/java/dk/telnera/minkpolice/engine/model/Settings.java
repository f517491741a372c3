/*
 * Gson model of the user's alert settings: delivery options (buzzer, push, e-mail addresses, phone
 * numbers), notification language and options, and a wake-up schedule. Two wake-up times are kept
 * as separate hour and minute fields. The weekly wake-up is a day string plus an "HH:mm" text that
 * the Date getter and setter convert through one shared static formatter. Nested Mail and Phone
 * mirror the list entries, and their id getters turn a missing id into 0.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class Settings {

    @SerializedName("buzzer")
    private Boolean buzzer;

    @SerializedName("device_token")
    private String deviceToken;

    @SerializedName("device_type")
    private String deviceType;

    @SerializedName("mails")
    private Mail[] mails;

    @SerializedName("notifications_language")
    private String notificationLanguage;

    @SerializedName("notifications")
    private Notifications notifications;

    @SerializedName("notify")
    private String notify;

    @SerializedName("phones")
    private Phone[] phones;

    /**
     * Boxed Booleans here and for buzzer read as null when the key is absent.
     */
    @SerializedName("push_notifications")
    private Boolean pushNotification;

    @SerializedName("wakeup_1_hours")
    private Integer wakeupHours1;

    @SerializedName("wakeup_2_hours")
    private Integer wakeupHours2;

    @SerializedName("wakeup_1_minutes")
    private Integer wakeupMinutes1;

    @SerializedName("wakeup_2_minutes")
    private Integer wakeupMinutes2;

    /**
     * Kept as the parsed Double; getWakeupRepeat exposes it rounded to an Integer.
     */
    @SerializedName("wakeup_repeat")
    private Double wakeupRepeat;

    @SerializedName("wakeup_weekly_day")
    private String wakeupWeeklyDay;

    /**
     * Stored as text in HH:mm form, e.g. "07:30"; getWakeupWeeklyTimeDate and setWakeupWeeklyTime
     * convert it to and from Date.
     */
    @SerializedName("wakeup_weekly_time")
    private String wakeupWeeklyTime;

    private Map<String, String> mapLanguage;
    /**
     * Static, so every Settings instance formats and parses with the same 24-hour hours:minutes
     * pattern in the default time zone.
     */
    private static SimpleDateFormat weeklyWakeUpFormat = new SimpleDateFormat("HH:mm");

    /**
     * One e-mail recipient listed under mails, with its server id and a status string.
     */
    public static class Mail {
        @SerializedName("mail_id")
        private Integer mailId;

        @SerializedName("email")
        private String email;
        @SerializedName("status")
        private String status;


        public Mail() {
        }

        public Mail(Integer mailId, String email, String status) {
            this.mailId = mailId;
            this.email = email;
            this.status = status;
        }

        public Integer getMailId() {
            // A missing mail id becomes 0 and is stored, so an entry made with the no-argument
            // constructor reads as id 0.
            if (mailId == null){
                mailId = 0;
            }
            return mailId;
        }

        public String getEmail() {
            return email;
        }

        public String getStatus() {
            return status;
        }


        public void setEmail(String email) {
            this.email = email;
        }

        public void setMailId(Integer mailId) {
            this.mailId = mailId;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * One phone number entry with its server id; as with Mail, a missing id reads as 0 and stays
     * 0.
     */
    public static class Phone {
        @SerializedName("phone_id")
        private Integer phoneId;

        @SerializedName("phone")
        private String phone;

        public Phone() {
        }

        public Phone(Integer phoneId, String phone) {
            this.phoneId = phoneId;
            this.phone = phone;
        }

        public Integer getPhoneId() {
            if (phoneId == null){
                phoneId = 0;
            }
            return phoneId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoneId(Integer phoneId) {
            this.phoneId = phoneId;
        }
    }

    public Integer getWakeupRepeat() {
        // Math.round rounds half up before the cast, e.g. 2.5 gives 3 and 2.4 gives 2; null is
        // returned when no repeat value is set.
        if (wakeupRepeat != null) {

            return (int) Math.round(wakeupRepeat);
        }

        return null;
    }

    public Date getWakeupWeeklyTimeDate() {
        // Parsing yields a Date that carries only a time of day, on 1 January 1970 in the default
        // time zone, e.g. "07:30" gives 07:30 that day. Text not matching HH:mm, such as "7h", is
        // logged and gives null, as does an unset value.
        if (wakeupWeeklyTime != null) {
            try {
                return weeklyWakeUpFormat.parse(wakeupWeeklyTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void setWakeupWeeklyTime(Date wakeupWeeklyTime) {
        // Keeps only the hours and minutes of the given Date; a Date at 14:05:59 on any day is
        // stored as "14:05".
        this.wakeupWeeklyTime = weeklyWakeUpFormat.format(wakeupWeeklyTime);
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Mail[] getMails() {
        return mails;
    }

    public Map<String, String> getMapLanguage() {
        return mapLanguage;
    }

    public String getNotificationLanguage() {
        return notificationLanguage;
    }

    public Notifications getNotifications() {
        return notifications;
    }

    public String getNotify() {
        return notify;
    }

    public Phone[] getPhones() {
        return phones;
    }

    public Integer getWakeupHours1() {
        return wakeupHours1;
    }

    public Integer getWakeupHours2() {
        return wakeupHours2;
    }

    public Integer getWakeupMinutes1() {
        return wakeupMinutes1;
    }

    public Integer getWakeupMinutes2() {
        return wakeupMinutes2;
    }

    public String getWakeupWeeklyDay() {
        return wakeupWeeklyDay;
    }

    public Boolean isBuzzer() {
        return buzzer;
    }

    public Boolean isPushNotification() {
        return pushNotification;
    }

    public void setBuzzer(Boolean buzzer) {
        this.buzzer = buzzer;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMails(Mail[] mails) {
        this.mails = mails;
    }

    public void setMapLanguage(Map<String, String> mapLanguage) {
        this.mapLanguage = mapLanguage;
    }

    public void setNotificationLanguage(String notificationLanguage) {
        this.notificationLanguage = notificationLanguage;
    }

    public void setNotifications(Notifications notifications) {
        this.notifications = notifications;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setPhones(Phone[] phones) {
        this.phones = phones;
    }

    public void setPushNotification(Boolean pushNotification) {
        this.pushNotification = pushNotification;
    }

    public void setWakeupHours1(Integer wakeupHours1) {
        this.wakeupHours1 = wakeupHours1;
    }

    public void setWakeupHours2(Integer wakeupHours2) {
        this.wakeupHours2 = wakeupHours2;
    }

    public void setWakeupMinutes1(Integer wakeupMinutes1) {
        this.wakeupMinutes1 = wakeupMinutes1;
    }

    public void setWakeupMinutes2(Integer wakeupMinutes2) {
        this.wakeupMinutes2 = wakeupMinutes2;
    }

    public void setWakeupRepeat(Double wakeupRepeat) {
        this.wakeupRepeat = wakeupRepeat;
    }

    public void setWakeupWeeklyDay(String wakeupWeeklyDay) {
        this.wakeupWeeklyDay = wakeupWeeklyDay;
    }
}
