/*
 * Fetches a page of trap groups from /groups in the background and delivers it to a listener.
 * Callers set offset and search through the setters before executeTask, because doInBackground
 * reads them on the worker thread. getGroupsOfJson parses the reply and, on the first unfiltered
 * page, prepends synthetic "All Traps" and "My Traps" groups. It stores the total in the count
 * field, which onPostExecute passes to the listener. A page fetched with offset 0 is also cached
 * in shared preferences.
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

import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.model.Group;
import dk.telnera.minkpolice.engine.model.Groups;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LoadGroupsAsyncTask extends AsyncTask<Void, Void, ResponseData> {

    private Context context;
    private RelativeLayout progressBar;
    private OnUpdateDataListener listener;
    private String search;
    /**
     * Both names are used as lookup keys for Localizer, not shown directly.
     */
    public static final String DEFAULT_GROUP_NAME = "All Traps";
    public static final String DEFAULT_MY_TRAPS_GROUP_NAME = "My Traps";
    private SwipeRefreshLayout swipeRefreshLayout;
    private Gson gson;
    private String token;
    /**
     * A null offset sends no offset parameter but still counts as the first page for the synthetic
     * groups.
     */
    private Integer offset;
    /**
     * Written by getGroupsOfJson on the worker thread and read later in onPostExecute as the
     * maximum item count.
     */
    private int count;

    private static final int DEFAULT_COUNT_GROUP = 20;

    public LoadGroupsAsyncTask(Context context, RelativeLayout progressBar, OnUpdateDataListener listener, SwipeRefreshLayout swipeRefreshLayout, String token) {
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

        Uri.Builder builder = Uri.parse("/groups").buildUpon();
        if (offset != null)
            builder = builder.appendQueryParameter("offset", String.valueOf(offset));
        // Search and count never appear together: a search sends no page size, and without a
        // search the page size is 20. For example, offset 40 with no search gives
        // /groups?offset=40&count=20.
        if (search != null)
            builder = builder.appendQueryParameter("search", search);
        else
            builder = builder.appendQueryParameter("count", String.valueOf(DEFAULT_COUNT_GROUP));

        Uri uri = builder.build();
        ResponseData responseData = new MPConnection(context).doGet(uri, null, token);

        if (responseData != null){

            String jsonData = responseData.getOutputJson();

            if (jsonData != null)
                try {
                    List<Group> data = getGroupsOfJson(jsonData);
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
            if (responseData.getHttpResult() == HttpURLConnection.HTTP_OK
                    && responseData.getObject() != null) {
                List<Group> groups = (List<Group>) responseData.getObject();
                if (listener != null){
                    // The cache is written only when offset was explicitly set to 0, not when it
                    // is null.
                    if (offset != null && offset == 0)
                        MPSharedPreference.getInstance(context).saveGroups(groups);
                    listener.onUpdateData(groups, count, search);
                }
            } else {

                NetworkErrorHandling.errorHandling(context, responseData);
                if (listener != null)
                    listener.OnErrorData(responseData);
            }
        }
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        else if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Every exception is caught below, so a parse failure returns null and count keeps
     * its previous value.
     */
    private List<Group> getGroupsOfJson(String jsonStr) throws JSONException, JsonSyntaxException {

        List<Group> groups = new ArrayList<>();

        try
        {
             Groups groupsList = gson.fromJson(jsonStr, Groups.class);

             if(groupsList != null){
                 count = groupsList.getTotalCount();

                 List<Group> list = groupsList.getGroups();

                 if (list == null)
                     list = new ArrayList<>();

                 // On the first page add the "All Traps" and, if it differs, the "My Traps" group
                 if ((offset == null || offset == 0) && search == null){
                     // Worked example: total_count 15, traps count 30 and my-traps count 12 put
                     // All Traps (id 0) at index 0 and My Traps (id -1) at index 1, so count
                     // becomes 17. When the my-traps count equals the traps count, only All Traps
                     // is added and count is 16.
                     count++;
                     list.add(0, new Group(0, Localizer.getInstance(context).getLocalizedString(DEFAULT_GROUP_NAME), groupsList.getActiveTrapsCount(), groupsList.getTrapsCount()));

                     // My Traps is added only when all three counts are present.
                     if(groupsList.getTrapsCount() != null && groupsList.getMyTrapsActiveCount() != null && groupsList.getMyTrapsCount() != null) {
                         if(!groupsList.getMyTrapsCount().equals(groupsList.getTrapsCount())) {
                            count++;
                            list.add(1, new Group(-1, Localizer.getInstance(context).getLocalizedString(DEFAULT_MY_TRAPS_GROUP_NAME), groupsList.getMyTrapsActiveCount(), groupsList.getMyTrapsCount()));
                         }
                     }
                     
                     // The stored count includes the synthetic groups, and it is saved only for
                     // the first unfiltered page.
                     MPSharedPreference.getInstance(context).saveGroupCount(count);
                 }

                 // Groups with a null id are dropped. Each kept group is rebuilt from only its id,
                 // name, active count and count.
                 for (Group group : list){
                     if (group.getId() != null)
                         groups.add(new Group(group.getId(), group.getName(), group.getActiveCount(), group.getCount()));
                 }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return null;
        }

        return groups;
    }

    /**
     * Runs the task on AsyncTask's default executor. An AsyncTask instance can execute only once,
     * so each load needs a new task.
     */
    public void executeTask(){
        execute();
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public interface OnUpdateDataListener{
        void onUpdateData(List<Group> groupItemList, int maxItemsCount, String search);
        void OnErrorData(ResponseData responseData);
    }
}
