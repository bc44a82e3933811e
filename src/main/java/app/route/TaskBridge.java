/*
 * Forwards launch, resume and game task triggers to a TaskProvider looked up fresh on each call.
 * Each method skips silently when none is found.
 */
package app.route;

import com.common.route.task.TaskProvider;

/**
 * 任务的业务方桥接类。
 */
public class TaskBridge {
    public static void executeGame() {
        TaskProvider provider = locator.ServiceLocator.getInstance().getProvider(TaskProvider.class);
        if (provider != null) {
            provider.executeGame();
        }
    }

    public static void executeResume() {
        TaskProvider provider = locator.ServiceLocator.getInstance().getProvider(TaskProvider.class);
        if (provider != null) {
            provider.executeResume();
        }
    }

    public static void executeLaunch() {
        TaskProvider provider = locator.ServiceLocator.getInstance().getProvider(TaskProvider.class);
        if (provider != null) {
            provider.executeLaunch();
        }
    }
}
