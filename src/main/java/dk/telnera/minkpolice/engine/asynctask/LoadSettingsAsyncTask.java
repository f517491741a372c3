/*
 * Loads the user's settings from /settings, optionally registers a push token in the same request,
 * and passes the parsed Settings to a callback. onPreExecute reads the auth token from shared
 * preferences on the UI thread, and doInBackground sends it with the request. Gson fills the
 * Settings fields, and org.json copies the available_languages object into a language map. A JSON
 * error marks the response as unauthorized. onPostExecute calls onUpdate on success, or runs the
 * shared error handling and then onError, and finally resets both loading indicators.
 */
package dk.telnera.minkpolice.engine.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.model.PushToken;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.Settings;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadSettingsAsyncTask extends AsyncTask<PushToken, Void, ResponseData> {

    private Context context;
    private RelativeLayout progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private String userToken;
    private MPSharedPreference instance;
    private Gson gson;
    private OnUpdateData updateData;

    public LoadSettingsAsyncTask(Context context, RelativeLayout progressBar, SwipeRefreshLayout swipeRefreshLayout, OnUpdateData updateData) {
        this.context = context;
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.updateData = updateData;
        instance = MPSharedPreference.getInstance(context);
        gson = new GsonBuilder().create();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The token is read from the "Token" key when the task executes, not at construction, so a
        // token saved after construction is still used.
        userToken = instance.getString("Token");

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ResponseData doInBackground(PushToken... params) {

        Uri.Builder builder = Uri.parse("/settings").buildUpon();

        // Register the push token along with the request when one is given
        if (params != null && params.length !=0 && params[0] != null)
            builder = builder.appendQueryParameter("device_type", "GCM")
                    .appendQueryParameter("device_token", params[0].getValue());

        Uri uri= builder.build();
        ResponseData responseData = new MPConnection(context).doGet(uri, null, userToken);

        String jsonData = responseData.getOutputJson();

        if (jsonData != null){
            try {
                Settings settings = getSettingsFromJson(jsonData);
                responseData.setObject(settings);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed body or a missing available_languages object becomes a 401 whose
                // object is the string "forbidden_access". Because the code is then not 200,
                // onPostExecute takes the error path even though the object is non-null.
                responseData.setHttpResult(HttpURLConnection.HTTP_UNAUTHORIZED);
                responseData.setObject("forbidden_access");
            }
        }

        return responseData;
    }

    /**
     * Parses the same JSON twice, once with Gson for the Settings fields and once with org.json
     * for available_languages. That key must hold an object, and the cast requires each of its
     * values to be a string.
     */
    private Settings getSettingsFromJson(String jsonData) throws JSONException {
        if (jsonData != null) {

            Map<String, String> languages = new HashMap<>();

            Settings settings = gson.fromJson(jsonData, Settings.class);

            JSONObject jsonObj = new JSONObject(jsonData);
            JSONObject object = jsonObj.getJSONObject("available_languages");

            // An empty languages object leaves an empty map, so setMapLanguage never receives null
            // from this method.
            if (object.length() != 0) {
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    languages.put(key, (String) object.get(key));
                }
            }

            settings.setMapLanguage(languages);

            return settings;
        }
        return null;
    }

    @Override
    protected void onPostExecute(ResponseData responseData) {
        super.onPostExecute(responseData);

        if (responseData != null){
            if (responseData.getHttpResult() == HttpURLConnection.HTTP_OK
                    && responseData.getObject() != null) {

                Settings settings = (Settings) responseData.getObject();
                // updateData is called without a null check, so the constructor must receive a
                // callback.
                updateData.onUpdate(settings);
            } else {

                NetworkErrorHandling.errorHandling(context, responseData);
                updateData.onError(responseData);
            }
        }
        // Unlike the other loaders, this one resets both the progress bar and the swipe spinner
        // when both are present.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    public interface OnUpdateData{
        void onUpdate(Settings settings);

        void onError(ResponseData responseData);
    }
}
