/*
 * Loads the signed-in user and the workspace settings in one background run, caching the workspace
 * data in MPSharedPreference and passing the user to a listener. doInBackground makes three GETs
 * in sequence with the same token: the user, the workspace list, then the current workspace, whose
 * trap types, animals, battery types and SMS payment flag are stored. Only the user request
 * decides the returned result, and the two workspace requests store what they can and otherwise
 * change nothing. onPostExecute saves the permissions and email from the user, then notifies the
 * listener or routes failures to NetworkErrorHandling.
 */
package dk.telnera.minkpolice.engine.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.User;
import dk.telnera.minkpolice.engine.model.WorkSpace;
import dk.telnera.minkpolice.engine.model.Workspaces;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetUserAsyncTask extends AsyncTask<Void, Void, ResponseData> {

    private Context context;
    private String token;
    private Gson gson;
    private OnUpdateUserListener onUpdateUserListener;

    public GetUserAsyncTask(Context context, String token) {
        this.context = context;
        this.token = token;
        gson = new GsonBuilder().create();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ResponseData doInBackground(final Void... params) {
        ResponseData responseData = null;
        try {
            // get user data
            Uri.Builder builder = Uri.parse("/user").buildUpon();
            Uri uri = builder.build();
            // If doGet returns null, setObject throws and the catch below swallows it. The task
            // returns null, the workspace requests are skipped, and onPostExecute does nothing.
            responseData = new MPConnection(context).doGet(uri, null, token);
            // A null body makes Gson return null here, which onPostExecute turns into a locally
            // built 401 error when the status is a success.
            responseData.setObject(gson.fromJson(responseData.getOutputJson(), User.class));
            // get user`s workspaces and workspace data
            Uri.Builder builder1 = Uri.parse("/workspaces").buildUpon();
            Uri uri1 = builder1.build();
            ResponseData dataWorkspaces = new MPConnection(context).doGet(uri1, null, token);
            // A failure here is ignored. The cached workspace list is replaced only when the body
            // parses with a non-null item list.
            if (dataWorkspaces != null && dataWorkspaces.getOutputJson() != null) {
                Workspaces workspaces = gson.fromJson(dataWorkspaces.getOutputJson(), Workspaces.class);
                if (workspaces != null && workspaces.getItems() != null) {
                    MPSharedPreference instance = MPSharedPreference.getInstance(context);
                    instance.saveWorkspaces(workspaces);
                }
            }

            Uri.Builder builder2 = Uri.parse("/workspace").buildUpon();
            Uri uri2 = builder2.build();
            ResponseData dataWorkspaces2 = new MPConnection(context).doGet(uri2, null, token);
            if (dataWorkspaces2 != null && dataWorkspaces2.getOutputJson() != null) {
                WorkSpace workspaces = gson.fromJson(dataWorkspaces2.getOutputJson(), WorkSpace.class);
                // Each part is saved only when the response contains it, so an omitted part is not
                // written in this run.
                if (workspaces != null) {
                    MPSharedPreference instance = MPSharedPreference.getInstance(context);
                    if (workspaces.getTrapTypes() != null)
                        instance.saveTrapTypes(workspaces.getTrapTypes());
                    if (workspaces.getAvailableTrapTypes() != null)
                        instance.saveAvailableTrapTypes(workspaces.getAvailableTrapTypes());
                    if (workspaces.getAnimals() != null) {
                        // The LinkedHashMap keeps the server's order of animals, keyed by type; if
                        // two animals share a type, the later title replaces the earlier one.
                        Map<String, String> localizeAnimals = new LinkedHashMap();
                        for (WorkSpace.Animal animal : workspaces.getAnimals()) {
                            localizeAnimals.put(animal.getType(), animal.getTitle());
                        }
                        instance.saveAnimalsLocalization(localizeAnimals);
                    }
                    if (workspaces.getBatteryTypes() != null) {
                        // The same type-to-title mapping is built for battery types, also in
                        // server order, with later duplicates winning.
                        Map<String, String> localizeBatteryType = new LinkedHashMap();
                        for (WorkSpace.BatteryType batteryType : workspaces.getBatteryTypes())
                            localizeBatteryType.put(batteryType.getType(), batteryType.getTitle());
                        instance.saveBatteryTypeLocalization(localizeBatteryType);
                    }
                    if (workspaces.getEnableSmsRecurringPayments() != null)
                        instance.saveEnableSmsRecurringPayments(workspaces.getEnableSmsRecurringPayments());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseData;
    }

    @Override
    protected void onPostExecute(ResponseData responseData) {
        super.onPostExecute(responseData);
        if (responseData != null && responseData.getHttpResult() == MPConnection.CONNECTION_STATUS_SUCCESS) {
            User user = (User) responseData.getObject();
            // A success status without a parsed user is reported as if the server had answered
            // 401.
            if (user == null) {
                NetworkErrorHandling.errorHandling(context, new ResponseData(401));
            } else {
                MPSharedPreference instance = MPSharedPreference.getInstance(context);
                // Permissions and email are stored before the listener runs, so the listener can
                // already read them from preferences.
                instance.savePermissions(user.getPermissions());
                instance.setString("UserEmail", user.getEmail());
                if (onUpdateUserListener != null)
                    onUpdateUserListener.onUpdateUser(user);
            }
        } else if (responseData != null) {
            NetworkErrorHandling.errorHandling(context, responseData);
        }
    }

    public void setOnUpdateUserListener(OnUpdateUserListener onUpdateUserListener) {
        this.onUpdateUserListener = onUpdateUserListener;
    }

    public interface OnUpdateUserListener {
        void onUpdateUser(User user);
    }
}
