/*
 * Records a catch on the server: the Catch given to execute is turned into JSON with Gson, its
 * time field is rewritten as a formatted string, and the result is posted to "/catches" with the
 * user token. The progress bar is shown before the request and hidden after it. On HTTP 200 the
 * hosting activity, which must be a MainActivity, goes back one screen; otherwise the error
 * handler reports the response.
 */
package dk.telnera.minkpolice.engine.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.engine.model.Catch;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * RegisterCatchAsyncTask class.
 *
 */

public class RegisterCatchAsyncTask extends AsyncTask<Catch, Void, ResponseData> {
    private Context context;
    private Gson gson;
    private RelativeLayout progressBar;
    private String token;

    /**
     * RegisterCatchAsyncTask constructor.
     *
     * @param context context.
     * @param progressBar progress bar.
     * @param token user token.
     */

    public RegisterCatchAsyncTask(Context context, RelativeLayout progressBar, String token) {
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
     * @param params params.
     *
     * @return responseData data.
     */

    @Override
    protected ResponseData doInBackground(Catch[] params) {
        ResponseData responseData = null;
        try {
            Uri uri = Uri.parse("/catches").buildUpon().build();
            String json = gson.toJson(params[0]);
            // The pattern writes the zone offset without a colon, for example +0100, and formats
            // in the device's default time zone.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            // Gson output is parsed again so that one key can be replaced. A null Catch serialises
            // to "null", which JSONObject rejects, so the JSONException branch returns null and
            // nothing is sent.
            JSONObject jsonObject = new JSONObject(json);
            // With no time, Gson's default of leaving out null fields means the body carries no
            // "time" key at all.
            if (params[0].getTime() != null) {
                jsonObject.put("time", dateFormat.format(params[0].getTime()));
            }

            MPConnection connection = new MPConnection(context);
            responseData = connection.doPost(uri, jsonObject.toString(), token);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JSONException j) {
            j.printStackTrace();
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
        // A null response, which comes from a caught exception, only hides the progress bar; no
        // error is shown.
        if (responseData != null) {
            if (responseData.getHttpResult() == HttpURLConnection.HTTP_OK) {
                ((MainActivity) context).onBackPressed();
            } else {
                NetworkErrorHandling.errorHandling(context, responseData);
            }
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
