/*
 * Signs a user in: the User passed to execute is serialised with Gson and posted to "/auth"
 * without a token, and the reply body is parsed back into a User. onPreExecute shows the progress
 * bar, doInBackground does the network work off the UI thread, and onPostExecute hands a returned
 * User to the hosting activity to store its token, or reports the error. The context must be a
 * MainActivity because the success path casts it.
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
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.User;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.net.HttpURLConnection;

/**
 *
 * LoginAsyncTask class.
 *
 */

public class LoginAsyncTask extends AsyncTask<User, Void, ResponseData> {
    private Context context;
    private Gson gson;
    private RelativeLayout progressBar;

    /**
     * LoginAsyncTask constructor.
     *
     * @param context context.
     * @param progressBar progress bar.
     */

    public LoginAsyncTask(Context context, RelativeLayout progressBar) {
        this.context = context;
        this.progressBar = progressBar;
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
    protected ResponseData doInBackground(User[] params) {
        ResponseData responseData = null;
        // Any exception is logged and swallowed, including one from Gson on a body that is not a
        // User. If it comes after doPost, the response is still returned but carries no object.
        try {
            Uri uri = Uri.parse("/auth").buildUpon().build();
            String json = gson.toJson(params[0]);
            MPConnection connection = new MPConnection(context);
            responseData = connection.doPost(uri, json, null);
            if (responseData != null && responseData.getOutputJson() != null) {
                User result = gson.fromJson(responseData.getOutputJson(), User.class);
                responseData.setObject(result);
            }
        } catch (Exception e) {
            Log.e("LoginAsyncTask", "Login request failed", e);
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
            // An HTTP 200 whose body could not be parsed leaves the object null, so no token is
            // saved and no error is shown.
            if (responseData.getHttpResult() == HttpURLConnection.HTTP_OK) {
                User user = (User) responseData.getObject();
                if (user != null) {
                    ((MainActivity) context).saveUserToken(user);
                }
            } else {
                NetworkErrorHandling.errorHandling(context, responseData);
            }
        }
        // Runs on every outcome, including a null response, so the bar never stays visible.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
