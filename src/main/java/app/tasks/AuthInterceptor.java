/*
 * One object plays two roles with the same fields. As an HTTP interceptor, it writes a bearer
 * token from an AccountCredential into each request. On a 401, it clears that token once so the
 * request is retried with a fresh one. As a task's listener queue, it collects CompletionCallbacks
 * in a deque, and drainListeners runs each one after the task completes.
 */
package app.tasks;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpUnsuccessfulResponseHandler;

import java.io.IOException;
import java.util.ArrayDeque;

import credentials.AccountCredential;
import app.auth.errors.AuthFlowException;
import app.auth.errors.FinalRecoverableAuthException;
import app.auth.errors.RecoverableAuthFlowException;

/**
 * Serves both as an HTTP auth interceptor and as the listener queue of a task.
 */
public final class AuthInterceptor implements HttpExecuteInterceptor, HttpUnsuccessfulResponseHandler {
    /**
     * HTTP role: set after the first 401 has been handled. Queue role: true while a drain is
     * running.
     */
    public boolean flushing;
    /**
     * HTTP role: the last token string sent. Queue role: the lock object, supplied by TaskImpl.
     */
    public Object queue;
    /**
     * HTTP role: the AccountCredential. Queue role: the deque of callbacks, created on the first
     * addListener.
     */
    public Object token;

    @Override
    public boolean handleResponse(HttpRequest httpRequest, HttpResponse httpResponse, boolean retrySupported) throws IOException  {
        try {
            // On the first 401, drop the cached token and ask for a retry.
            if (httpResponse.getStatusCode() == 401 && !this.flushing) {
                this.flushing = true;
                GoogleAuthUtil.clearToken((Context) ((AccountCredential) this.token).getContext(), (String) this.queue);
                return true;
            }
        } catch (GoogleAuthException e) {
            throw new AuthFlowException(e);
        }
        // Any other status, or a 401 after the first, returns false and the request is not
        // retried.
        return false;
    }

    public void addListener(CompletionCallback listener) {
        synchronized (this.queue) {
            if (this.token == null) {
                this.token = new ArrayDeque();
            }
            ArrayDeque<CompletionCallback> deque = (ArrayDeque)this.token;
            deque.add(listener);
        }
    }

    public void drainListeners(Task task) {
        synchronized (this.queue) {
            if (this.token != null) {
                // A drain already in progress polls the deque until it is empty, so it also picks
                // up callbacks added meanwhile; a second loop is therefore not started.
                if (this.flushing) {
                    return;
                }
                this.flushing = true;
            } else {
                return;
            }
        }
        while (true) {
            CompletionCallback queueEntry;
            synchronized (this.queue) {
                ArrayDeque<CompletionCallback> deque = (ArrayDeque)this.token;
                queueEntry = deque.poll();
                if (queueEntry == null) {
                    this.flushing = false;
                    break;
                }
            }
            // Each callback runs outside the lock, so other threads can keep adding listeners
            // while it runs.
            queueEntry.onComplete(task);
        }
    }

    @Override
    public void intercept(HttpRequest httpRequest) throws IOException {
        try {
            // Keeping the exact token string lets handleResponse pass that same string to
            // clearToken.
            this.queue = ((AccountCredential) this.token).getToken();
            httpRequest.getHeaders().setAuthorization("Bearer " + (String) this.queue);
        } catch (GooglePlayServicesAvailabilityException e) {
            throw new FinalRecoverableAuthException(e);
        } catch (UserRecoverableAuthException exc) {
            throw new RecoverableAuthFlowException(exc);
        } catch (GoogleAuthException exc) {
            throw new AuthFlowException(exc);
        }
    }
}
