/*
 * Posts one trap to the server as JSON and, on success, closes the current screen through the
 * activity's back handling. The optional progress overlay is shown in onPreExecute and hidden in
 * onPostExecute. The POST runs in doInBackground off the UI thread, with the token given at
 * construction. Error responses go to NetworkErrorHandling, while a null result shows no message.
 */
package dk.telnera.minkpolice.engine.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.engine.model.History;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.Trap;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

public class AddNewTrapAsyncTask extends AsyncTask<Trap, Void, ResponseData> {

    private Context context;
    private String token;
    private RelativeLayout progressBar;
    private Gson gson;

    public AddNewTrapAsyncTask(Context context, RelativeLayout progressBar, String token) {
        this.context = context;
        this.progressBar = progressBar;
        this.token = token;
        gson = new GsonBuilder().create();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ResponseData doInBackground(final Trap... params) {
        ResponseData responseData = null;
        try {
            Uri.Builder builder = Uri.parse("/traps").buildUpon();
            Uri uri = builder.build();
            String jsonInputString;
            if (params[0] instanceof History.Header) {
                jsonInputString = gson.toJson(((History.Header) params[0]));
            } else {
                jsonInputString = gson.toJson(params[0]);
            }
            // Only the first trap passed to execute is sent, and any further arguments are
            // ignored. A NullPointerException while building or sending is logged and leaves the
            // result null.
            responseData = new MPConnection(context).doPost(uri, jsonInputString, token);
        } catch (NullPointerException npe) {
            Log.e("AddNewTrapAsyncTask", "Failed to post new trap", npe);
        }
        return responseData;
    }

    @Override
    protected void onPostExecute(ResponseData responseData) {
        super.onPostExecute(responseData);
        if (responseData != null) {
            // The context must be a MainActivity here or the cast throws; the back press pops the
            // screen that started the task.
            if (responseData.getHttpResult() == MPConnection.CONNECTION_STATUS_SUCCESS) {
                ((MainActivity) context).onBackPressed();
            } else {
                NetworkErrorHandling.errorHandling(context, responseData);
            }
        }
        // Runs after both branches and also for a null result, so the overlay is hidden whenever
        // the task completes normally.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
