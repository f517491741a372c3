/*
 * Fetches catch statistics for one group over a date range and delivers them as StatsCatches to a
 * listener. Both dates must be set before execute, since doInBackground reads them unconditionally
 * and a missing one throws a NullPointerException on the worker thread. The request and the JSON
 * conversion run off the UI thread. onPostExecute then either calls the listener or hands the
 * response to NetworkErrorHandling, and it hides the optional progress overlay that onPreExecute
 * showed.
 */
package dk.telnera.minkpolice.engine.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.StatsCatches;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class GetStatsCatchesAsyncTask extends AsyncTask<Void, Void, ResponseData> {

    private final Context context;
    private final String token;
    private final String groupId;
    private final RelativeLayout progressBar;
    private OnUpdateDataListener listener;
    /**
     * Static and shared across instances; the pattern yields a dash-separated year-month-day
     * string with ASCII digits because of Locale.US.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private Calendar startDate;
    private Calendar endDate;

    public GetStatsCatchesAsyncTask(Context context, RelativeLayout progressBar, String groupId, String token) {
        this.context = context;
        this.progressBar = progressBar;
        this.groupId = groupId;
        this.token = token;
    }

    /**
     * Copies the date and adds one day so the caller's object stays untouched; an end on the last
     * day of a year produces a time_to on the first day of the next year.
     */
    public void setEndDate(Calendar date) {
        Calendar toDate = Calendar.getInstance();
        toDate.setTimeInMillis(date.getTimeInMillis());
        toDate.add(Calendar.DAY_OF_YEAR, 1);
        this.endDate = toDate;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ResponseData doInBackground(Void... params) {
        ResponseData responseData = null;
        Uri.Builder builder = Uri.parse("/statscatches").buildUpon()
                .appendQueryParameter("group_id", groupId)
                .appendQueryParameter("time_from", format.format(startDate.getTime()))
                .appendQueryParameter("time_to", format.format(endDate.getTime()));

        Uri uri = builder.build();
        responseData = new MPConnection(context).doGet(uri, null, token);
        // With no body the object is never set, and onPostExecute then routes even a successful
        // status to error handling.
        if (responseData != null && responseData.getOutputJson() != null) {
            responseData.setObject(getAlarmsOfJson(responseData.getOutputJson()));
        }
        return responseData;
    }

    @Override
    protected void onPostExecute(ResponseData responseData) {
        super.onPostExecute(responseData);
        if (responseData != null) {
            // Data reaches the listener only when the status is a success and the body was
            // converted; any other response with a non-null result goes to error handling, and a
            // missing listener ignores the data.
            if (responseData.getHttpResult() == MPConnection.CONNECTION_STATUS_SUCCESS && responseData.getObject() != null) {
                if (listener != null)
                    listener.onUpdateData((StatsCatches) responseData.getObject());
            } else {
                NetworkErrorHandling.errorHandling(context, responseData);
            }
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds StatsCatches from the body. The body must be a JSON array, because anything else
     * throws in the JSONArray constructor and returns null. Gson then maps the reserialized array
     * onto Model items, so "[]" yields an empty StatsCatches.
     */
    private StatsCatches getAlarmsOfJson(String inputString) {
        List<StatsCatches.Model> models = new ArrayList<StatsCatches.Model>();
        Gson gson;
        Type stringListType;
        try {
            JSONArray jsonArray = new JSONArray(inputString);
            gson = new Gson();
            // An anonymous subclass is needed so the element type Model survives erasure and Gson
            // can build typed items.
            stringListType = new TypeToken<List<StatsCatches.Model>>() {
            }.getType();
            try {
                models = gson.fromJson(jsonArray.toString(), stringListType);
            } catch (JsonSyntaxException exception) {
                exception.printStackTrace();
                return null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return new StatsCatches(models);
    }

    public void setListener(OnUpdateDataListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateDataListener {
        void onUpdateData(StatsCatches statsCatches);
    }

    /**
     * The caller's Calendar is kept by reference, unlike the end date, so later changes to it
     * before execute alter the query.
     */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }
}
