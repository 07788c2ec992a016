/*
 * Starts a screen the way the launcher would and gives tests a view of what it shows. start finds
 * the screen's launcher activity in the manifest and builds it with Robolectric. Robolectric's
 * setup runs onCreate, so by the time start returns, the screen is defined and Initialize has
 * fired. webView and adLines read the layout and the log that the components write to, and show
 * prints them for one screen chosen by a system property.
 */
package com.syvodor.Railway_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.google.appinventor.components.runtime.Form;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the screen named by -Dscreen (station or train) from its launcher entry in the manifest,
 * with Robolectric as the Android host, and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
  static Form start(String screen) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    for (ResolveInfo entry : context.getPackageManager().queryIntentActivities(launcher, 0)) {
      // The activity class must be named exactly package.screen. A screen with no launcher entry
      // ends in IllegalArgumentException.
      if (entry.activityInfo.name.equals(context.getPackageName() + "." + screen)) {
        Class<? extends Activity> activity = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
        return (Form) Robolectric.buildActivity(activity).setup().get();
      }
    }
    throw new IllegalArgumentException("No launcher entry for the screen " + screen);
  }

  /** The WebView that the screen's layout shows at that place. */
  static WebView webView(Form form, int index) {
    ViewGroup content = form.findViewById(android.R.id.content);
    // Child 0 of the content view is the screen's vertical layout, whose children are the
    // components' views in the order they were added.
    return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
  }

  /** The lines the ad stand-in has logged. */
  static List<String> adLines() {
    List<String> lines = new ArrayList<>();
    for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("ThunkableAdMobInterstitial")) {
      lines.add(line.msg);
    }
    return lines;
  }

  @Test
  public void show() throws Exception {
    Form form = start(System.getProperty("screen", "station"));
    System.out.println("title: " + form.getTitle() + ", title bar "
        + (form.getActionBar().isShowing() ? "shown" : "hidden"));
    System.out.println("page: " + Shadows.shadowOf(webView(form, 0)).getLastLoadedUrl());
    for (String line : adLines()) {
      System.out.println("ad: " + line);
    }
  }
}
