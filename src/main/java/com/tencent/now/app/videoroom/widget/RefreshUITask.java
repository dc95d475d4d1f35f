package com.tencent.now.app.videoroom.widget;

import com.tencent.hy.kernel.account.User;

import java.util.ArrayList;
import java.util.List;

/**
 * One refresh of the audience bar, worked out from the users already shown and the joins and quits
 * cached since: the quitters leave, the newcomers go after the users already shown, and the rows
 * first..last of the old list stay where they are.
 */
public class RefreshUITask {

    public final ArrayList<User> users = new ArrayList<>();
    public final int userCount;
    public final int firstVisible;
    public final int lastVisible;

    private RefreshUITask(int userCount, int firstVisible, int lastVisible) {
        this.userCount = userCount;
        this.firstVisible = firstVisible;
        this.lastVisible = lastVisible;
    }

    public static RefreshUITask createRefreshUITask(List<User> joinUsers, List<User> quitUsers, List<User> allUsers,
                                                    int notifyCount, List<User> rankList, List<User> existUsers,
                                                    int first, int last) {
        RefreshUITask task = new RefreshUITask(notifyCount, first, last);
        for (User u : existUsers) {
            if (!contains(quitUsers, u) && !contains(task.users, u)) {
                task.users.add(u);
            }
        }
        for (User u : joinUsers) {
            if (!contains(quitUsers, u) && !contains(task.users, u) && !contains(rankList, u)) {
                task.users.add(u);
            }
        }
        return task;
    }

    private static boolean contains(List<User> list, User user) {
        if (list == null || user == null) {
            return false;
        }
        for (User u : list) {
            if (u != null && u.getUin() == user.getUin()) {
                return true;
            }
        }
        return false;
    }
}
