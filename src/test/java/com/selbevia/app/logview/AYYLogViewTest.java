/*
 * Drives the AYYLogView component through its React package the way the host would: each test gets
 * a context, manager and view from the example's helpers, sends syncLogs commands, then lays the
 * view out at 480 by 800 and reads back each row's text and background colour. The tests cover the
 * view's layout, row order and replacement, row styling and recycling, and the dip-pixel
 * conversions.
 */
package com.selbevia.app.logview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AYYLogViewTest {

  /**
   * JUnit builds a new instance for each test, so every test starts with its own empty view.
   */
  private final ReactApplicationContext reactContext = AYYLogViewExample.createReactContext();
  private final ViewManager<AYYLogView, ?> manager =
      AYYLogViewExample.findManager(reactContext, "AYYLogView");
  private final AYYLogView view = AYYLogViewExample.createView(reactContext, manager);

  private ListView sync(Object... lines) {
    // The outer array is the command's argument list, and its first element holds the lines.
    manager.receiveCommand(view, manager.getCommandsMap().get("syncLogs"),
        JavaOnlyArray.of(JavaOnlyArray.of(lines)));
    return AYYLogViewExample.layOut(view);
  }

  private List<String> rows() {
    ListView list = AYYLogViewExample.layOut(view);
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      rows.add(AYYLogViewExample.describe(list.getChildAt(i)));
    }
    return rows;
  }

  @Test
  public void managerFoundByNameMakesViewThatFillsParent() {
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    assertEquals(1, view.getChildCount());
    assertTrue(view.getChildAt(0) instanceof ListView);
  }

  @Test
  public void syncLogsShowsRowsInOrderAndReplacesThem() {
    sync("a", 1.0, "c");
    // Rows alternate backgrounds starting at position 0, 207f7f7f then ffffffff, and the number
    // 1.0 shows as the text "1.0".
    assertEquals(Arrays.asList("a 207f7f7f", "1.0 ffffffff", "c 207f7f7f"), rows());
    sync("d");
    assertEquals(Arrays.asList("d 207f7f7f"), rows());
    // An unknown command id, 99, leaves the rows unchanged.
    manager.receiveCommand(view, 99, JavaOnlyArray.of(JavaOnlyArray.of("e")));
    assertEquals(Arrays.asList("d 207f7f7f"), rows());
    sync();
    assertEquals(0, rows().size());
  }

  @Test
  public void rowsAreGreyCentredDisabledAndRecycledWithTheirPositionsColour() {
    ListView list = sync("a", "b");
    View row = list.getChildAt(0);
    TextView text = ((AYYLogView.LogListItem) row).textView;
    View box = (View) text.getParent();
    assertEquals(0xff999999, text.getCurrentTextColor());
    assertEquals(12 * view.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
    assertEquals(AYYLogView.dip2px(view.getContext(), 4), box.getTop());
    assertEquals((row.getWidth() - box.getWidth()) / 2, box.getLeft());
    assertFalse(list.getAdapter().isEnabled(0));
    // Passing row back as the convert view returns the same object, now recoloured white for odd
    // position 1.
    assertSame(row, list.getAdapter().getView(1, row, list));
    assertEquals("b ffffffff", AYYLogViewExample.describe(row));
  }

  @Test
  @Config(qualifiers = "hdpi")
  public void dip2pxAndPx2dipRoundHalfUpAtScreenDensity() {
    // At hdpi the density is 1.5, so 3 dip is 4.5 px, which rounds up to 5, and 6 px is exactly 4
    // dip.
    assertEquals(5, AYYLogView.dip2px(view.getContext(), 3));
    assertEquals(4, AYYLogView.px2dip(view.getContext(), 6));
  }
}
