/*
 * Saves the user's settings: the Settings given to execute is serialised with Gson and sent with
 * PUT to "/settings" using the user token. The progress bar is shown while the request runs. On
 * HTTP 200 the hosting activity, which must be a MainActivity, goes back one screen only when
 * hasLastScreen() is false; any other status goes to the shared error handler.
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
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.Settings;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.net.HttpURLConnection;

/**
 *
 * UpdateSettingsAsyncTask class.
 *
 */

public class UpdateSettingsAsyncTask extends AsyncTask<Settings, Void, ResponseData> {
    private Context context;
    private Gson gson;
    private RelativeLayout progressBar;
    private String token;

    /**
     * UpdateSettingsAsyncTask constructor.
     *
     * @param context context.
     * @param progressBar progress bar.
     * @param token user token.
     */

    public UpdateSettingsAsyncTask(Context context, RelativeLayout progressBar, String token) {
        this.context = context;
        this.progressBar = progressBar;
        this.token = token;
        gson = new GsonBuilder().create();
    }

    /**
     * onPreExecute method. Doing an operation before connection.
     */

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * doInBackground method. Creating connection to get a request
     * into the background stream.
     *
     * @param model params.
     *
     * @return responseData data.
     */

    @Override
    protected ResponseData doInBackground(Settings[] model) {
        ResponseData responseData = null;
        try {
            Uri uri = Uri.parse("/settings").buildUpon().build();
            // By Gson's default, null fields are left out, so only the set fields appear in the
            // body. A null Settings is sent as the text "null".
            String json = gson.toJson(model[0]);
            MPConnection connection = new MPConnection(context);
            responseData = connection.doPut(uri, json, token);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return responseData;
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
            if (responseData.getHttpResult() == HttpURLConnection.HTTP_OK) {
                // When hasLastScreen() returns true, the user stays on the current screen after a
                // successful save.
                if (!((MainActivity) context).hasLastScreen()) {
                    ((MainActivity) context).onBackPressed();
                }
            } else {
                NetworkErrorHandling.errorHandling(context, responseData);
            }
        }
        // Runs on every path, so the bar is hidden after success, failure or a null response.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
