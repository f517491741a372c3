/*
 * Drives the account flows end to end through the AppTest harness: login, the hidden server
 * pickers, registration, password reset, email change, password change, deletion, logout, revoked
 * sessions and error dialogs. Each test works the views as a user would and waits on screen text
 * or stub-server state. It then checks both the server's JSON store and the app's shared
 * preferences. Links from the mails the server records are fed back through open as view intents,
 * which completes activation, reset and email confirmation.
 */
package dk.telnera.minkpolice.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


import apphost.AppHost;
import dk.telnera.minkpolice.AppTest;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.model.ResponseData;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.engine.network.NetworkErrorHandling;
import dk.telnera.minkpolice.ui.screen.LoginScreen;
import dk.telnera.minkpolice.ui.screen.StackView;

public class AccountJobsTest extends AppTest
    {
    /**
     * Dialog text expected whenever the current password sent with a profile change is wrong.
     */
    private static final String WRONG_PASSWORD = "Wrong current password.";

    @Test
    public void logInStoresTheSessionAndLoadsUserAndWorkspaces()
        {
        login(USER);
        assertTrue(shows("North fields"));
        assertTrue(shows("Neighbour farm"));
        waitFor(() -> prefs().getAnimalsLocalization().containsKey("mink"));
        // The server's tokens object maps each token to a user id, and the stored session token
        // has to map to user 1.
        assertEquals(1, server.json("tokens").getAsJsonObject().get(prefs().getString("Token")).getAsInt());
        assertEquals(USER, prefs().getString("UserEmail"));
        // The test checks only that the stored value differs from the typed password.
        assertNotEquals(PASSWORD, prefs().getString("UserPassword"));
        assertTrue(prefs().isPermissionSettingsEdit());
        // For id 13, catch edits are allowed but trap edits are not, so the two permission lookups
        // are kept apart.
        assertTrue(prefs().isPermissionTrapEditCatch(13));
        assertFalse(prefs().isPermissionTrapEdit(13));
        assertTrue(prefs().getTrapTypes().contains("minkpolice"));
        // Push registration completes after the trap groups are shown, so the test waits for the
        // one entry of user 1.
        waitFor(() -> pushOf(1) == 1);
        }

    @Test
    public void hiddenPickersStoreServerAndDomain()
        {
        // This user name makes the login screen offer the domain and server pickers instead of
        // logging in.
        type(R.id.editTextUserName, "Vendorcheck");
        type(R.id.editTextPassword, "x");
        tap("Log In");
        pick("vendor.example");
        pick("https://api.test.vendor.example");
        assertEquals("https://api.test.vendor.example", prefs().getString("UrlServerDefault"));
        assertEquals("vendor.example", prefs().getString("DomainID"));
        // No login took place, so the server issued no token.
        assertEquals(0, server.json("tokens").getAsJsonObject().size());
        }

    @Test
    public void websiteOpensInTheBrowser()
        {
        activity.findViewById(R.id.buttonWebSite).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.web_site_company_url), intent.getDataString());
        }

    @Test
    public void registerThenActivateThroughTheMailLink()
        {
        tap("Register New Account");
        enter(R.id.editTextName, "Ole Olsen");
        enter(R.id.editTextEmail, "ole@example.com");
        enter(R.id.editTextPassword, "secret7");
        enter(R.id.editTextPasswordConfirm, "secret7");
        on(R.id.imageDone).performClick();
        // Waits for both the dialog and the mail, because the mail's link is needed below.
        waitFor(() -> shows("OK") && !server.mails().isEmpty());
        JsonObject user = user("ole@example.com");
        assertEquals("Ole Olsen", user.get("name").getAsString());
        // The new account stays inactive until its mail link is opened.
        assertFalse(user.get("active").getAsBoolean());
        tap("OK");
        assertTrue(top() instanceof LoginScreen);
        open(server.mails().get(0));
        // Opening the activation link logs the new user in; with no traps yet, the list shows its
        // empty text.
        waitFor(() -> shows("NO TRAPS FOUND"));
        assertTrue(user("ole@example.com").get("active").getAsBoolean());
        // The token now stored belongs to the id of the newly activated user.
        assertEquals(user.get("user_id"), server.json("tokens").getAsJsonObject().get(prefs().getString("Token")));
        }

    @Test
    public void forgottenPasswordIsResetThroughTheMailLink()
        {
        type(R.id.editTextUserName, USER);
        tap("Forgot your password?");
        // The address typed on the login screen carries over to the reset form, so Done is pressed
        // without entering it again.
        on(R.id.imageDone).performClick();
        waitFor(() -> shows("OK") && !server.mails().isEmpty());
        tap("OK");
        assertTrue(top() instanceof LoginScreen);
        String link = server.mails().get(0);
        // The reset mail points at the change-password route with its key, which the app opens as
        // a deep link.
        assertTrue(link.contains("#/change-password?key="));
        open(link);
        enter(R.id.editTextNewPassword, "renewed1");
        enter(R.id.editTextRepeatNewPassword, "renewed1");
        on(R.id.done).performClick();
        waitFor(() -> shows("All Traps"));
        // The stub server keeps the password as sent, so the new one is compared directly; saving
        // it also logs the user in.
        assertEquals("renewed1", user(USER).get("password").getAsString());
        assertNotNull(prefs().getString("Token"));
        }

    @Test
    public void changedEmailIsConfirmedThroughTheMailLink()
        {
        login(USER);
        openProfile();
        on(R.id.buttonClickChangeEmail).performClick();
        enter(R.id.editTextNewEmail, "anna@example.com");
        enter(R.id.editTextPassword, PASSWORD);
        on(R.id.imageDone).performClick();
        // Once the change is sent, the profile screen closes and the stored email switches at
        // once, while the server keeps the old address until the mail link is opened.
        waitFor(() -> !shows("Log Out") && !server.mails().isEmpty());
        assertEquals("anna@example.com", prefs().getString("UserEmail"));
        assertNotNull(user(USER));
        open(server.mails().get(0));
        waitFor(() -> shows("Email address has successfully been validated."));
        tap("OK");
        assertNotNull(user("anna@example.com"));
        // After confirmation, the account is found only under the new address.
        assertNull(user(USER));
        }

    @Test
    public void passwordIsChanged()
        {
        login(USER);
        openProfile();
        tap("Change Password");
        enter(R.id.editTextCurrentPassword, PASSWORD);
        enter(R.id.editTextNewPassword, "secret2");
        enter(R.id.editTextRepeatNewPassword, "secret2");
        on(R.id.imageDone).performClick();
        waitFor(() -> !shows("Log Out") && shows(USER));
        assertEquals("secret2", user(USER).get("password").getAsString());
        // The stored password preference still differs from the new password as typed.
        assertNotEquals("secret2", prefs().getString("UserPassword"));
        }

    @Test
    public void accountIsDeleted()
        {
        login(USER);
        openProfile();
        tap("Delete Account");
        enter(R.id.editTextPassword, PASSWORD);
        // Deletion sends the password with the request; on success the server drops the user and
        // the app clears its token and returns to login.
        on(R.id.buttonClickDeleteAccount).performClick();
        waitFor(() -> shows("Log In"));
        assertNull(user(USER));
        assertNull(prefs().getString("Token"));
        }

    @Test
    public void logOutUnregistersPushAndShowsLogin()
        {
        login(USER);
        waitFor(() -> pushOf(1) == 1);
        openProfile();
        tap("Log Out");
        // Logout removes the push entry of user 1 on the server before the login screen is
        // checked.
        waitFor(() -> pushOf(1) == 0);
        assertTrue(shows("Log In"));
        assertNull(prefs().getString("Token"));
        }

    @Test
    public void revokedSessionIsLoggedOutOnTheNextRequest()
        {
        login(USER);
        // The account is deleted from another session, which revokes every token of the user.
        MPConnection other = new MPConnection(activity);
        String token = json(other.doPost(Uri.parse("/auth"), "{\"email\":\"" + USER + "\",\"password\":\"secret\"}", null)).get("token").getAsString();
        assertEquals(200, other.doDelete(Uri.parse("/user"), "{\"password\":\"secret\"}", token).getHttpResult());
        // Opening the traps tab makes a request with the revoked token, and that refusal logs the
        // app out.
        tap("Traps");
        waitFor(() -> shows("Log In"));
        assertNull(prefs().getString("Token"));
        }

    @Test
    public void wrongPasswordIsRefusedAndLoginCanBeRetried()
        {
        type(R.id.editTextUserName, USER);
        type(R.id.editTextPassword, "guess1");
        tap("Log In");
        // A failed login stores no token, and the login screen stays usable for a second try.
        waitFor(() -> shows("Invalid user email or password."));
        assertNull(prefs().getString("Token"));
        tap("OK");
        login(USER);
        }

    @Test
    public void errorResponsesShowTheirTextAndOnlyBare401LogsOut()
        {
        login(USER);
        // Known codes map to localized messages unless the server sends its own text, which wins;
        // an unknown code is shown as it is.
        assertEquals("Email entered is already in use.", error(400, "error_email_in_use", null));
        assertEquals("Told by server", error(400, "error_email_in_use", "Told by server"));
        assertEquals("some_new_code", error(400, "some_new_code", null));
        // Status 101 without a code shows the no-connection message, and other statuses without a
        // code show the generic one.
        assertEquals("No Connection", error(101, null, null));
        assertEquals("Unknown Error", error(403, null, null));
        // A 401 that carries a code is only a message and keeps the session.
        assertEquals("Invalid user email or password.", error(401, "invalid_credentials", null));
        assertNotNull(prefs().getString("Token"));
        // A 401 without a code shows no dialog and logs out, clearing the token and returning to
        // the login screen.
        assertNull(error(401, null, null));
        assertNull(prefs().getString("Token"));
        assertTrue(shows("Log In"));
        }

    @Test
    public void registerFormChecksFieldsBeforeSending()
        {
        tap("Register New Account");
        enter(R.id.editTextName, "Ole Olsen");
        enter(R.id.editTextEmail, "ole@example");
        enter(R.id.editTextPassword, "short");
        enter(R.id.editTextPasswordConfirm, "short");
        // Done stays disabled with a five-character password and is enabled with seven characters.
        assertFalse(on(R.id.imageDone).isEnabled());
        enter(R.id.editTextPassword, "secret7");
        enter(R.id.editTextPasswordConfirm, "secret7");
        assertTrue(on(R.id.imageDone).isEnabled());
        on(R.id.imageDone).performClick();
        // The address without a dotted domain gets past the enabled button but is refused with a
        // dialog once Done is pressed.
        waitFor(() -> shows("Email is not correct"));
        tap("OK");
        enter(R.id.editTextEmail, "ole@example.com");
        enter(R.id.editTextPasswordConfirm, "secret8");
        on(R.id.imageDone).performClick();
        // A mismatched confirmation sends nothing, and there is no screen change to wait on, so a
        // fixed pause comes before the user is checked as absent.
        AppHost.settle(1000);
        assertNull(user("ole@example.com"));
        enter(R.id.editTextEmail, USER);
        enter(R.id.editTextPasswordConfirm, "secret7");
        on(R.id.imageDone).performClick();
        waitFor(() -> shows("Email entered is already in use."));
        // The store still holds only its three users, so none of the attempts added an account.
        assertEquals(3, server.json("users").getAsJsonArray().size());
        }

    @Test
    public void forgotPasswordRefusesBadOrUnknownAddresses()
        {
        type(R.id.editTextUserName, "anna");
        tap("Forgot your password?");
        on(R.id.imageDone).performClick();
        // The typed name is not an email address, so pressing Done shows a dialog asking for the
        // registered one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && shows("Enter the email address you used to register."));
        tap("OK");
        enter(R.id.editTextEmail, "nobody@example.com");
        on(R.id.imageDone).performClick();
        // An unknown address gets a not-found dialog, and no mail is sent.
        waitFor(() -> shows("User not found."));
        assertTrue(server.mails().isEmpty());
        }

    @Test
    public void profileChangesWithWrongPasswordAreRefused()
        {
        login(USER);
        openProfile();
        tap("Change Password");
        enter(R.id.editTextCurrentPassword, "guess12");
        enter(R.id.editTextNewPassword, "secret2");
        enter(R.id.editTextRepeatNewPassword, "secret3");
        // Done stays disabled while the two new passwords differ.
        assertFalse(on(R.id.imageDone).isEnabled());
        enter(R.id.editTextRepeatNewPassword, "secret2");
        on(R.id.imageDone).performClick();
        waitFor(() -> shows(WRONG_PASSWORD));
        tap("OK");
        // Back returns from the password screen to the profile, where deletion is tried with the
        // same wrong password.
        activity.onBackPressed();
        tap("Delete Account");
        enter(R.id.editTextPassword, "guess12");
        on(R.id.buttonClickDeleteAccount).performClick();
        waitFor(() -> shows(WRONG_PASSWORD));
        // Neither refused change touched the server's password or the local session.
        assertEquals(PASSWORD, user(USER).get("password").getAsString());
        assertNotNull(prefs().getString("Token"));
        }

    @Test
    public void unknownActivationKeyIsRefused()
        {
        // A key the server does not know ends in the incorrect-data dialog, and dismissing it
        // leaves the login screen on top.
        open("https://localhost/#/activate?key=unknown");
        waitFor(() -> shows("Incorrect / incomplete request data."));
        tap("OK");
        assertTrue(top() instanceof LoginScreen);
        }

    private MPSharedPreference prefs()
        {
        return MPSharedPreference.getInstance(activity);
        }

    /** The innermost screen of the shown tab. */
    private StackView top()
        {
        ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);
        // The flipper holds one StackView per tab, and the innermost child of the shown one is the
        // screen on top.
        return ((StackView) flipper.getCurrentView()).getShownChildView();
        }

    private <T extends View> T on(int id)
        {
        // Ids are looked up only in the top screen, so views with the same id in screens beneath
        // it are not found.
        return top().findViewById(id);
        }

    private void enter(int id, String text)
        {
        ((EditText) on(id)).setText(text);
        }

    private void openProfile()
        {
        tap("Settings");
        tap(USER);
        waitFor(() -> shows("Log Out"));
        }

    /** Delivers a link as the system does to the running app. */
    private void open(String link)
        {
        // newIntent delivers the link to the running activity rather than starting a new one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        AppHost.settle(500);
        }

    /** Picks an item in whichever shown list dialog offers it. */
    private void pick(String item)
        {
        // Every shown dialog is searched, because the domain and server pickers can both be open;
        // the first one offering the item gets the click.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            {
            ListView list = dialog.isShowing() ? ((AlertDialog) dialog).getListView() : null;
            for (int i = 0; list != null && i < list.getCount(); i++)
                {
                if (item.equals(list.getItemAtPosition(i)))
                    {
                    list.performItemClick(null, i, i);
                    AppHost.settle(300);
                    return;
                    }
                }
            }
        throw new AssertionError("no dialog offers " + item);
        }

    /** Hands an error response to the app's handler; returns the message shown, or null if none. */
    private String error(int status, String code, String text)
        {
        ResponseData data = new ResponseData(status);
        data.setObject(code);
        data.setErrorText(text);
        // The earlier dialog is kept so that a handler that shows nothing can be told apart from
        // an old dialog still on screen.
        Dialog before = ShadowDialog.getLatestDialog();
        NetworkErrorHandling.errorHandling(activity, data);
        AppHost.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No new dialog, or one already closed, counts as no message.
        if (dialog == before || !dialog.isShowing())
            {
            return null;
            }
        // The dialog is dismissed before its text is read, so the next call starts with no dialog
        // open.
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        }

    private JsonObject user(String email)
        {
        // Linear search of the stored users; null when no user has that address, which the tests
        // use to check removal or absence.
        for (JsonElement u : server.json("users").getAsJsonArray())
            {
            if (email.equals(u.getAsJsonObject().get("email").getAsString()))
                {
                return u.getAsJsonObject();
                }
            }
        return null;
        }

    private int pushOf(int userId)
        {
        int n = 0;
        for (JsonElement p : server.json("push").getAsJsonArray())
            {
            // Counts every push entry with a matching user id, so several entries for one user are
            // all counted.
            n += p.getAsJsonObject().get("user_id").getAsInt() == userId ? 1 : 0;
            }
        return n;
        }

    private static JsonObject json(ResponseData data)
        {
        // Expects a 200 reply, since only that status keeps the output JSON.
        return JsonParser.parseString(data.getOutputJson()).getAsJsonObject();
        }
    }
