/*
 * Loads one trap's event history on a background thread and hands it to the trap details screen.
 * doInBackground requests /history for the trap id given as the first parameter, parses the header
 * and events with org.json plus Gson, and groups the events by day. It then requests
 * /trapsoverview for the same trap and copies that trap's fields onto the history header.
 * onPostExecute, on the UI thread, either passes the header and history to the screen or clears
 * the screen and reports the error. It then hides the progress bar or, if none was given, stops
 * the swipe refresh spinner.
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.model.History;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.TrapModule;
import dk.telnera.minkpolice.engine.model.Traps;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;
import dk.telnera.minkpolice.ui.screen.TrapDetailsScreenNew;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadEventsAsyncTask extends AsyncTask<Integer, Void, ResponseData> {

    private Context context;
    private RelativeLayout progressBar;
    private TrapDetailsScreenNew detailsScreen;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Gson gson;
    private boolean isActiveTrue;
    /**
     * A zero offset or snapshotId leaves that parameter out of the /history query, and any other
     * value is sent as it is.
     */
    private int offset;
    private int snapshotId;
    private String token;
    private Localizer localizer;
    private boolean needLoadDetails = false;

    public LoadEventsAsyncTask(Context context, RelativeLayout progressBar, TrapDetailsScreenNew detailsScreen, SwipeRefreshLayout swipeRefreshLayout, boolean isActiveTrue, String token, int offset, int snapshotId, boolean needLoadDetails) {
        this.context = context;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.isActiveTrue = isActiveTrue;
        this.token = token;
        this.detailsScreen = detailsScreen;
        this.offset = offset;
        this.snapshotId = snapshotId;
        localizer = Localizer.getInstance(context);
        this.progressBar = progressBar;
        gson = new GsonBuilder().create();
        this.needLoadDetails = needLoadDetails;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ResponseData doInBackground(Integer... params) {

        // Only the first parameter is read. A null id skips all requests, so onPostExecute does no
        // screen update and only resets the loading indicator.
        if (params[0] == null)
            return null;

        ResponseData responseData = loadTrapHistory(params[0]);

        // The details request is made only when the history parsed into a History that has a
        // header. If the details request fails, the header keeps the values the history endpoint
        // sent.
        if (responseData != null && responseData.getObject() instanceof History) {
            History history = (History) responseData.getObject();
            if (history.getHeader() != null) {
                // Merge the trap details into the history header
                TrapModule module = loadTrapDetails(params[0]);
                if (module != null) {
                    history.getHeader().setWorkspaceId(module.getWorkspaceId());
                    history.getHeader().setAvailableTypes(module.getAvailableTypes());
                    history.getHeader().setSimCardExpiredAt(module.getSimCardExpiredAt());
                    history.getHeader().setSimCardStatus(module.getSimCardStatus());
                    history.getHeader().setSerialNumber(module.getSerialNumber());
                    history.getHeader().setNote(module.getNote());
                    history.getHeader().setTilt(module.getTilt());
                    history.getHeader().setName(module.getName());
                    history.getHeader().setLatitude(module.getLatitude());
                    history.getHeader().setLongitude(module.getLongitude());
                    history.getHeader().setSwitchOnOff(module.isSwitchOnOff());
                    history.getHeader().setWakeup(module.getWakeup());
                    history.getHeader().setType(module.getType());
                    history.getHeader().setBatteryType(module.getBatteryType());
                    history.getHeader().setAvailableBatteryTypes(module.getAvailableBatteryTypes());
                    responseData.setObject(history);
                }
            }
        }


        return responseData;
    }

    /**
     * Sends GET /trapsoverview?trap_id=id and returns the first trap of the parsed Traps. The
     * catch turns every failure into null: a null body, a Gson error, a null Traps, or a non-zero
     * count with an empty list, where get(0) throws.
     */
    private TrapModule loadTrapDetails(Integer id) {
        Uri.Builder builder = Uri.parse("/trapsoverview").buildUpon();
        builder = builder.appendQueryParameter("trap_id", String.valueOf(id));
        Uri uri = builder.build();
        ResponseData responseData = new MPConnection(context).doGet(uri, null, token);

        if (responseData != null) {

            String jsonData = responseData.getOutputJson();

            if (jsonData != null){

                try {
                    Traps traps = gson.fromJson(jsonData, Traps.class);
                    if (traps.getCount() != 0 && traps.getTraps() != null)
                        return traps.getTraps().get(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return null;
    }

    /**
     * Builds the query from the fields. For example, id 7, offset 20, snapshotId 0 and
     * isActiveTrue true give /history?trap_id=7&offset=20&is_active=1. The response is returned
     * even when parsing fails; in that case this method sets no object on it.
     */
    private ResponseData loadTrapHistory(Integer id){

        Uri.Builder builder = Uri.parse("/history").buildUpon();
        builder = builder.appendQueryParameter("trap_id", String.valueOf(id));

        if (offset != 0)
            builder = builder.appendQueryParameter("offset", String.valueOf(offset));
        if (snapshotId != 0)
            builder = builder.appendQueryParameter("snapshot_id", String.valueOf(snapshotId));


        if (isActiveTrue)
            builder = builder.appendQueryParameter("is_active", String.valueOf(1));

        Uri uri = builder.build();

        ResponseData responseData = new MPConnection(context).doGet(uri, null, token);

        if (responseData != null) {

            String jsonData = responseData.getOutputJson();

            // Only JSONException is caught here, because getEventsOfJson handles Gson syntax
            // errors itself.
            if (jsonData != null)
                try {
                    History data = getEventsOfJson(jsonData);
                    responseData.setObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

        return responseData;
    }

    @Override
    protected void onPostExecute(ResponseData responseData) {
        super.onPostExecute(responseData);
        if (responseData != null){

            // Success needs both HTTP 200 and a parsed object. In any other case the screen gets a
            // null header and empty data before the shared error handling runs.
            if (responseData.getHttpResult() == HttpURLConnection.HTTP_OK
                    && responseData.getObject() != null) {

                History history = (History) responseData.getObject();
                detailsScreen.setHeader(history.getHeader());
                detailsScreen.setDataAndUpdate(history);
            } else {

                detailsScreen.setHeader(null);
                detailsScreen.setDataAndUpdate(0,0,null);
                NetworkErrorHandling.errorHandling(context, responseData);
            }
        }
        // The progress bar takes precedence, so the swipe spinner is stopped only when no progress
        // bar was supplied.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        else if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The top-level keys header, history, rows_count, total_count, is_data_reloaded and
     * snapshot_id are required, and a missing one throws JSONException. A Gson syntax error
     * instead yields an empty event list. The header stays null if the header itself failed to
     * parse, and is kept if only the events failed.
     */
    private History getEventsOfJson(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        JSONObject historyHeaderJSONObject = jsonObject.getJSONObject("header");
        JSONArray historyEventsJSONArray = jsonObject.getJSONArray("history");

        Type listType = new TypeToken<List<History.Event>>(){}.getType();
        History.Header historyHeader = null;
        List<History.Event> history;
        try
        {
            historyHeader = gson.fromJson(historyHeaderJSONObject.toString(), History.Header.class);
            history = gson.fromJson(historyEventsJSONArray.toString(), listType);
        }
        catch(JsonSyntaxException ex)
        {
            ex.printStackTrace();
            history = new ArrayList<>();
        }

        // "cccc" is the full stand-alone day name in Localizer's default locale. The medium date
        // format uses the platform default locale.
        SimpleDateFormat sdfDayOfWeek = new SimpleDateFormat("cccc",Localizer.getDefaultLocale());
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

        // Events grouped by day, in the order they arrive
        Map<String, List<History.Event>> historyMap = new LinkedHashMap<>();

        for (History.Event event : history){


            String dayOfWeek = sdfDayOfWeek.format(event.getTime());
            String date = df.format(event.getTime());
            // The key is the day name, a comma and the medium date, so events from the same
            // calendar day share one list. Days appear in the order of their first event, and
            // events keep the server order within each day.
            String weekOfYear = dayOfWeek +", "+ date;

            if (historyMap.containsKey(weekOfYear))
                historyMap.get(weekOfYear).add(event);
            else {
                List<History.Event> list = new ArrayList<>();
                list.add(event);
                historyMap.put(weekOfYear, list);
            }
        }

        // The snapshot_id read here goes onto the result only; the local variable shadows the
        // field, which keeps its constructor value.
        int rowsCount = jsonObject.getInt("rows_count");
        int totalCount = jsonObject.getInt("total_count");
        boolean isReloadData = jsonObject.getBoolean("is_data_reloaded");
        int snapshotId = jsonObject.getInt("snapshot_id");

        History result = new History(historyHeader, historyMap, rowsCount, totalCount);
        result.setDataReloaded(isReloadData);
        result.setSnapshotId(snapshotId);

        return result;

    }
}
