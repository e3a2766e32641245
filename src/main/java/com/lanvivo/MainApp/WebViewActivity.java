/*
 * Shows a web page in an in-app WebView with JavaScript enabled, taking the address from the "url"
 * extra and the heading from the "title" extra. The nested client keeps followed links inside the
 * same WebView instead of handing them to another app.
 */
package com.lanvivo.MainApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvivo.R;
import com.lanvivo.Utils.AppConstant;
import com.lanvivo.Utils.AppFunctions;

public class WebViewActivity extends Activity {
    private Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_webview);

        mcontext = this;
        TextView webviewtitle = (TextView) findViewById(R.id.webviewtitle);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.webparent);
        AppFunctions.overrideParentViewFontsTyprface(mcontext, linearLayout, AppConstant.Montserrat_Bold);

        Intent intent = getIntent();
        if (intent != null){

            String header = intent.getStringExtra("title");
            String url = intent.getStringExtra("url");
            WebView webview = (WebView) findViewById(R.id.webviewcity);
            // JavaScript is switched on before loadUrl, so scripts run on the first page as well
            // as on later ones.
            webview.getSettings().setJavaScriptEnabled(true);
            webview.loadUrl(url);
            webviewtitle.setText(header);
            webview.setWebViewClient(new myWebViewClient());
        }
    }

    /**
     * Loads each clicked URL into the same view and returns true, telling the WebView the
     * navigation was handled here, so every followed link stays on this screen.
     */
    public class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
