/*
 * Checks that running a second instance of a live screen in REPL mode applies its design to the
 * live screen. Runtime's current form is the screen created last, and the new instance is never
 * created as an Activity. Its run therefore sets the live screen's properties, adds fresh
 * components to it and rebinds its handlers.
 */
package com.syvodor.Railway_app;

import static com.syvodor.Railway_app.ScreensTest.AD_LOADED;
import static com.syvodor.Railway_app.ScreensTest.STATION_PAGE;
import static com.syvodor.Railway_app.ScreensTest.TRAIN_PAGE;
import static com.syvodor.Railway_app.StartScreen.adLines;
import static com.syvodor.Railway_app.StartScreen.start;
import static com.syvodor.Railway_app.StartScreen.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.ThunkableAdMobInterstitial;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.youngandroid.runtime;
import java.util.List;
import kawa.lib.misc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReplTest {
  @Test
  public void runInTheReplAppliesTheDesignToTheLiveForm() throws Exception {
    checkLiveRun("station", "stationInitializeMethod", STATION_PAGE);
    checkLiveRun("train", "train$Initialize", TRAIN_PAGE);
  }

  private static void checkLiveRun(String screen, String handlerField, String page) throws Exception {
    Form live = start(screen);
    // The changed title shows whether the REPL run sets the title back to the design's value.
    live.Title("Edited");
    Runnable edited = live.getClass().asSubclass(Runnable.class).getConstructor().newInstance();
    // The flag is reset in finally, so a failing run cannot leave later tests in REPL mode.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    try {
      edited.run();
    } finally {
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }

    assertEquals(screen, live.getTitle().toString());
    Object viewer = live.lookupInFormEnvironment(misc.string$To$Symbol("Web_Viewer1"));
    assertTrue(viewer instanceof WebViewer);
    // The REPL run creates a new WebViewer and binds it under the name, replacing the one built at
    // start. Its view is the layout's second child, index 1.
    assertNotSame(live.getClass().getField("Web_Viewer1").get(live), viewer);
    assertEquals(page, Shadows.shadowOf(webView(live, 1)).getLastLoadedUrl());
    Object ad = live.lookupInFormEnvironment(misc.string$To$Symbol("AdMob_Interstitial1"));
    assertTrue(ad instanceof ThunkableAdMobInterstitial);
    assertNotSame(live.getClass().getField("AdMob_Interstitial1").get(live), ad);

    // After the run, the live environment's Initialize handler is the edited instance's own. Once
    // the log is cleared, one dispatch gives exactly one ad load.
    assertSame(edited.getClass().getField(handlerField).get(edited),
        live.lookupInFormEnvironment(misc.string$To$Symbol(screen + "$Initialize")));
    ShadowLog.reset();
    EventDispatcher.dispatchEvent(live, "Initialize");
    assertEquals(List.of(AD_LOADED), adLines());
  }
}
