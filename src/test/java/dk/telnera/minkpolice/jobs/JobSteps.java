package dk.telnera.minkpolice.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

import apphost.AppHost;

/** Steps on the shown screens, shared by the add-trap and settings job tests. */
public abstract class JobSteps extends ScreenTest
    {
    /** A tap: only an enabled view reacts. */
    protected static void click(View view)
        {
        assertTrue(view.isEnabled());
        view.performClick();
        AppHost.settle(300);
        }

    protected static String text(View screen, int id)
        {
        return ((TextView) screen.findViewById(id)).getText().toString();
        }

    /** The innermost shown screen of the given type. */
    protected <T extends View> T screen(Class<T> type)
        {
        View found = find(activity.getWindow().getDecorView(), type::isInstance);
        assertNotNull(type.getSimpleName() + " not shown", found);
        return type.cast(found);
        }

    protected boolean showsScreen(Class<?> type)
        {
        return find(activity.getWindow().getDecorView(), type::isInstance) != null;
        }

    /** The last shown view below the given one that is wanted. */
    protected static View find(View view, Predicate<View> wanted)
        {
        if (view.getVisibility() != View.VISIBLE)
            {
            return null;
            }
        if (view instanceof ViewGroup)
            {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--)
                {
                View found = find(group.getChildAt(i), wanted);
                if (found != null)
                    {
                    return found;
                    }
                }
            }
        return wanted.test(view) ? view : null;
        }
    }
