/*
 * Shows either a web page or a raw HTML string in an embedded WebView, under a title bar and over
 * a progress bar. onCreate reads three string extras from the launching Intent: a URL, a title and
 * an HTML body. A non-empty URL is loaded with JavaScript and DOM storage on, its links are kept
 * inside this view, and the inner chrome client drives the progress bar. A non-empty HTML body is
 * loaded directly with UTF-8 encoding.
 */
package com.zalsabex.zs.activitys.more;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalsabex.shzs.R;
import com.zalsabex.zs.base.BaseActivity;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private String url;
	private String data;
	ProgressBar progressBar;
	private String title;

	@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		Drawable leftTitleDrawable = getResources().getDrawable(
				R.drawable.ic_brack);

		Intent intent = getIntent();
		// A missing or empty URL or HTML extra skips its load step below, and the title is passed
		// to initTitle even when it is null.
		url = intent.getStringExtra("INTENT_DATA_SEC");
		title = intent.getStringExtra("INTENT_DATA_THR");
		data = intent.getStringExtra("INTENT_DATA_WEBVIEW");
		initTitle(leftTitleDrawable, "\u8fd4\u56de", title, null, null);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		// The settings, both clients and the progress tracking are set only on this URL path, so
		// the HTML path below runs with the WebView's defaults.
		if (null != url && !url.equals("")) {
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			webSettings.setSaveFormData(false);
			webSettings.setSupportZoom(false);
			// Bypassing the cache makes each load fetch the page afresh from the network.
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					// Loading the link in this same view and returning true keeps every navigation
					// inside the activity instead of handing it to another app.
					view.loadUrl(url);
					return true;
				}
			});
			webView.setWebChromeClient(new MyWebChromeClient());
			webView.loadUrl(url);
		}
		// When both a URL and HTML arrive, this load is issued after loadUrl and so replaces the
		// page.
		if (null != data && !data.equals("")) {
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
		}

	}

	@Override
	public void onClick(View v) {

	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Confirming the result and returning true means page alerts are never shown.
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// At 100 the bar is hidden; any lower value, such as 40, shows the bar and sets it to
			// 40.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}

		}
	}

}
