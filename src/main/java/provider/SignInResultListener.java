/*
 * Gets registered on Play services Tasks and forwards their outcomes to the provider's callback. A
 * success passes on the account email, a failure passes on the exception, and a completion reports
 * sign-out.
 */
package provider;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/** Hands the sign-in result (success, failure) and the end of a sign-out (complete) on to the provider's callback */
public final class SignInResultListener implements OnSuccessListener<Object>, OnFailureListener, OnCompleteListener {
    public final GoogleDriveSyncProvider provider;

    public SignInResultListener(GoogleDriveSyncProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a GoogleSignInAccount gives a null account name instead of a cast
        // failure.
        provider.callback.onSignedInSuccess(result instanceof GoogleSignInAccount ? ((GoogleSignInAccount) result).getEmail() : null);
    }

    @Override
    public void onFailure(Exception e) {
        provider.callback.onSignedInFailure(e);
    }

    @Override
    public void onComplete(Task task) {
        // This fires for any finished task, successful or not, ignores the task's result, and
        // reports every completion as a sign-out.
        provider.callback.onSignOut();
    }
}
