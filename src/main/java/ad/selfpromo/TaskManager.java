/*
 * Keeps the list of ad tasks, persisted under "taskAdDatas" in AppGlobals.prefs. loadTasks
 * restores the list and starts a TaskChecker thread. openAd calls recordTask before each launch,
 * which adds one task per app package or social id/page id. grantRewards totals the coins of
 * reward-type tasks that report a result, either each minute from the checker or directly with a
 * listener. isTaskCompleted looks for a matching task whose result flag is set. The synchronized
 * methods hold the class lock over the shared list; isTaskCompleted reads it without that lock.
 */
package ad.selfpromo;

import android.text.TextUtils;

import com.magicseven.lib.adboost.SelfAgent;
import com.magicseven.lib.adboost.model.SelfAdData;
import com.magicseven.lib.adboost.model.TaskData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Task management for AdBoost actions.
 */
public final class TaskManager {
    /**
     * Shared by the checker thread and callers, and guarded by the class lock in the synchronized
     * methods.
     */
    private static List<TaskData> tasks = new ArrayList();
    private static Runnable taskChecker = new TaskChecker();

    /**
     * Each call clears the list, reloads it and starts another checker thread. A failure is only
     * logged, leaving the list empty or partly filled.
     */
    public static synchronized void loadTasks() {
        try {
            tasks.clear();
            // The saved object is cast without a check; null means nothing has been saved yet.
            List<TaskData> savedTasks = (List) AppGlobals.prefs.readObject("taskAdDatas");
            if (savedTasks != null) {
                tasks.addAll(savedTasks);
            }
            startChecker();
        } catch (Exception e) {
            AdLog.error("init task data error", e);
        }
    }

    private static void startChecker() {
        new Thread(taskChecker).start();
    }

    /**
     * Two social tasks match on the same feature together with the same social id or the same page
     * id. Two app tasks match on the same package name. Mixed types never match. On a match the
     * existing task, including its start time, is kept and nothing is saved.
     */
    public static synchronized void recordTask(SelfAdData ad, String adType) {
        // Skip ads that already have a recorded task
        for (TaskData taskData : tasks) {
            boolean sameTask;
            if (AdConstants.TASK_TYPE_SOCIAL.equals(taskData.tasktype) && AdConstants.TASK_TYPE_SOCIAL.equals(ad.tasktype)) {
                sameTask = !TextUtils.isEmpty(ad.socialid) && !TextUtils.isEmpty(ad.feature)
                        && ad.socialid.equals(taskData.socialid) && ad.feature.equals(taskData.feature)
                        || !TextUtils.isEmpty(ad.pageid) && !TextUtils.isEmpty(ad.feature)
                        && ad.pageid.equals(taskData.pageid) && ad.feature.equals(taskData.feature);
            } else {
                sameTask = AdConstants.TASK_TYPE_APP.equals(taskData.tasktype) && AdConstants.TASK_TYPE_APP.equals(ad.tasktype)
                        && !TextUtils.isEmpty(ad.pkgname) && ad.pkgname.equals(taskData.pkgname);
            }
            if (sameTask) {
                return;
            }
        }
        TaskData task = new TaskData();
        if (ad != null) {
            task.tasktype = ad.tasktype;
            task.pkgname = ad.pkgname;
            task.feature = ad.feature;
            task.socialid = ad.socialid;
            task.pageid = ad.pageid;
            task.page = ad.page;
            task.duration = ad.duration;
            task.coins = ad.coins;
            task.res = ad.res;
            task.ad_pubid = ad.ad_pubid;
        }
        task.adtype = adType;
        // Start time is in milliseconds, unlike the click time socialIntent stores in seconds.
        task.taskStartTime = System.currentTimeMillis();
        tasks.add(task);
        // The whole list is rewritten on each new task.
        AppGlobals.prefs.writeObject("taskAdDatas", tasks);
    }

    /**
     * A task counts when its result is false, hasTaskResult is true and its adtype is
     * AD_TYPE_REWARD. Example: two such tasks with 10 coins each and an exchange of 2 give a total
     * of 40. An explicit listener takes precedence over SelfAgent.activeListener; no one is
     * notified when the total is 0 or both are null.
     */
    public static synchronized void grantRewards(RewardListener rewardListener) {
        try {
            int total = 0;
            int cnt = 0;
            Iterator<TaskData> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                TaskData taskData = iterator.next();
                if (!taskData.result && taskData.hasTaskResult() && AdConstants.AD_TYPE_REWARD.equals(taskData.adtype)) {
                    cnt++;
                    AdLog.debug("taskAdDatas of " + cnt + " coins = " + taskData.coins * Constant.exchange);
                    // The running sum is cast back to int after each task, so any fraction from
                    // the exchange rate is dropped at every step.
                    total = (int) (taskData.coins * Constant.exchange + total);
                }
            }
            AdLog.debug("taskAdDatas Constant.exchange=" + Constant.exchange);
            AdLog.debug("taskAdDatas totalCoins=" + total);
            if (total > 0) {
                if (rewardListener != null) {
                    rewardListener.onReward(AppGlobals.context, total);
                } else if (SelfAgent.activeListener != null) {
                    SelfAgent.activeListener.onReward(AppGlobals.context, total);
                }
            }
            // The list is saved on every pass, including passes that granted nothing.
            AppGlobals.prefs.writeObject("taskAdDatas", tasks);
        } catch (Exception e) {
            AdLog.error(e);
        }
    }

    /**
     * Only tasks whose result is true count, matched by the same rules as recordTask. A null ad,
     * no match or an exception all give false.
     */
    public static boolean isTaskCompleted(SelfAdData ad) {
        if (ad == null) {
            return false;
        }
        try {
            for (TaskData taskData : tasks) {
                if (taskData != null) {
                    if (taskData.result) {
                        if (!AdConstants.TASK_TYPE_SOCIAL.equals(taskData.tasktype) || !AdConstants.TASK_TYPE_SOCIAL.equals(ad.tasktype)) {
                            if (AdConstants.TASK_TYPE_APP.equals(taskData.tasktype) && AdConstants.TASK_TYPE_APP.equals(ad.tasktype) && !TextUtils.isEmpty(ad.pkgname)) {
                                if (ad.pkgname.equals(taskData.pkgname)) {
                                    return true;
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(ad.socialid) && !TextUtils.isEmpty(ad.feature) && ad.socialid.equals(taskData.socialid) && ad.feature.equals(taskData.feature)) {
                                return true;
                            }
                            if (!TextUtils.isEmpty(ad.pageid) && !TextUtils.isEmpty(ad.feature) && ad.pageid.equals(taskData.pageid) && ad.feature.equals(taskData.feature)) {
                                return true;
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            AdLog.error(e);
        }
        return false;
    }
}
