/*
 * Holds one real-time multiplayer session and wires its parts together. The constructor builds the
 * codec pair (a UTF-8 charset and an aggregate crypo of a fixed-key stage and a CRC stage) and
 * then the room creator, command handler, message receiver, room listeners and activity listener.
 * Each part gets this instance and reaches shared state through package-private accessors. That
 * state is the room id and the viewer and opponent participants. setRoomId clears both
 * participants, and onRoomUpdated ends the session when either one is no longer joined.
 */
package com.welvodor.game.multiplayer;

import com.welvodor.base.codecs.ICrypo;
import com.welvodor.base.codecs.MyCharsetUTF8;
import com.welvodor.base.codecs.MyCrypoAggregate;
import com.welvodor.base.codecs.MyCrypoCrc;
import com.welvodor.base.codecs.MyCrypoFixedK;
import com.welvodor.base.dispatcher.IDispatcher;
import com.welvodor.game.utils.GameHelper;
import com.welvodor.game.utils.GameplusBase;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

public class GpMultiplayer extends GameplusBase{
    // Request codes for the UIs that we show with startActivityForResult:
    public final static int RC_SELECT_PLAYERS   = 10000;
    public final static int RC_INVITATION_INBOX = 10001;
    public final static int RC_WAITING_ROOM     = 10002;
    	    
    IDispatcher getAuthDispatcher() { return mAuthDispatcher; }
    
    RoomUpdateListener getRoomUpdateListener() {return mRoomUpdateListener;}
	RoomStatusUpdateListener getRoomStatusUpdateListener() {return mRoomStatusUpdateListener;}
	RealTimeMessageReceivedListener getRealTimeMessageReceivedListener() {return mRtmReceiver;}
	ActivityListener getActivityListener() {return mActivityListener;}
	
	private IDispatcher mAuthDispatcher;
	private IUnityMultiplayer mUnity;
	private String mRoomId=null;
	private RoomCreator mRoomCreator;
	private ImpIMultiplayer mMultiplayer;
	private RealTimeMessageReceivedListener mRtmReceiver;
	private RoomStatusUpdateListener mRoomStatusUpdateListener;
	private RoomUpdateListener mRoomUpdateListener;
	private ActivityListener mActivityListener;
	private MyCharsetUTF8 mCharset;
	private ICrypo mCrypo;
	private Participant mVwr=null;
	private Participant mOpp=null;
	
	public ImpIMultiplayer getMultiplayer() { return mMultiplayer; }
	public RoomCreator getRoomCreator(){ return mRoomCreator; }
	MyCharsetUTF8 getCharset() { return mCharset;}
	ICrypo getCrypo() { return mCrypo;}
	Participant getVwr(){return mVwr;}
    Participant getOpp(){return mOpp;}
    void setVwr(Participant p){mVwr=p;}
    void setOpp(Participant p){mOpp=p;}
    IUnityMultiplayer getUnity(){return mUnity;}
    String getRoomId() { return mRoomId; }
    /**
     * Any change of room id, null included, also clears viewer and opponent. Until the opponent is
     * set again, sendRealTimeMessage refuses to send.
     */
    void setRoomId(String s) {
        mRoomId = s;
        mOpp = mVwr = null;
    }
    
    public GpMultiplayer(GameHelper helper,IDispatcher authDispatcher) {
    	super(helper);
    	// This must be set before ImpRealTimeMessageReceivedListener is built, because that
    	// constructor subscribes through getAuthDispatcher.
    	mAuthDispatcher=authDispatcher;
    	mCharset = new MyCharsetUTF8("GamePlus");
		// Outgoing text is encoded by the charset and then by this crypo, and the receiver decodes
		// in the reverse order, so both ends must use the same chain.
		mCrypo = new MyCrypoAggregate(
				new MyCrypoFixedK("fwe"),
				new MyCrypoCrc()
				);
		mUnity = new IUnityMultiplayer.MyUnityMultiPlayer();
    	mRoomCreator = new RoomCreator(this,helper);
    	mMultiplayer = new ImpIMultiplayer(this,helper);
    	mRtmReceiver = new ImpRealTimeMessageReceivedListener(this,helper);
    	mRoomStatusUpdateListener=new ImpRoomStatusUpdateListener(this,helper);
    	mRoomUpdateListener=new ImpRoomUpdateListener(this,helper);
    	mActivityListener=new ActivityListener(this,helper);
    }

    void keepScreenOn() {
    }
    
    void stopKeepingScreenOn() {
    }
    
    Room mDelme;
    
    /*
     * game-specific actions to take when the game is in progress and a
     * participant has left (due to disconnection or voluntarily leaving).
     */
    void onRoomUpdated(Room room) {
    	mDelme=room;
    	// With no room, viewer or opponent there is no pair to check, so the update is ignored.
    	if(getRoomId()==null) return;
    	if(getVwr()==null) return;
        if(getOpp()==null) return;
        boolean bVwrJoined=false,bOppJoined=false;
        // The |= marks a participant as joined if any matching entry has STATUS_JOINED. For
        // example, a joined viewer with an opponent whose status is not joined leaves bOppJoined
        // false, and the session ends.
        for (Participant p : room.getParticipants()) {
        	if(getVwr().getParticipantId().equals(p.getParticipantId())) bVwrJoined |= (Participant.STATUS_JOINED == p.getStatus());
        	if(getOpp().getParticipantId().equals(p.getParticipantId())) bOppJoined |= (Participant.STATUS_JOINED == p.getStatus());        	
        }
        if(bVwrJoined && bOppJoined) return;//оба на месте
        // Clearing the id also clears both participants, so later sends are refused before Unity
        // hears of the disconnect.
        setRoomId(null);
        getUnity().onRoomDisconnected();
    }
    
    void dismissWaitingRoom(){
		// This closes an activity that was started for result with RC_WAITING_ROOM.
		getActivity().finishActivity(RC_WAITING_ROOM);
	}    
}
