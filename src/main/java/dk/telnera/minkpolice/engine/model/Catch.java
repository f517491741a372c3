/*
 * Gson-mapped record of one trap catch: the animal, its age, sex and bait, when and where it
 * happened, and which trap and history entry it belongs to. Fields are boxed so absent JSON keys
 * stay null, except that the coordinate getters turn null into zero.
 */
package dk.telnera.minkpolice.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Catch {
    @SerializedName("age")
    private String age;

    @SerializedName("animal")
    private String animal;

    @SerializedName("animal_other")
    private String animalOther;

    @SerializedName("bait")
    private String bait;

    @SerializedName("history_id")
    private Integer historyId;

    @SerializedName("sex")
    private String sex;

    @SerializedName("time")
    private Date time;

    /**
     * The JSON key notes is exposed in Java as comment.
     */
    @SerializedName("notes")
    private String comment;

    @SerializedName("trap_id")
    private Integer trapId;

    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    public Catch() {
    }

    /**
     * Creates a catch tied only to a trap; every other field stays null until set.
     */
    public Catch(int trapId) {
        this.trapId = trapId;
    }

    /**
     * Primitive arguments are boxed into the nullable fields, so a catch built here starts with
     * non-null ids and coordinates.
     */
    public Catch(int trapId, int historyId, String animal, String animal_other, String age, String sex, String bait, Date date, double latitude, double longitude) {
        this.trapId = trapId;
        this.historyId = historyId;
        this.animal = animal;
        this.animalOther = animal_other;
        this.age = age;
        this.sex = sex;
        this.bait = bait;
        this.time = date;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAge() {
        return age;
    }

    public String getAnimal() {
        return animal;
    }

    public String getAnimalOther() {
        return animalOther;
    }

    public String getBait() {
        return bait;
    }

    public Double getLatitude() {
        // The null-to-zero swap is stored in the field, so after the first read the catch holds
        // 0.0 and a later Gson write includes it instead of skipping a null key; getLongitude
        // behaves the same.
        if (latitude == null){
            latitude = 0d;
        }

        return latitude;
    }

    public Double getLongitude() {
        if (longitude == null){
            longitude = 0d;
        }

        return longitude;
    }

    public String getComment() {
        return comment;
    }

    public Integer getHistoryId() {
        return historyId;
    }

    public String getSex() {
        return sex;
    }

    public Date getTime() {
        return time;
    }

    public Integer getTrapId() {
        return trapId;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public void setAnimalOther(String animalOther) {
        this.animalOther = animalOther;
    }

    public void setBait(String bait) {
        this.bait = bait;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHistoryId(Integer historyId) {
        this.historyId = historyId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setTrapId(Integer trapId) {
        this.trapId = trapId;
    }
}
