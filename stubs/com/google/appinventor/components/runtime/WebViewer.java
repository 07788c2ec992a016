// Stand-in for App Inventor's WebViewer, written from this app's calls: a WebView in its screen.
package com.google.appinventor.components.runtime;

import android.webkit.WebView;

public class WebViewer implements Component {
  private final WebView view;

  public WebViewer(Form container) {
    view = new WebView(container);
    container.layout.addView(view);
  }

  public void HomeUrl(String url) {
    view.loadUrl(url);
  }
}
