package t;

/** Event priority that PriorityMapping maps to 0, 1 and 2. */
public enum c {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
