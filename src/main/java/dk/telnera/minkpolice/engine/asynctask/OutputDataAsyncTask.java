package dk.telnera.minkpolice.engine.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;
import dk.telnera.minkpolice.ui.adapter.DataListAdapter;
import dk.telnera.minkpolice.ui.screen.ForgotPasswordScreen.BackPressedCount;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *OutputDataAsynctTask class.
 *
 */

public class OutputDataAsyncTask extends AsyncTask<Void, Void, ResponseData> {
    private Context context;
    private RelativeLayout progressBar;
    private String[] data;
    /**
     * Key under which the whole array is sent, so the body is a single field holding all entries.
     */
    private String arrayName;
    private String token;
    private BackPressedCount backPressedCount;
    private DataListAdapter adapter;

    /**
     * OutputDataAsyncTask constructor.
     *
     * @param context context.
     * @param progressBar progress bar.
     * @param token user token.
     * @param data array selected data.
     * @param arrayName array name.
     * @param backPressedCount back pressed count.
     * @param adapter data list adapter.
     */

    public OutputDataAsyncTask(Context context, RelativeLayout progressBar, String token, String[] data, String arrayName, BackPressedCount backPressedCount, DataListAdapter adapter) {
        this.context = context;
        this.progressBar = progressBar;
        this.token = token;
        this.data = data;
        this.arrayName = arrayName;
        this.adapter = adapter;
        this.backPressedCount = backPressedCount;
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
    protected ResponseData doInBackground(Void... params) {
        ResponseData responseData = null;
        JSONArray jsonArray;
        JSONObject jsonObject;
        try {

            MPConnection connection = new MPConnection(context);
            // For example, arrayName "list" with data {"a","b"} gives PUT /settings with
            // {"list":["a","b"]}.
            Uri uri = Uri.parse("/settings").buildUpon().build();
            jsonObject = new JSONObject();
            jsonArray = new JSONArray();
            // data must not be null. An empty array sends an empty JSON array.
            for (String notice : data) {
                jsonArray.put(notice);
            }
            jsonObject.put(arrayName, jsonArray);
            responseData = connection.doPut(uri, jsonObject.toString(), token);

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
        if (responseData != null) {
            if (responseData.getHttpResult() == HttpURLConnection.HTTP_OK) {
                // Checked before updateData replaces the adapter contents. When the new array is
                // longer than the one shown, the screen is popped one to three times as
                // backPressedCount says. Any other value pops nothing. Popping requires context to
                // be a MainActivity.
                if (adapter.getData().length < data.length) {
                    if (backPressedCount == BackPressedCount.ONE) {
                        ((MainActivity) context).onBackPressed();
                    } else if (backPressedCount == BackPressedCount.TWO) {
                        ((MainActivity) context).onBackPressed();
                        ((MainActivity) context).onBackPressed();
                    } else if (backPressedCount == BackPressedCount.THREE) {
                        ((MainActivity) context).onBackPressed();
                        ((MainActivity) context).onBackPressed();
                        ((MainActivity) context).onBackPressed();
                    }
                }
                // The adapter takes the new array on every 200, whether or not screens were
                // popped.
                adapter.updateData(data);
                adapter.notifyDataSetChanged();

            } else {
                NetworkErrorHandling.errorHandling(context, responseData);
            }
        }
        // Hidden on every outcome, including a null response.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
