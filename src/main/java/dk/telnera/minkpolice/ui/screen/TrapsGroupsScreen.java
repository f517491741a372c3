/*
 * Shows the user's trap groups in a paged, searchable list and opens a GroupTrapsScreen child for
 * a chosen group. Loads run through the single shared loadGroupsAsyncTask field: updateShow,
 * search, scrolling and pull-to-refresh all call updateData, which starts a task only when none is
 * running. Results arrive in the listener, which fills the adapter and, for a load without a
 * search, opens a pending trap, opens the only group directly, or refreshes the existing child.
 * updateShow, updateData(boolean, String) and onChangeLocale use the views and adapter that init
 * creates, so init must run first.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.LoadGroupsAsyncTask;
import dk.telnera.minkpolice.engine.model.Group;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.Trap;
import dk.telnera.minkpolice.ui.adapter.GroupsAdapter;
import dk.telnera.minkpolice.ui.view.FooterListView;
import dk.telnera.minkpolice.ui.view.NotFoundView;

import java.util.List;

public class TrapsGroupsScreen extends StackView {

    private View view;
    private EditText editTextSearch;
    private TextView textViewSearch, textViewTitle;
    private LoadGroupsAsyncTask loadGroupsAsyncTask;
    private ListView groupsListView;
    private GroupsAdapter adapter;
    private ImageView imageViewAddTrap;
    private NotFoundView notFoundView;

    private RelativeLayout progressBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    private Localizer localizer;
    /**
     * Set by openTrap and read by the load listener; the flag is cleared only once a group with id
     * 0 is found, so the trap stays pending across loads until then.
     */
    private boolean isTrapOpen = false;
    private Trap trapOpen;
    private View leftButton;

    public TrapsGroupsScreen(Context context) {
        super(context);
    }

    public TrapsGroupsScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrapsGroupsScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Picks the group to open when the user has a single group, and changes the Group objects it
     * is given. One group: an id of 0 is renamed to the localized "Traps". Two groups: takes the
     * first if its id is non-null and not 0, otherwise the second, and sets the chosen group's id
     * to 0. For example [id 5, id 0] opens group 5 with its id set to 0, and [id 0, id 7] opens
     * group 7 with its id set to 0. Any other count opens a new id-0 "Traps" group.
     */
    private void openGroupTrapsScreenWithCustomGroup(List<Group> groups){
        String groupName = Localizer.getInstance(getContext()).getLocalizedString("Traps");
        if (groups != null && groups.size() == 1){
            Group group = groups.get(0);
            // The null check comes before the comparison because unboxing a null Integer would
            // throw.
            if (group.getId() != null && group.getId() == 0){
                group.setName(groupName);
            }
            openGroupTrapsScreen(group, trapOpen, false);
        }else if (groups != null && groups.size() == 2){
            Group group;
            if (groups.get(0).getId() != null && groups.get(0).getId() != 0){
                group = groups.get(0);
                group.setId(0);
            }else{
                group = groups.get(1);
                group.setId(0);
            }
            openGroupTrapsScreen(group, trapOpen, false);
        }else{
            openGroupTrapsScreen(new Group(0, groupName, null, 0), trapOpen, false);
        }
    }

    /**
     * Cancels a running load when the drawing cache is torn down; cancel(true) also interrupts the
     * worker thread.
     */
    @Override
    public void destroyDrawingCache(){
        super.destroyDrawingCache();
        if (loadGroupsAsyncTask != null && loadGroupsAsyncTask.getStatus() == AsyncTask.Status.RUNNING){
            loadGroupsAsyncTask.cancel(true);
        }
    }

    @Override
    public void init(){
        view = LayoutInflater.from(getContext()).inflate(R.layout.trap_groups_screen, this);
        progressBar = view.findViewById(R.id.progressBar);
        swipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        groupsListView = view.findViewById(R.id.listViewTraps);

        // The adapter starts with no data; the first load fills it.
        adapter = new GroupsAdapter(getContext(), null);
        notFoundView = new NotFoundView(getContext());
        notFoundView.setVisibility(View.GONE);
        // Footers are added before setAdapter, which older platform versions require; the
        // not-found footer comes first, above the FooterListView.
        groupsListView.addFooterView(notFoundView);
        FooterListView footerListView = new FooterListView(getContext());
        groupsListView.addFooterView(footerListView);
        groupsListView.setAdapter(adapter);
        editTextSearch = view.findViewById(R.id.editTextSearch);
        textViewSearch = view.findViewById(R.id.textViewSearch);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        localizer = Localizer.getInstance(getContext());
        leftButton = view.findViewById(R.id.leftButton);

        imageViewAddTrap = view.findViewById(R.id.add_trap);

        imageViewAddTrap.setOnClickListener(view -> {
            ScanQrCodeScreen scanQrCodeScreen = new ScanQrCodeScreen(getContext());
            scanQrCodeScreen.setScreenMode(ScanQrCodeScreen.ScreenMode.ScanQrCodeAndOpenAddScreen.INSTANCE);
            navigateToScreen(scanQrCodeScreen);
        });

        // Returning true consumes every touch on the background so it does not reach views
        // underneath.
        view.findViewById(R.id.background).setOnTouchListener((view, motionEvent) -> true);

        groupsListView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The check keeps the row id inside the adapter's range; footer rows report id -1 and
            // are skipped.
            if (l >= 0 && l < adapter.getCount()){
                Group group = (Group) adapter.getItem((int) l);
                openGroupTrapsScreen(group, null);
            }
        });

        initSwipeRefreshLayout();

        // Focus is turned back on here because removeFocus turns it off; returning false lets the
        // normal touch handling still place the cursor.
        editTextSearch.setOnTouchListener((view, motionEvent) -> {
            editTextSearch.setFocusableInTouchMode(true);
            editTextSearch.setFocusable(true);
            editTextSearch.setEnabled(true);
            editTextSearch.requestFocus();
            return false;
        });

        // Sets the footer text after each data change. An empty adapter shows "NO GROUPS FOUND".
        // With no search it shows the pull-up hint while fewer rows are loaded than the total,
        // otherwise the completion text. While a search is active the footer is hidden.
        adapter.setListener(() -> {
            if (adapter.getCount() == 0) {
                notFoundView.setVisibility(View.VISIBLE);
                notFoundView.setText(localizer.getLocalizedString("NO GROUPS FOUND"), true);
            } else {
                if (editTextSearch.getText().toString().isEmpty()) {
                    if (adapter.getCount() < adapter.getTotalCount()) {
                        notFoundView.setVisibility(View.VISIBLE);
                        notFoundView.setText(localizer.getLocalizedString("Pull up to load more entries."), false);
                    } else {
                        notFoundView.setVisibility(View.VISIBLE);
                        notFoundView.setText(localizer.getLocalizedString("Entries download is complete."), false);
                    }
                } else {
                    notFoundView.setVisibility(View.GONE);
                }
            }
        });

        groupsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Load the next page only on the second idle stop at the end of the list
            boolean endList = false;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (editTextSearch.getText().toString().isEmpty()) {
                    // Checks that the list is scrolled to its last row and that more pages remain,
                    // only when there is no search. Example: 20 rows, no headers and two footers;
                    // a last visible position of 21 gives 21 - 0 - 2 = 19, which reaches 20 - 1,
                    // so the list is at its end.
                    if (i == SCROLL_STATE_IDLE && (groupsListView.getLastVisiblePosition() - groupsListView.getHeaderViewsCount() -
                            groupsListView.getFooterViewsCount()) >= (adapter.getCount() - 1) && adapter.getOffset() < adapter.getTotalCount()) {
                        if (endList) {
                            updateData(false, null);
                            endList = false;
                        } else {
                            endList = true;
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts the keyboard's search or done action, or a hardware Enter key-down.
                // Empty text takes the paging path in updateData instead of the search path.
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    updateData(false, textView.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Turning off touch focus keeps the keyboard closed until the field is touched again; the cast
     * requires the context to be MainActivity.
     */
    public void removeFocus(){
        editTextSearch.clearFocus();
        editTextSearch.setFocusableInTouchMode(false);
        editTextSearch.setFocusable(false);
        ((MainActivity) getContext()).hideKeyboard();
    }

    private LoadGroupsAsyncTask.OnUpdateDataListener listener = new LoadGroupsAsyncTask.OnUpdateDataListener() {
        @Override
        public void onUpdateData(List<Group> groups, int status, String search) {
            // The list returned by the adapter, not the raw result, decides whether a single group
            // is opened directly.
            List<Group> updatedGroups = adapter.updateData(status, groups, search);
            removeFocus();
            // A null search marks a plain load (show, refresh or paging), so the search field is
            // cleared as well.
            if (search == null){
                editTextSearch.setText("");
                if (isTrapOpen && trapOpen != null){
                    Group groupStart = null;
                    // The pending trap is opened inside the group with id 0, the id that
                    // openGroupTrapsScreenWithCustomGroup gives the group it opens.
                    for (Group group: adapter.getGroups()){
                        if (group.getId() != null && group.getId() == 0){
                            groupStart = group;
                            break;
                        }
                    }
                    if (groupStart != null){
                        openGroupTrapsScreen(groupStart, trapOpen);
                        isTrapOpen = false;
                    }
                }else{
                    // With exactly one group there is no list to choose from, so the group opens
                    // at once; otherwise an existing child is reattached and refreshed.
                    if (updatedGroups.size() == 1){
                        openGroupTrapsScreenWithCustomGroup(updatedGroups);
                    }else{
                        if (getChildView() != null){
                            getChildView().setParentView(TrapsGroupsScreen.this);
                            getChildView().updateShow();
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void OnErrorData(ResponseData responseData) {

        }
    };

    /**
     * Defaults to registering the child through setChildView.
     */
    private void openGroupTrapsScreen(Group group, Trap trap){
        openGroupTrapsScreen(group, trap, true);
    }

    /**
     * Does nothing if a child is already shown. The child is shown before openTrap is called; trap
     * is null when a row is tapped, and a pending trap is passed when the load listener opens one.
     */
    public void openGroupTrapsScreen(Group group, Trap trap, boolean useSetChildView){
        if (getChildView() == null){
            GroupTrapsScreen groupTrapsScreen = new GroupTrapsScreen(getContext());
            groupTrapsScreen.setGroup(group);
            if (useSetChildView){
                setChildView(groupTrapsScreen);
            }else{
                setChild(groupTrapsScreen);
                addView(groupTrapsScreen);
            }
            groupTrapsScreen.updateShow();
            groupTrapsScreen.openTrap(trap);
        }
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running load starts nothing and only stops the spinner;
                // otherwise paging restarts from offset 0.
                if (loadGroupsAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
                    adapter.setOffset(0);
                    updateData(true, null);
                }else{
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Reloads from the first page with the current search text; before init the search field is
     * null and nothing is loaded.
     */
    public void updateData() {
        adapter.setOffset(0);
        if (editTextSearch != null) {
            updateData(false, editTextSearch.getText().toString());
        }
    }

    /**
     * swipe selects the indicator the task drives: the progress bar for normal loads and the
     * refresh layout for pull-to-refresh. A new task is built only when none exists or the last
     * one has finished, since an AsyncTask can run only once.
     */
    public void updateData(boolean swipe, String searchText) {
        if (loadGroupsAsyncTask == null){
            if (!swipe){
                loadGroupsAsyncTask = new LoadGroupsAsyncTask(getContext(), progressBar,
                        listener, null, MPSharedPreference.getInstance(getContext()).getString("Token"));
            }else{
                loadGroupsAsyncTask = new LoadGroupsAsyncTask(getContext(), null, listener,
                        swipeRefreshLayout, MPSharedPreference.getInstance(getContext()).getString("Token"));
            }
        }
        if (loadGroupsAsyncTask.getStatus() == AsyncTask.Status.FINISHED){
            if (!swipe){
                loadGroupsAsyncTask = new LoadGroupsAsyncTask(getContext(), progressBar,
                        listener, null, MPSharedPreference.getInstance(getContext()).getString("Token"));
            }else{
                loadGroupsAsyncTask = new LoadGroupsAsyncTask(getContext(), null, listener,
                        swipeRefreshLayout, MPSharedPreference.getInstance(getContext()).getString("Token"));
            }
        }
        // A call made while a load runs is dropped. A non-empty search resets paging and searches;
        // otherwise the adapter's offset selects the next page.
        if (loadGroupsAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (searchText != null && !searchText.isEmpty()) {
                adapter.setOffset(0);
                loadGroupsAsyncTask.setSearch(searchText);
            } else {
                loadGroupsAsyncTask.setOffset(adapter.getOffset());
            }
            loadGroupsAsyncTask.executeTask();
        }
    }

    /**
     * Empties this list and the child's list if the child is a GroupTrapsScreen.
     */
    public void updateAdapterToNull(){
        adapter.updateData(0, null, null);
        adapter.setOffset(0);
        adapter.notifyDataSetChanged();
        if (getChildView() != null){
            if (getChildView() instanceof GroupTrapsScreen){
                GroupTrapsScreen groupTrapsScreen = (GroupTrapsScreen) getChildView();
                groupTrapsScreen.updateAdapterToNull();
            }
        }
    }

    /**
     * Hides the keyboard, applies role visibility, then reloads from offset 0 with the current
     * search and scrolls to the top. When exactly one group is stored in preferences, it is opened
     * right away from the stored groups without waiting for the load. The stored count also sets
     * the adapter total that the footer text compares against.
     */
    @Override
    public void updateShow(){
        super.updateShow();
        removeFocus();
        switchUserRole();
        adapter.setOffset(0);
        updateData(false, editTextSearch.getText().toString());
        ((MainActivity)getContext()).updateUserRole();
        groupsListView.setSelectionAfterHeaderView();
        if (MPSharedPreference.getInstance(getContext()).getGroupsCount() > 0){
            if (MPSharedPreference.getInstance(getContext()).getGroupsCount() == 1){
                openGroupTrapsScreenWithCustomGroup(MPSharedPreference.getInstance(getContext()).getGroups());
            }
        }
        if (MPSharedPreference.getInstance(getContext()).getGroupsCount() > 0){
            adapter.setTotalCount(MPSharedPreference.getInstance(getContext()).getGroupsCount());
        }
    }

    /**
     * The add-trap and left buttons are shown only with trap-edit permission; the null check lets
     * this run before init has found the views.
     */
    public void switchUserRole(){
        if (imageViewAddTrap != null && leftButton != null){
            if (MPSharedPreference.getInstance(getContext()).isPermissionTrapEdit()){
                imageViewAddTrap.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
            }else{
                imageViewAddTrap.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reapplies the localized title, search hint and search label.
     */
    @Override
    public void onChangeLocale(){
        this.textViewTitle.setText(this.localizer.getLocalizedString("Traps"));
        this.editTextSearch.setHint(this.localizer.getLocalizedString("Search"));
        this.textViewSearch.setText(this.localizer.getLocalizedString("Search"));
    }

    public RelativeLayout getProgressBar(){
        return progressBar;
    }

    @Override
    public boolean isVisibleTabs() {
        return true;
    }

    /**
     * Only records the trap; it opens when the next load without a search finishes and a group
     * with id 0 is present.
     */
    public void openTrap(Trap trap){
        isTrapOpen = true;
        trapOpen = trap;
    }
}
