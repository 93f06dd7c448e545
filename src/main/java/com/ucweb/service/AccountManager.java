/*
 * Keeps a session key, token, auth key and auth secret in one lazily created instance and talks to
 * native actions through ActionService: action 20 for asynchronous session reports, action 21 for
 * synchronous queries and requests. Each static method that uses ActionService first calls
 * prepareAction and, when it fails, does nothing or returns false or null. requestSession stores
 * the auth key and secret from a successful reply and notifies the registered Refreshable
 * listeners; updateSession later sends those values along with the session key.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.controller.RecordTable;
import com.ucweb.core.LifecycleDispatcher;
import com.ucweb.model.Refreshable;

import java.util.ArrayList;

public final class AccountManager {
    static AccountManager instance = null;
    
    /**
     * Notified in insertion order after each successful requestSession; the class offers no way to
     * remove an entry.
     */
    private final ArrayList<Refreshable> listeners = new ArrayList<Refreshable>();
    
    private String sessionKey = null;
    private String token = null;
    private String authKey = null;
    private String authSecret = null;

    private AccountManager() {
    }
    
    /**
     * The first call also registers a ResetTask with LifecycleDispatcher; later calls return the
     * same instance.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
        	instance = new AccountManager();
        	LifecycleDispatcher.addCallback(new ResetTask());
        }
        return instance;
    }
    
	public final void updateSession(final String sessionKey, final String receipt, final boolean saveReceipt) {
        // The auth key and secret survive only when the incoming key equals a non-empty stored
        // one; otherwise they are cleared so they are not sent with a new session.
        if (TextUtils.isEmpty(this.sessionKey) || !this.sessionKey.equals(sessionKey)) {
        	this.authKey = null;
        	this.authSecret = null;
        }
        this.sessionKey = sessionKey;
        // Even when saveReceipt is false the receipt is still sent below as attribute 160; only
        // the stored token is cleared.
        this.token = saveReceipt ? receipt : null;

        final String incomingToken;
        // Read through the static getToken, which queries action 21 for the logged-in token, not
        // from the token field set just above.
        incomingToken = getToken();
        
        // Attribute 158 is 1 here; reportLogout sends the same action and request with 2.
        if (ActionService.prepareAction(20)) {
        	ActionService.setIntAttribute(20, 158, 1);
        	ActionService.setStringAttribute(20, 159, sessionKey);
        	ActionService.setStringAttribute(20, 160, receipt);
        	if (!TextUtils.isEmpty(incomingToken)) {
        		ActionService.setStringAttribute(20, 161, incomingToken);
        	}
        	if (!TextUtils.isEmpty(authKey) && !TextUtils.isEmpty(authSecret)) {
        		ActionService.setStringAttribute(20, 162, authKey);
        		ActionService.setStringAttribute(20, 163, authSecret);
        	}
        	ActionService.requestAsync(20, 186);
        }
    }
    
    /**
     * Sends operation 195 on action 21 synchronously and ignores the reply.
     */
    public static void clearSession() {
    	if (ActionService.prepareAction(21)) {
    		ActionService.requestSync(21, 195);
    	}
    }
    
    /**
     * Does nothing without a logged-in token; otherwise the report carries only 158 set to 2 and
     * the token.
     */
    public static void reportLogout() {
    	final String token = getToken();
    	if (!TextUtils.isEmpty(token)) {
    		if (ActionService.prepareAction(20)) {
    			ActionService.setIntAttribute(20, 158, 2);
    			ActionService.setStringAttribute(20, 161, token);
    			ActionService.requestAsync(20, 186);
    		}
    	}
    }
    
    public static boolean isLoggedIn() {
    	if (!ActionService.prepareAction(21)) {
    		return false;
    	}
    	
    	final RecordTable table = ActionService.requestSync(21, 193);
    	if (table == null) {
    		return false;
    	}
    	
    	// Only the value 1 counts as logged in; a missing field gives false.
    	final Integer logged = (Integer) table.getInt2(140);
    	if (logged == null) {
    		return false;
    	}
    	return (1 == logged) ? true : false;
    }
    
    public static ServiceInfo getSessionInfo() {
    	if (!ActionService.prepareAction(21)) {
    		return null;
    	}
    	final RecordTable table = ActionService.requestSync(21, 193);
    	if (table == null) {
    		return null;
    	}
    	Integer i = (Integer) table.getInt2(143);
    	if (i == null) {
    		return null;
    	}
    	// Field 143 is the count: missing, zero or negative means no info, so callers get null
    	// rather than an empty object.
    	if (i <= 0) {
    		return null;
    	}
    	final ServiceInfo info = new ServiceInfo();
    	info.text = table.getString(141);
    	info.name = table.getString(142);
    	info.alias = table.getString(144);
    	info.description = table.getString(145);
    	info.extra = table.getString(146);
    	info.count = i;
    	return info;
    }    
    
    public static String getToken() {
    	if (!ActionService.prepareAction(21)) {
    		return null;
    	}
    	
    	final RecordTable table = ActionService.requestSync(21, 193);
    	if (table == null) {
    		return null;
    	}
    	
    	final Integer logged = (Integer) table.getInt2(140);
    	if (logged == null || 1 != logged) {
    		return null;
    	}
    	
    	// Field 144 is returned only while field 140 equals 1; getSessionInfo reads the same field
    	// as alias.
    	return table.getString(144);
    }
    
    public final RecordTable getAccountData(final int type) {
        // Falls back to -1 when attribute 133 is absent, which requestSession treats like any id
        // other than 1.
        final int session = ActionService.getIntAttribute(20, 133, -1, type);
        final byte[] value = ActionService.getBytesAttribute(type);
        return this.requestSession(session, value);
    }
    
    public final RecordTable requestSession(final int id, final byte[] bytes) {
        if (ActionService.prepareAction(21)) {
        	// Any id other than 1 clears the stored session key and token first, so neither is
        	// sent with this request, and they stay cleared afterwards.
        	if (1 != id) {
        		sessionKey = null;
        		token = null;
        	}
        	
        	ActionService.setIntAttribute(21, 166, id);        	
        	ActionService.setBytesAttribute(21, 170, bytes);
        	if (!TextUtils.isEmpty(sessionKey)) {
        		ActionService.setStringAttribute(21, 167, sessionKey);
        	}
        	if (!TextUtils.isEmpty(token)) {
        		ActionService.setStringAttribute(21, 168, token);
        	}
        	
        	final RecordTable requestTable = ActionService.requestSync(21, 191);
        	if (requestTable == null) {
        		return null;
        	}
            // Overwritten before listeners refresh, so a listener that reads or sends them sees
            // the reply's fields 147 and 148.
            authKey = requestTable.getString(147);
            authSecret = requestTable.getString(148);
            for (Refreshable refreshable : listeners) {
                refreshable.refresh();
            }
        	return requestTable;
        } else {
        	return null;
        }
    }
    
    public static void setSilentMode(final boolean silent) {
    	if (ActionService.prepareAction(21)) {
    		ActionService.setIntAttribute(21, 171, silent ? 1 : 0);
    		ActionService.requestSync(21, 192);
    	}
    }
    
    /**
     * Returns the raw int field for every key except 149, which becomes a Boolean true only for 1;
     * a null table or missing field gives defaultValue.
     */
    public static Object getValueOrDefault(final RecordTable table, final int key, final Object defaultValue) {
        if (table != null) {
            Object result = table.getInt2(key);
            if (result != null) {
                switch (key) {
                    case 149: {
                    	// 该字段以 1/0 存储，转成布尔值
                    	result = ((Integer) result).intValue() == 1;
                    	break;
                    }
                    default:
                    	break;
                }
                return result;
            }
        }
        return defaultValue;
    }
    
    public final void addListener(Refreshable listener) {
    	listeners.add(listener);
    }    
}
