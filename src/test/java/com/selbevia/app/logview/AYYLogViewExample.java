package com.selbevia.app.logview;

import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the host, React Native, and no more: registers AYYLogViewPackage, creates the view that
 * its manager named AYYLogView makes, and sends it syncLogs with the lines of the file named by
 * -Dlogs=FILE, then prints each row that the list shows. React Native's JavaScript bridge
 * (CatalystInstance) runs on native code, so it is a Mockito stand-in here.
 * Run: mvn -B test -Dtest=AYYLogViewExample -Dlogs=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class AYYLogViewExample {

  static ReactApplicationContext createReactContext() {
    ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    reactContext.initializeWithInstance(mock(CatalystInstance.class, RETURNS_DEEP_STUBS));
    return reactContext;
  }

  @SuppressWarnings("unchecked")
  static ViewManager<AYYLogView, ?> findManager(ReactApplicationContext reactContext, String name) {
    for (ViewManager manager : new AYYLogViewPackage().createViewManagers(reactContext)) {
      if (manager.getName().equals(name)) {
        return manager;
      }
    }
    return null;
  }

  static AYYLogView createView(ReactApplicationContext reactContext, ViewManager<AYYLogView, ?> manager) {
    return manager.createView(new ThemedReactContext(reactContext, reactContext.getBaseContext()), null);
  }

  static ListView layOut(AYYLogView view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 480, 800);
    return (ListView) view.getChildAt(0);
  }

  /** A row's text and background colour in hex. */
  static String describe(View row) {
    return ((AYYLogView.LogListItem) row).textView.getText() + " "
        + Integer.toHexString(((ColorDrawable) row.getBackground()).getColor());
  }

  @Test
  public void run() throws Exception {
    ReactApplicationContext reactContext = createReactContext();
    ViewManager<AYYLogView, ?> manager = findManager(reactContext, "AYYLogView");
    AYYLogView view = createView(reactContext, manager);
    JavaOnlyArray lines = JavaOnlyArray.from(Files.readAllLines(Paths.get(System.getProperty("logs"))));
    manager.receiveCommand(view, manager.getCommandsMap().get("syncLogs"), JavaOnlyArray.of(lines));
    ListView list = layOut(view);
    for (int i = 0; i < list.getChildCount(); i++) {
      System.out.println((list.getFirstVisiblePosition() + i) + " " + describe(list.getChildAt(i)));
    }
  }
}
