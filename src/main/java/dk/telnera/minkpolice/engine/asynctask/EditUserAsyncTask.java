/*
 * Sends an edited user as JSON with a PUT and, on success, updates the stored credentials and
 * unwinds two screens. onPreExecute reads the token from MPSharedPreference on the UI thread.
 * doInBackground captures the new password and email in fields, and onPostExecute reads them back,
 * so these fields carry state between the phases of one run. A token in the success body replaces
 * the stored one, so later requests use it.
 */
package dk.telnera.minkpolice.engine.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.User;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserAsyncTask extends AsyncTask<User, Void, ResponseData> {
    private static final String SENDER_ID = "YOUR_SENDER_ID";

    private Context context;
    private Gson gson;
    private RelativeLayout progressBar;
    private String userToken;
    private String newPassword;
    private String newEmail;
    private MPSharedPreference instance;

    public EditUserAsyncTask(Context context, RelativeLayout progressBar) {
        this.progressBar = progressBar;
        this.context = context;
        gson = new GsonBuilder().create();
        instance = MPSharedPreference.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Read at the start of each run rather than in the constructor, so a token saved after the
        // task was created is still used.
        userToken = instance.getString("Token");
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ResponseData doInBackground(final User... params) {
        ResponseData responseData = null;
        try {
            Uri.Builder builder = Uri.parse("/user").buildUpon();
            Uri uri = builder.build();

            // Kept in fields so onPostExecute can tell which of password and email were part of
            // the edit; a null means that value was not changed.
            newPassword = params[0].getNewPassword();
            newEmail = params[0].getEmail();
            String jsonInputString = gson.toJson(params[0]);
            responseData = new MPConnection(context).doPut(uri, jsonInputString, userToken);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        return responseData;
    }

    @Override
    protected void onPostExecute(ResponseData responseData) {
        super.onPostExecute(responseData);
        if (responseData != null) {
            if (responseData.getHttpResult() == MPConnection.CONNECTION_STATUS_SUCCESS) {
                try {
                    // If the success body is not a JSON object, the JSONException skips the
                    // stored-value updates, but the two back presses below still run.
                    JSONObject jsonObject = new JSONObject(responseData.getOutputJson());
                    if (jsonObject.has("token")) {
                        instance.setString("Token", jsonObject.getString("token"));
                    }
                    if (newPassword != null) {
                        // As at login, the password is not kept on the device.
                        instance.setString("UserPassword", "");
                    }
                    // The email is taken from the request rather than from the response, so the
                    // stored value matches what the user entered.
                    if (newEmail != null) {
                        instance.setString("UserEmail", newEmail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((MainActivity) context).onBackPressed();
                ((MainActivity) context).onBackPressed();
            } else {
                NetworkErrorHandling.errorHandling(context, responseData);
            }
        }
        // Hidden on every normal completion, including a null result from a NullPointerException
        // in doInBackground.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
