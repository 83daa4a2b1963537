package com.talnero.playit;

/** The queue a submitted task goes to. */
public enum TaskType {
    OLOADER
}
