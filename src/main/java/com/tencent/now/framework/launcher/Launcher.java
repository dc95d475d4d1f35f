/*
 * Queues startup callbacks by stage: app creation (keyed by process name), launcher activity
 * onCreate and onResume, and login success or failure. Each doOn... method runs its queued tasks
 * with the application context and then clears the queue. So a batch runs at most once, and tasks
 * added later wait for the next call.
 */
package com.tencent.now.framework.launcher;

import android.content.Context;

import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Launcher {

  public static final String WORKER = "worker_init";
  /**
   * Keys are lower-cased process names, so registering and looking up ignore case.
   */
  private Map<String, List<Task>> onAppCreateTaskMap = new HashMap<>();
  private List<Task> onCreateTaskList = new ArrayList<>();
  private List<Task> onResumeTaskList = new ArrayList<>();
  private List<Task> onLoginSucceedTaskList = new ArrayList<>();
  private List<Task> onLoginFailTaskList = new ArrayList<>();

  public static interface Task {

    public void run(Context context);
  }

  /**
   * One task can be listed under several names. A null name throws, but names earlier in the array
   * have already been added. An empty array adds nothing.
   */
  public void addAppOnCreateTask(Task task, String... name) {
    for (String n : name) {
      if (n == null) {
        throw new RuntimeException("进程任务不可以有null的进程名");
      }
      n = n.toLowerCase();
      List<Task> list = onAppCreateTaskMap.get(n);
      if (list == null) {
        list = new CopyOnWriteArrayList<>();
        onAppCreateTaskMap.put(n, list);
      }
      list.add(task);
    }
  }
  public void addLauncherActivityOnCreateTask(Task task) {
    onCreateTaskList.add(task);
  }


  public void addLauncherActivityOnResumeTask(Task task) {
    onResumeTaskList.add(task);
  }


  public void addLauncherActivityOnLoginSucceedTask(Task task) {
    onLoginSucceedTaskList.add(task);
  }


  public void addLauncherActivityOnLoginFailTask(Task task) {
    onLoginFailTaskList.add(task);
  }

  public void doOnAppCreateTask(String name) {
    if (name == null) {
      return;
    }
    // After the matching tasks run, the whole map is cleared, so tasks registered for other
    // process names are dropped. A null name returns early and keeps the map.
    List<Task> list = onAppCreateTaskMap.get(name.toLowerCase());
    if (list != null) {
      for (Task task : list) {
        task.run(AppRuntime.getContext());
      }
    }
    onAppCreateTaskMap.clear();
  }

  public void doOnCreateTask() {
    // These are plain ArrayLists, so a task that registers on the same stage while it runs makes
    // the for-each throw ConcurrentModificationException.
    for (Task task : onCreateTaskList) {
      task.run(AppRuntime.getContext());
    }
    onCreateTaskList.clear();
  }

  public void doOnResumeTask() {
    for (Task task : onResumeTaskList) {
      task.run(AppRuntime.getContext());
    }
    onResumeTaskList.clear();
  }

  public void doOnLoginSucceedTask() {
    for (Task task : onLoginSucceedTaskList) {
      task.run(AppRuntime.getContext());
    }
    onLoginSucceedTaskList.clear();
  }


  public void doOnLoginFailTask() {
    for (Task task : onLoginFailTaskList) {
      task.run(AppRuntime.getContext());
    }
    onLoginFailTaskList.clear();
  }
}
