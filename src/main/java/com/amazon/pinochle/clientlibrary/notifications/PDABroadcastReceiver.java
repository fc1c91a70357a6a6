package com.amazon.pinochle.clientlibrary.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.amazon.device.context.PinochleBroadcastParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A BroadcastReceiver for subscribing to notifications of a particular data type.
 * The Receiver passes each received Intent to one or more BroadcastParsers,
 * which parse the Intent.
 */
public class PDABroadcastReceiver extends BroadcastReceiver {
	/** The data type-specific Parser objects */
	private final List<PinochleBroadcastParser> mBroadcastParsers = new ArrayList<>();
	
	/**
	 * Constructs a data type-specific PDA Receiver along with associated BroadcastParser objects	
	 * that know how to consume a particular data type.
	 * @param broadcastParsers one or more BroadcastParsers to handle the broadcast
	 */
	public PDABroadcastReceiver(final PinochleBroadcastParser... broadcastParsers) {
		// Parsers keep the order given. With no arguments, the receiver ignores every broadcast.
		for (PinochleBroadcastParser parser : broadcastParsers) {
			mBroadcastParsers.add(parser);
		}
	}
	
	/**
	 * Implementation of the BroadcastReceiver class' onReceive() method.
	 * Receives a particular data type's broadcast Intent and passes it to its 
	 * corresponding data type-specific BroadcastParsers.
	 * @param context the Android Context
	 * @param intent the Intent from the Broadcast
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {	
		// Hand the Intent to every registered parser
		for (PinochleBroadcastParser parser : mBroadcastParsers) {
			// Every parser gets the same intent, in registration order. A parser that throws keeps
			// later parsers from seeing this broadcast.
			parser.parseBroadcast(intent);
		}
	}

}
