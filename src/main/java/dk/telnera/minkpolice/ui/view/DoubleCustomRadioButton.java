package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import dk.telnera.minkpolice.R;

/**
 * Two-segment toggle built from two text views, where exactly one segment is styled as active.
 * Position 0 is the left segment and position 1 is the right one.
 */
public class DoubleCustomRadioButton extends LinearLayout {

    private TextView tv0;
    private TextView tv1;

    /** textView active is 0 , 1 */
    private int currentPosition = 0;
    /**
     * Optional. Clicks still restyle the segments when no listener is set.
     */
    private OnButtonClickListener listener;

    public DoubleCustomRadioButton(Context context) {
        super(context);
        init();
    }

    public DoubleCustomRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoubleCustomRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor runs this, so tv0 and tv1 are always bound before any public method is
     * called.
     */
    private void init() {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.double_custom_radio_button, this);

        tv0 = view.findViewById(R.id.tv0);

        // The segment is restyled before the listener runs, so getCurrentPosition() already
        // returns the clicked position inside onClick. Clicking the segment that is already active
        // still notifies the listener.
        tv0.setOnClickListener(v -> {
            setCheck(0);
            if (listener != null) {
                listener.onClick(0);
            }
        });

        tv1 = view.findViewById(R.id.tv1);

        tv1.setOnClickListener(v -> {
            setCheck(1);
            if (listener != null) {
                listener.onClick(1);
            }
        });

        // The left segment starts out active.
        setCheckButton(0);
    }

    /**
     * sets the check for the specified button
     *
     * @param position the index of button must be one of the [0,1]
     */
    public void setCheck(int position) {
        // Called from code, this does not notify the listener; only user clicks do.
        setCheckButton(position);
    }

    /**
     * @param text0 the text which is setted to the first button
     * @param text1 the text which is setted to the second button
     */
    public void setText(String text0, String text1) {
        tv0.setText(text0);
        tv1.setText(text1);
    }

    /**
     * @param position the position of check button
     */
    private void setCheckButton(int position) {
        // Only 0 and 1 restyle the segments. Each case sets both views, so the previous active
        // styling is always overwritten.
        currentPosition = position;
        switch (position) {
            case 0: {
                tv0.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                tv0.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.radio_button_left_active));
                tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
                tv1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.radio_button_right));
                break;
            }
            case 1: {
                tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                tv1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.radio_button_right_active));
                tv0.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
                tv0.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.radio_button_left));
                break;
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * @param listener instance of OnButtonClickListener to set on this custom radioButton
     */
    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * custom interface to implement on a listener
     */
    public interface OnButtonClickListener {

        /**
         * defines an action that you want on the buttons click
         *
         * @param position the position of clicked button
         */
        void onClick(int position);
    }
}
