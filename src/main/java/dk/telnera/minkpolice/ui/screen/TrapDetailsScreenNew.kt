/*
 * A screen that shows one trap's event history as a paged list, with a header describing the trap
 * and a footer line saying whether more entries can be loaded. A load starts in updateData and
 * runs through LoadEventsTask. The task's callbacks feed setHeader and setDataAndUpdate, which
 * push rows into EventListAdapter, and the adapter's listener then sets the footer text.
 * adapter.offset is shared paging state: it is sent with every load and reset to 0 on refresh, on
 * a filter change and before a child screen opens. setTrap must run before updateShow, because
 * trap is lateinit and the header, the permission checks and the loads all read it.
 */
package dk.telnera.minkpolice.ui.screen

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dk.telnera.minkpolice.R
import dk.telnera.minkpolice.databinding.TrapDetailsScreenNewBinding
import dk.telnera.minkpolice.engine.MPSharedPreference
import dk.telnera.minkpolice.engine.asynctask.BaseConnectionTask
import dk.telnera.minkpolice.engine.asynctask.catch_item.LoadEventsTask
import dk.telnera.minkpolice.engine.model.Catch
import dk.telnera.minkpolice.engine.model.Const
import dk.telnera.minkpolice.engine.model.History
import dk.telnera.minkpolice.engine.model.Trap
import dk.telnera.minkpolice.engine.model.TrapModule
import dk.telnera.minkpolice.ui.adapter.EventListAdapter
import dk.telnera.minkpolice.ui.view.FooterListView
import dk.telnera.minkpolice.ui.view.HeaderEventListView
import dk.telnera.minkpolice.ui.view.NotFoundView

class TrapDetailsScreenNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  BaseScreen(context, attrs) {

  private lateinit var adapter: EventListAdapter
  private lateinit var viewBinding: TrapDetailsScreenNewBinding
  private lateinit var trap: Trap

  private lateinit var header: HeaderEventListView
  private lateinit var notFoundView: NotFoundView

  /**
   * These are data objects, so they are singletons. The isVisible flags that switchUserRole sets
   * are therefore shared by every instance of this screen and persist between them.
   */
  private val popupItems = listOf(
    PopupMenu.MainGroup.TrapSettings, PopupMenu.MainGroup.Statistics, PopupMenu.MainGroup.Filter, PopupMenu.MainGroup.RegisterEvent
  )

  /**
   * One task per screen; updateData cancels it before each execute, so only the latest request
   * reports back. On start, the full-screen progress bar appears only when the load did not come
   * from a pull-to-refresh.
   */
  private val taskLoadEvent = LoadEventsTask(getContext(), object : BaseConnectionTask.IUpdateUiListener<History> {
    override fun onStartLoading() {
      showProgress(viewBinding.swipeLayout.isRefreshing)
    }

    override fun onSuccess(data: History) {
      setHeader(data.header)
      setDataAndUpdate(data)
      hideProgress(viewBinding.swipeLayout.isRefreshing)
    }

    override fun onError(e: Exception) {
      // setHeader ignores null, so on failure the previous header stays on screen while the list
      // is cleared with zero counts.
      setHeader(null)
      setDataAndUpdate(0, 0, null)
      hideProgress(viewBinding.swipeLayout.isRefreshing)
    }
  })

  override fun onViewCreated(view: View) {
    val container = view.findViewById<ConstraintLayout>(R.id.container)
    viewBinding = TrapDetailsScreenNewBinding.bind(container)
    viewBinding.ivMenu.setOnClickListener {
      showMenuPopup(it)
    }

    adapter = EventListAdapter(getContext(), null)

    notFoundView = NotFoundView(getContext())
    notFoundView.visibility = View.GONE

    //header for listView
    header = HeaderEventListView(getContext())
    val footer = FooterListView(getContext())

    // The footers are added in this order, so the status text from notFoundView sits above the
    // plain footer view.
    viewBinding.listViewEvent.addHeaderView(header)
    viewBinding.listViewEvent.addFooterView(notFoundView)
    viewBinding.listViewEvent.addFooterView(footer)

    viewBinding.listViewEvent.adapter = adapter

    // Header and footer rows give negative ids and are skipped. The id is then used directly as an
    // index into the adapter, and rows that are not events are ignored.
    viewBinding.listViewEvent.setOnItemClickListener { _, _, _, id ->
      if (id < 0 || id >= adapter.count) {
        return@setOnItemClickListener
      }
      val item = adapter.getItem(id.toInt())
      if (item !is History.Event) return@setOnItemClickListener
      // Resetting the offset before leaving means the next load after returning starts again from
      // the first page.
      adapter.offset = 0
      val childView: StackView
      // Editable events open the register screen in an edit mode chosen by event name; other
      // events open a read-only details screen that receives the trap header.
      if (Const.isEditableEvent(item.eventName)) {
        childView = RegisterCatchScreen(getContext())
        when {
          item.eventName == Const.Events.BAIT_CHANGED.rawValue ->
            childView.setMode(RegisterCatchScreen.RegisterMode.EDIT_BAIT_ADDED)
          item.eventName == Const.Events.TRAP_CLEANED.rawValue ->
            childView.setMode(RegisterCatchScreen.RegisterMode.EDIT_TRAP_CLEANED)
          item.eventName == Const.Events.OTHER.rawValue ->
            childView.setMode(RegisterCatchScreen.RegisterMode.EDIT_OTHER)
        }
        childView.setCatch(item as Catch, trap)
        childView.updateShow()
      } else {
        childView = EventDetailsScreen(getContext())
        childView.setEvent(item, header.header)
        childView.setTitle(trap.name)
        childView.updateShow()
      }
      setChildView(childView)
    }

    initSwipeRefreshLayout()

    view.findViewById<ImageView>(R.id.imageBack).setOnClickListener { onBackPressed() }

    // Runs when the adapter's data changes. An empty list gets a message that depends on whether a
    // filter is active. Otherwise offset is compared with totalCount: offset 20 and totalCount 55
    // shows the load-more hint, while 55 and 55 shows that the download is complete.
    adapter.setListener {
      if (adapter.count == 0) {
        notFoundView.visibility = View.VISIBLE
        if (header.selectedFilter == Const.TrapEventFilter.AllEvents) notFoundView.setText(localizer.getLocalizedString("NO EVENTS FOUND"), true)
        else notFoundView.setText(localizer.getLocalizedString("No results for selected filter."), false)
      } else {
        if (adapter.offset < adapter.totalCount) {
          notFoundView.visibility = View.VISIBLE
          notFoundView.setText(localizer.getLocalizedString("Pull up to load more entries."), false)
        } else {
          notFoundView.visibility = View.VISIBLE
          notFoundView.setText(localizer.getLocalizedString("Entries download is complete."), false)
        }
      }
    }

    viewBinding.listViewEvent.setOnScrollListener(object : AbsListView.OnScrollListener {
      var endList: Boolean = false

      override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
          // The check removes header and footer rows from the last visible position. With 1
          // header, 2 footers and 20 rows, a lastVisiblePosition of 22 gives 22-1-2=19, which
          // reaches the last index 19. A page is then fetched only on the second idle event at the
          // end, because the first one just sets endList.
          if (viewBinding.listViewEvent.lastVisiblePosition - viewBinding.listViewEvent.headerViewsCount - viewBinding.listViewEvent.footerViewsCount >= adapter.count - 1 && adapter.offset < adapter.totalCount) {
            if (endList) {
              updateData()
              endList = false
            } else {
              endList = true
            }
          }
        }
      }

      override fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
      ) {

      }
    })
  }

  override fun onDestroy() {
    super.onDestroy()
    // Cancelling stops the callbacks from touching views after the screen is gone.
    taskLoadEvent.cancel()
  }

  override fun isVisibleTabs(): Boolean {
    return true
  }

  override fun getLayoutRes(): Int {
    return R.layout.trap_details_screen_new
  }

  override fun onChangeLocale() {
  }

  /**
   * The title and header come from the loaded header when there is one, otherwise from the trap
   * passed in. The screen then loads events and refreshes which menu items are visible.
   */
  override fun updateShow() {
    super.updateShow()
    if (header.header != null) {
      viewBinding.textViewTrapName.text = header.header.name
      header.updateShow(header.header as Trap)
    } else {
      viewBinding.textViewTrapName.text = trap.name
      header.updateShow(trap)
    }
    updateData()
    switchUserRole()
  }

  private fun initSwipeRefreshLayout() {
    viewBinding.swipeLayout.setColorSchemeResources(R.color.colorPrimary)
    viewBinding.swipeLayout.setSize(SwipeRefreshLayout.LARGE)
    // A pull-to-refresh reloads from the first page. The swipe spinner is cleared in hideProgress
    // when the task finishes.
    viewBinding.swipeLayout.setOnRefreshListener {
      adapter.offset = 0
      updateData()
    }
  }

  /**
   * The task gets the trap id, the current paging position, the known total and the active filter
   * from the header view.
   */
  private fun updateData() {
    taskLoadEvent.cancel()
    taskLoadEvent.execute(
      trap.id, adapter.offset, adapter.totalCount, header.selectedFilter
    )
  }

  private fun showMenuPopup(v: View) {
    val popup = androidx.appcompat.widget.PopupMenu(getContext(), v)
    // Only visible items are added. The when covers every MainGroup case, so each added item gets
    // a title.
    popupItems.filter { it.isVisible }.forEach {
      val title = when (it) {
        PopupMenu.MainGroup.Filter -> localizer.getLocalizedString("Filter")
        PopupMenu.MainGroup.RegisterEvent -> localizer.getLocalizedString("Register Event")
        PopupMenu.MainGroup.Statistics -> localizer.getLocalizedString("Statistics")
        PopupMenu.MainGroup.TrapSettings -> localizer.getLocalizedString("Trap Settings")
      }
      popup.menu.add(it.groupId, it.itemId, it.order, title)
    }
    popup.setOnMenuItemClickListener { item ->
      popupItems.first { it.itemId == item.itemId }.also {
        when (it) {
          is PopupMenu.MainGroup.Filter -> showFilterDialog()
          is PopupMenu.MainGroup.RegisterEvent -> showChooseEventDialog()
          is PopupMenu.MainGroup.Statistics -> showStatistics()
          is PopupMenu.MainGroup.TrapSettings -> showTrapEdit()
        }
      }
      true
    }
    popup.show()
  }

  /**
   * Full trap-edit permission shows both restricted items. Otherwise Trap Settings needs swap or
   * map permission, and Register Event needs catch permission, each checked for the trap's
   * workspace.
   */
  private fun switchUserRole() {
    val pref = MPSharedPreference.getInstance(getContext())
    if (pref.isPermissionTrapEdit(trap.workspaceId)) {
      popupItems.filterIsInstance<PopupMenu.MainGroup.TrapSettings>().first().isVisible = true
      popupItems.filterIsInstance<PopupMenu.MainGroup.RegisterEvent>().first().isVisible = true
    } else {
      popupItems.filterIsInstance<PopupMenu.MainGroup.TrapSettings>().first().isVisible =
        (pref.isPermissionTrapEditSwap(trap.workspaceId) || pref.isPermissionTrapEditMap(trap.workspaceId))
      popupItems.filterIsInstance<PopupMenu.MainGroup.RegisterEvent>().first().isVisible =
        pref.isPermissionTrapEditCatch(trap.workspaceId)
    }
  }

  fun setTrap(trap: Trap?) {
    // A null trap throws here, so callers must pass a loaded trap.
    this.trap = trap!!
  }

  fun setOffsetNull() {
    adapter.offset = 0
  }

  /**
   * If the trap has no workspace yet, it takes the workspace and types from the header and the
   * menu permissions are recomputed. Otherwise the header is overwritten with the trap's values,
   * so the trap's values win. A null header changes nothing.
   */
  fun setHeader(header: History.Header?) {
    if (header != null) {
      if (trap.workspaceId == null) {
        trap.workspaceId = header.workspaceId
        trap.availableTypes = header.availableTypes
        switchUserRole()
      } else {
        header.availableTypes = trap.availableTypes
        header.workspaceId = trap.workspaceId
      }
      viewBinding.textViewTrapName.text = header.name
      this.header.showHeader(header)
    }
  }

  fun setDataAndUpdate(rowsCount: Int, totalCount: Int, data: Map<String, List<History.Event>>?) {
    // The adapter's mode follows the type of the header currently shown, so the header should be
    // set before the data.
    if (!Trap.isTrapOther(header.header)) {
      adapter.setMode(EventListAdapter.ModeAdapter.TRAP_MODULE)
    } else {
      adapter.setMode(EventListAdapter.ModeAdapter.TRAP_OTHER)
    }
    adapter.updateData(rowsCount, totalCount, data)
    adapter.notifyDataSetChanged()
  }

  fun setDataAndUpdate(history: History) {
    // When the server reports reloaded data, paging restarts from zero before the new counts reach
    // the adapter.
    if (history.isDataReloaded) {
      adapter.offset = 0
    }
    setDataAndUpdate(
      history.rowsCount, history.totalCount, history.eventList
    )
  }

  private fun showChooseEventDialog() {
    val builder = AlertDialog.Builder(getContext())
    builder.setTitle(localizer.getLocalizedString("Choose Event"))
    val items = ArrayList<String>()
    // items and actions are filled together, keyed by the running index i, so the dialog's which
    // value picks the matching mode. For a trap that is not a TrapModule and has type "tilt": 0
    // catch, 1 battery, 2 cleaned, 3 bait, 4 run-through, 5 other.
    val actions = HashMap<Int, RegisterCatchScreen.RegisterMode>()

    var i = 0
    items.add(localizer.getLocalizedString("Register catch"))
    actions[i++] = RegisterCatchScreen.RegisterMode.REGISTER_NEW_CATCH

    items.add(localizer.getLocalizedString("Battery change"))
    actions[i++] = RegisterCatchScreen.RegisterMode.REGISTER_BATTERY_CHANGED

    items.add(localizer.getLocalizedString("Trap cleaned"))
    actions[i++] = RegisterCatchScreen.RegisterMode.REGISTER_TRAP_CLEANED

    items.add(localizer.getLocalizedString("Bait added/replaced"))
    actions[i++] = RegisterCatchScreen.RegisterMode.REGISTER_BAIT_ADDED

    if (trap is TrapModule) {
      val trapModule = trap as TrapModule
      if (trapModule.isRotationStick) {
        items.add(localizer.getLocalizedString("Krefelder Online-Lock"))
        actions[i++] = RegisterCatchScreen.RegisterMode.REGISTER_ROTATING_STICK
      }
    }

    if (trap.type == "minkpolice" || trap.type == "tilt") {
      items.add(localizer.getLocalizedString("Run-through mode"))
      actions[i++] = RegisterCatchScreen.RegisterMode.REGISTER_RUN_THROUGH_MODE
    }

    items.add(localizer.getLocalizedString("Other event"))
    // The last entry uses i without incrementing it, since nothing follows.
    actions[i] = RegisterCatchScreen.RegisterMode.REGISTER_OTHER

    builder.setItems(items.toTypedArray()) { _, which ->
      adapter.offset = 0
      val view = RegisterCatchScreen(getContext())
      // A fresh Catch carries only the trap id, and the loaded header supplies the trap context.
      view.setCatch(Catch(trap.id), header.header)
      view.setMode(actions[which])
      view.updateShow()
      setChildView(view)
    }
    builder.create().show()
  }

  private fun showFilterDialog() {
    val builder = AlertDialog.Builder(getContext())
    builder.setTitle(localizer.getLocalizedString("Filter by"))
    val items = ArrayList<String>()
    // Same index scheme as the event dialog. For a trap that is not a TrapModule and has another
    // type: 0 all, 1 alarm, 2 cleaned, 3 bait, 4 other.
    val actions = HashMap<Int, Const.TrapEventFilter>()

    var i = 0
    items.add(localizer.getLocalizedString("All Events"))
    actions[i++] = Const.TrapEventFilter.AllEvents

    items.add(localizer.getLocalizedString("Only Alarm Events"))
    actions[i++] = Const.TrapEventFilter.OnlyAlarm

    if (trap is TrapModule) {
      items.add(localizer.getLocalizedString("Battery Change"))
      actions[i++] = Const.TrapEventFilter.BatteryChange
    }

    items.add(localizer.getLocalizedString("Trap Cleaned"))
    actions[i++] = Const.TrapEventFilter.TrapCleaned

    items.add(localizer.getLocalizedString("Bait Added/Replaced"))
    actions[i++] = Const.TrapEventFilter.BaitChanged

    if (trap.type == "minkpolice" || trap.type == "tilt") {
      items.add(localizer.getLocalizedString("Run-through Mode"))
      actions[i++] = Const.TrapEventFilter.RunThroughMode
    }

    items.add(localizer.getLocalizedString("Other Event"))
    actions[i] = Const.TrapEventFilter.Other

    builder.setItems(items.toTypedArray()) { _, which ->
      adapter.offset = 0
      // The filter is stored on the header view, where updateData and the empty-list message read
      // it, and loading restarts from the first page.
      header.selectedFilter = actions[which]
      updateData()
    }
    builder.create().show()
  }

  private fun showStatistics() {
    adapter.offset = 0
    val childView = ActivityDiagramScreen(getContext())
    childView.setTrap(trap)
    childView.updateShow()
    setChildView(childView)
  }

  private fun showTrapEdit() {
    // Editing needs the loaded header, so the menu item does nothing until a load has succeeded.
    if (header.header != null) {
      adapter.offset = 0
      val childView = TrapAddOrEditScreen(getContext())
      childView.setParams(TrapAddOrEditScreen.Mode.EDIT, header.header)
      childView.updateShow()
      setChildView(childView)
    }
  }

  /**
   * During a pull-to-refresh the swipe layout shows its own spinner, so the progress bar stays
   * hidden.
   */
  private fun showProgress(isSwipe: Boolean) {
    if (!isSwipe) viewBinding.progress.progressBar.visibility = View.VISIBLE
  }

  private fun hideProgress(isSwipe: Boolean) {
    if (isSwipe) viewBinding.swipeLayout.isRefreshing = false
    else viewBinding.progress.progressBar.visibility = View.GONE
  }

  /**
   * Every MainGroup entry uses group 0 and order 1, so only itemId tells them apart when a click
   * is mapped back.
   */
  private sealed class PopupMenu(
    val groupId: Int,
    val order: Int,
    open val itemId: Int,
    open var isVisible: Boolean
  ) {

    sealed class MainGroup(
      override val itemId: Int,
      override var isVisible: Boolean
    ) : PopupMenu(0, 1, itemId, isVisible) {

      /**
       * Trap Settings and Register Event start hidden until switchUserRole grants them.
       */
      data object TrapSettings : MainGroup(11, false)

      data object Statistics : MainGroup(12, true)

      data object Filter : MainGroup(13, true)

      data object RegisterEvent : MainGroup(14, false)
    }
  }
}
