package com.amazon.pinochle.clientlibrary.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.amazon.device.context.ContextCardPrivateConstants;
import com.amazon.device.context.PinochleServiceCalls;
import com.amazon.pinochle.clientlibrary.utils.LogUtils;

/**
 * Each request binds its own connection, which unbinds itself once the result is delivered.
 */
public class ServiceConnectionManager {
	
	/** A Context created from the application's Context */
	private final Context mContext;

	public ServiceConnectionManager(final Context context) {
		// The application context is held so the binding is not tied to the lifetime of the
		// caller's component.
		mContext = context.getApplicationContext();
	}
    
    /**
     * Retrieve all Cards available to the User.  
     * This cannot be called on the main thread.
     * @param callback Callback Object to pass the requested information to
     *                 when available.
     */
    public void getAllCards(final CardRetrievalCallback callback) {
    	// Main-thread callers are rejected with IllegalStateException before any bind is
    	// attempted.
    	if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
    		throw new IllegalStateException(
    				"Cannot invoke getAllCards() on the main thread.");
    	}
        // A refused bind delivers null, as any other retrieval error does.
        if (!connectToService(new GetAllCardsServiceConnection(callback)) && callback != null) {
            callback.onAllCardsReceived(null);
        }
    }
    
	private boolean connectToService(final ServiceConnection connection) {
		final Intent serviceIntent = new Intent(
				ContextCardPrivateConstants.INTENT_CLIENT_BIND).setPackage(ContextCardPrivateConstants.PLATFORM_PACKAGE);
		return mContext.bindService(serviceIntent, connection,
				Context.BIND_AUTO_CREATE);
	}
	
	private void disconnect(final ServiceConnection serviceConnection) {
		try {
			// Unbinding a connection that is already unbound throws IllegalArgumentException. That
			// is logged here, not passed on.
			mContext.unbindService(serviceConnection);
		} catch (IllegalArgumentException iae) {
			LogUtils.warn(this, "Ibinder connection already disconnected.", iae);
		}
	}
	
	class GetAllCardsServiceConnection implements ServiceConnection {
		
		/** Callback Object to retrieve requested Cards */
		private final CardRetrievalCallback mCallback;
		
		/** 
		 * A flag indicating whether the ServiceConnection has been 
		 * disconnected or not.
		 */
		private boolean mIsDisconnected;
		
		public GetAllCardsServiceConnection(
				final CardRetrievalCallback callback) {
			mCallback = callback;
		}
		
		@Override
		public void onServiceConnected(final ComponentName componentName,
				final IBinder iBinder) {
			final PinochleServiceCalls service = 
					PinochleServiceCalls.Stub.asInterface(iBinder);
			// If the service, callback or connected state check fails, the callback never runs and
			// this connection is not unbound here.
			if (service != null && mCallback != null && (!mIsDisconnected)) {
				String[] data = null;
				try {
					data = service.getAllCards();
				} catch (RemoteException re) {
					LogUtils.warn(ServiceConnectionManager.this,
							"Error getting all cards", re);
				} finally {
					// The finally block delivers exactly one result, null after any exception, and
					// only then unbinds.
					mCallback.onAllCardsReceived(data);
					disconnect(this);
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			mIsDisconnected = true;
		}
		
	}
	
}
