/*
 * Shows the server's help page in a WebView that can play video fullscreen. init inflates the
 * views once, while every updateShow reconfigures the WebView and loads the page again with the
 * stored token, domain id and language as request headers. A progress bar follows the page load,
 * and onDestroy destroys the WebView.
 */
package dk.telnera.minkpolice.ui.screen;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dk.telnera.minkpolice.MainActivity;
import dk.telnera.minkpolice.R;
import dk.telnera.minkpolice.engine.Localizer;
import dk.telnera.minkpolice.engine.MPSharedPreference;
import dk.telnera.minkpolice.engine.network.MPConnection;
import dk.telnera.minkpolice.ui.view.VideoEnabledWebChromeClient;
import dk.telnera.minkpolice.ui.view.VideoEnabledWebView;

import java.util.HashMap;
import java.util.Map;

public class HelpScreen extends StackView {

    private String urlHelp;
    private View nonVideoLayout;
    private ViewGroup videoLayout;
    private RelativeLayout progressBar;
    private VideoEnabledWebView webView;
    private TextView textViewTitle;
    private Localizer localizer;

    public HelpScreen(Context context) {
        super(context);
    }

    public HelpScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelpScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.help_screen, this);

        textViewTitle = view.findViewById(R.id.textViewTitle);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        nonVideoLayout = findViewById(R.id.nonVideoLayout);
        videoLayout = findViewById(R.id.videoLayout);
        localizer = Localizer.getInstance(getContext());

        // Unclickable so touches pass through the progress overlay.
        progressBar.setClickable(false);

        FrameLayout background = view.findViewById(R.id.background);
        // Consuming every touch on the background keeps taps from reaching screens beneath.
        background.setOnTouchListener((v, event) -> {
            return true;
        });

        ImageView backButton = view.findViewById(R.id.imageBack);
        backButton.setOnClickListener(v -> {
            ((MainActivity) getContext()).onBackPressed();
        });
    }

    private void initWebView() {
        // Shown at once and hidden by the page-finished or progress callbacks below.
        progressBar.setVisibility(VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The help path is appended to the configured server base URL.
        urlHelp = MPConnection.getUrlServer() + "/help";
        String language = Localizer.getLanguageCode();

        Log.d("HelpScreen", "url - " + urlHelp);
        Log.d("HelpScreen", "language - " + language);

        webView.setWebViewClient(new MyWebViewClient());

        String token = MPSharedPreference.getInstance(getContext()).getString("Token");
        // Sends the bearer token, domain id and current language code with the page request so the
        // server can authorize it and pick a language.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        headers.put("DomainID", MPConnection.getDomainId());
        headers.put("Accept-Language", language);
        webView.loadUrl(urlHelp, headers);

        // The client swaps between the normal layout and the video layout for fullscreen video;
        // the progress override hides the bar above 95, so 96 hides it and 95 keeps it shown.
        VideoEnabledWebChromeClient chromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, progressBar, webView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d("HelpScreen", String.valueOf(newProgress));
                if (newProgress > 95) {
                    HelpScreen.this.progressBar.setVisibility(GONE);
                } else {

                    HelpScreen.this.progressBar.setVisibility(VISIBLE);
                }
            }
        };

        chromeClient.setOnToggledFullscreen(fullscreen -> {
            try {
                // Fullscreen mode sets fullscreen and keep-screen-on window flags and dims system
                // bars; leaving it clears both flags and restores the bars. Failures are only
                // logged.
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                if (fullscreen) {
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getActivity().getWindow().setAttributes(attrs);
                    getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        webView.setWebChromeClient(chromeClient);
    }

    @Override
    public void updateShow() {
        super.updateShow();
        initWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            removeView(webView);
        }
    }

    @Override
    public void onChangeLocale() {
        textViewTitle.setText(localizer.getLocalizedString("Help"));
    }

    @Override
    public boolean isVisibleTabs() {
        return false;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("HelpScreen", "url " + url);
            progressBar.setVisibility(VISIBLE);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d("HelpScreen", "onPageFinished - " + url);
            super.onPageFinished(view, url);
            progressBar.setVisibility(GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    }

}
