package web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.ssmfrwm.scan.WebActivity;

/**
 * Keeps http(s) links inside WebActivity's WebView and shows each loaded page's title in its title
 * bar. Links of other schemes (app links, tel: and so on) are not opened.
 */
public final class ScanWebViewClient extends WebViewClient {
    public final WebActivity activity;

    public ScanWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        return !"http".equals(scheme) && !"https".equals(scheme);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        if (title != null && !title.isEmpty()) {
            activity.titleView.setText(title);
        }
    }
}
