/*
 * FrameLayout with fixed content: every constructor calls init to inflate indent_view into itself,
 * and the view keeps no state.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.telnera.minkpolice.R;

public class IndentView extends FrameLayout {

    public IndentView(@NonNull Context context) {
        super(context);
        init();
    }

    public IndentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Passing this as root attaches the inflated views directly as children of this layout.
        layoutInflater.inflate(R.layout.indent_view, this);
    }

}
