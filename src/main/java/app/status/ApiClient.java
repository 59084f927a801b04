/*
 * Declares a client for a connection-based Play services API: connecting with an account accessor
 * and a scope set, registering progress and sign-out callbacks, querying readiness, connection
 * state and available features, and releasing or reconnecting.
 */
package app.status;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient.ConnectionProgressReportCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient.SignOutCallbacks;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public interface ApiClient {
	  void connect(IAccountAccessor connectionOptions, Set s);
	  void registerConnectionListener(ConnectionProgressReportCallbacks connectionListener);
	  void setAccountName(String accountName);
	  
	  Feature[] getAvailableFeatures();
	  
	  String getPackageName();
	  int getSessionId();
	  
	  boolean isReady();
	  boolean isConnected(); 
	  boolean isConnecting();
	  
	  void release();
	  void reconnect();
	  void registerListener(SignOutCallbacks listenerHolder);
	  public Set getRequestedScopes();
	  
}
