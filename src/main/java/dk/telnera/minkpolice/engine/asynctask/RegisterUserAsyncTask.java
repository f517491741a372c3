/*
 * Creates a user account: the User given to execute is serialised with Gson and posted to "/user"
 * without a token. The progress bar is shown while the request runs. On HTTP 200 a localized
 * dialog about address verification is shown and the hosting activity, which must be a
 * MainActivity, goes back one screen; any other status goes to the shared error handler.
 */
package dk.telnera.minkpolice.engine.asynctask;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.User;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.net.HttpURLConnection;

/**
 *
 * RegisterUserAsyncTask class.
 *
 */

public class RegisterUserAsyncTask extends AsyncTask<User, Void, ResponseData> {
    private Context context;
    private Gson gson;
    private RelativeLayout progressBar;
    private Localizer localizer;

    /**
     * One stateless listener is shared by every instance. Its button only cancels the dialog, so
     * dismissing it triggers nothing else.
     */
    private static DialogInterface.OnClickListener listener = (dialog, which) ->
            dialog.cancel();

    /**
     * RegisterUserAsyncTask constructor.
     *
     * @param context context.
     * @param progressBar progress bar.
     */

    public RegisterUserAsyncTask(Context context, RelativeLayout progressBar) {
        this.context = context;
        this.progressBar = progressBar;
        localizer = Localizer.getInstance(context);
        gson = new GsonBuilder().create();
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
     * @param user params.
     *
     * @return responseData data.
     */

    @Override
    protected ResponseData doInBackground(User[] user) {
        ResponseData responseData = null;
        try {
            Uri uri = Uri.parse("/user").buildUpon().build();
            // A null User still serialises, as the text "null", and is posted as such rather than
            // failing here.
            String json = gson.toJson(user[0]);
            responseData = new MPConnection(context).doPost(uri, json, null);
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
                // Success shows the confirmation and then pops one screen. A 200 is the only
                // status treated as success.
                initAlertDialog();
                ((MainActivity) context).onBackPressed();
            } else {
                NetworkErrorHandling.errorHandling(context, responseData);
            }
        }
        // Hidden on every path, including a null response.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * initAlertDialog method. Alert dialog method.
     */

    private void initAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Both strings are looked up by their English text, so editing the wording here also
        // changes the key passed to Localizer.
        builder.setPositiveButton(localizer.getLocalizedString("OK"), listener);
        builder.setMessage(localizer.getLocalizedString("The registration is almost done. Check your mail box for the message with an address verification link. You account will be active immediately after the verification."));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
