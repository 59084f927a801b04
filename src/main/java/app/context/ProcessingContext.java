package app.context;

/** The context a ProcessingException carries. */
public class ProcessingContext {
}
