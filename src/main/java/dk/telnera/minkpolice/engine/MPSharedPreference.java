/*
 * Keeps app settings and cached server data in one private SharedPreferences file, reached through
 * a single lazily created instance. Strings and ints go through setString and setInt; lists, maps
 * and the workspace list are turned into JSON with Gson, stored as strings and parsed back on
 * every read. The permission checks read either the global list saved by savePermissions or the
 * per-workspace lists saved by saveWorkspaces, so those saves must run before the checks can
 * return true. Alarm sounds are stored as their raw int value and mapped back to the Sound enum
 * when read.
 */
package dk.telnera.minkpolice.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dk.telnera.minkpolice.engine.model.Group;
import dk.telnera.minkpolice.engine.model.Sound;
import dk.telnera.minkpolice.engine.model.WorkSpace;
import dk.telnera.minkpolice.engine.model.Workspaces;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MPSharedPreference {

    /**
     * Public keys, so callers can use them with the generic getString, setString, getInt and
     * setInt; the private keys below are used only by this class's typed methods.
     */
    public static final String DOMAIN_ID = "DomainID";
    public static final String MAP_TYPE = "MapType";
    public static final String USER_TOKEN = "Token";
    public static final String USER_PASSWORD = "UserPassword";
    public static final String USER_EMAIL = "UserEmail";
    public static final String URL_SERVER = "UrlServerDefault";
    private static final String PREF_NAME = "MinkPoliceSharedPreferences";
    private static final String TRAP_TYPES = "TRAP_TYPES";
    private static final String BATTERY_TYPES = "BATTERY_TYPES";
    private static final String ANIMALS = "ANIMALS";
    private static final String PERMISSIONS = "Permissions";
    private static final String WORKSPACES = "Workspaces";
    private static final String AVAILABLE_TRAP_TYPES = "AVAILABLE_TRAP_TYPES";
    private static final String ENABLE_SMS_RECURRING_PAYMENTS = "ENABLE_SMS_RECURRING_PAYMENTS";

    /**
     * Permission names are compared with equals against the stored lists, so a match must be exact
     * and case-sensitive.
     */
    private static final String PERMISSION_TRAP_VIEW = "trap.view";
    private static final String PERMISSION_TRAP_EDIT = "trap.edit";
    private static final String PERMISSION_TRAP_EDIT_ONOFF = "trap.edit.onoff";
    private static final String PERMISSION_TRAP_EDIT_SWAP = "trap.edit.swap";
    private static final String PERMISSION_TRAP_EDIT_MAP = "trap.edit.map";
    private static final String PERMISSION_TRAP_EDIT_CATCH = "trap.edit.catch";
    private static final String PERMISSION_SETTINGS_EDIT = "settings.edit";
    private static final String PERMISSION_SETTINGS_EDIT_USER = "settings.edit.user";

    //Groups
    private static final String GROUP_CACHE = "GROUP_CACHE";
    private static final String GROUP_COUNT_CACHE = "GROUP_COUNT_CACHE";
    private static final String PUSH_OWN_ALARM_SOUND = "PUSH_OWN_ALARM_SOUND";
    private static final String PUSH_SHARED_ALARM_SOUND = "PUSH_SHARED_ALARM_SOUND";

    /**
     * One instance for the whole process; it keeps the preferences object taken from the first
     * context passed in.
     */
    private static MPSharedPreference instance;
    private SharedPreferences preferences;

    private MPSharedPreference(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        this.preferences = context.getSharedPreferences(PREF_NAME, 0);
    }

    /**
     * Only the first call creates the instance; later calls ignore their context and return the
     * same object.
     */
    public static MPSharedPreference getInstance(Context context) {
        if (instance == null) {
            instance = new MPSharedPreference(context);
        }

        return instance;
    }

    public String getString(String key) {
        // A missing key gives null, which the JSON readers below use to mean that nothing has been
        // saved yet.
        return this.preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after this call already sees the new value.
        editor.apply();
    }

    public int getInt(String key) {
        // A missing key reads as 1, not 0. The group count and the sounds do not use this method,
        // because they need their own defaults.
        return this.preferences.getInt(key, 1);
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void saveWorkspaces(Workspaces workspaces) {
        // A null argument leaves the previously stored workspaces, and so their permissions, in
        // place.
        if (workspaces != null) {
            String jsonWorkspaces = new Gson().toJson(workspaces);
            this.setString(WORKSPACES, jsonWorkspaces);
        }
    }

    public void saveTrapTypes(List<String> trapTypes) {
        String jsonTrapTypes = new Gson().toJson(trapTypes);
        this.setString(TRAP_TYPES, jsonTrapTypes);
    }

    /**
     * Returns an empty list when nothing has been saved; otherwise it returns the list parsed from
     * the stored JSON.
     */
    public List<String> getTrapTypes() {
        String jsonTrapTypes = this.getString(TRAP_TYPES);
        List<String> returnValue = new ArrayList<>();

        if (jsonTrapTypes != null) {

            Type type = new TypeToken<List<String>>() {
            }.getType();
            returnValue = new Gson().fromJson(jsonTrapTypes, type);
        }

        return returnValue;
    }

    public void saveAvailableTrapTypes(List<WorkSpace.AvailableTrapType> trapTypes) {
        String jsonTrapTypes = new Gson().toJson(trapTypes);
        this.setString(AVAILABLE_TRAP_TYPES, jsonTrapTypes);
    }

    public List<WorkSpace.AvailableTrapType> getAvailableTrapTypes() {
        String jsonTrapTypes = this.getString(AVAILABLE_TRAP_TYPES);
        List<WorkSpace.AvailableTrapType> returnValue = new ArrayList<>();

        if (jsonTrapTypes != null) {

            Type type = new TypeToken<List<WorkSpace.AvailableTrapType>>() {
            }.getType();

            // Here, unlike the other readers, a parse failure is caught, so unreadable stored JSON
            // gives an empty list instead of an exception.
            try {
                returnValue = new Gson().fromJson(jsonTrapTypes, type);
            } catch (Exception e) {
                e.printStackTrace();
                returnValue = new ArrayList<>();
            }
        }

        return returnValue;
    }

    public void saveAnimalsLocalization(Map<String, String> animals) {
        String jsonAnimal = new Gson().toJson(animals);
        this.setString(ANIMALS, jsonAnimal);
    }

    public Map<String, String> getAnimalsLocalization() {
        String jsonAnimal = this.getString(ANIMALS);
        Map<String, String> returnValue = new HashMap<>();

        if (jsonAnimal != null) {
            // The data is parsed into a LinkedHashMap, which keeps the key order of the stored
            // JSON; when nothing is stored, an empty HashMap is returned instead.
            Type type = new TypeToken<LinkedHashMap<String, String>>() {
            }.getType();
            returnValue = new Gson().fromJson(jsonAnimal, type);
        }

        return returnValue;
    }

    public void saveBatteryTypeLocalization(Map<String, String> batteryType) {
        String jsonBatteryType = new Gson().toJson(batteryType);
        this.setString(BATTERY_TYPES, jsonBatteryType);
    }

    public Map<String, String> getBatteryTypeLocalization() {
        String jsonBatteryType = this.getString(BATTERY_TYPES);
        Map<String, String> returnValue = new HashMap<>();

        if (jsonBatteryType != null) {
            Type type = new TypeToken<LinkedHashMap<String, String>>() {
            }.getType();
            returnValue = new Gson().fromJson(jsonBatteryType, type);
        }

        return returnValue;
    }

    /**
     * A null list is skipped, so the permissions saved earlier still apply.
     */
    public void savePermissions(List<String> permissions) {

        if (permissions != null) {
            String jsonPermissions = new Gson().toJson(permissions);
            this.setString(PERMISSIONS, jsonPermissions);
        }
    }

    /**
     * Global check: parses the saved list on every call, skips null entries and returns false when
     * nothing has been saved.
     */
    private boolean checkPermissions(String permission) {
        String jsonPermissions = this.getString(PERMISSIONS);

        if (jsonPermissions != null) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> returnValue = new Gson().fromJson(jsonPermissions, type);

            if (returnValue.size() != 0) {
                for (String p : returnValue) {
                    if (p != null && p.equals(permission)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Per-workspace check. Workspace id 0 always grants, without reading storage. A null id always
     * denies. For example, id 7 grants only if a stored item with workspaceId 7 lists the
     * permission.
     */
    private boolean checkPermissions(Integer idWorkSpace, String permission) {

        if (idWorkSpace != null && idWorkSpace == 0) {
            return true;
        }

        String jsonWorkSpaces = this.getString(WORKSPACES);
        if (jsonWorkSpaces != null && idWorkSpace != null) {
            Workspaces workspaces = new Gson().fromJson(jsonWorkSpaces, Workspaces.class);

            if (workspaces != null && workspaces.getItems() != null) {
                for (Workspaces.Item item : workspaces.getItems()) {

                    // Integer.equals compares values, so this matches ids outside the small cached
                    // Integer range as well.
                    if (item.getWorkspaceId() != null && item.getWorkspaceId().equals(idWorkSpace) && item.getPermissions() != null) {

                        for (String p : item.getPermissions()) {
                            if (p != null && p.equals(permission)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * The checks without a workspace id read the global permission list. The overloads with an id
     * read the stored workspaces.
     */
    public boolean isPermissionTrapView() {
        return this.checkPermissions(PERMISSION_TRAP_VIEW);
    }

    public boolean isPermissionTrapEdit() {
        return this.checkPermissions(PERMISSION_TRAP_EDIT);
    }

    public boolean isPermissionTrapEdit(Integer idWorkSpace) {
        return this.checkPermissions(idWorkSpace, PERMISSION_TRAP_EDIT);
    }

    public boolean isPermissionTrapEditOnOff(Integer idWorkSpace) {
        return this.checkPermissions(idWorkSpace, PERMISSION_TRAP_EDIT_ONOFF);
    }

    public boolean isPermissionTrapEditSwap(Integer idWorkSpace) {
        return this.checkPermissions(idWorkSpace, PERMISSION_TRAP_EDIT_SWAP);
    }

    public boolean isPermissionTrapEditCatch(Integer idWorkSpace) {
        return this.checkPermissions(idWorkSpace, PERMISSION_TRAP_EDIT_CATCH);
    }

    public boolean isPermissionTrapEditMap(Integer idWorkSpace) {
        return this.checkPermissions(idWorkSpace, PERMISSION_TRAP_EDIT_MAP);
    }

    public boolean isPermissionSettingsEdit() {
        return this.checkPermissions(PERMISSION_SETTINGS_EDIT);
    }

    public boolean isPermissionSettingsEditUser() {
        return this.checkPermissions(PERMISSION_SETTINGS_EDIT_USER);
    }

    public void saveGroups(List<Group> cache) {
        String json = new Gson().toJson(cache);
        setString(GROUP_CACHE, json);
    }

    /**
     * Returns null, not an empty list, when no groups have been saved, so callers can tell a cache
     * that was never filled from one that was saved empty.
     */
    public List<Group> getGroups() {
        List<Group> cache = null;
        String json = getString(GROUP_CACHE);

        if (json != null) {
            Type type = new TypeToken<List<Group>>() {
            }.getType();
            cache = new Gson().fromJson(json, type);
        }

        return cache;
    }

    /**
     * A null count is stored as -1, the same default that getGroupsCount returns, so null and
     * never saved read back the same way.
     */
    public void saveGroupCount(Integer cache) {
        int tmp = -1;
        if (cache != null) {
            tmp = cache;
        }

        setInt(GROUP_COUNT_CACHE, tmp);
    }

    public int getGroupsCount() {
        return preferences.getInt(GROUP_COUNT_CACHE, -1);
    }

    public void savePushOwnAlarmSound(Sound sound) {
        saveSound(PUSH_OWN_ALARM_SOUND, sound);
    }

    public Sound getPushOwnAlarmSound() {
        return getSound(PUSH_OWN_ALARM_SOUND);
    }

    public void savePushSharedAlarmSound(Sound sound) {
        saveSound(PUSH_SHARED_ALARM_SOUND, sound);
    }

    public Sound getPushSharedAlarmSound() {
        return getSound(PUSH_SHARED_ALARM_SOUND);
    }

    /**
     * The sound must be non-null, because its raw value is read before storing.
     */
    private void saveSound(String key, Sound sound) {
        setInt(key, sound.getRawValue());
    }

    /**
     * When the key is missing, the default is DEFAULT's raw value, which maps back to DEFAULT. A
     * stored value that matches no enum raw value also falls back to DEFAULT.
     */
    private Sound getSound(String key) {
        int value = preferences.getInt(key, Sound.DEFAULT.getRawValue());

        for (Sound sound : Sound.values()) {
            if (sound.getRawValue() == value) {
                return sound;
            }
        }

        return Sound.DEFAULT;
    }

    public void saveEnableSmsRecurringPayments(Boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        // putBoolean takes a primitive, so the Boolean argument is unboxed and must be non-null.
        editor.putBoolean(ENABLE_SMS_RECURRING_PAYMENTS, value);
        editor.apply();
    }

    public Boolean getEnableSmsRecurringPayments() {
        // Reads false when the value has never been saved.
        return preferences.getBoolean(ENABLE_SMS_RECURRING_PAYMENTS, false);
    }
}
