/*
 * Base for screens that stack inside one another. Each screen is a FrameLayout that adds its child
 * screen as a view on top of itself, and the childView and parentView links form a chain whose
 * deepest element is the screen on show. navigateToScreen attaches and shows a child, back removes
 * the deepest screen and shows its parent again, and replaceToScreen swaps a screen for another
 * under the same parent. Each constructor calls init, and updateShow casts the context to
 * MainActivity, so the context must be one.
 */
package dk.telnera.minkpolice.ui.screen;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import dk.telnera.minkpolice.MainActivity;

public abstract class StackView extends FrameLayout implements MainActivity.OnChangeLocaleListener {
    public static final byte ID_AUTHENTIFICATION_SCREEN = 0x00;
    public static final byte ID_TRAPS_SCREEN = 0x01;
    public static final byte ID_MAP_SCREEN = 0x02;
    public static final byte ID_SETTINGS_SCREEN = 0x03;

    private StackView childView;
    private StackView parentView;
    private Activity activity;

    public StackView(Context context) {
        super(context);
        init();
    }

    public StackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public abstract void init();

    public void updateShow() {
        //Обновление языка экрана
        onChangeLocale();
        // Screens that opt out leave the tab bar untouched. Otherwise the bar is shown with this
        // screen selected, or hidden.
        if(!isIgnoreUpdatingTabs()) {
            if (isVisibleTabs()) {
                ((MainActivity) getContext()).setVisibilityTabView(View.VISIBLE);
                ((MainActivity) getContext()).setTabInTabView(this);
            }  else
                ((MainActivity) getContext()).setVisibilityTabView(View.GONE);
        }
        ((MainActivity)getContext()).hideKeyboard();
    }
//=====================================================================================================
    public void back(){
        StackView childView = getChildView();
        if(childView != null){

            // Walks to the deepest screen. A screen that is its own child, which setChildView
            // allows, ends the walk.
            while (childView.getChildView() != null){

                if(childView.getChildView() == childView){
                    break;
                }else{
                    childView = childView.getChildView();
                }
            }


            StackView parentView = childView.getParentView();



            // The deepest screen is destroyed, detached and unlinked, and its parent is shown
            // again. A screen with no parent hands control back to the traps screen.
            if(parentView != null) {

                childView.onDestroy();
                parentView.removeView(childView);

                parentView.setChildView(null);
                parentView.updateShow();
            }else{

                ((MainActivity) getContext()).onBackToTraps();


            }


        }else {
            ((MainActivity) getContext()).onBackToTraps();
        }
    }
//=====================================================================================================
    public StackView getShownChildView(){
        // The same walk as back, returning this when there is no child.
        StackView localChild = childView;
        StackView child = this;

        while (localChild != null){
            child = localChild;
            localChild = localChild.childView;
            if (localChild == child) {
                break;
            }

        }
        return child;
    }
//==========================================================
    public abstract boolean isVisibleTabs();
//================================================================пересоздание цепочки
    public void setChildView(StackView child){
        if(child != null) {
            child.setParentView(this);
            child.setActivity(activity);
            // A screen set as its own child is linked but not added as a view of itself.
            if (child != this)
                addView(child);
            childView = child;
        }else{
            childView = null;
        }
    }
//====================================================nav
    public void navigateToScreen(StackView child){
        setChildView(child);
        child.updateShow();

    }
//==========================================================
    public void replaceToScreen(StackView child){
        // The new screen is shown before this one is destroyed and removed. This requires a
        // parent.
        child.updateShow();
        onDestroy();
        parentView.removeView(this);


        parentView.setChildView(child);

    }
//==========================================================
    public void onDestroy(){
        // Destroys the chain below depth-first and leaves a self-link in place.
        if(childView != null){
            if(childView != this){
                childView.onDestroy();
                childView = null;
            }
        }
    }

    /**
     * Links a child without adding it as a view or setting its parent link.
     */
    public void setChild(StackView child) {
        child.setActivity(activity);
        childView = child;
    }

    public Activity getActivity() {
        return activity;
    }

    public StackView getChildView() {
        return childView;
    }

    public StackView getParentView() {
        return parentView;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setParentView(StackView parentView) {
        this.parentView = parentView;
    }

    public boolean isIgnoreUpdatingTabs(){
        return false;
    }
}
