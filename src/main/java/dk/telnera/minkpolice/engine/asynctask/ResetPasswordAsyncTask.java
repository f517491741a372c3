/*
 * Requests a password reset: the email string given to execute is wrapped as a one-field JSON
 * object and posted to "/resetPassword" without a token. The progress bar is shown while the
 * request runs. On HTTP 200 a localized dialog says a new password was mailed and the hosting
 * activity, which must be a MainActivity, goes back one screen; other statuses go to the shared
 * error handler.
 */
package dk.telnera.minkpolice.engine.asynctask;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * ResetPasswordAsyncTask class.
 *
 */

public class ResetPasswordAsyncTask extends AsyncTask<String, Void, ResponseData> {
    private Context context;
    private RelativeLayout progressBar;
    private Localizer localizer;

    /**
     * Shared by all instances; the button only cancels the dialog.
     */
    private static DialogInterface.OnClickListener listener = (dialog, which) ->
            dialog.cancel();

    /**
     * ResetPasswordAsyncTask constructor.
     *
     * @param context context.
     * @param progressBar progress bar.
     */

    public ResetPasswordAsyncTask(Context context, RelativeLayout progressBar) {
        this.context = context;
        this.progressBar = progressBar;
        localizer = Localizer.getInstance(context);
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
     * doInBackground method. Creating connection to get a request
     * into the background stream.
     *
     * @param params params.
     *
     * @return responseData data.
     */

    @Override
    protected ResponseData doInBackground(String[] params) {
        ResponseData responseData = null;
        try {
            Uri uri = Uri.parse("/resetPassword").buildUpon().build();
            // Only the first string is used; any extra strings passed to execute are ignored.
            String json = convertToJsonEmail(params[0]);
            responseData = new MPConnection(context).doPost(uri, json, null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return responseData;
    }

    /**
     * convertToJsonEmail method. Method converts to email data in JSON format.
     *
     * @param email email.
     *
     * @return jsonEmail.
     */

    private String convertToJsonEmail(String email) {
        String jsonEmail = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // For example, "x" gives {"email":"x"}. A null email removes the key instead, so the
            // body sent is {}.
            jsonObject.put("email", email);
            jsonEmail = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is null only if the JSON step throws, in which case a null body is handed to
        // doPost.
        return jsonEmail;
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
            // Only an HTTP 200 counts as success. The dialog is shown first and then one screen is
            // popped.
            if (responseData.getHttpResult() == HttpURLConnection.HTTP_OK) {
                initAlertDialog();
                ((MainActivity) context).onBackPressed();
            } else {
                NetworkErrorHandling.errorHandling(context, responseData);
            }
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void initAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(localizer.getLocalizedString("OK"), listener);
        // The English text doubles as the Localizer key, so rewording it changes the lookup as
        // well.
        builder.setMessage(localizer.getLocalizedString("The email address is sent. Check your mail box for the message with a new password generated."));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
