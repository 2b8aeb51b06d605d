package unnamed;

/** Whether a repetition restarts or reverses direction. */
public enum RepeatMode {
    Restart,
    Reverse
}
