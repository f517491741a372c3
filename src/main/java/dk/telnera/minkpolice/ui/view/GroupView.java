/*
 * Custom FrameLayout that inflates group_view and shows a Group's name with two labelled counts,
 * active alerts and total traps. Each constructor hands its context to init, which caches the
 * Localizer and binds the text views. showGroup then builds both count lines from localized
 * labels.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.model.Group;

public class GroupView extends FrameLayout {

    public GroupView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private View view;
    private TextView textViewName;
    private TextView textViewActiveCount;
    private TextView textViewTotalCount;
    private Localizer localizer;

    /**
     * Uses the context passed by the constructor, the same one getContext() would return after
     * super.
     */
    public void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.group_view, this);
        localizer = Localizer.getInstance(context);
        textViewName = view.findViewById(R.id.textViewTrapName);
        textViewActiveCount = view.findViewById(R.id.textViewActiveCount);
        textViewTotalCount = view.findViewById(R.id.textViewTotalCount);
    }

    /**
     * group must not be null; its name is shown as given.
     */
    public void showGroup(Group group) {
        textViewName.setText(group.getName());
        String activeAlertCount = localizer.getLocalizedString("Alert Count");
        // Each count line reads label, ": " and the number, so label L with count 3 shows "L: 3".
        // A null count shows "L: ?" instead, and the trap total below follows the same rule.
        if (group.getActiveCount() != null) {            textViewActiveCount.setText(activeAlertCount + ": " + group.getActiveCount());
        } else {
            textViewActiveCount.setText(activeAlertCount + ": ?");
        }
        String trapTotalCount = localizer.getLocalizedString("Trap Count");
        if (group.getCount() != null) {
            textViewTotalCount.setText(trapTotalCount + ": " + group.getCount());
        } else {
            textViewTotalCount.setText(trapTotalCount + ": ?");
        }
    }
}
