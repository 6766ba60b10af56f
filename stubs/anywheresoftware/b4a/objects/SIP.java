// Stand-in for the B4A SIP library (not its code): Android has no SIP service anymore (android.net.sip is gone from SDK 35), so this is a plain stand-in of the device's SIP service that lets the code run.
// Register checks the account and raises <event>_Registering, then <event>_RegistrationDone
// (ExpiryTime As Long) or <event>_RegistrationFailed (ErrorCode As Int, ErrorMessage As String).
// While registered, an incoming call is a broadcast of INCOMING_CALL_ACTION with the caller's URI in
// the extra EXTRA_PEER (e.g. "sip:3331234567@host"); it raises <event>_CallRinging (Call). A call
// raises <event>_CallEstablished when answered and <event>_CallEnded when ended; MakeCall raises
// <event>_Calling, and <event>_CallError when it cannot be placed or nobody answers in time.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SIP {
	public static final String INCOMING_CALL_ACTION = "anywheresoftware.b4a.objects.SIP.INCOMING_CALL";
	public static final String EXTRA_PEER = "peer";
	/** The lifetime that RegistrationDone reports, in seconds; the registration is kept (as if renewed) until Close. */
	public static final long REGISTRATION_EXPIRY = 3600;
	public static final int ERROR_ACCOUNT = 1, ERROR_NOT_REGISTERED = 2, ERROR_TIMEOUT = 3;
	private BA ba;
	private String eventName, uri, password;
	private int port = 5060;
	private boolean initialized;
	private BroadcastReceiver receiver;

	/** The account user@domain. */
	public void Initialize(String eventName, String user, String domain, String password, BA ba) {
		Initialize2(eventName, "sip:" + user + "@" + domain, password, ba);
	}

	/** The account as a URI "sip:user@domain"; any other form fails at Register. */
	public void Initialize2(String eventName, String uri, String password, BA ba) {
		Close();
		this.eventName = eventName.toLowerCase(BA.cul);
		this.uri = uri;
		this.password = password;
		this.ba = ba;
		initialized = true;
	}

	public void setPort(int port) {
		this.port = port;
	}

	/** Nothing to set: the registration is always kept (as if renewed) until Close. */
	public void setAutoRegistration(boolean value) {
	}

	public boolean getIsSipSupported() {
		return true;
	}

	public boolean getIsVoipSupported() {
		return true;
	}

	public boolean getIsInitialized() {
		return initialized;
	}

	public void Register(BA ba) {
		if (!initialized)
			throw new RuntimeException("SIP should first be initialized.");
		raise("registering");
		int at = uri.lastIndexOf('@');
		String error = null;
		if (!uri.startsWith("sip:") || at < 0)
			error = "Unsupported account URI: " + uri;
		else if (isEmpty(uri.substring(4, at)) || isEmpty(uri.substring(at + 1)) || isEmpty(password))
			error = "Incomplete account: user, domain and password are required.";
		else if (port <= 0 || port > 65535)
			error = "Unsupported port: " + port;
		if (error != null) {
			raise("registrationfailed", ERROR_ACCOUNT, error);
			return;
		}
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String peer = intent.getStringExtra(EXTRA_PEER);
					if (peer != null) {
						SipAudioCallWrapper call = newCall(peer);
						call.getObject().raise("callringing", call);
					}
				}
			};
			IntentFilter filter = new IntentFilter(INCOMING_CALL_ACTION);
			if (Build.VERSION.SDK_INT >= 33)
				BA.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
			else
				BA.applicationContext.registerReceiver(receiver, filter);
		}
		raise("registrationdone", REGISTRATION_EXPIRY);
	}

	/** Unregisters the account: no more incoming calls. */
	public void Close() {
		if (receiver != null)
			BA.applicationContext.unregisterReceiver(receiver);
		receiver = null;
		initialized = false;
	}

	/** Places a call to target ("number@domain"); it ends with a CallError when not answered within timeout seconds. */
	public SipAudioCallWrapper MakeCall(BA ba, String target, int timeout) {
		final SipAudioCallWrapper call = newCall(target.startsWith("sip:") ? target : "sip:" + target);
		if (receiver == null) {
			call.getObject().ended = true;
			raise("callerror", ERROR_NOT_REGISTERED, "Not registered.");
			return call;
		}
		call.getObject().raise("calling");
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				Call c = call.getObject();
				if (!c.answered && !c.ended) {
					raise("callerror", ERROR_TIMEOUT, "No answer from " + c.peerUri);
					call.EndCall();
				}
			}
		}, timeout * 1000L);
		return call;
	}

	private SipAudioCallWrapper newCall(String peerUri) {
		SipAudioCallWrapper w = new SipAudioCallWrapper();
		w.setObject(new Call(this, peerUri, w));
		return w;
	}

	private void raise(String sub, Object... params) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_" + sub, false, params);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** The state of one call. */
	public static class Call {
		final SIP sip;
		final String peerUri;
		final SipAudioCallWrapper wrapper;
		boolean answered, audio, ended;

		Call(SIP sip, String peerUri, SipAudioCallWrapper wrapper) {
			this.sip = sip;
			this.peerUri = peerUri;
			this.wrapper = wrapper;
		}

		/** Posted, so that a Wait For set up right after the call that causes it receives it. */
		void raise(String sub, Object... params) {
			sip.ba.raiseEventFromDifferentThread(wrapper, null, 0, sip.eventName + "_" + sub, false, params);
		}
	}

	public static class SipAudioCallWrapper extends AbsObjectWrapper<Call> {
		public String getPeerUri() {
			return getObject().peerUri;
		}

		/** True while the call's audio runs: from StartAudio until the call ends. */
		public boolean getIsInCall() {
			Call c = getObject();
			return c.audio && !c.ended;
		}

		/** Answers the call (once); CallEstablished follows. */
		public void AnswerCall(int timeout) {
			Call c = getObject();
			if (c.answered || c.ended)
				return;
			c.answered = true;
			c.raise("callestablished");
		}

		/** Routes the device's audio to the call. */
		public void StartAudio() {
			Call c = getObject();
			if (c.ended)
				return;
			audioManager().setMode(AudioManager.MODE_IN_COMMUNICATION);
			c.audio = true;
		}

		public void setSpeakerMode(boolean on) {
			audioManager().setSpeakerphoneOn(on);
		}

		/** Ends the call (once) and gives the audio back; CallEnded follows. */
		public void EndCall() {
			Call c = getObject();
			if (c.ended)
				return;
			c.ended = true;
			if (c.audio)
				audioManager().setMode(AudioManager.MODE_NORMAL);
			c.raise("callended");
		}

		private static AudioManager audioManager() {
			return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
		}
	}
}
