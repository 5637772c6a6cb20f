/*
 * Implements Dispatcher by handing each task to one executor with a single worker thread, so tasks
 * leave the caller's thread and run one at a time.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import ru.rustore.sdk.pushclient.scheduling.Task2;
import ru.rustore.sdk.reactive.core.Dispatcher;

public final class ExecutorDispatcher implements Dispatcher {

    /**
     * The core pool size of 1 is what keeps tasks from running in parallel with each other.
     */
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    /**
     * Метод запускающий задачу в background потоке
     * @param task блок лямбда-выражения с произвольной вызываемой функцией
     */
    @Override
    public final void execute(Task2 task) {
        // submit returns at once, and anything the task throws is kept in the Future that submit
        // returns rather than reaching the caller.
        executor.submit(
                new Runnable() {
                    @Override
                    public void run() {
                        task.invoke();
                    }
                }
        );
    }
}
