/*
 * Fetches the traps shown on the map from /maptraps and hands the parsed MapTraps to a listener.
 * doInBackground performs the request and the Gson parse. onPostExecute goes through updateData,
 * which calls the listener on success or showError otherwise. updateUI then hides the progress bar
 * or, if there is none, stops the swipe refresh.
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

import dk.telnera.minkpolice.engine.model.MapTraps;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.net.HttpURLConnection;

public class LoadTrapsAsyncTask extends AsyncTask<Void, Void, ResponseData> {

    private Context context;
    private RelativeLayout progressBar;
    private OnUpdateDataListener listener;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Gson gson;
    private String token;

    public LoadTrapsAsyncTask(Context context, RelativeLayout progressBar, OnUpdateDataListener listener, SwipeRefreshLayout swipeRefreshLayout, String token) {
        this.context = context;
        this.progressBar = progressBar;
        this.listener = listener;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.token = token;
        gson = new GsonBuilder().create();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ResponseData doInBackground(Void... params) {
        Uri.Builder builder = Uri.parse("/maptraps").buildUpon();
        Uri uri = builder.build();
        // The request has no query parameters and uses the token given at construction.
        ResponseData responseData = new MPConnection(context).doGet(uri, null, token);

        if (responseData != null){

            String jsonData = responseData.getOutputJson();

            if (jsonData != null)
                try {

                    // Any parse exception is logged, and the response is returned without this
                    // method setting an object on it.
                    MapTraps mapTraps = gson.fromJson(jsonData, MapTraps.class);
                    responseData.setObject(mapTraps);

                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        return responseData;
    }

    @Override
    protected void onPostExecute(ResponseData responseData) {
        super.onPostExecute(responseData);

        updateData(responseData);
    }

    private void updateData(ResponseData responseData) {
        if (responseData != null){
            // Success needs both HTTP 200 and a parsed object; any other response goes to
            // showError.
            if (responseData.getHttpResult() == HttpURLConnection.HTTP_OK
                    && responseData.getObject() != null) {

                MapTraps data = (MapTraps) responseData.getObject();

                if(listener != null)
                    listener.onUpdateData(data);

            } else {
                showError(responseData);
            }
        }

        // The loading indicator is reset after either branch, and also when responseData is null.
        updateUI();
    }

    private void updateUI() {

        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        else if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    private void showError(ResponseData responseData) {

        // The shared network error handling runs before the listener's error callback.
        NetworkErrorHandling.errorHandling(context, responseData);
        if (listener != null)
            listener.OnErrorData(responseData);
    }

    public void executeTask(){
        execute();
    }

    public interface OnUpdateDataListener {
        void onUpdateData(MapTraps dataList);
        void OnErrorData(ResponseData responseData);
    }
}
