/*
 * Fetches alarm statistics for one trap over a date range and hands the parsed list to a listener.
 * setStartDate and setEndDate must both be called before execute, because doInBackground formats
 * both into the query and a missing one throws a NullPointerException on the worker thread. The
 * GET and the JSON parsing both run in the background; onPostExecute then either notifies the
 * listener or passes the response to NetworkErrorHandling. If a progress overlay is given, it
 * stays visible for the whole run.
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
import dk.telnera.minkpolice.engine.model.StatsAlarms;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class GetStatsAlarmsAsyncTask extends AsyncTask<Void, Void, ResponseData> {

    private final Context context;
    private final String token;
    private final String trapId;
    private final RelativeLayout progressBar;
    private OnUpdateDataListener listener;
    /**
     * Shared by all instances; it writes four-digit year, month and day separated by dashes, and
     * Locale.US keeps the digits ASCII.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private Calendar startDate;
    private Calendar endDate;

    public GetStatsAlarmsAsyncTask(Context context, RelativeLayout progressBar, String trapId, String token) {
        this.context = context;
        this.progressBar = progressBar;
        this.trapId = trapId;
        this.token = token;
    }

    /**
     * Stores a copy moved one day forward, so the caller's Calendar is left unchanged and time_to
     * is the day after the chosen end; choosing the last day of a month gives the first day of the
     * next month.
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
        Uri.Builder builder = Uri.parse("/statsAlarms").buildUpon()
                .appendQueryParameter("trap_id", trapId)
                .appendQueryParameter("time_from", format.format(startDate.getTime()))
                .appendQueryParameter("time_to", format.format(endDate.getTime()));

        Uri uri = builder.build();
        responseData = new MPConnection(context).doGet(uri, null, token);
        // The parsed object stays null when there is no body or parsing fails. onPostExecute
        // treats that as an error even when the HTTP status is a success.
        if (responseData != null && responseData.getOutputJson() != null) {
            responseData.setObject(getAlarmsOfJson(responseData.getOutputJson()));
        }
        return responseData;
    }

    @Override
    protected void onPostExecute(ResponseData responseData) {
        super.onPostExecute(responseData);
        if (responseData != null) {
            // A success status is passed to the listener only with a parsed object, so a body that
            // is not a JSON array is reported through error handling. A null listener simply drops
            // the data.
            if (responseData.getHttpResult() == MPConnection.CONNECTION_STATUS_SUCCESS && responseData.getObject() != null) {
                if (listener != null)
                    listener.onUpdateData((StatsAlarms) responseData.getObject());
            } else {
                NetworkErrorHandling.errorHandling(context, responseData);
            }
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the body strictly as a JSON array first, so an object or malformed text throws and
     * returns null. The array is then reserialized and mapped by Gson onto Alarm items, and an
     * empty array gives an empty StatsAlarms rather than null.
     */
    private StatsAlarms getAlarmsOfJson(String inputString) {
        List<StatsAlarms.Alarm> alarmList = new ArrayList<StatsAlarms.Alarm>();
        Gson gson;
        Type stringListType;
        try {
            JSONArray jsonArray = new JSONArray(inputString);
            gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, which a plain List
            // class literal would lose.
            stringListType = new TypeToken<List<StatsAlarms.Alarm>>() {
            }.getType();
            try {
                alarmList = gson.fromJson(jsonArray.toString(), stringListType);
            } catch (JsonSyntaxException exception) {
                exception.printStackTrace();
                return null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return new StatsAlarms(alarmList);
    }

    public void setListener(OnUpdateDataListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateDataListener {
        void onUpdateData(StatsAlarms statsAlarms);
    }

    /**
     * Stored as given, not copied, so changing the caller's Calendar before execute also changes
     * time_from.
     */
    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }
}
