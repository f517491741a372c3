package dk.telnera.minkpolice.jobs;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apphost.AppHost;
import dk.telnera.minkpolice.AppTest;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.ui.screen.StackView;

/** Steps on the stacked screens of the traps and map tabs: the top screen, its menu, drags and the app's requests. */
abstract class ScreenTest extends AppTest
    {
    /** Logs in and opens the trap's details from the group "All Traps". */
    protected void openTrap(String email, String name)
        {
        login(email);
        tap("All Traps");
        waitFor(() -> on(name));
        tap(name);
        waitFor(() -> on("HISTORY") && (on("Entries download is complete.") || on("Pull up to load more entries.")));
        }

    /** The server's stored trap, or null. */
    protected JsonObject trap(int id)
        {
        for (JsonElement trap : server.json("traps").getAsJsonArray())
            {
            if (trap.getAsJsonObject().get("trap_id").getAsInt() == id)
                {
                return trap.getAsJsonObject();
                }
            }
        return null;
        }

    /** The screen on top: the last shown screen in drawing order. */
    protected View top()
        {
        return last(root(), StackView.class, View.NO_ID);
        }

    protected boolean on(String text)
        {
        return AppHost.texts(top()).contains(text);
        }

    /** The view with the id drawn last (on top) in the top screen. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T find(int id)
        {
        T view = (T) last(top(), View.class, id);
        if (view == null)
            {
            fail("no shown view " + activity.getResources().getResourceEntryName(id));
            }
        return view;
        }

    /** The shown view of the type drawn last (on top) in the top screen. */
    protected <T extends View> T find(Class<T> type)
        {
        T view = type.cast(last(top(), type, View.NO_ID));
        if (view == null)
            {
            fail("no shown " + type.getSimpleName());
            }
        return view;
        }

    private static View last(View view, Class<?> type, int id)
        {
        if (view.getVisibility() != View.VISIBLE)
            {
            return null;
            }
        View found = type.isInstance(view) && (id == View.NO_ID || view.getId() == id) ? view : null;
        if (view instanceof ViewGroup)
            {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                {
                View child = last(((ViewGroup) view).getChildAt(i), type, id);
                found = child != null ? child : found;
                }
            }
        return found;
        }

    /** Opens the top screen's menu (the three dots) and picks the item. */
    protected void menu(String item) throws Exception
        {
        View popup = openMenu();
        View text = first(popup, item);
        assertTrue("no menu item " + item + " in " + AppHost.texts(popup), text != null);
        while (!(text.getParent() instanceof AdapterView))
            {
            text = (View) text.getParent();
            }
        AdapterView<?> list = (AdapterView<?>) text.getParent();
        int position = list.getPositionForView(text);
        list.performItemClick(text, position, list.getItemIdAtPosition(position));
        AppHost.settle(300);
        }

    /** The texts of the menu that the top screen's three dots open. */
    protected List<String> menuItems() throws Exception
        {
        return AppHost.texts(openMenu());
        }

    /** Taps the three dots; the menu is the newest window. */
    @SuppressWarnings("unchecked")
    private View openMenu() throws Exception
        {
        find(R.id.ivMenu).performClick();
        AppHost.settle(300);
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        return windows.get(windows.size() - 1);
        }

    private static View first(View view, String text)
        {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            {
            return view;
            }
        if (view instanceof ViewGroup)
            {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                {
                View found = first(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    {
                    return found;
                    }
                }
            }
        return null;
        }

    /**
     * A finger drag over the view, starting a third of the way down. Frames are drawn
     * with real view animations, as a device does, so that animated widgets finish.
     */
    protected void drag(View view, int dy) throws Exception
        {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 3f;
        View window = activity.getWindow().getDecorView();
        ShadowView.setUseRealViewAnimations(true);
        try
            {
            long t = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++)
                {
                window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
                }
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, y + dy, 0));
            Field field = View.class.getDeclaredField("mAttachInfo");
            field.setAccessible(true);
            Object attachInfo = field.get(window);
            Field drawingTime = attachInfo.getClass().getDeclaredField("mDrawingTime");
            drawingTime.setAccessible(true);
            Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
            for (int i = 0; i < 50; i++)
                {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                drawingTime.setLong(attachInfo, SystemClock.uptimeMillis());
                window.draw(canvas);
                }
            }
        finally
            {
            ShadowView.setUseRealViewAnimations(false);
            }
        AppHost.settle(300);
        }

    /** Lets the app's clock run for the time, with its threads, as AppHost.settle does. */
    protected void pass(long millis)
        {
        for (long t = 0; t < millis; t += 50)
            {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            AppHost.settle(10);
            }
        }

    /** A finger tap at a point of the view. */
    protected void tapAt(View view, float x, float y)
        {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        pass(300);
        }

    /** A finger held on the view at the given fractions of its width and height. */
    protected void longPress(View view, float x, float y)
        {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float px = at[0] + view.getWidth() * x, py = at[1] + view.getHeight() * y;
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, px, py, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long up = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, px, py, 0));
        AppHost.settle(300);
        }

    /** What a view draws: its texts, the colours of its rectangles, where it puts bitmaps, its background colour. */
    protected static class Drawing extends Canvas
        {
        final List<String> texts = new ArrayList<>();
        final List<Integer> rects = new ArrayList<>();
        final List<Rect> places = new ArrayList<>();
        int color;

        Drawing(View view)
            {
            view.draw(this);
            }

        @Override
        public void drawText(String text, float x, float y, Paint paint)
            {
            texts.add(text);
            }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint)
            {
            rects.add(paint.getColor());
            }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint)
            {
            places.add(new Rect((int) left, (int) top, (int) left + bitmap.getWidth(), (int) top + bitmap.getHeight()));
            }

        @Override
        public void drawColor(int color)
            {
            this.color = color;
            }
        }

    /** The paths and queries the app has requested, oldest first, as its connection logs them. */
    protected List<String> requests()
        {
        List<String> paths = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MPConnection"))
            {
            String url = item.msg.substring(0, item.msg.indexOf('\n'));
            paths.add(url.substring(url.indexOf(server.url()) + server.url().length()));
            }
        return paths;
        }
    }
