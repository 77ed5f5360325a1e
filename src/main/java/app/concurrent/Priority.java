/*
 * Task priority for PriorityRunnable; HIGH is the only value.
 */
package app.concurrent;

public enum Priority {
    HIGH
}
