/*
 * Opens HTTP POST connections to one fixed upload script and returns their data streams, logging
 * each failure. A caller first calls openConnection, then writes the request body through
 * openOutputStream, and then calls openInputStream. openInputStream reads the response code, which
 * sends the request, so all output must be written before that call. Each method rethrows
 * IOException but turns any other exception into a null return. openInputStream also returns null
 * for any response other than 200 or 201, so callers must check every result for null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;

public class ConnectionManager {
	private static ConnectionManager instance = null;
	
	public ConnectionManager(){
		instance = this;
	}
	
	/**
	 * connParam is appended directly to the script path, so it must already contain its own
	 * leading separator and encoding.
	 */
	public static HttpConnection openConnection(String connParam) throws IOException {
		try {
			Log.logDebug("ConnectionManager.openConnection: Host: http://server.example/app/Upload.php");
			Log.logDebug("ConnectionManager.openConnection: params: " + connParam);
			
			HttpConnection connection = null;
			connection = (HttpConnection)Connector.open(
					"http://server.example/app/Upload.php" + connParam
			);
			
			// The User-Agent is taken from the device's microedition.profiles system property.
			connection.setRequestProperty("User-Agent", System.getProperty("microedition.profiles"));
			connection.setRequestProperty("Content-Type", "text/html; charset=utf-8");
			connection.setRequestMethod(HttpConnection.POST);
			Log.logDebug("Connection Established");
			return connection;
		} catch (IOException e1){
			Log.logException("ConnectionManager.openConnection.IOException: " + e1.toString());
			throw e1;
		} catch (Exception e2){
			Log.logException("ConnectionManager.openConnection:Exception " + e2.toString());
		}
		
		return null;
	}
	
	public static DataOutputStream openOutputStream(HttpConnection connection) throws IOException {
		try {
			OutputConnection output = (OutputConnection)connection;
			return output.openDataOutputStream();
		} catch (IOException e1){
			Log.logException("ConnectionManager.openConnectionOutputStream.IOException: " + e1.toString());
			e1.printStackTrace();
			throw e1;
		} catch (Exception e2){
			Log.logException("ConnectionManager.openConnectionOutputStream.Exception: " + e2.toString());
			e2.printStackTrace();
		}
		
		return null;
	}
	
	public static DataInputStream openInputStream(HttpConnection connection) throws Exception {
		try {
			InputConnection input;
			
			// Reading the response code sends the request and moves the connection out of its
			// setup state, so request properties and body output can no longer change after this.
			int responseCode = connection.getResponseCode();
			Log.logWarning("ConnectionManager.openConnectionInputStream: response code = " + responseCode);
			
			// Only 200 OK and 201 Created yield a stream; any other code returns null and leaves
			// the connection open.
			if (responseCode == HttpConnection.HTTP_OK || responseCode == HttpConnection.HTTP_CREATED){
				Log.logWarning("ConnectionManager.openConnectionInputStream: opening stream...");
				input = (InputConnection)connection;
				return input.openDataInputStream();
			} else {
				return null;
			}
		} catch (IOException e1){
			Log.logException("ConnectionManager.openConnectionInputStream.IOException: " + e1.toString());
			e1.printStackTrace();
			throw e1;
		} catch (Exception e2){
			Log.logException("ConnectionManager.openConnectionInputStream.Exception: " + e2.toString());
			e2.printStackTrace();
		}
		
		return null;
	}
}
