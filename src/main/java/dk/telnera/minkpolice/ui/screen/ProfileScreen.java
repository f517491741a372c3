/*
 * Account page that shows the e-mail stored under the UserEmail preference and offers actions to
 * change the e-mail, change the password, delete the account and log out. init inflates the
 * layout, binds the views and wires each action. The first three actions build a new screen, call
 * its updateShow and pass it to setChildView, while log out calls MainActivity.deleteToken.
 * updateShow refreshes the e-mail text and enables or dims the change-email row from the edit
 * permission flag, and onChangeLocale fills the labels from the Localizer. init must run before
 * updateShow or onChangeLocale, since both use the views and the localizer it assigns.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;

public class ProfileScreen extends StackView {

    /**
     * Assigned in init and used by onChangeLocale, so a locale update needs init to have run
     * first.
     */
    private Localizer localizer;

    /**
     * Root returned by inflate; switchUserRole looks up the email container through it on every
     * call instead of keeping a field for it.
     */
    private View view;

    private TextView
            textViewTitle,
            textViewEmailText,
            textViewEmail,
            textViewChangePassword,
            textViewDeleteAccount,
            textViewLogOut;

    private FrameLayout
            buttonClickChangeEmailAddress,
            buttonClickChangePassword,
            buttonClickDeleteAccount,
            buttonClickLogOut;

    public ProfileScreen(Context context) {
        super(context);
    }

    public ProfileScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {

        // Inflating with this as root attaches the layout to this screen, so the returned view is
        // this screen and each findViewById searches the inflated children.
        view = LayoutInflater.from(getContext()).inflate(R.layout.profile_screen, this);

        textViewTitle = view.findViewById(R.id.textViewTitle);
        textViewEmailText = view.findViewById(R.id.textViewEmailText);
        textViewEmail = view.findViewById(R.id.textViewEmail);
        textViewChangePassword = view.findViewById(R.id.textViewChangePassword);
        textViewDeleteAccount = view.findViewById(R.id.textViewDeleteAccount);
        textViewLogOut = view.findViewById(R.id.textViewLogOut);

        buttonClickChangeEmailAddress = view.findViewById(R.id.buttonClickChangeEmail);
        buttonClickChangePassword = view.findViewById(R.id.buttonClickChangePassword);
        buttonClickDeleteAccount = view.findViewById(R.id.buttonClickDeleteAccount);
        buttonClickLogOut = view.findViewById(R.id.buttonClickLogOut);

        // Shows the stored e-mail at once; updateShow sets it again on each display, so a changed
        // stored value is picked up.
        textViewEmail.setText(MPSharedPreference.getInstance(getContext()).getString("UserEmail"));

        localizer = Localizer.getInstance(getContext());

        initEventForButtonChangeEmailAddress();
        initEventForButtonChangePassword();
        initEventForButtonLogOut();

        // Each click builds a new screen, calls its updateShow and then hands it to setChildView,
        // the same pattern the change e-mail and change password buttons follow, so nothing from
        // an earlier visit is reused.
        buttonClickDeleteAccount.setOnClickListener(v -> {
            DeleteProfileScreen deleteProfileScreen = new DeleteProfileScreen(getContext());
            deleteProfileScreen.updateShow();
            setChildView(deleteProfileScreen);
        });

        FrameLayout background = view.findViewById(R.id.background);
        // Returning true consumes every touch on the background, so touches do not fall through to
        // views beneath this screen.
        background.setOnTouchListener((v, event) -> {
            return true;
        });

        ImageView imageViewBack = view.findViewById(R.id.imageBack);
        imageViewBack.setOnClickListener(v -> {
            // The cast needs the screen to have been created with a MainActivity context; any
            // other context throws ClassCastException on click.
            MainActivity activity = (MainActivity) getContext();
            activity.onBackPressed();
        });
    }

    private void initEventForButtonChangeEmailAddress() {
        buttonClickChangeEmailAddress.setOnClickListener(v -> {
            ChangeEmailAddressScreen changeEmailAddressScreen = new ChangeEmailAddressScreen(getContext());
            changeEmailAddressScreen.updateShow();
            setChildView(changeEmailAddressScreen);
        });
    }

    private void initEventForButtonChangePassword() {
        buttonClickChangePassword.setOnClickListener(v -> {
            ChangePasswordScreen changePasswordScreen = new ChangePasswordScreen(getContext());
            changePasswordScreen.updateShow();
            setChildView(changePasswordScreen);
        });
    }

    private void initEventForButtonLogOut() {
        buttonClickLogOut.setOnClickListener(v -> {
            // Same cast rule as the back button: log out only works when the context is the
            // MainActivity.
            MainActivity mainActivity = (MainActivity) getContext();
            mainActivity.deleteToken();
        });
    }

    @Override
    public void updateShow() {
        super.updateShow();
        textViewEmail.setText(MPSharedPreference.getInstance(getContext()).getString("UserEmail"));
        // The permission is read again on each display, so a change to it shows the next time the
        // screen appears.
        switchUserRole();
    }

    /**
     * Without edit permission the change-email button is disabled and both it and the email
     * container drop to half opacity; with permission both return to full opacity, so repeated
     * calls can switch either way.
     */
    private void switchUserRole() {
        MPSharedPreference preference = MPSharedPreference.getInstance(getContext());
        boolean hasEditPermission = preference.isPermissionSettingsEdit();
        if (hasEditPermission) {
            buttonClickChangeEmailAddress.setEnabled(true);
            buttonClickChangeEmailAddress.setAlpha(1.0f);
            view.findViewById(R.id.containerEmail).setAlpha(1.0f);
        } else {
            buttonClickChangeEmailAddress.setEnabled(false);
            buttonClickChangeEmailAddress.setAlpha(0.5f);
            view.findViewById(R.id.containerEmail).setAlpha(0.5f);
        }
    }

    @Override
    public void onChangeLocale() {
        textViewTitle.setText(localizer.getLocalizedString("Profile"));
        textViewEmailText.setText(localizer.getLocalizedString("Email"));
        textViewChangePassword.setText(localizer.getLocalizedString("Change Password"));
        textViewDeleteAccount.setText(localizer.getLocalizedString("Delete Account"));
        textViewLogOut.setText(localizer.getLocalizedString("Log Out"));
    }

    @Override
    public boolean isVisibleTabs() {
        return false;
    }
}
