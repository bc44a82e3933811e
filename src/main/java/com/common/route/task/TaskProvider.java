package com.common.route.task;

/** Task module hooks, reached through app.route.TaskBridge. */
public interface TaskProvider {
    void executeGame();

    void executeResume();

    void executeLaunch();
}
