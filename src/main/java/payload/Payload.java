package payload;

/** Part of the image-loading library code merged into app.jobs.ImageResult (its unused constructors); only what that code uses. */
public interface Payload {
}
