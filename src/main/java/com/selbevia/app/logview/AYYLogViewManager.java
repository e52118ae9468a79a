/*
 * Makes AYYLogView available to React Native under the name "AYYLogView" and exposes one command,
 * "syncLogs", with id 1. When JavaScript sends that command, receiveCommand turns the first
 * argument, an array, into strings and passes them to the view's syncLogs.
 */
package com.selbevia.app.logview;

import android.view.ViewGroup;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.ArrayList;
import java.util.Map;

import javax.annotation.Nullable;

@ReactModule(name = AYYLogViewManager.REACT_CLASS)
public class AYYLogViewManager extends SimpleViewManager<AYYLogView> {

  protected static final String REACT_CLASS = "AYYLogView";
  public static final int COMMAND_SYNC_LOGS = 1;

  @Override
  protected AYYLogView createViewInstance(ThemedReactContext reactContext) {
    AYYLogView logView = new AYYLogView(reactContext);
    // The view fills its parent unless React's layout gives it other bounds.
    logView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return logView;
  }

  @Nullable
  @Override
  public Map<String, Integer> getCommandsMap() {
    return MapBuilder.of("syncLogs", COMMAND_SYNC_LOGS);
  }

  @Override
  public void receiveCommand(AYYLogView root, int commandId, @Nullable ReadableArray args) {
    switch (commandId) {
      case COMMAND_SYNC_LOGS: {
        // The first argument must be an array. Each element is converted with toString, so items
        // that are not strings still appear as text. Any other command id falls through the switch
        // and does nothing.
        ArrayList<Object> list = args.getArray(0).toArrayList();
        ArrayList<String> logs = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
          logs.add(list.get(i).toString());
        }
        root.syncLogs(logs);
        return;
      }
    }
  }

  @Override
  public String getName() {
    return REACT_CLASS;
  }
}
