package app.status;

import app.connection.ConnectionListener;
import app.connection.ConnectionOptions;

import app.common.Feature;

import app.database.query.CallbackDispatcher;

import java.util.Set;

/**
 * Connection lifecycle of a client: connect, state checks, listener registration, reconnect and
 * release. Sets are raw, without element types.
 */
public interface ApiClient {
	  void connect(ConnectionOptions connectionOptions, Set s);
	  void registerConnectionListener(ConnectionListener connectionListener);
	  void setAccountName(String accountName);
	  
	  Feature[] getAvailableFeatures();
	  
	  String getPackageName();
	  int getSessionId();
	  
	  boolean isReady();
	  boolean isConnected(); 
	  boolean isConnecting();
	  
	  void release();
	  void reconnect();
	  void registerListener(CallbackDispatcher listenerHolder);
	  public Set getRequestedScopes();
	  
}
