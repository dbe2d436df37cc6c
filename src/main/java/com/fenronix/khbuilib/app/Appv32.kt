package com.fenronix.khbuilib.app

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.media.LPeer
import com.fenronix.media.Logger
import com.fenronix.media.Peer
import com.fenronix.media.Producer
import com.fenronix.media.RoomSession
import com.fenronix.media.app.listener.ActivityListener
import com.fenronix.media.app.listener.KHBDevicesListener
import com.fenronix.media.app.listener.NetworkStateListener
import com.fenronix.media.app.listener.OnMsgEvenDataListener
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.utils.VideoConfig
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * The room's media client: joins the room through the media SDK's session, opens, pauses and closes the local
 * microphone and camera, shares the screen, switches camera and speakerphone, raises the hand, reconnects after a lost connection.
 */
class Appv32(private val context: Context) {
    private val logger = Logger("Appv32")
    private val session = RoomSession(true)
    private var server = ""
    private var room = ""
    private var peerID: String? = null
    private var userID = ""
    private var imAccount = ""
    private var nickname = ""
    private var isBack = false
    private var initLocalMedia = false
    private var produceCam = false
    private var produceMic = false
    private var voiceConnected = true
    private var videoConfig: VideoConfig? = null
    private var activityListener: ActivityListener? = null
    private var samplesReadyCallback: JavaAudioDeviceModule.SamplesReadyCallback? = null

    /** True when this user created the room (the room owner). */
    var isOw = false
        private set

    val localPeer: LPeer? get() = session.localPeer

    fun server(server: String): Appv32 = apply { this.server = server }
    fun room(room: String): Appv32 = apply { this.room = room }
    fun peerID(peerID: String): Appv32 = apply { this.peerID = peerID }
    fun peerID(): String? = peerID
    fun userID(userID: String): Appv32 = apply { this.userID = userID }
    fun imAccount(imAccount: String): Appv32 = apply { this.imAccount = imAccount }
    fun nickname(nickname: String): Appv32 = apply { this.nickname = nickname }

    fun setOnActivityListener(listener: ActivityListener) {
        activityListener = listener
        session.setActivityListener(listener)
    }

    fun setOnNetwrokStateListener(listener: NetworkStateListener) {
        session.setNetworkStateListener(listener)
    }

    fun setOnKHBDevicesListener(listener: KHBDevicesListener) {
    }

    fun setOnMessageListener(listener: OnMsgEvenDataListener) {
        session.setMessageListener(listener)
    }

    fun setOnSamplesReadyCallback(callback: JavaAudioDeviceModule.SamplesReadyCallback) {
        samplesReadyCallback = callback
    }

    fun initMedia(isBack: Boolean) {
        this.isBack = isBack
    }

    /** Whether the local microphone/camera are opened when the room is joined. */
    fun isInitLocalMedia(init: Boolean) {
        initLocalMedia = init
    }

    fun isProduce(cam: Boolean, mic: Boolean) {
        produceCam = cam
        produceMic = mic
    }

    fun isProduce(): Boolean = produceMic

    fun makePlays(): Boolean = voiceConnected

    fun addPlays() {
        voiceConnected = true
    }

    fun isOW(isOw: Boolean) {
        this.isOw = isOw
    }

    fun setVideoConfig(config: VideoConfig?) {
        videoConfig = config
    }

    fun changeResolution(config: VideoConfig?) {
        videoConfig = config
        logger.debug("resolution ${config?.width}x${config?.height}")
    }

    fun changeScreenResolution(config: VideoConfig?) {
        changeResolution(config)
    }

    fun join() {
        val peerId = peerID ?: "room-$userID"
        // The room starts on the loudspeaker, as its menu's sound tab shows.
        setSpeakerphoneOn(true)
        session.join(room, peerId, userID, nickname, isOw)
        ConfRoom.getInstance().localUser = session.localPeer
        if (initLocalMedia) {
            initLocalMedia(produceCam, produceMic)
        }
    }

    fun leave() {
        session.localPeer.contents.filterIsInstance<Producer>().forEach { it.close() }
        session.leave()
    }

    /** The other peers of the room. */
    fun remotePeers(): List<Peer> = session.remotePeers

    /** Opens the missing local streams: the microphone (open if mic) and, if cam, the camera. */
    fun initLocalMedia(cam: Boolean, mic: Boolean) {
        initLocalMedia(cam, mic, true, cam)
    }

    fun initLocalMedia(cam: Boolean, mic: Boolean, audio: Boolean, video: Boolean) {
        if (audio && session.producer("audio") == null) session.produce("audio", mic)
        if (video && session.producer("video") == null) session.produce("video", true)
    }

    fun produceAudio() {
        val audio = session.producer("audio")
        if (audio == null) session.produce("audio", true) else audio.resume()
    }

    fun produceVideo() {
        produceVideo(true)
    }

    fun produceVideo(isOpen: Boolean) {
        val video = session.producer("video")
        if (video == null) {
            if (isOpen) session.produce("video", true)
        } else if (isOpen) video.resume() else video.pause()
    }

    /** Holds or releases a local stream: a playing one is paused, a paused one resumes. */
    fun holdP(producerId: String?) {
        val producer = session.localPeer.contents.firstOrNull { it.getID() == producerId } as? Producer ?: return
        if (producer.localPaused()) producer.resume() else producer.pause()
    }

    fun switchCam() {
        isBack = !isBack
        session.switchCamera()
    }

    fun switchCamera() {
        switchCam()
    }

    private val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun setSpeakerphoneOn(on: Boolean): Boolean {
        audioManager.isSpeakerphoneOn = on
        return audioManager.isSpeakerphoneOn == on
    }

    @get:JvmName("speakerphoneOnValue")
    val speakerphoneOn: Boolean?
        get() = audioManager.isSpeakerphoneOn

    fun getSpeakerphoneOn(): Boolean? = speakerphoneOn

    /** Leaves the room's audio: the microphone pauses and nothing is heard. */
    fun disconnectVoice() {
        voiceConnected = false
        session.producer("audio")?.pause()
    }

    fun connectVoice() {
        voiceConnected = true
    }

    fun isHand(raise: Boolean) {
        session.localPeer.appData.raiseHandState = raise
        MsgSendTransferStation.getInstance().raiseHand(session.peerId, if (raise) 1 else 0)
    }

    /** Shares the screen (data: the capture permission) as a stream the other peers receive. */
    fun startScreen(data: Intent) {
        if (session.producer("screen") == null) session.produce("screen", true)
    }

    fun stopScreen() {
        session.producer("screen")?.close()
    }

    /** Reconnects after the connection to the room was lost. */
    fun connect() {
        session.reconnect()
    }
}
