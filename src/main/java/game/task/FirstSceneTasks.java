package game.task;

import taskchain.TaskChain;

/**
 * Builds and starts the first-scene task chain. lifecycle.GameManager calls it when it switches to
 * the game scene (the interceptors cast the current scene to MainGameAct, so not before); the
 * switch happens once per router.
 */
public class FirstSceneTasks {

    public static void start() {
        new TaskChain.Builder()
                .addTask(new PermissionCheckInterceptor())
                .addTask(new ForceUpdateCheckInterceptor())
                .addTask(new UpgradeShowInterceptor())
                .addTask(new CertificationCheckInterceptor())
                .addTask(new PayGameFirstSceneInterceptor())
                .addTask(new DevicePerformanceInterceptor())
                .build()
                .proceed();
    }
}
