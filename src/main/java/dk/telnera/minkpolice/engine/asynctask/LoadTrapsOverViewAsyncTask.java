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

import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.TrapModule;
import dk.telnera.minkpolice.engine.model.Traps;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 *
 * LoadTrapsOverViewAsyncTask class.
 *
 */

public class LoadTrapsOverViewAsyncTask extends AsyncTask<Void, Void, ResponseData> {
    /**
     * Page size sent as "count", but only alongside an offset. With no offset, neither paging
     * parameter is sent.
     */
    private static final int DEFAULT_COUNT_TRAPS = 20;

    private Context context;
    private Gson gson;
    private RelativeLayout progressBar;
    private OnUpdateDataListener listener;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Integer groupId = null;
    private boolean active = false;
    /**
     * Null means the request is not paged. Any value, including 0, adds offset and count to the
     * query.
     */
    private Integer offset;
    /**
     * Total reported to the listener. It stays 0 unless getTrapOfJson parses a trap list, so a
     * missing or unreadable body reports 0.
     */
    private int count;
    private String search;
    private String token;

    /**
     * Interface of methods.
     */

    public interface OnUpdateDataListener {

        /**
         * Called on the UI thread after a 200 response. countTraps is the server total when one is
         * given, otherwise the number of entries received. search echoes the filter used for this
         * request.
         */
        void onUpdateData(List<TrapModule> trap, int countTraps, String search);

        void OnErrorData(ResponseData model);
    }

    /**
     * LoadTrapsOverViewAsyncTask constructor.
     *  @param context   context.
     * @param progressBar progress bar.
     * @param listener   load update data listener.
     * @param swipeRefreshLayout swipe to Refresh Layout.
     * @param token user token.
     */

    public LoadTrapsOverViewAsyncTask(Context context, RelativeLayout progressBar, OnUpdateDataListener listener, SwipeRefreshLayout swipeRefreshLayout, String token) {
        this.context = context;
        this.progressBar = progressBar;
        this.listener = listener;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.token = token;
        gson = new GsonBuilder().create();
    }

    /**
     * onPreExecute method. Doing an operation before connection.
     */

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        count = 0;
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
        // Each filter is appended only when set. For example, group 5, active, offset 40 and
        // search "x" give /trapsoverview?group_id=5&is_active=1&offset=40&count=20&search=x.
        Uri.Builder builder = Uri.parse("/trapsoverview").buildUpon();
        if (groupId != null) {
            builder = builder.appendQueryParameter("group_id", String.valueOf(groupId));
        }
        if (active) {
            builder = builder.appendQueryParameter("is_active", String.valueOf(1));
        }

        if (offset != null) {
            builder = builder.appendQueryParameter("offset", String.valueOf(offset))
                    .appendQueryParameter("count", String.valueOf(DEFAULT_COUNT_TRAPS));
        }

        if (search != null) {
            builder = builder.appendQueryParameter("search", search);
        }

        Uri uri = builder.build();

        MPConnection connection = new MPConnection(context);
        responseData = connection.doGet(uri, null, token);

        // A parse failure is only logged and leaves the object unset, so updateData sends such a
        // response down the error path.
        if (responseData != null && responseData.getOutputJson() != null) {
            try {
                responseData.setObject(getTrapOfJson(responseData.getOutputJson()));
            } catch (Exception e) {
                e.printStackTrace();
            }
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
        updateData(responseData);
    }

    /**
     * updateData method. Update data method after the request.
     *
     * @param responseData data.
     */

    @SuppressWarnings("unchecked")
    private void updateData(ResponseData responseData) {
        if (responseData != null) {
            // A 200 without a parsed list is treated like any other failure and goes to showError.
            if (responseData.getHttpResult() == MPConnection.CONNECTION_STATUS_SUCCESS && responseData.getObject() != null) {
                List<TrapModule> traps = (List<TrapModule>) responseData.getObject();
                if (listener != null) {
                    listener.onUpdateData(traps, count, search);
                }
            } else {
                showError(responseData);
            }
        }
        // Runs on every outcome, including a null response, where neither listener callback fires.
        updateUI();
    }

    /**
     * updateUI method. Update interface.
     */

    private void updateUI() {
        // Only one indicator is cleared. The swipe layout is reset only when no progress bar was
        // given.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        } else if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * showError method. Shown error.
     *
     * @param responseData data.
     */

    private void showError(ResponseData responseData) {
        NetworkErrorHandling.errorHandling(context, responseData);
        if (listener != null) {
            listener.OnErrorData(responseData);
        }
    }

    /**
     * getTrapOfJson method. Get traps from json data.
     *
     * @param jsonData json data.
     *
     * @return list of traps.
     */

    private List<TrapModule> getTrapOfJson(String jsonData) throws JSONException, JsonSyntaxException {
        // Never returns null. Invalid JSON throws, and null entries are dropped.
        List<TrapModule> traps = new ArrayList<>();
        try {
        Traps module = gson.fromJson(jsonData, Traps.class);
        if (module != null && module.getTraps() != null) {
            for (TrapModule trap : module.getTraps()) {
                if (trap != null) {
                    traps.add(trap);
                }
            }
            // The server total wins. For example, a page of 20 with count 57 reports 57. The
            // fallback size still counts any null entries that were skipped.
            if (module.getCount() != null) {
                count = module.getCount();
            } else {
                count = module.getTraps().size();
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return traps;
    }

    /**
     * executeTask method. Execute task method.
     */

    public void executeTask() {
        // An AsyncTask runs at most once, so a second call throws IllegalStateException. Create a
        // new instance per load.
        execute();
    }

    /**
     * setActive method. Setting the active traps filter.
     *
     * @param active only active traps.
     */

    public void setActive(boolean active) {
        // Like the other setters, this only affects the request if called before executeTask.
        this.active = active;
    }

    /**
     * setGroupId method. Setting group id.
     *
     * @param id group id.
     */

    public void setGroupId(Integer id) {
        this.groupId = id;
    }

    /**
     * setOffset method. Setting offset.
     *
     * @param offs offset.
     */

    public void setOffset(Integer offs) {
        this.offset = offs;
    }

    /**
     * setSearch method. Setting search title.
     *
     * @param search search title.
     */

    public void setSearch(String search) {
        this.search = search;
    }
}
