/*
 * Shows a scrolling list of log lines: a LinearLayout holds one full-size ListView, and an inner
 * adapter keeps its own copy of the strings. Callers push a whole new set of lines through
 * syncLogs, which replaces the adapter's data and then forces the list and this view to redraw.
 * The adapter builds each row as a LogListItem with gray text and alternating backgrounds, and
 * rows are disabled so nothing in them can be clicked or selected.
 */
package com.selbevia.app.logview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class AYYLogView extends LinearLayout {

  private LogAdapter logAdapter;
  private ListView logListView;

  /**
   * Rounds to the nearest whole value by adding 0.5 before the int cast truncates: 9 px at density
   * 2 gives 4.5 + 0.5 = 5.
   */
  public static int px2dip(Context context, float pxValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int)(pxValue / scale + 0.5f);
  }

  /**
   * Same rounding in the other direction: 4 dp at density 1.5 gives 6.0 + 0.5, which truncates to
   * 6.
   */
  public static int dip2px(Context context, float dipValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int)(dipValue * scale + 0.5f);
  }

  public AYYLogView(Context context) {
    this(context, null);
  }

  public AYYLogView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AYYLogView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    logAdapter = new LogAdapter(context);
    logListView = new ListView(context);
    logListView.setAdapter(logAdapter);
    // No divider lines are drawn, so rows are told apart only by the alternating backgrounds set
    // in getView.
    logListView.setDividerHeight(0);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    logListView.setLayoutParams(layoutParams);
    addView(logListView);
    // Turns on nested scrolling for the list so it can work inside a parent that supports nested
    // scrolling.
    ViewCompat.setNestedScrollingEnabled(logListView, true);
  }
  public void syncLogs(ArrayList<String> logs) {
    logAdapter.updateLogs(logs);
    logListView.invalidateViews();
    logListView.refreshDrawableState();
    invalidate();
  }

  /**
   * A horizontal row centers an inner layout with a 4 dp margin on every side, and that inner
   * layout holds the text. textView is kept in a field so getView can put new text into a reused
   * row.
   */
  class LogListItem extends LinearLayout {
    TextView textView;
    public LogListItem(Context context, String text) {
      super(context);
      setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout inner = new LinearLayout(context);
      LayoutParams linnerParam = new LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = dip2px(context, 4);
      linnerParam.setMargins(margin, margin, margin, margin);
      inner.setLayoutParams(linnerParam);
      setGravity(Gravity.CENTER_HORIZONTAL);
      textView = new TextView(context);
      textView.setText(text);
      textView.setTextColor(0xff999999);
      textView.setTextSize(12);
      LayoutParams param = new LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      inner.addView(textView, param);
      addView(inner);
    }
  }

  class LogAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> logs;

    public LogAdapter(Context context) {
      this.context = context;
      logs = new ArrayList<>();
    }

    @Override
    public int getCount() {
      return logs.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
      // Together with isEnabled, this marks every row as disabled, so the list will not select or
      // click any row.
      return false;
    }

    @Override
    public boolean isEnabled(int position) {
      return false;
    }

    @Override
    public Object getItem(int position) {
      return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      LogListItem item;
      // A reused view is cast straight to LogListItem, which assumes the list only ever gives back
      // rows made by this adapter.
      if (convertView != null) {
        item = (LogListItem)convertView;
        item.textView.setText(logs.get(position));
      } else {
        item = new LogListItem(context, logs.get(position));
      }
      // The color is set on every call because a reused row still has the color from its old
      // position: even rows get translucent gray with alpha 0x20, odd rows get white.
      int color = (position % 2 == 0)? 0x207f7f7f: Color.WHITE;
      item.setBackgroundColor(color);
      return item;
    }

    public void updateLogs(ArrayList<String> logs) {
      // The caller's strings are copied into the adapter's own list, so changing the caller's list
      // afterwards does not change the rows.
      this.logs.clear();
      this.logs.addAll(logs);
      notifyDataSetInvalidated();
    }
  }
}
