package app.task;

/**
 * A waiter node of the future in the atomic-helper signatures that AppUtils declares (a lock-free future's helper, as in Guava's
 * AbstractFuture); nothing implements that helper, so the type carries no members.
 */
public class DetailBindingBase {
}
