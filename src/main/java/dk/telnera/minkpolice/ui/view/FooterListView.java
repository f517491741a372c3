/*
 * Static list footer: a FrameLayout that inflates footer_listview into itself from every
 * constructor and keeps no state or behaviour of its own.
 */
package dk.telnera.minkpolice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.telnera.minkpolice.R;

public class FooterListView extends FrameLayout {

    public FooterListView(@NonNull Context context) {
        super(context);
        init();
    }

    public FooterListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FooterListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // The inflater is fetched as a system service, and passing this as root attaches the
        // layout's views directly as children.
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.footer_listview, this);
    }

}
