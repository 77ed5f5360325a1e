package app.concurrent;

/**
 * A task for AppExecutors, tagged with the priority it was submitted at.
 */
public abstract class PriorityRunnable implements Runnable {
    private final Priority priority;

    public PriorityRunnable(Priority priority) {
        this.priority = priority;
    }
}
