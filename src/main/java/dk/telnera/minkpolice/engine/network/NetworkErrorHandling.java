package dk.telnera.minkpolice.engine.network;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.model.ResponseData;

/**
 * Class for viewing errors
 *
 */
public class NetworkErrorHandling {
    //====================
    // Custom error codes
    //====================
    //Email in use
    private static final String CODE_EMAIL_IN_USE = "error_email_in_use";
    //Wrong current password
    private static final String CODE_WRONGPASSWORD = "error_wrong_password";
    //Password is the same as old
    private static final String CODE_PASSWORD_THE_SAME = "error_password_the_same";
    //Email address is the same as old address
    private static final String CODE_EMAIL_THE_SAME = "error_email_the_same";
    // Invalid data set
    private static final String CODE_INVALID_DATA_SET = "error_invalid_data_set";

    //====================
    // HTTP codes
    //====================
    //The URI requested is invalid or the resource requested, such as a user, does not exists.
    private static final int CODE_404 = 404;
    //Something is broken.
    private static final int CODE_500 = 500;
    //No connection
    private static final int CODE_101 = 101;
    //Action can not be done due logic reasons.
    private static final String CODE_ACTION_CANNOT_BE_DONE = "action_cannot_be_done";
    //Entity already exists
    private static final String CODE_ENTITY_ALREADY_EXISTS = "entity_already_exists";
    //Given email / password are incorrect
    private static final String CODE_INVALID_CREDENTIALS = "invalid_credentials";
    //Your request contained invalid structure or syntax.
    private static final String CODE_BAD_REQUEST = "bad_request";
    //User is calling an endpoint to which (s)he has no access
    private static final String CODE_FORBIDDEN_ACCESS ="forbidden_access";
    //Forbidden
    private static final int CODE_403 = 403;
    //The access token provided is not valid or expired.
    private static final int CODE_401 = 401;
    //Missing mandatory parameter
    private static final String CODE_MISSING_PARA ="missing_parameters";
    //Trap names within an event must be unique.
    private static final String CODE_TRAP_NAMES_MUST_BE_UNIQUE = "error_trap_names_must_be_unique";
    //Event not found.
    private static final String CODE_EVENT_NOT_FOUND = "error_event_not_found";
    //History not found.
    private static final String CODE_HISTORY_NOT_FOUND = "error_history_not_found";
    //A trap with this name already exists on your profile. Please choose another name.
    private static final String CODE_TRAP_NAME_ALREADY_EXISTS = "trap_name_already_exists";
    //This module belongs to another domain.
    private static final String CODE_TRAP_BELONGS_TO_ANOTHER_DOMAIN = "trap_belongs_to_another_domain";
    //User not found.
    private static final String CODE_FIND_USER = "error_find_user";
    //A trap with this serial number has already been registered.
    private static final String CODE_SERIAL_NUMBER_ALREADY_REGISTERED = "serial_number_already_registered";
    //A module with this serial number does not exist in our database.
    private static final String CODE_SERIAL_NUMBER_NOT_EXIST = "serial_number_does_not_exist";
    //ERROR! You have tried to change a device type from “MinkPolice” (which works with a magnet) to “Tilt Sensor”, but one or more of the devices is not capaple of measuring the tilt angle. Please contact MinkPolice support for more information.
    private static final String CODE_CAN_NOT_SWITCH_TO_TILT = "can_not_switch_minkpolice_to_tilt_due_incompatible_firmware_version";
    //Trying to use unsuitable entity
    private static final String CODE_ENTITY_IS_UNSUITABLE = "entity_is_unsuitable";
    //Invalid device type
    private static final String CODE_INVALID_DEVICE_TYPE = "error_invalid_device_type";

    private static final int CODE_100 = 100;
    private static final int CODE_400 = 400;
    /**
     * Show error message
     * @param errorData Error Data
     */
    public static void errorHandling(Context context, ResponseData errorData) {
        
        // Without both a context and error data there is nothing to show, so the call silently
        // does nothing.
        if (context == null || errorData == null) {
            return;
        }
        
        Localizer localizer = Localizer.getInstance(context);
        AlertDialog.Builder builderDialog = new AlertDialog.Builder(context);
        
        // Every dialog built here gets the same shared OK handler, which only cancels the dialog.
        builderDialog.setPositiveButton(localizer.getLocalizedString("OK"),listener);
        // Text sent by the server takes priority over any code lookup. If the context is not a
        // running MainActivity, execution falls through and the message is overwritten by the
        // lookups below.
        if (errorData.getErrorText() != null && !errorData.getErrorText().isEmpty()) {
            builderDialog.setMessage(errorData.getErrorText());
            if (context instanceof MainActivity && !((MainActivity)context).isFinishing()) {
                builderDialog.create().show();
                return;
            }
        }
        if (errorData.getObject() != null) {
            // The object must hold a String here; any other type throws ClassCastException at this
            // cast.
            String error = (String)errorData.getObject();
            // String cases match with equals, so codes must match exactly, including case.
            switch (error) {
                case CODE_EMAIL_IN_USE:
                    builderDialog.setMessage(localizer.getLocalizedString("Email entered is already in use."));
                    break;
                    
                case CODE_WRONGPASSWORD:
                    builderDialog.setMessage(localizer.getLocalizedString("Wrong current password."));
                    break;
                
                case CODE_PASSWORD_THE_SAME:
                    builderDialog.setMessage(localizer.getLocalizedString("Password is the same as old."));
                    break;
                
                case CODE_EMAIL_THE_SAME:
                    builderDialog.setMessage(localizer.getLocalizedString("Email address is the same as old address."));
                    break;
                case CODE_INVALID_DATA_SET:
                    builderDialog.setMessage(localizer.getLocalizedString("Invalid data set."));
                    break;
                
                case CODE_ENTITY_ALREADY_EXISTS:
                    builderDialog.setMessage(localizer.getLocalizedString("Trying to save already existing entity."));
                    break;
                
                case CODE_ACTION_CANNOT_BE_DONE:
                    builderDialog.setMessage(localizer.getLocalizedString("Action can not be done due logic reasons."));
                    break;
                
                case CODE_INVALID_CREDENTIALS:
                    builderDialog.setMessage(localizer.getLocalizedString("Invalid user email or password."));
                    break;
                
                case CODE_BAD_REQUEST:
                    builderDialog.setMessage(localizer.getLocalizedString("Incorrect / incomplete request data."));
                    break;
                
                case CODE_FORBIDDEN_ACCESS:
                    builderDialog.setMessage(localizer.getLocalizedString("No rights to view data / do choosed action."));
                    // Besides the message, a forbidden-access code makes MainActivity refresh the
                    // user role before the dialog is shown.
                    if (context instanceof MainActivity)
                        ((MainActivity) context).updateUserRole();
                    break;
                
                case CODE_MISSING_PARA:
                    builderDialog.setMessage(localizer.getLocalizedString("Missing parameters."));
                    break;

                case CODE_TRAP_NAMES_MUST_BE_UNIQUE:
                    builderDialog.setMessage(localizer.getLocalizedString("All names must be unique."));
                    break;
                
                case CODE_TRAP_NAME_ALREADY_EXISTS:
                    builderDialog.setMessage(localizer.getLocalizedString("A trap with this name already exists on your profile. Please choose another name."));
                    break;
                
                case CODE_SERIAL_NUMBER_NOT_EXIST:
                    builderDialog.setMessage(localizer.getLocalizedString("A module with this serial number does not exist in our database."));
                    break;

                case CODE_EVENT_NOT_FOUND:
                    builderDialog.setMessage(localizer.getLocalizedString("Event not found."));
                    break;

                case CODE_HISTORY_NOT_FOUND:
                    builderDialog.setMessage(localizer.getLocalizedString("History not found."));
                    break;

                case CODE_TRAP_BELONGS_TO_ANOTHER_DOMAIN:
                    builderDialog.setMessage(localizer.getLocalizedString("This module belongs to another domain."));
                    break;

                case CODE_FIND_USER:
                    builderDialog.setMessage(localizer.getLocalizedString("User not found."));
                    break;

                case CODE_SERIAL_NUMBER_ALREADY_REGISTERED:
                    builderDialog.setMessage(localizer.getLocalizedString("A trap with this serial number has already been registered."));
                    break;

                case CODE_CAN_NOT_SWITCH_TO_TILT:
                    builderDialog.setMessage(localizer.getLocalizedString("ERROR! You have tried to change a device type from \u201dMinkPolice\u201d (which works with a magnet) to \u201dTilt Sensor\u201d, but one or more of the devices is not capaple of measuring the tilt angle. Please contact MinkPolice support for more information."));
                    break;

                case CODE_ENTITY_IS_UNSUITABLE:
                    builderDialog.setMessage(localizer.getLocalizedString("Trying to use unsuitable entity. For example, selected trap can not be switched to the `tilt` type due the old firmware onboard."));
                    break;

                case CODE_INVALID_DEVICE_TYPE:
                    builderDialog.setMessage(localizer.getLocalizedString("Invalid device type."));
                    break;

                // Unknown codes are still shown, as the raw text of the object.
                default:
                    // Other error, or just text from server. Shown as is
                    builderDialog.setMessage(errorData.getObject().toString());
                    break;
            }
            // The dialog is shown only on a MainActivity that is not finishing. Otherwise the HTTP
            // code switch below replaces the message again.
            if (context instanceof MainActivity && !((MainActivity)context).isFinishing()) {
                builderDialog.create().show();
                return;
            }
        }
        
        // Placing default first does not change matching. Only codes with no case, such as 400,
        // get the generic text.
        switch (errorData.getHttpResult()) {
            default:
                builderDialog.setMessage(localizer.getLocalizedString("Unknown Error"));
                break;
                
            case CODE_101:
                // No Internet. Throwed by network procedure
                builderDialog.setMessage(localizer.getLocalizedString("No Connection"));
                break;
                
            // A 401 never shows a dialog. The stored token is cleared only when the context is a
            // MainActivity.
            case CODE_401:
                // Not authorized. Throwed by server
                if (context instanceof MainActivity)
                    ((MainActivity)context).deleteUserToken();
                return;
                
            case CODE_404:
                // The URI requested is invalid or the resource requested. Throwed by server
                builderDialog.setMessage(localizer.getLocalizedString("The URI requested is invalid or the resource requested, such as a user, does not exists."));
                break;
                
            case CODE_500:
                // Something is broken. Throwed by server
                builderDialog.setMessage(localizer.getLocalizedString("Something is broken."));
                break;
        }
        
        // Other context types never get a dialog. A finishing activity is also skipped, because
        // showing a dialog on it can fail with a bad window token.
        if (context instanceof MainActivity) {
            if ((!((MainActivity)context).isFinishing())) {
                builderDialog.create().show();
            }
        }
    }

    // OnClickListener for dialog
    private static DialogInterface.OnClickListener listener=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    };
        
}
