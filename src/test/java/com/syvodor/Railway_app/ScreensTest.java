/*
 * Checks what each screen shows right after starting. Its title is its name, its title bar is
 * hidden, and its first web view has loaded its enquiry page. The Initialize fired at start has
 * loaded the ad exactly once.
 */
package com.syvodor.Railway_app;

import static com.syvodor.Railway_app.StartScreen.adLines;
import static com.syvodor.Railway_app.StartScreen.start;
import static com.syvodor.Railway_app.StartScreen.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.appinventor.components.runtime.Form;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
  /**
   * This is the exact line LoadAd logs, without the test-mode suffix. EventsTest and ReplTest
   * match log lines against it.
   */
  static final String AD_LOADED = "LoadAd ca-app-pub-0000000000000000/0000000000";

  /**
   * ReplTest expects a REPL run to load the same pages again.
   */
  static final String STATION_PAGE =
      "http://www.indianrail.gov.in/enquiry/TBIS/TrainBetweenImportantStations.html?locale=en";
  static final String TRAIN_PAGE = "http://www.indianrail.gov.in/enquiry/SCHEDULE/TrainSchedule.html?locale=en";

  @Test
  public void stationShowsTheTrainsBetweenStationsEnquiry() throws Exception {
    checkStartedScreen("station", STATION_PAGE);
  }

  @Test
  public void trainShowsTheTrainScheduleEnquiry() throws Exception {
    checkStartedScreen("train", TRAIN_PAGE);
  }

  private static void checkStartedScreen(String screen, String page) throws Exception {
    Form form = start(screen);
    assertEquals(screen, form.getTitle().toString());
    assertFalse(form.getActionBar().isShowing());
    assertEquals(page, Shadows.shadowOf(webView(form, 0)).getLastLoadedUrl());
    assertEquals(List.of(AD_LOADED), adLines());
  }
}
