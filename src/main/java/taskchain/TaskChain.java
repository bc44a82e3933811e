/*
 * Runs a list of Interceptor tasks one after another. Each proceed call takes the next task, moves
 * the index on and hands the chain to that task, which calls proceed again when it is done. After
 * the last task, one more proceed clears and drops the list, and any later call does nothing.
 */
package taskchain;

import app.perf.SdkLogger;

import app.task.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class TaskChain implements Interceptor.Callback {

    private String logTag = "GameTask-FirstSceneChain";

    private List<Interceptor> tasks;
    /**
     * Moved on before intercept, so a task that calls proceed straight away starts the next task
     * instead of running itself again.
     */
    private int currentIndex = 0;

    public TaskChain(List<Interceptor> tasks) {
        this.tasks = tasks;
    }

    /**
     * 所有任务执行完毕
     */
    private void finish() {
        SdkLogger.debugLog(logTag, "所有任务执行完毕");
        tasks.clear();
        tasks = null;
    }

    @Override
    public void proceed() {
        // A chain built with no tasks never reaches finish, so the finished log is never written
        // for it.
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        if (currentIndex < tasks.size()) {
            Interceptor task = tasks.get(currentIndex);
            currentIndex++;
            task.intercept(this);
        } else {
            finish();
        }
    }

    /**
     * Tasks added before finish run in their turn; once finish has run, new tasks are ignored.
     */
    public void addTask(Interceptor task) {
        if (tasks != null) {
            tasks.add(task);
        }
    }

    public static class Builder {

        private List<Interceptor> tasks = new ArrayList<>();

        public Builder() {

        }

        public Builder addTask(Interceptor task) {
            this.tasks.add(task);
            return this;
        }

        public TaskChain build() {
            // The builder's list is passed on, not copied, so tasks added through the builder
            // later also reach this chain, and finish clears that same list.
            return new TaskChain(tasks);
        }
    }

}
