package dk.telnera.minkpolice.engine.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.messaging.FirebaseMessaging;

import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds or removes this device's push token on the server. Both ways send the same device_type and
 * device_token pair, as a POST body or as DELETE query parameters.
 */
public class RegisterOrUnregisterPushAsyncTask extends AsyncTask<Void, Void, ResponseData> {
    private Context context;
    private RelativeLayout progressBar;
    private SwitchCompat switchCompat;
    private String gcmToken;
    private String userToken;
    private boolean register;
    private MPSharedPreference instance;

    /**
     * RegisterOrUnregisterPushAsyncTask constructor.
     *  @param context context.
     * @param progressBar progress bar.
     * @param switchCompat switch compat.
     * @param gcmToken is gcm token.
     * @param register push is true.
     */

    public RegisterOrUnregisterPushAsyncTask(Context context, RelativeLayout progressBar, SwitchCompat switchCompat, String gcmToken, boolean register) {
        this.context = context;
        this.progressBar = progressBar;
        this.switchCompat = switchCompat;
        this.gcmToken = gcmToken;
        this.register = register;
        instance = MPSharedPreference.getInstance(context);
    }

    /**
     * OnPreExecute method. Doing an operation before connection.
     */

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  doInBackground method. Creating connection to get a request
     * into the background stream.
     *
     * @param voids void.
     *
     * @return responseData data.
     */

    @Override
    protected ResponseData doInBackground(Void... voids) {
        ResponseData responseData = null;
        // If either token is missing, no request is made and the result is null, so onPostExecute
        // neither reports an error nor resets the switch.
        if (gcmToken != null && userToken != null) {
            MPConnection connection = new MPConnection(context);
            if (register) {
                Uri uri = Uri.parse("/push").buildUpon().build();
                responseData = connection.doPost(uri, convertToJsonData(), userToken);
            } else {
                // doDelete takes no body, so the pair travels as query parameters instead.
                Uri uri = Uri.parse("/push").buildUpon()
                        .appendQueryParameter("device_type", "GCM")
                        .appendQueryParameter("device_token", gcmToken)
                        .build();
                responseData = connection.doDelete(uri, userToken);
            }
        }
        return responseData;
    }

    /**
     * convertToJsonData method. Convert to JSON data method.
     */

    private String convertToJsonData() {
        // Returns null if building the JSON throws.
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_type", "GCM");
            jsonObject.put("device_token", gcmToken);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * execute method. Execute method.
     *
     * @param context context.
     * @param progressBar progress bar.
     * @param switchCompat switch compat.
     * @param register push is true.
     */

    public static void execute(Context context, RelativeLayout progressBar, SwitchCompat switchCompat, boolean register) {
        // The device token arrives asynchronously. Only success is handled: if the lookup fails,
        // no task starts, no progress bar shows and the switch stays as the user left it.
        // The user token is taken now, while it is still stored (log out clears it before the
        // device token arrives). With no stored "Token", doInBackground sends nothing.
        String userToken = MPSharedPreference.getInstance(context).getString("Token");
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(deviceToken -> {
            if (register) {
                RegisterOrUnregisterPushAsyncTask task = new RegisterOrUnregisterPushAsyncTask(context, progressBar, switchCompat, deviceToken, true);
                task.userToken = userToken;
                task.execute();
            } else {
                RegisterOrUnregisterPushAsyncTask task = new RegisterOrUnregisterPushAsyncTask(context, progressBar, switchCompat, deviceToken, false);
                task.userToken = userToken;
                task.execute();
            }
        });
    }

    /**
     * onPostExecute method. Post request to perform an operation.
     *
     * @param responseData data.
     */

    @Override
    protected void onPostExecute(ResponseData responseData) {
        super.onPostExecute(responseData);
        if (responseData != null) {
            // On a non-200 result the switch is set to the opposite of the requested state, so a
            // failed register unchecks it and a failed removal checks it again.
            if (responseData.getHttpResult() != HttpURLConnection.HTTP_OK) {
                NetworkErrorHandling.errorHandling(context, responseData);
                if (switchCompat != null) {
                    switchCompat.setChecked(!register);
                }
            }
        }
        // Hidden on every outcome, including a null or skipped request.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
