package dk.telnera.minkpolice;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import apphost.AppHost;
import stubserver.StubServer;

/**
 * Runs the app as the host does: the replacement server in-process, MainActivity launched past its
 * splash, and the user's steps done on the views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public abstract class AppTest
    {
    protected static final String USER = "user@example.com";
    protected static final String VIEWER = "viewer@example.com";
    protected static final String PASSWORD = "secret";

    protected StubServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception
        {
        server = StubServer.start(0);
        controller = AppHost.launch(server);
        activity = controller.get();
        }

    /** Lets the app's requests finish first, so none of them reaches the next test's app. */
    @After
    public void stopServer()
        {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0, quiet = 0; i < 200 && quiet < 3; i++)
            {
            AppHost.settle(50);
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            }
        controller.pause().stop().destroy();
        server.stop();
        }

    /** Logs in on the login screen as a user would and waits for the trap groups. */
    protected void login(String email)
        {
        type(R.id.editTextUserName, email);
        type(R.id.editTextPassword, PASSWORD);
        activity.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> shows("All Traps"));
        }

    protected void type(int id, String text)
        {
        ((EditText) activity.findViewById(id)).setText(text);
        }

    /** Lets the app run until the condition holds; fails after 10 s. */
    protected void waitFor(BooleanSupplier condition)
        {
        for (int i = 0; i < 200; i++)
            {
            if (condition.getAsBoolean())
                {
                return;
                }
            AppHost.settle(50);
            }
        fail("condition not reached; screen: " + AppHost.texts(root()));
        }

    protected View root()
        {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        }

    protected boolean shows(String text)
        {
        return find(root(), text) != null;
        }

    /** The shown view whose text is exactly the given one, in the top dialog or else on the screen. */
    protected TextView view(String text)
        {
        TextView view = find(root(), text);
        if (view == null)
            {
            fail("'" + text + "' not shown; screen: " + AppHost.texts(root()));
            }
        return view;
        }

    private static TextView find(View view, String text)
        {
        if (view.getVisibility() != View.VISIBLE)
            {
            return null;
            }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            {
            return (TextView) view;
            }
        if (view instanceof ViewGroup)
            {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--)
                {
                TextView found = find(group.getChildAt(i), text);
                if (found != null)
                    {
                    return found;
                    }
                }
            }
        return null;
        }

    /**
     * Taps the shown text: a list row holding it gets an item click, otherwise the nearest clickable
     * view around it is clicked; then the app runs for a moment.
     */
    protected void tap(String text)
        {
        View view = view(text);
        while (true)
            {
            if (view.getParent() instanceof AdapterView)
                {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                assertTrue(list.performItemClick(view, position, list.getItemIdAtPosition(position)));
                break;
                }
            if (view.isClickable() || !(view.getParent() instanceof View))
                {
                assertTrue("'" + text + "' is not clickable", view.performClick());
                break;
                }
            view = (View) view.getParent();
            }
        AppHost.settle(300);
        }

    /** Picks an item of the shown AlertDialog's list. */
    protected void pickInDialog(String item)
        {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i))))
                {
                list.performItemClick(null, i, i);
                AppHost.settle(300);
                return;
                }
            }
        fail("no item '" + item + "' in the dialog");
        }
    }
