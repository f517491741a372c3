/*
 * Presents the sign-in form as a StackView screen and turns a filled-in email and password into a
 * background login request. init inflates the layout, finds the fields and wires each button. The
 * login path reads the server URL and domain id from MPSharedPreference, saving defaults on first
 * use, passes both to MPConnection, then runs a LoginAsyncTask. Register and forgot-password open
 * child screens through setChildView, while one special user name instead opens two pickers that
 * rewrite the stored server and domain. onChangeLocale sets text on views that init finds, so init
 * must run first.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.asynctask.LoginAsyncTask;
import dk.telnera.minkpolice.engine.model.User;
import dk.telnera.minkpolice.engine.network.MPConnection;

public class LoginScreen extends StackView {

	private TextView buttonLogin;
	private TextView buttonForgotPas;
	private TextView buttonRegister;
	private TextView buttonWebSite;

	private EditText editTextUsername;
	private EditText editTextPassword;
	private TextView textViewName;
	private TextView textViewPassword;

	private RelativeLayout progressBar;

	private Localizer localizer;

	/**
	 * An AsyncTask can execute only once, so initLogIn replaces this one after it finishes.
	 */
	private LoginAsyncTask taskLogin;
	private MPSharedPreference instance;

	/**
	 * Read once in init; the website button opens it only when it is not null.
	 */
	private String urlWebSite;

	private View view;

	public LoginScreen(Context context) {
		super(context);
	}

	public LoginScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginScreen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void destroyDrawingCache() {
		super.destroyDrawingCache();

		// Only a running login is cancelled, with its worker thread interrupted; a pending or
		// finished task is left as it is.
		if(taskLogin != null && taskLogin.getStatus() == AsyncTask.Status.RUNNING) {
			taskLogin.cancel(true);
		}
	}

	@Override
	public void init() {
		// Inflating with this screen as root attaches the layout directly, so view and this hold
		// the same tree of children.
		view = LayoutInflater.from(getContext()).inflate(R.layout.login_screen, this);

		progressBar = view.findViewById(R.id.progressBar);

		textViewName = view.findViewById(R.id.textViewName);
		editTextUsername = view.findViewById(R.id.editTextUserName);

		textViewPassword = view.findViewById(R.id.textViewPassword);
		editTextPassword = view.findViewById(R.id.editTextPassword);

		localizer = Localizer.getInstance(getContext());
		instance = MPSharedPreference.getInstance(getContext());

		urlWebSite = getContext().getResources().getString(R.string.web_site_company_url);

		// These must follow the lookups above, because initButtonLogIn builds the task with
		// progressBar and hooks editTextPassword.
		initButtonLogIn();
		initButtonForgotPassword();
		initButtonRegister();
		initButtonWebSite();

		FrameLayout background = view.findViewById(R.id.background);
		// Returning true consumes every touch on the background, so touches on empty areas go no
		// further.
		background.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

	}

	private void initButtonWebSite() {
		buttonWebSite = view.findViewById(R.id.buttonWebSite);
		buttonWebSite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// If no app can handle the VIEW intent, the catch below ignores the tap.
					if (urlWebSite != null) {
						Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
						launchBrowser.setData(Uri.parse(urlWebSite));
						getContext().startActivity(launchBrowser);
					}

				}catch (ActivityNotFoundException e) {

				}

			}
		});
	}

	private void initButtonRegister() {
		buttonRegister = view.findViewById(R.id.buttonRegister);
		buttonRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterScreen screen = new RegisterScreen(getContext());
				screen.updateShow();
				setChildView(screen);
			}
		});
	}

	private void initButtonForgotPassword() {
		buttonForgotPas = view.findViewById(R.id.buttonForgotPassword);
		buttonForgotPas.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				ForgotPasswordScreen screen = new ForgotPasswordScreen(getContext());
				screen.updateShow();
				// Prefills the reset form with whatever is typed in the email field, even when
				// that is empty.
				screen.setEmail(editTextUsername.getText().toString());
				screen.setMode(ForgotPasswordScreen.ScreenMode.FORGOT_PASSWORD);
				setChildView(screen);
			}
		});

	}

	private void initButtonLogIn() {

		// Created before any tap so that initLogIn can always check its status.
		taskLogin =  new LoginAsyncTask(getContext(), progressBar);

		buttonLogin = findViewById(R.id.buttonLogin);

		buttonLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initLogIn();
			}

		});

		editTextPassword.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's Done action starts a login; returning false leaves other
				// actions to default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE){
					((MainActivity)getContext()).hideKeyboard();
					initLogIn();
					return true;
				}
				return false;
			}
		});


	}

	private void initLogIn() {
		String userName = editTextUsername.getText().toString();
		String password = editTextPassword.getText().toString();

		// Nothing happens, and nothing is shown, when either field is empty.
		if(userName.length() != 0 && password.length() != 0) {

			// Check if we are debugging different servers
			if (userName.equalsIgnoreCase("Vendorcheck"))
			{
				// Both pickers open at once. Their choices are only saved to preferences, so they
				// take effect on the next login, when the else branch reads them.
				initAlertDialogChangeServer();
				initAlertDialogChangeDomainID();
			} else if (userName.equals("crash")) {
				// Use this to test crash reports
				throw new RuntimeException("This is a crash");
			} else {
				// Each key is null until a first login or a picker writes it.
				String ServerUrl = instance.getString("UrlServerDefault");
				String DomainID = instance.getString("DomainID");
				if (ServerUrl == null) {
					// Set default Server
					ServerUrl = "https://api.vendor.example";
					instance.setString("UrlServerDefault", ServerUrl);
					MPConnection.setUrlServer(ServerUrl);
				} else {
					// Replace retired server URLs with the default server
					if (ServerUrl.equals("https://api.legacy-one.example") || ServerUrl.equals("https://api.legacy-two.example")) {
						ServerUrl = "https://api.vendor.example";
						instance.setString("UrlServerDefault", ServerUrl);
					}
					MPConnection.setUrlServer(ServerUrl);
				}
				// Same pattern as the server: a missing domain id gets a default saved once, and
				// MPConnection receives the value either way.
				if (DomainID == null)
				{
					DomainID = "product.example";
					instance.setString("DomainID", DomainID);
					MPConnection.setDomainId(DomainID);
				} else {
					MPConnection.setDomainId(DomainID);
				}



				User user = new User(userName, password);
				// Only the email is persisted here; the User object carries the password to the
				// task.
				instance.setString("UserEmail", userName);
				// The password is not kept on the device; an empty value replaces any stored one.
				instance.setString("UserPassword", "");

				// A finished task cannot run again, so it is replaced. The RUNNING check stops a
				// repeat tap during a request from starting another: the first tap moves the task
				// from PENDING to RUNNING, and a second tap then does nothing.
				if (taskLogin.getStatus() == AsyncTask.Status.FINISHED) {
					taskLogin =  new LoginAsyncTask(getContext(), progressBar);
				}

				if (taskLogin.getStatus() != AsyncTask.Status.RUNNING) {
					taskLogin.execute(user);
				}
			}

		}


	}

	private void initAlertDialogChangeServer() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("Select the server");

		// add a list
		final String[] servers = {"Test crash", "https://api.vendor.example", "https://api.test.vendor.example",};
		// which is the index of the tapped item. Index 0 throws instead of saving; 1 or 2 stores
		// that URL under the key initLogIn reads.
		builder.setItems(servers, (dialog, which) -> {
			if (which == 0) {
				// Use this to test crash reports
				throw new RuntimeException("Test crash");
			}
			instance.setString("UrlServerDefault", servers[which]);
		});

		// create and show the alert dialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void initAlertDialogChangeDomainID() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("Select the DomainId");

		// add a list
		final String[] Domains = {"Test crash", "vendor.example", "product.example"};
		// Mirrors the server picker: index 0 throws, and any other index stores that domain under
		// the key initLogIn reads.
		builder.setItems(Domains, (dialog, which) -> {
			if (which == 0) {
				// Use this to test crash reports
				throw new RuntimeException("Test crash");
			}
			instance.setString("DomainID", Domains[which]);
		});

		// create and show the alert dialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void clearFields() {
		// Empties both inputs only; the email saved in preferences stays.
		editTextPassword.setText("");
		editTextUsername.setText("");
	}

	@Override
	public void onChangeLocale() {
		// The Email and Password strings serve both as labels and as the fields' hints.
		textViewName.setText(localizer.getLocalizedString("Email"));
		editTextUsername.setHint(localizer.getLocalizedString("Email"));

		textViewPassword.setText(localizer.getLocalizedString("Password"));
		editTextPassword.setHint(localizer.getLocalizedString("Password"));

		buttonLogin.setText(localizer.getLocalizedString("Log In"));
		buttonForgotPas.setText(localizer.getLocalizedString("Forgot your password?"));
		buttonRegister.setText(localizer.getLocalizedString("Register New Account"));
	}

	@Override
	public boolean isVisibleTabs() {
		return false;
	}

}
