/*
 * Shows one group's traps as a paged list and loads them from the server through
 * LoadTrapsOverViewAsyncTask. updateShow, swipe refresh, scrolling to the end, a search and the
 * filter menu all call updateData. Its listener feeds the adapter, and the adapter's own listener
 * then sets the status footer. setGroup must be called before updateShow, because updateData reads
 * the group id. openTrap marks a trap to open once the next load without a search arrives.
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

import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.LoadTrapsOverViewAsyncTask;
import dk.telnera.minkpolice.engine.model.Group;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.model.Trap;
import dk.telnera.minkpolice.engine.model.TrapModule;
import dk.telnera.minkpolice.ui.adapter.TrapListAdapter;
import dk.telnera.minkpolice.ui.view.FooterListView;
import dk.telnera.minkpolice.ui.view.GroupTrapsHeader;
import dk.telnera.minkpolice.ui.view.NotFoundView;

import java.util.List;

public class GroupTrapsScreen extends StackView {

    /**
     * Menu group, order and item ids passed to PopupMenu.add; the three item ids are told apart in
     * the click switch.
     */
    private final int GROUP_MENU_ID = 0;
    private final int ORDER_MENU = 1;
    private final int ADD_NEW_TRAP_MENU_ID = 111;
    private final int SHOW_TRAPS_MENU_ID = 112;
    private final int SHOW_STATISTICS_MENU_ID = 113;


    private View view;
    private TextView textViewTitle;
    private TextView textViewSearch;
    private EditText editTextSearch;
    private RelativeLayout progressBar;
    private ImageView back;
    private ImageView ivMenu;
    private GroupTrapsHeader groupTrapsHeader;
    private Group group;
    private Localizer localizer;

    private TrapListAdapter adapter;
    private ListView listViewTrap;

    private NotFoundView notFoundView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadTrapsOverViewAsyncTask taskLoadTrap;

    /**
     * Pending request from openTrap; onUpdateData consumes it after the next load without a
     * search.
     */
    private boolean isTrapOpen = false;
    private Trap trapOpen;

    /**
     * Filter state sent to the load task: true asks for alerts only, per the menu labels, and
     * false for all traps.
     */
    private boolean active = false;

    public GroupTrapsScreen(Context context) {
        super(context);
    }

    public GroupTrapsScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupTrapsScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void destroyDrawingCache() {
        super.destroyDrawingCache();
        if (taskLoadTrap != null) {
            if (taskLoadTrap.getStatus() == AsyncTask.Status.RUNNING) {
                taskLoadTrap.cancel(true);
            }
        }
    }

    @Override
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        view = inflater.inflate(R.layout.group_traps_screen, this);
        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        editTextSearch = (EditText) view.findViewById(R.id.editTextSearch);
        textViewSearch = (TextView) view.findViewById(R.id.textViewSearch);
        progressBar = (RelativeLayout) view.findViewById(R.id.progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        listViewTrap = (ListView) view.findViewById(R.id.listViewTraps);
        // Starts with no data; rows arrive through updateData and the listener below.
        adapter = new TrapListAdapter(getContext(), null);
        notFoundView = new NotFoundView(getContext());
        notFoundView.setVisibility(View.GONE);
        groupTrapsHeader = new GroupTrapsHeader(getContext());
        // One header and two footers wrap the adapter, so list positions are shifted by the header
        // and the scroll check subtracts both counts.
        listViewTrap.addHeaderView(groupTrapsHeader);
        listViewTrap.addFooterView(notFoundView);
        FooterListView listView = new FooterListView(getContext());
        listViewTrap.addFooterView(listView);
        listViewTrap.setAdapter(adapter);
        localizer = Localizer.getInstance(getContext());

        back = (ImageView) view.findViewById(R.id.imageBack);
        back.setOnClickListener(v -> {
            ((MainActivity) getContext()).onBackPressed();
        });

        ivMenu = (ImageView) view.findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(this::showMenuPopup);

        View background = view.findViewById(R.id.background);
        // Returning true consumes touches on the background so they do not reach views beneath
        // this screen.
        background.setOnTouchListener((v, event) -> {
            return true;
        });

        listViewTrap.setOnItemClickListener((parent, view, position, id) -> {

            // The list's wrapping adapter reports a negative id for header and footer rows, so
            // this check drops them; otherwise the id is used directly as the adapter index.
            if (id < 0 || id >= adapter.getCount()) {
                return;
            }

            TrapModule item = (TrapModule) adapter.getItem((int) id);
            openTrapDetails(item);
        });

        // Runs when the adapter's data changes and picks the footer message: "no traps" when
        // empty, otherwise "load more" or "complete" by comparing the loaded offset with the
        // total. During a search the footer is hidden.
        adapter.setListener(() -> {
            if (adapter.getCount() < 1) {
                notFoundView.setVisibility(VISIBLE);
                notFoundView.setText(localizer.getLocalizedString("NO TRAPS FOUND"), true);
            } else {
                if (editTextSearch.getText().toString().isEmpty()) {
                    if (adapter.getOffset() < adapter.getTotalCount()) {
                        notFoundView.setVisibility(VISIBLE);
                        notFoundView.setText(localizer.getLocalizedString("Pull up to load more entries."), false);
                    } else {
                        notFoundView.setVisibility(VISIBLE);
                        notFoundView.setText(localizer.getLocalizedString("Entries download is complete."), false);
                    }
                } else {
                    notFoundView.setVisibility(GONE);
                }
            }
        });

        listViewTrap.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Arms on the first idle stop at the end of the list; the load only fires on the
            // second such stop, so a single fling to the bottom does not page at once.
            boolean endList = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (editTextSearch.getText().toString().isEmpty()) {
                    // Example: 20 rows, 1 header, 2 footers; a last visible position of 22 (the
                    // final footer) gives 22 - 1 - 2 = 19, which is at least 20 - 1, so the end
                    // counts as visible.
                    int last = listViewTrap.getLastVisiblePosition() - listViewTrap.getHeaderViewsCount() - listViewTrap.getFooterViewsCount();
                    boolean visible = last >= adapter.getCount() - 1;
                    // Paging only happens while the search box is empty and the server still has
                    // rows beyond the current offset.
                    if (scrollState == SCROLL_STATE_IDLE && visible && adapter.getOffset() < adapter.getTotalCount()) {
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        initSwipeRefreshLayout();

        editTextSearch.setOnTouchListener((v, event) -> {
            // Restores the focusability that removeFocus turns off; returning false lets the
            // EditText handle the touch as usual.
            editTextSearch.setFocusableInTouchMode(true);
            editTextSearch.setFocusable(true);
            editTextSearch.setEnabled(true);
            editTextSearch.requestFocus();
            return false;
        });

        editTextSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The search key, the done key or a hardware Enter key press starts a search with the
            // typed text.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                updateData(false, v.getText().toString());
                ((MainActivity) getContext()).hideKeyboard();
                return true;
            }
            return false;
        });
    }

    private void showMenuPopup(View v) {
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        // All items share one group and one order value, so they are listed in the order they are
        // added.
        popupMenu.getMenu().add(GROUP_MENU_ID, ADD_NEW_TRAP_MENU_ID, ORDER_MENU, localizer.getLocalizedString("New Trap"));
        popupMenu.getMenu().add(GROUP_MENU_ID, SHOW_STATISTICS_MENU_ID, ORDER_MENU, localizer.getLocalizedString("Statistics"));
        String labelByState = localizer.getLocalizedString("Filter: Only Alerts");
        // The label offers the opposite of the current filter.
        if (active)
            labelByState = localizer.getLocalizedString("Filter: All Traps");
        popupMenu.getMenu().add(GROUP_MENU_ID, SHOW_TRAPS_MENU_ID, ORDER_MENU, labelByState);

        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case SHOW_TRAPS_MENU_ID:
                    // Flips the filter, then restarts paging from offset 0 at the top of the list
                    // before reloading.
                    active ^= true;
                    adapter.setOffset(0);
                    listViewTrap.setSelectionAfterHeaderView();
                    setImageForChangeImageScreen(active);
                    removeFocus();
                    updateData(false, null);
                    break;
                case ADD_NEW_TRAP_MENU_ID:
                    Integer groupId = null;
                    if (group != null) {
                        if (group.getId() != null) {
                            // Ids 0 and -1 are treated like a missing id, so the scan screen
                            // receives a null group id.
                            if (group.getId() != 0 && group.getId() != -1) {
                                groupId = group.getId();
                            }
                        }
                    }
                    ScanQrCodeScreen screen = new ScanQrCodeScreen(getContext());
                    screen.setGroupId(groupId);
                    screen.setScreenMode(ScanQrCodeScreen.ScreenMode.ScanQrCodeAndOpenAddScreen.INSTANCE);
                    navigateToScreen(screen);
                    break;
                case SHOW_STATISTICS_MENU_ID:
                    CatchesScreen catchesScreen = new CatchesScreen(getContext());
                    catchesScreen.setGroup(group);
                    catchesScreen.updateShow();
                    setChildView(catchesScreen);
                    break;
            }
            return true;
        });
        popupMenu.show();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        // A pull while a load is running just stops the spinner; otherwise paging restarts at 0.
        // When this screen has no parent, the group list is refreshed too.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (taskLoadTrap.getStatus() != AsyncTask.Status.RUNNING) {
                adapter.setOffset(0);
                if (getParentView() == null)
                    ((MainActivity) getContext()).updateGroups();
                updateData(true, null);
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds a new task when there is none or the last one has finished, because an AsyncTask
     * instance can execute only once. A swipe task reports through the swipe layout, and any other
     * task through the progress bar. A call made while a task is running is dropped, and a task
     * that has not yet run is reused as is.
     */
    public void updateData(boolean swipe, String search) {
        if (taskLoadTrap == null) {
            if (!swipe) {
                taskLoadTrap = new LoadTrapsOverViewAsyncTask(getContext(), progressBar, listener, null, MPSharedPreference.getInstance(getContext()).getString("Token"));
            } else {
                taskLoadTrap = new LoadTrapsOverViewAsyncTask(getContext(), null, listener, swipeRefreshLayout, MPSharedPreference.getInstance(getContext()).getString("Token"));
            }
        }
        if (taskLoadTrap.getStatus() == AsyncTask.Status.FINISHED) {
            if (!swipe) {
                taskLoadTrap = new LoadTrapsOverViewAsyncTask(getContext(), progressBar, listener, null, MPSharedPreference.getInstance(getContext()).getString("Token"));
            } else {
                taskLoadTrap = new LoadTrapsOverViewAsyncTask(getContext(), null, listener, swipeRefreshLayout, MPSharedPreference.getInstance(getContext()).getString("Token"));
            }
        }
        if (taskLoadTrap.getStatus() != AsyncTask.Status.RUNNING) {
            // Needs group to be set; a null group throws here.
            taskLoadTrap.setGroupId(group.getId());
            taskLoadTrap.setActive(active);
            // A non-empty search restarts from offset 0 and sends the search text instead of an
            // offset.
            if (search != null && !search.isEmpty()) {
                adapter.setOffset(0);
                taskLoadTrap.setSearch(search);
            } else {
                taskLoadTrap.setOffset(adapter.getOffset());
            }
            taskLoadTrap.executeTask();
        }
    }

    /**
     * Clears focus and also turns off focusability so the box cannot regain focus until it is
     * touched again.
     */
    public void removeFocus() {
        editTextSearch.clearFocus();
        editTextSearch.setFocusableInTouchMode(false);
        editTextSearch.setFocusable(false);
        ((MainActivity) getContext()).hideKeyboard();
    }

    private LoadTrapsOverViewAsyncTask.OnUpdateDataListener listener = new LoadTrapsOverViewAsyncTask.OnUpdateDataListener() {
        @Override
        public void onUpdateData(List<TrapModule> traps, int totalCount, String search) {
            groupTrapsHeader.setActive(active);
            adapter.updateData(traps, search, totalCount);
            removeFocus();

            // A null search marks a normal load: the search box is cleared, and any trap requested
            // through openTrap is opened by matching its id in the new list.
            if (search == null) {
                editTextSearch.setText("");

                if (isTrapOpen && trapOpen != null) {
                    for (TrapModule trapModule : adapter.getTrapModuleList()) {
                        if (trapModule.getId().equals(trapOpen.getId())) {
                            openTrapDetails(trapModule);
                        }
                    }
                    // Cleared even when no id matched, so a request is tried only once.
                    isTrapOpen = false;
                }
            }

            adapter.notifyDataSetChanged();
        }

        @Override
        public void OnErrorData(ResponseData responseData) {

        }
    };

    /**
     * Empties the list and resets paging without contacting the server.
     */
    public void updateAdapterToNull() {
        adapter.setOffset(0);
        adapter.updateData(null, null, 0);
        adapter.notifyDataSetChanged();
    }

    public void openTrapDetails(Trap trap) {
        TrapDetailsScreenNew trapDetailsScreen = new TrapDetailsScreenNew(getContext());
        trapDetailsScreen.setTrap(trap);
        trapDetailsScreen.updateShow();
        setChildView(trapDetailsScreen);
    }

    @Override
    public void updateShow() {
        super.updateShow();
        // Each show restarts paging at 0 and scrolls back to the first row.
        adapter.setOffset(0);
        updateData(false, null);
        setImageForChangeImageScreen(active);
        removeFocus();
        textViewTitle.setText(group.getName());
        listViewTrap.setSelectionAfterHeaderView();
        // The back arrow appears only when this screen is stacked on a parent; at the top level
        // the group list is refreshed instead.
        if (getParentView() != null) {
            back.setVisibility(VISIBLE);
        } else {
            ((MainActivity) getContext()).updateGroups();
            back.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onChangeLocale() {
        editTextSearch.setHint(localizer.getLocalizedString("Search"));
        textViewSearch.setText(localizer.getLocalizedString("Search"));
    }

    public void setOffsetNull() {
        adapter.setOffset(0);
    }

    @Override
    public boolean isVisibleTabs() {
        return true;
    }

    public void openTrap(Trap trap) {
        isTrapOpen = true;
        trapOpen = trap;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setImageForChangeImageScreen(boolean isActive) {
    }

}
