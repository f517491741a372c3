/*
 * FrameLayout that inflates not_found_view and exposes its title text view. Callers set that text
 * through setText, optionally upper-cased.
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

public class NotFoundView extends FrameLayout {

    public NotFoundView(@NonNull Context context) {
        super(context);
        init();
    }

    public NotFoundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotFoundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Public and assigned in init, so callers can also reach the title view directly after
     * construction.
     */
    public TextView textViewTitle;

    public void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.not_found_view, this);
        textViewTitle = view.findViewById(R.id.textViewTitle);
    }

    /**
     * @param message String value to set on text view
     * @param toUppercase boolean flag convert small register on upper
     */
    public void setText(String message, boolean toUppercase) {
        // Upper-casing uses String.toUpperCase() with the default locale. With toUppercase true, a
        // null message throws NullPointerException; otherwise the message goes to setText
        // unchanged.
        if(toUppercase) {
            textViewTitle.setText(message.toUpperCase());
        }else{
            textViewTitle.setText(message);
        }
    }
}
