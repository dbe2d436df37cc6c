/*
 * Shows the conference's member list as a full-height dialog and turns taps on members and devices
 * into option menus and room commands. The list starts from ConfRoom's local user and users and is
 * kept in mUserDatas. addUser, removeUser and clear change it, while notifyList redraws it and the
 * bottom bar, but only once the fragment is resumed. A tap goes through onClick, which checks the
 * local role, fills mOptItems in one of the createClick* builders and shows mOptDialog; the chosen
 * OptItem comes back to OnClick, which matches its label and sends signalling through
 * MsgSendTransferStation, media actions to userItemClickListener, or invite broadcasts. Values
 * given through width, setHost, setMuteAll, setLock and setVarData are read later, when a dialog
 * is first created or the views are next refreshed, so they belong before the show.
 */
package com.fenronix.khbuilib.ui

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.annotation.RequiresApi
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.chat.ChatData
import com.fenronix.khbuilib.chat.DialogUserChat
import com.fenronix.khbuilib.engine.KHBEngine
import com.fenronix.khbuilib.ui.adapter.ConfUserListAdapter2
import com.fenronix.khbuilib.ui.adapter.OnUserItemClickListener
import com.fenronix.khbuilib.ui.view.RecyclerViewDivider
import com.fenronix.media.Consumer
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.ItemPeerDevice
import com.fenronix.media.LPeer
import com.fenronix.media.Logger
import com.fenronix.media.Peer
import com.fenronix.media.getId
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import com.fenronix.media.handlers.dcenter.bean.FocusVideoInfo

/**
 * Serves both as the adapter's row listener (rows call onClick) and as the listener of its option
 * dialogs (a chosen option calls OnClick), so one instance carries a tap from list row to sent
 * command.
 */
class DialogUserList : CompatBaseDialogFragment(), OnUserItemClickListener, DialogUserListOpt.OnOptClickListener {
    /**
     * Stays null until onCreateView; every view lookup goes through ?., so methods called before
     * the view exists change data but touch no view.
     */
    private var mRootView: View? = null
    /**
     * Gets media actions tagged with strings such as "local-video-open" or "stop"; while it is
     * null those actions are dropped, though the signalling messages in OnClick are still sent.
     */
    private var userItemClickListener: OnUserItemClickListener? = null
    /**
     * Null when createUserAdapter finds no matching conference mode; list refreshes then only
     * update the bottom bar and the member count.
     */
    var mUserAdapter: BaseQuickAdapter<IUser, BaseViewHolder>? = null

    /**
     * Base of the invite link built in OnClick; setVarData replaces it together with nickname and
     * roomId.
     */
    private var server="http://203.0.113.10:4443"
    /**
     * The default name carries the current time in milliseconds, so instances made at different
     * moments differ until setVarData sets the real name.
     */
    private var nickname="Android"+ System.currentTimeMillis()
    private var roomId=""
    /**
     * Read when each lazy dialog below is first created and again in onActivityCreated; set it
     * before the first show, because a later change does not reach dialogs already built.
     */
    var width:Int=0
    /**
     * Touching mChatDialog here creates the chat dialog on first use, with whatever width holds at
     * that moment.
     */
    fun sendMessage(message:String){
        mChatDialog.sendMessage(message)
    }
    fun chatDialogDismiss(){
        mChatDialog.dismiss()
    }
    /**
     * Finds the position of the user with this ID and opens its option menu as a row tap would.
     * With users A, B, C and the ID of B: A misses and count becomes 1, B matches so index is 1
     * and the increment is skipped, C raises count to 2; B is opened. When no ID matches, index
     * stays 0 and the first listed user is opened.
     */
    fun userItemClick(userId:String){
        var index=0
        var count=0
        for (user in mUserDatas){
            if(user.id==userId){
                index=count
                continue
            }
            count++
        }
        onClick(mUserDatas.get(index),"")
    }
    /**
     * The name argument is not read; the simulated click runs the chat frame's listener from
     * onCreateView, so it only has an effect once the view exists.
     */
    fun bottomViewClick(btnname:String){
        mRootView?.findViewById<FrameLayout>(R.id.layoutUserListBottomChat)?.performClick()
    }
    /**
     * Read and reset by onResume; openChat sets it when the list is not showing yet.
     */
    private var menuSelected = 0
    /** 1 opens the chat as soon as the list shows (the menu's chat button); 0 shows the list alone. */
    fun setMenuSelectedUser(index: Int) {
        menuSelected = index
    }
    /** Opens the chat: at once while the list shows, else as soon as it does. */
    fun openChat() = if (isResumed) bottomViewClick("") else setMenuSelectedUser(1)
    /**
     * The touch room's state for the bottom bar, set before each show: host shows the host's
     * buttons, muteAll which of the two all-mute buttons, lock a lock before the title. Left
     * unset (the tablet room), the roles decide and both all-mute buttons show.
     */
    private var host: Boolean? = null
    /**
     * As used in notifyBottomView: true hides the all-mute button and keeps the cancel button,
     * false does the reverse, null shows both; the shown ones are also the ones listed in the
     * bottom-bar broadcast.
     */
    private var muteAll: Boolean? = null
    /**
     * Read only by notifyList, which puts shape_lock at the start of the member-count text when
     * true.
     */
    private var lock = false
    /**
     * These three setters only store values; the bottom bar changes at the next notifyList, such
     * as the one in onResume.
     */
    fun setHost(host: Boolean) { this.host = host }
    fun setMuteAll(muteAll: Boolean) { this.muteAll = muteAll }
    fun setLock(lock: Boolean) { this.lock = lock }
    /** The manager the chat opens with; the touch room also names its root and chat frames and itself. */
    private var chatFragments: FragmentManager? = null
    /**
     * Only the manager is stored; the chat frame's click handler uses it in preference to this
     * fragment's own fragmentManager.
     */
    fun setFragmentManager(manager: FragmentManager, rootName: String, chatName: String, owner: String) {
        chatFragments = manager
    }
    /** The peer the chat talks to; its name heads the chat. */
    fun setPeer(peer: LPeer) {
        mChatDialog.setTitle(peer.getINickname())
    }
    /**
     * Each OptItem below is made on first use; a label comes from string resources while a context
     * is attached and from the built-in text otherwise. OnClick picks its branch by comparing
     * labels, so items with equal labels would take the same branch.
     */
    private val weixinOpt:OptItem by lazy {
        OptItem(context?.getString(R.string.user_list_item_yaoqing_weixin)?:"微信分享").apply {
            setIndex(0)
        }
    }
    private val mesOPT: OptItem by lazy {
        OptItem(context?.getString(R.string.user_list_item_yaoqing_mes)?: "发送短信").apply {
            setIndex(0)
        }
    }

    private val emailOPT:OptItem by lazy {
        OptItem(context?.getString(R.string.user_list_item_yaoqing_email)?:"发送邮件").apply {
            setIndex(0)
        }
    }
    private val copyOPT:OptItem by lazy {
        OptItem(context?.getString(R.string.user_list_item_yaoqing_copy)?:"复制到剪贴板").apply {
            setIndex(0)
        }
    }
    /**
     * Which of the set and cancel items appears depends on the stored focus or selection info,
     * checked in the builders against the tapped content's ID.
     */
    private val setFocusVideo:OptItem by lazy {
        OptItem(context?.getString(R.string.user_list_item_set_focus_video)?:"设为焦点视频").apply {
            setIndex(7)
        }
    }

    private val cancelFocusVideo:OptItem by lazy {
        OptItem(context?.getString(R.string.user_list_item_cancel_focus_video)?:"取消焦点视频").apply {
            setIndex(7)
        }
    }

    /**
     * This label, like the other fixed texts below, is matched in OnClick by the same literal in
     * its when branch, so changing the text here needs the same change there.
     */
    private val selectFocusVideo:OptItem by lazy {
        OptItem("选定视频").apply {
            setIndex(7)
        }
    }

    private val cancelselectFocusVideo:OptItem by lazy {
        OptItem("取消选定视频").apply {
            setIndex(7)
        }
    }

    private val handsDown: OptItem by lazy {
        OptItem(context?.getString(R.string.user_list_item_hands_down)?:"停止举手").apply {
            setIndex(0)
        }
    }
    /**
     * Offered both for opening an LPeer's own camera and for asking a remote device to open;
     * OnClick tells the cases apart by the type of the dialog's extra data.
     */
    private val openVideoOPT: OptItem by lazy {
        OptItem(context?.getString(R.string.open_video)?:"打开摄像头").apply {
            setIndex(1)
        }
    }
    private val resumeVideoOPT: OptItem by lazy {
        OptItem(context?.getString(R.string.user_list_item_show_video)?:"观看视频").apply {
            setIndex(1)
        }
    }

    /**
     * OnClick matches this item by the literal in its when branch, not through the field, so the
     * two texts must stay equal.
     */
    private val closeVideoOPT: OptItem by lazy {
        OptItem("关闭摄像头").apply {
            setIndex(2)
        }
    }
    private val pauseVideoOPT:OptItem by lazy {
        OptItem("停止观看").apply {
            setIndex(2)
        }
    }

    /**
     * Shown by the apply-host button when seltIsOW is false; mTvSureClick and mTvCancleClick
     * forward to this instance, creating it if it was never shown.
     */
    private val mDialogInputPassword :DialogInputPassword by lazy {
        DialogInputPassword().also {
            it.setWidth(width)
        }
    }
    private val openAudioOPT:OptItem by lazy {
        OptItem("打开麦克风").apply {
            setIndex(3)
        }
    }
    private val resumeAudioOPT:OptItem by lazy {
        OptItem("收听音频").apply {
            setIndex(3)
        }
    }
    private val closeAudioOPT: OptItem by lazy {
        OptItem("关闭麦克风").apply {
            setIndex(4)
        }
    }
    private val stopAudioOPT:OptItem by lazy {
        OptItem("停止收听").apply {
            setIndex(4)
        }
    }
    /**
     * The device builders offer broadcast items to a host or joint host in free mode and to every
     * allowed user outside it; createClickUserDialog offers them only to a host or joint host in
     * broadcast mode.
     */
    private val openBrodcastOPT: OptItem by lazy {
        OptItem("广播此路视频").apply {
            setIndex(11)
        }
    }
    private val closeBrodcastOPT: OptItem by lazy {
        OptItem("关闭广播此路视频").apply {
            setIndex(11)
        }
    }
    /**
     * Offered only by a host, for a user other than the local one; OnClick then sends applyHost
     * with role "user" for the target.
     */
    private val setHostOPT: OptItem by lazy {
        OptItem("设为主持人").apply {
            setIndex(5)
        }
    }
    private val cancelHostOPT: OptItem by lazy {
        OptItem("取消主持人").apply {
            setIndex(5)
        }
    }
    private val setJointHostOPT: OptItem by lazy {
        OptItem("设为联席主持人").apply {
            setIndex(6)
        }
    }

    private val cancelJointHostOPT:OptItem by lazy {
        OptItem("取消联席主持人").apply {
            setIndex(6)
        }
    }

    /**
     * Offered when the local user is host or joint host and the target is neither; OnClick checks
     * the role again before sending removePeer.
     */
    private val deleteOPT: OptItem by lazy {
        OptItem("移除").apply {
            setIndex(8)
        }
    }
    /**
     * OnClick matches these two labels and passes each to the listener as a view-mode change.
     */
    private val videoModePIPOPT: OptItem by lazy {
        OptItem("缩略图").apply {
            setIndex(9)
        }
    }
    private val videoModeGalleryOPT: OptItem by lazy {
        OptItem("画廊").apply {
            setIndex(10)
        }
    }

    /**
     * On Android O and above the overlay-permission screen opens without naming the app; from M up
     * to O it names this package through a package: URI; below M nothing happens. The result
     * arrives with request code 100.
     */
    private fun requestSettingCanDrawOverlays() {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.O) {
            startActivityForResult(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"), 100)
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
            intent.data = Uri.parse("package:" + context!!.packageName)
            startActivityForResult(intent, 100)
        }
    }

    /**
     * The raise-hand button shows only for users who are neither host nor joint host. Its text
     * offers lowering while the local user's hand is raised and raising otherwise; a missing local
     * user or app data counts as not raised.
     */
    private fun updateHandState() {
        if(!ConfRoom.getInstance().seltIsHost()&& !ConfRoom.getInstance().seltIsJointHost()){
            mRootView?.findViewById<TextView>(R.id.tvRaiseHand)?.visibility = View.VISIBLE
        }else{
            mRootView?.findViewById<TextView>(R.id.tvRaiseHand)?.visibility = View.GONE
        }
        val selfHand = ConfRoom.getInstance().getLocalUser()
            ?.getAppData()?.getRaiseHandState()?:false
        if (selfHand) {
            mRootView?.findViewById<TextView>(R.id.tvRaiseHand)?.text =
                context?.getString(R.string.user_list_bottom_hands_down)
        } else {
            mRootView?.findViewById<TextView>(R.id.tvRaiseHand)?.text =
                context?.getString(R.string.user_list_bottom_raise_hand)
        }
    }

    /**
     * Hides the badge at zero and otherwise shows the number; e.g. three unread messages while the
     * chat is closed show "3".
     */
    fun updateChatUnreadNum() {
        // The open chat shows a new message at once, so it is read.
        if (mChatDialog.isResumed) {
            ChatData.unReadNum = 0
            mChatDialog.notifyMessages()
        }
        val num =  ChatData.unReadNum
        if (num ==0 ){
            mRootView?.findViewById<TextView>(R.id.mTvChatUnread)?.apply {
                visibility=View.GONE
            }
        }else{
            mRootView?.findViewById<TextView>(R.id.mTvChatUnread)?.apply {
                visibility=View.VISIBLE

            }
            mRootView?.findViewById<TextView>(R.id.mTvChatUnread)?.apply {
                text=num.toString()
            }
        }

    }


    /**
     * Builds the list view and wires the bottom bar. The list is not drawn here, since notifyList
     * returns while the fragment is not yet resumed; onResume does the first refresh.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the layout root's own size parameters are not applied; the
        // window size is set in onActivityCreated.
        mRootView = inflater.inflate(R.layout.dialog_user_list, null)
        mRootView?.findViewById<TextView>(R.id.mTVClose)?.setOnClickListener {
            dismiss()
        }


        // Null for modes other than the four in createUserAdapter, leaving the RecyclerView
        // without an adapter.
        mUserAdapter = createUserAdapter()

        mRootView?.findViewById<RecyclerView>(R.id.mRVUserList)?.adapter = mUserAdapter
        mRootView?.findViewById<RecyclerView>(R.id.mRVUserList)?.layoutManager = LinearLayoutManager(context)
        val decoration = RecyclerViewDivider()
        decoration.initConfig(context!!, 0,
                1, resources.getColor(R.color.gray_cdcdcd))
        mRootView?.findViewById<RecyclerView>(R.id.mRVUserList)?.addItemDecoration(decoration)

        logger.debug("onCreateView")

        // Opening the chat counts every message as read: the count is zeroed, the badge hidden and
        // the activity's menu told, and then the chat is shown with chatFragments if set, else
        // with this fragment's fragmentManager.
        mRootView?.findViewById<FrameLayout>(R.id.layoutUserListBottomChat)?.setOnClickListener {
            ChatData.unReadNum = 0
            mRootView?.findViewById<TextView>(R.id.mTvChatUnread)?.visibility=View.GONE
            (activity as? KHBActivity)?.khbMenuManager?.updateChatUnreadNum()

            if (mChatDialog != null) {
                (chatFragments ?: fragmentManager)?.let { mChatDialog.show(it, "mChatDialog") }
            }
        }
        updateHandState()
        // Flips the local user's raise-hand flag first, then sends raiseHand with 0 to lower or 1
        // to raise, then redraws the button from the new flag.
        mRootView?.findViewById<TextView>(R.id.tvRaiseHand)?.setOnClickListener {
            val selfRaise = ConfRoom.getInstance().getLocalUser()
                    ?.getAppData()?.getRaiseHandState()?:false
            if (selfRaise) {
                ConfRoom.getInstance().getLocalUser()?.getAppData()?.apply {
                   raiseHandState = false
                }
                MsgSendTransferStation.getInstance().raiseHand(ConfRoom.getInstance().getLocalUser()?.getID(), 0)
            } else {
                ConfRoom.getInstance().getLocalUser()?.getAppData()?.apply {
                    raiseHandState = true
                }
                MsgSendTransferStation.getInstance().raiseHand(ConfRoom.getInstance().getLocalUser()?.getID(), 1)
            }
            updateHandState()

        }

        updateChatUnreadNum()
        // The all-mute button only opens DialogAllMute, while the cancel button below acts at
        // once.
        mRootView?.findViewById<TextView>(R.id.tvUserListBottomAllMute)?.setOnClickListener {
            mAllMuteDialog.show(fragmentManager,"mAllMuteDialog")
        }
        // Sends allMuteByHost, then for each user takes the first audio content that is paused
        // locally and sends broadcast with true for that user, content and device, using an empty
        // string for any missing ID.
        mRootView?.findViewById<TextView>(R.id.tvUserListBottomCancelAllMute)?.setOnClickListener {
            MsgSendTransferStation.getInstance().allMuteByHost()
            ConfRoom.getInstance().users?.forEach { user ->
                user.getContents().find {
                    it.getIKind() == "audio" && it.localPaused()
                }?.let { content ->
                    MsgSendTransferStation.getInstance().broadcast(content.user()?.getID() ?: "", content.getID() ?: "",
                            content.getContentAppData()?.getDeviceId() ?: "", true)
                }
            }
        }

        // Opens the invite menu; its choice comes back to OnClick like the member options.
        mRootView?.findViewById<TextView>(R.id.tvUserListBottomYaoQ)?.setOnClickListener {
            createClickYaoQingDialog()
        }

        // Goes to notifyList, which returns at this point because the fragment is not resumed yet.
        refreshLocalUser(null)
        return mRootView
    }
    /**
     * Filled once on first access: the local user first, then ConfRoom's users. Later changes come
     * only through addUser, removeUser and clear; the same list is handed to the adapter and read
     * by position in notifyListByPeer.
     */
    val mUserDatas: ArrayList<IUser> by lazy {
        val mPeers = arrayListOf<IUser>()
        ConfRoom.getInstance().getLocalUser()?.let {
            mPeers.add(it)
        }
        ConfRoom.getInstance().getUsers()?.let {
            mPeers.addAll(it)
        }
        mPeers
    }
    /**
     * Shared by the three createClick* builders, each of which clears it first, so it holds only
     * the options of the latest tap; mOptDialog receives this same list.
     */
    private val mOptItems by lazy {
        arrayListOf<OptItem>()
    }
    /**
     * Kept apart from mOptItems so that building the invite menu does not replace the member
     * options.
     */
    private val mOptYQItems by lazy {
        arrayListOf<OptItem>()
    }
    /**
     * Returns an adapter only when the conference mode is one of the four listed; any other mode
     * or a missing config gives null. Taps on a row's linearLayout child and the adapter's own
     * user-item callback both end in onClick.
     */
    private fun createUserAdapter(): BaseQuickAdapter<IUser, BaseViewHolder>? {
        val confConfigExtra = ConfRoom.getInstance().getConfConfigExtra()
        if (confConfigExtra?.getConfMode() != null) {

            return when (confConfigExtra.getConfMode()) {
                "mainBroadcast", "freeCamera", "mainCamera", "intercom" -> {
                    ConfUserListAdapter2(mUserDatas).also {
                        it.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                            override   fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                                val item = adapter.getItem(position)
                                if (item is IUser) {
                                    when (view.id) {
                                        R.id.linearLayout -> {
                                            onClick(item, "")
                                        }
                                    }
                                }

                            }

                        })
                        // Inside also, this still refers to the dialog, so the adapter reports
                        // user items to this class's onClick.
                        it.setOnUserItemClickListener(this)
                    }
                }
                else -> {
                    null
                }
            }
        }
        return null
    }
    /**
     * Every path ends in notifyList, which does nothing while the fragment is not resumed; the
     * list is still changed, so the next onResume shows it.
     */
    fun addUser(user: IUser) {
        logger.debug("addUser nickname:${user.getINickname()}")
        // The local user is kept at position 0, the same order mUserDatas is first filled in.
        // A user already listed (the first fill can take a peer that joins at that moment) is
        // not added twice.
        if (mUserDatas.any { it.getID() == user.getID() }) {
            notifyList()
            return
        }
        if (ConfRoom.getInstance().isSelf(user.getID())) {
            mUserDatas.add(0, user)
        } else {
            mUserDatas.add(user)
        }
        notifyList()
    }

    fun mTvSureClick(text:String){
          mDialogInputPassword.mTvSureClick(text)

    }

    fun mTvCancleClick(){
        mDialogInputPassword.mTvCancleClick()

    }

    /**
     * The argument is not read; the whole list is refreshed.
     */
    fun refreshLocalUser(user: IUser?) {
        notifyList()
    }

    /**
     * Matches by ID, so a different object for the same user is removed too; an unknown ID leaves
     * the list as it is and only refreshes.
     */
    fun removeUser(user: IUser) {
        mUserDatas.find {
            it.getID() == user.getID()
        }?.let {
          mUserDatas.remove(it)
        }
        notifyList()
    }

    /**
     * Redraws a single row: with the local user at 0 and peer P at 2, passing P's ID refreshes
     * position 2. The count and bottom bar are not touched, and an unknown ID or a fragment that
     * is not resumed does nothing.
     */
    fun notifyListByPeer(peerId: String) {
        if (!isResumed) {
            return
        }
        val user = mUserDatas.find {
            peerId == it.getID()
        }
        if (user != null) {
            val pos = mUserDatas.indexOf(user)
            mUserAdapter?.refreshNotifyItemChanged(pos)
        }

    }

    /**
     * These values are used only by the invite options in OnClick, in the link and in the
     * broadcast extras.
     */
    fun setVarData(server:String, name:String, roomId:String){
        this.server=server
        this.nickname=name
        this.roomId=roomId
    }

    /**
     * Redraws the bottom bar first, then the rows, then the count text; the text_conf_users format
     * gets the list size, e.g. 4 for the local user and three peers.
     */
    fun notifyList() {
        if (!isResumed)
            return
        notifyBottomView()
        mUserAdapter?.notifyDataSetChanged()
        val usersNum = mUserDatas.size
        mRootView?.findViewById<TextView>(R.id.mTVConfUserNum)
                ?.also {
                    it.text = String.format(context?.resources?.getString(R.string.text_conf_users) ?: "", usersNum)
                    it.setCompoundDrawablesWithIntrinsicBounds(if (lock) R.drawable.shape_lock else 0, 0, 0, 0)
                }
    }

    /**
     * Sets which bottom-bar buttons show and collects their labels, starting with the chat label,
     * into a semicolon-ended string that is broadcast with serverCommand sendBottomBtn. The
     * apply-host button depends on seltIsOW; the mute and invite buttons depend on the host role
     * or the host override.
     */
    private fun notifyBottomView() {
        var option = "聊天"+";"
        //主持人权限
        if (ConfRoom.getInstance().seltIsOW()){
            if (!ConfRoom.getInstance().seltIsHost()){

                mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)?.apply {
                    visibility = View.VISIBLE

                }
                if (ConfRoom.getInstance().hasHost()){
                    option = context?.getResources()
                        ?.getString(R.string.user_list_bottom_take_host)+";"+ option
                    mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)?.text = context?.getResources()
                        ?.getString(R.string.user_list_bottom_take_host)
                    mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)?.setOnClickListener {
                        val localId = ConfRoom.getInstance().getLocalUser()?.getID()
                        MsgSendTransferStation.getInstance().applyHost("user", localId, "", localId)
                    }

                }else{
                    option += context?.getResources()
                        ?.getString(R.string.user_list_bottom_apply_host)+";"
                    mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)?.text = context?.getResources()
                        ?.getString(R.string.user_list_bottom_apply_host)
                    mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)?.setOnClickListener {
                        val localId = ConfRoom.getInstance().getLocalUser()?.getID()
                        MsgSendTransferStation.getInstance().applyHost("user", localId, "", localId)
                    }

                }
            }else{
                mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)?.apply {
                    visibility = View.GONE

                }
            }


        }else{
            if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance()
                            .seltIsJointHost() || ConfRoom.getInstance().hasHost()) {
                //不显示
                mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)?.apply {
                    visibility = View.GONE

                }
            } else {
                //申请主持人
                mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)?.apply {
                    visibility = View.VISIBLE

                }
                mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)?.text = context?.getResources()
                        ?.getString(R.string.user_list_bottom_apply_host)
                mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)
                        ?.setOnClickListener {
                            mDialogInputPassword.show(fragmentManager,"DialogInputPassword")
                        }
            }
            // This runs after the block above, so any user who is not host ends with the button
            // visible, the apply-host label in the string and the password dialog on click; a
            // joint host hidden above is shown again here, keeping the button's current text.
            if(!ConfRoom.getInstance().seltIsHost()){
                option += context?.getResources()?.getString(R.string.user_list_bottom_apply_host)+";"

                mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)?.apply {
                    visibility = View.VISIBLE
                }


                mRootView?.findViewById<TextView>(R.id.tvUserListBottomApplyHost)
                        ?.setOnClickListener {
                            mDialogInputPassword.show(fragmentManager,"DialogInputPassword")
                        }
            }


        }

        // A host value set through setHost wins when not null; otherwise the local roles decide.
        // E.g. host left null with the local user as joint host gives true, while setHost(false)
        // hides these buttons whatever the roles.
        if(host ?: (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost())){
            //全体静音
            mRootView?.findViewById<TextView>(R.id.tvUserListBottomAllMute)?.apply {
                visibility = if (muteAll == true) View.GONE else View.VISIBLE

            }
            // With muteAll null both mute labels are listed; true lists only the cancel label and
            // false only the all-mute label.
            if (muteAll != true) option += "全体静音"+";"
            //取消全体静音
            mRootView?.findViewById<TextView>(R.id.tvUserListBottomCancelAllMute)?.apply {
                visibility = if (muteAll == false) View.GONE else View.VISIBLE

            }
            if (muteAll != false) option += "取消全体静音"+";"

            // Invite, as listed in option.
            mRootView?.findViewById<TextView>(R.id.tvUserListBottomYaoQ)?.apply {
                visibility = View.VISIBLE

            }

            option += "邀请"+";"
        }else{
            mRootView?.findViewById<TextView>(R.id.tvUserListBottomAllMute)?.apply {
                visibility = View.GONE

            }
            mRootView?.findViewById<TextView>(R.id.tvUserListBottomCancelAllMute)?.apply {
                visibility = View.GONE

            }
            mRootView?.findViewById<TextView>(R.id.tvUserListBottomYaoQ)?.apply {
                visibility = View.GONE

            }

        }

        // Runs updateHandState last so the raise-hand button follows the same refresh.
        updateHandState()
        // E.g. a host with seltIsOW false and muteAll null sends the chat, all-mute, cancel and
        // invite labels, each followed by ";"; a non-host in a room without host sends chat and
        // apply-host.
        context?.sendBroadcast(Intent("com.xiao.qaoqing").putExtra("serverCommand", "sendBottomBtn").putExtra("sendBottomBtn", option))
    }

    private val mAllMuteDialog:DialogAllMute by lazy {
        DialogAllMute()
    }

    fun setOnUserItemClickListener(userItemClickListener: OnUserItemClickListener) {
        this.userItemClickListener = userItemClickListener
    }


    /**
     * The first real refresh of the list happens here. menuSelected is reset before the chat
     * click, so a later resume does not open the chat again.
     */
    override fun onResume() {
        super.onResume()
        notifyList()
        if (menuSelected == 1) {
            menuSelected = 0
            bottomViewClick("")
        }
        logger.debug("onResume isVisible = ${isVisible}  isAdded = ${isAdded} isResumed = ${isResumed} isHidden = ${isHidden} isInLayout = ${isInLayout}")

    }

    /**
     * Menus open only in freeCamera mode or for a host, a joint host or a user for whom seltIsOW
     * holds; anyone else gets a toast. The builder is picked by the data's type, mOptDialog is
     * shown only when mOptItems is not empty, and the extras argument is not read.
     */
    override fun onClick(data: Any?, extras: String) {
        var canClick = true
        val confMode = ConfRoom.getInstance().getConfConfigExtra()?.getConfMode()
        if ("freeCamera" != confMode && !ConfRoom.getInstance().getLocalUser()?.isHost()!!
                && !ConfRoom.getInstance().getLocalUser()?.isJointHost()!!  &&  !ConfRoom.getInstance().seltIsOW()) {
            canClick = false
        }
        if (!canClick) {
            Toast.makeText(context, "此模式您不能点击", Toast.LENGTH_SHORT).show()
            return
        }
        if (data is IUser) {
            createClickUserDialog(data)
        } else if (data is IContent) {
            createClickDeviceDialog(data)
        } else if (data is ItemPeerDevice) {
            createClickDeviceDialog(data)
        }

        if (mOptItems.size > 0) {
            mOptDialog.show(fragmentManager, "mOptDialog")
        }
    }

    /**
     * The WeChat item is added only when the engine's isWeChat flag is set, and message, email and
     * copy always follow. The listener is set after show, which only schedules the fragment
     * transaction, so it is in place before any tap.
     */
    private fun createClickYaoQingDialog() {
        mOptYQItems.clear()
        if(KHBEngine.getInstance().isWeChat!!){
            mOptYQItems.add(weixinOpt)
        }
        mOptYQItems.add(mesOPT)
        mOptYQItems.add(emailOPT)
        mOptYQItems.add(copyOPT)
        mOptYQDialog.setOptContent(mOptYQItems)
        mOptYQDialog.show(fragmentManager, "mOptYQDialog")
        mOptYQDialog.setListener(this)
    }

    /**
     * Finds the user's content whose device ID equals the tapped device's and builds the options
     * from that content. onClick shows the dialog; the extra data is the content when one was
     * found and the device item otherwise.
     */
    private fun createClickDeviceDialog(data: ItemPeerDevice?) {
        mOptItems.clear()
        val user = data?.getUser()
        val peerDevice = data?.getPeerDevice()
        val contents = user?.getContents()
        // 找到与该设备对应的媒体内容
        val content: IContent? = contents?.find {
            peerDevice?.getDeviceId() == it.getContentAppData()?.getDeviceId()
        }
        // Focus options only for a video content when the local user is host or joint host: cancel
        // when the stored focus info's producer or consumer ID equals the content ID, set
        // otherwise. E.g. a focus producer ID of p1 and a content ID of p1 give cancelFocusVideo.
        if(content?.getIKind()=="video" && (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost())){
            //设置焦点视频
            if((ConfRoom.getInstance().getFocusVideoInfo()?.getProducerId() !=content?.getID()) &&
                    (ConfRoom.getInstance().getFocusVideoInfo()?.getConsumerId() !=content?.getID())){
                mOptItems.add(setFocusVideo)
            }else{
                mOptItems.add(cancelFocusVideo)
            }
        }
        // Selection works the same way for every user: a match with the stored selection info
        // offers cancel, anything else offers select, and the inner null check offers select when
        // no selection is stored.
        if(content?.getIKind()=="video"){
            //选定视频
            if((ConfRoom.getInstance().getSelectVideoInfo()?.getProducerId() !=content?.getID()) &&
                    (ConfRoom.getInstance().getSelectVideoInfo()?.getConsumerId() !=content?.getID())){
                mOptItems.add(selectFocusVideo)
            }else{
                //取消选定视频
                if(ConfRoom.getInstance().getSelectVideoInfo() !=null){
                    mOptItems.add(cancelselectFocusVideo)
                }else{
                    mOptItems.add(selectFocusVideo)
                }


            }
        }
        // In free mode a host or joint host gets control options (open or close, plus broadcast
        // for video), and every user then gets viewing options; openVideoOPT is not added a second
        // time. E.g. a host tapping a device with no content gets openVideoOPT once.
        if (ConfRoom.getInstance().confIsFreeMode()) {
            if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance()
                            .seltIsJointHost()) {
                if (content == null) {
                    mOptItems.add(openVideoOPT)
                } else if (content.getIKind() == "video") {
                    if (content.paused()) {
                        mOptItems.add(openVideoOPT)
                    } else {
                        mOptItems.add(closeVideoOPT)
                    }
                    if (content.broadcast()) {
                        mOptItems.add(closeBrodcastOPT)
                    } else {
                        mOptItems.add(openBrodcastOPT)
                    }
                } else if (content.getIKind() == "audio") {
                    if (content.paused()) {
                        mOptItems.add(openAudioOPT)
                    } else {
                        mOptItems.add(closeAudioOPT)
                    }
                }
            }
            // A missing content or one paused at its source offers opening; otherwise a video
            // offers resume or pause and an audio offers listen or stop, by its local paused
            // state.
            if (content == null || content.remotePaused()) {
                if (!mOptItems.contains(openVideoOPT))
                    mOptItems.add(openVideoOPT)
            } else {
                if (content.getIKind() == "video") {
                    if (content.localPaused()) {
                        mOptItems.add(resumeVideoOPT)
                    } else {
                        mOptItems.add(pauseVideoOPT)
                    }
                } else if (content.getIKind() == "audio") {
                    if (content.localPaused()) {
                        mOptItems.add(resumeAudioOPT)
                    } else {
                        mOptItems.add(stopAudioOPT)
                    }
                }
            }
        } else {
            // Outside free mode every allowed user gets the control options; OnClick checks for
            // host or joint host before it sends deviceControl.
            if (content == null) {
                mOptItems.add(openVideoOPT)
            } else if (content.getIKind() == "video") {
                if (content.paused()) {
                    mOptItems.add(openVideoOPT)
                } else {
                    mOptItems.add(closeVideoOPT)
                }
                if (content.broadcast()) {
                    mOptItems.add(closeBrodcastOPT)
                } else {
                    mOptItems.add(openBrodcastOPT)
                }
            } else if (content.getIKind() == "audio") {
                if (content.paused()) {
                    mOptItems.add(openAudioOPT)
                } else {
                    mOptItems.add(closeAudioOPT)
                }
            }
        }



        // The items go to mOptDialog before the label string is built and broadcast.
        mOptDialog.setOptContent(mOptItems)
        // Each label is followed by ";", e.g. two items A and B give "A;B;", broadcast with
        // serverCommand sendOptions.
        var option = ""

        mOptItems.apply {
            for (opt in this){
                option += opt.getContent()+";"
            }
        }
        context?.sendBroadcast(Intent("com.xiao.qaoqing").putExtra("serverCommand", "sendOptions").putExtra("sendOptions", option))
        mOptDialog.setExtraData(content?:data)
        mOptDialog.setListener(this)

    }

    /**
     * Same scheme for a tapped content, without selection options; in free mode viewing options
     * appear only for a content that exists and is not paused at its source.
     */
    private fun createClickDeviceDialog(data: IContent?) {
        mOptItems.clear()
        if(data?.getIKind()=="video" && (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost())){
            //设置焦点视频
            if((ConfRoom.getInstance().getFocusVideoInfo()?.getProducerId() !=data?.getID()) &&
                (ConfRoom.getInstance().getFocusVideoInfo()?.getConsumerId() !=data?.getID())){
                mOptItems.add(setFocusVideo)
            }else{
                mOptItems.add(cancelFocusVideo)
            }
        }
        if (ConfRoom.getInstance().confIsFreeMode()) {
            if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) {
                if (data == null) {
                    mOptItems.add(openVideoOPT)
                } else if (data.getIKind() == "video") {
                    if (data.paused()) {
                        mOptItems.add(openVideoOPT)
                    } else {
                        mOptItems.add(closeVideoOPT)
                    }
                    if (data.broadcast()) {
                        mOptItems.add(closeBrodcastOPT)
                    } else {
                        mOptItems.add(openBrodcastOPT)
                    }
                } else if (data.getIKind() == "audio") {
                    if (data.paused()) {
                        mOptItems.add(openAudioOPT)
                    } else {
                        mOptItems.add(closeAudioOPT)
                    }
                }
            }
            if (data != null && !data.remotePaused()) {
                when (data.getIKind()) {
                    "video" -> {
                        if (data.localPaused()) {
                            mOptItems.add(resumeVideoOPT)
                        } else {
                            mOptItems.add(pauseVideoOPT)
                        }
                    }
                    "audio" -> {
                        if (data.localPaused()) {
                            mOptItems.add(resumeAudioOPT)
                        } else {
                            mOptItems.add(stopAudioOPT)
                        }
                    }
                }
            }
        } else {
            if (data == null) {
                mOptItems.add(openVideoOPT)
            } else if (data.getIKind() == "video") {
                if (data.paused()) {
                    mOptItems.add(openVideoOPT)
                } else {
                    mOptItems.add(closeVideoOPT)
                }
                if (data.broadcast()) {
                    mOptItems.add(closeBrodcastOPT)
                } else {
                    mOptItems.add(openBrodcastOPT)
                }
            } else if (data.getIKind() == "audio") {
                if (data.paused()) {
                    mOptItems.add(openAudioOPT)
                } else {
                    mOptItems.add(closeAudioOPT)
                }
            }
        }



        var option = ""
        mOptItems.apply {
            for (opt in this){
                option += opt.getContent()+";"
            }
        }
        context?.sendBroadcast(Intent("com.xiao.qaoqing").putExtra("serverCommand", "sendOptions").putExtra("sendOptions", option))
        mOptDialog.setOptContent(mOptItems)

        mOptDialog.setExtraData(data)
        mOptDialog.setListener(this)

    }

    /**
     * Builds the member options from the user's default audio and video contents: focus and
     * selection as in the device builders, broadcast options for a host or joint host in broadcast
     * mode, then media options by mode, then role options for other users.
     */
    private fun createClickUserDialog(data: IUser) {
        mOptItems.clear()
        val defaultAudioContent = data?.getDefaultAudioContent()
        val defaultVideoContent = data?.getDefaultVideoContent()
        if(defaultVideoContent?.getIKind()=="video"  && (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost())){
            //设置焦点视频
            if((ConfRoom.getInstance().getFocusVideoInfo()?.getProducerId() !=defaultVideoContent?.getID()) &&
                (ConfRoom.getInstance().getFocusVideoInfo()?.getConsumerId() !=defaultVideoContent?.getID())){
                mOptItems.add(setFocusVideo)
            }else{
                mOptItems.add(cancelFocusVideo)
            }
        }
        if(defaultVideoContent?.getIKind()=="video"){
            //选定视频
            if((ConfRoom.getInstance().getSelectVideoInfo()?.getProducerId() !=defaultVideoContent?.getID()) &&
                (ConfRoom.getInstance().getSelectVideoInfo()?.getConsumerId() !=defaultVideoContent?.getID())){
                mOptItems.add(selectFocusVideo)
            }else{
                //取消选定视频
                if(ConfRoom.getInstance().getSelectVideoInfo() !=null){
                    mOptItems.add(cancelselectFocusVideo)
                }else{
                    mOptItems.add(selectFocusVideo)
                }


            }
        }
        //广播权限
        if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()){
            if(ConfRoom.getInstance().confIsBroadcastMode()){
                if(defaultVideoContent?.broadcast()==true){
                    mOptItems.add(closeBrodcastOPT)
                }else{
                    mOptItems.add(openBrodcastOPT)
                }

            }
        }

        if (ConfRoom.getInstance().confIsFreeMode()) {
            // For the local user, open or close follows the local paused state of each default
            // content, and a missing content offers open.
            if (ConfRoom.getInstance().isSelf(data?.getID())) {
                if (defaultVideoContent == null || defaultVideoContent.localPaused()) {
                    mOptItems.add(openVideoOPT)
                } else {
                    mOptItems.add(closeVideoOPT)
                }
                if (defaultAudioContent == null || defaultAudioContent.localPaused()) {
                    mOptItems.add(openAudioOPT)
                } else {
                    mOptItems.add(closeAudioOPT)
                }
            } else {
                // For another user a host or joint host gets open or close from the remote paused
                // state; viewing options then appear for each content that is neither closed nor
                // paused at its source.
                if (ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) {
                    if (defaultVideoContent == null || defaultVideoContent.remotePaused()) {
                        mOptItems.add(openVideoOPT)
                    } else {
                        mOptItems.add(closeVideoOPT)
                    }
                    if (defaultAudioContent == null || defaultAudioContent.remotePaused()) {
                        mOptItems.add(openAudioOPT)
                    } else {
                        mOptItems.add(closeAudioOPT)
                    }
                }
                if (defaultVideoContent != null && !defaultVideoContent.closed() && !defaultVideoContent.remotePaused()) {
                    if (defaultVideoContent.localPaused()) {
                        mOptItems.add(resumeVideoOPT)
                    } else {
                        mOptItems.add(pauseVideoOPT)
                    }
                }
                if (defaultAudioContent != null && !defaultAudioContent.closed() && !defaultAudioContent.remotePaused()) {
                    if (defaultAudioContent.localPaused()) {
                        mOptItems.add(resumeAudioOPT)
                    } else {
                        mOptItems.add(stopAudioOPT)
                    }
                }
            }


        } else {
            // Outside free mode the options follow paused(), so every allowed user sees open or
            // close for both video and audio.
            if (defaultVideoContent == null || defaultVideoContent.paused()) {
                mOptItems.add(openVideoOPT)
            } else {
                mOptItems.add(closeVideoOPT)
            }
            if (defaultAudioContent == null || defaultAudioContent.paused()) {
                mOptItems.add(openAudioOPT)
            } else {
                mOptItems.add(closeAudioOPT)
            }
        }


        // Role options only for users other than the local one: a host may hand over host and
        // toggle joint host, and a host or joint host may remove someone who holds neither role
        // and may lower a raised hand.
        if (!ConfRoom.getInstance().isSelf(data.getID())) {
            if (ConfRoom.getInstance().seltIsOW()) {
                data.isHost()
            }
            if (ConfRoom.getInstance().seltIsHost()) {
                mOptItems.add(setHostOPT)
            }
            if (ConfRoom.getInstance().seltIsHost()) {
                if (data.isJointHost()) {
                    mOptItems.add(cancelJointHostOPT)
                } else {
                    mOptItems.add(setJointHostOPT)
                }
            }
            if((ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) && !(data.isHost()|| data.isJointHost())){
                mOptItems.add(deleteOPT)
            }
            if(ConfRoom.getInstance().seltIsHost() ||ConfRoom.getInstance().seltIsJointHost()){
                if(data.getPeerAppData()?.getRaiseHandState()==true){
                mOptItems.add(handsDown)
                }
            }
        }
        // Same semicolon-ended label string as in the device builders, broadcast with
        // serverCommand sendOptions.
        var option = ""

        mOptItems.apply {
            for (opt in this){
                option += opt.getContent()+";"
            }
        }
        context?.sendBroadcast(Intent("com.xiao.qaoqing").putExtra("serverCommand", "sendOptions").putExtra("sendOptions", option))
        mOptDialog.setOptContent(mOptItems)

        mOptDialog.setExtraData(data)
        mOptDialog.setListener(this)

    }


    /**
     * One dialog serves member and device options; width is read only when it is first created.
     */
    private val mOptDialog by lazy {
        DialogUserListOpt().also {
            it.setWidth(width)
        }
    }
    /**
     * A second instance, so the invite menu keeps its own items and listener apart from the member
     * menu.
     */
    private val mOptYQDialog by lazy {
        DialogUserListOpt().also {
            it.setWidth(width)
        }
    }

    fun setClickContent(content:String){
        mOptDialog.setClickContent(content)
    }
    /**
     * Handles a chosen option: the extra is the user, content or device item the builder stored,
     * and the branch is chosen by the option's label. Afterwards a delayed redraw is scheduled and
     * the reporting dialog dismissed.
     */
    override fun OnClick(dialog: DialogFragment, optItem: OptItem) {
        val extra = if (dialog is DialogUserListOpt) {
            dialog.getExtraData()
        } else {
            null
        }
        // The toast shows the label, followed by ": " and the nickname when the extra is a user.
        Toast.makeText(context, "${optItem.getContent()}${if (extra is IUser) ": ${extra.getINickname()}" else ""}", Toast.LENGTH_SHORT).show()

        when (optItem.getContent()) {
            // The four invite items send the same broadcast, with types 1 to 4; the link is server
            // followed by "?roomId=R&share=1&" for room R.
            weixinOpt.getContent() -> {
                context!!.sendBroadcast(Intent("com.xiao.qaoqing").putExtra("server", server+"?roomId=${roomId}&share=1&").putExtra("nickname", nickname).putExtra("type", 1).putExtra("roomId",roomId))
            }
            mesOPT.getContent() -> {
                context!!.sendBroadcast(Intent("com.xiao.qaoqing").putExtra("server", server+"?roomId=${roomId}&share=1&").putExtra("nickname", nickname).putExtra("type", 2).putExtra("roomId",roomId))
            }
            emailOPT.getContent() -> {
                context!!.sendBroadcast(Intent("com.xiao.qaoqing").putExtra("server", server+"?roomId=${roomId}&share=1&").putExtra("nickname", nickname).putExtra("type", 3).putExtra("roomId",roomId))
            }
            copyOPT.getContent() -> {
                // The copy link replaces each ":443" in server with "/", so a server ending in
                // ":443" gives a link ending in "/?roomId=R&share=1&".
                context!!.sendBroadcast(Intent("com.xiao.qaoqing").putExtra("server", server.replace(":443","/",false)+"?roomId=${roomId}&share=1&").putExtra("nickname", nickname).putExtra("type", 4).putExtra("roomId",roomId))
            }

            handsDown.getContent() -> {
                if (extra is IUser) {
                    // Lowers the target's hand by sending raiseHand with 0.
                    MsgSendTransferStation.getInstance().raiseHand(extra.getID(), 0)
                }
            }

            openVideoOPT.getContent() -> {
                // LPeer is tested before Peer, so an LPeer takes the first branch even if it also
                // matches a later type. For a Peer the listener gets the open request, and a host
                // or joint host also sends deviceControl, using "android-opt-video" when the
                // content has no device ID; a device item for a user without those roles gets a
                // toast.
                if (extra is LPeer) {
                    val content = extra.getDefaultVideoContent()
                    userItemClickListener?.onClick(content, "local-video-open")
                } else if (extra is Peer) {
                    val content = extra.getDefaultVideoContent()
                    userItemClickListener?.onClick(content, "remote-video-open")
                    val userId = extra.getId()
                    var deviceId = content?.getContentAppData()?.getDeviceId() ?: ""
                    if (deviceId.isEmpty()) {
                        deviceId = "android-opt-" + "video"
                    }
                    if(ConfRoom.getInstance().seltIsHost() ||ConfRoom.getInstance().seltIsJointHost()){
                     MsgSendTransferStation.getInstance().deviceControl(userId, "video", deviceId, true)

                    }
                } else if (extra is IContent) {
                    userItemClickListener?.onClick(extra, "remote-" + extra.getIKind() + "-open")
                    val userId = extra.user()?.getID() ?: ""
                    val deviceId = extra.getContentAppData()?.getDeviceId() ?: ""
                    if(ConfRoom.getInstance().seltIsHost() ||ConfRoom.getInstance().seltIsJointHost()){
                        MsgSendTransferStation.getInstance().deviceControl(userId, "video", deviceId, true)
                    }
                } else if(extra is ItemPeerDevice){
                    val peerDevice =extra.getPeerDevice()
                    val user = extra.getUser()
                    userItemClickListener?.onClick(extra, "remote-" +"video" + "-open")
                    val userId = user?.getID() ?: ""
                    val deviceId = peerDevice?.getDeviceId() ?: ""
                    if(ConfRoom.getInstance().seltIsHost() ||ConfRoom.getInstance().seltIsJointHost()){
                        MsgSendTransferStation.getInstance().deviceControl(userId, "video", deviceId, true)

                    }else{
                        Toast.makeText(context,"对方没有打开此路视频", Toast.LENGTH_SHORT).show()
                    }
                   }

            }
            "关闭摄像头" -> {
                if (extra is LPeer) {
                    val content = extra.getDefaultVideoContent()
                    userItemClickListener?.onClick(content, "local-video-close")
                } else if (extra is Peer) {
                    val content = extra.getDefaultVideoContent()
                    userItemClickListener?.onClick(content, "remote-video-close")
                    val userId = extra.getId()
                    val deviceId = content?.getContentAppData()?.getDeviceId() ?: ""
                    if(ConfRoom.getInstance().seltIsHost() ||ConfRoom.getInstance().seltIsJointHost()){
                        MsgSendTransferStation.getInstance().deviceControl(userId, "video", deviceId, false)
                    }
                } else if (extra is IContent) {
                    userItemClickListener?.onClick(extra, "remote-" + extra.getIKind() + "-close")
                    val userId = extra.user()?.getID() ?: ""
                    val deviceId = extra.getContentAppData()?.getDeviceId() ?: ""
                    if(ConfRoom.getInstance().seltIsHost() ||ConfRoom.getInstance().seltIsJointHost()){
                        MsgSendTransferStation.getInstance().deviceControl(userId, "video", deviceId, false)
                    }
                }

                // After closing, any broadcast of the same video is ended; for a device item this
                // does nothing, since closeContentBroadCast handles only users and contents.
                closeContentBroadCast(extra)

            }
            "打开麦克风" -> {
                // The microphone branches follow the camera ones with audio tags, and a Peer
                // without a device ID gets "android-opt-audio".
                if (extra is LPeer) {
                    val content = extra.getDefaultAudioContent()
                    userItemClickListener?.onClick(content, "local-audio-open")
                } else if (extra is Peer) {

                    val content = extra.getDefaultAudioContent()

                    userItemClickListener?.onClick(content, "remote-audio-open")
                    val userId = extra.getId()
                    var deviceId = content?.getContentAppData()?.getDeviceId() ?: ""
                    if (deviceId.isEmpty()) {
                        deviceId = "android-opt-" + "audio"
                    }
                    if(ConfRoom.getInstance().seltIsHost() ||ConfRoom.getInstance().seltIsJointHost()) {
                        MsgSendTransferStation.getInstance().deviceControl(userId, "audio", deviceId, true)
                    }
                } else if (extra is IContent) {
                    userItemClickListener?.onClick(extra, "remote-" + extra.getIKind() + "-open")
                    if(ConfRoom.getInstance().seltIsHost() ||ConfRoom.getInstance().seltIsJointHost()) {
                        MsgSendTransferStation.getInstance().deviceControl(extra.user()?.getID() ?: "", "audio", extra.getContentAppData()?.getDeviceId() ?: "", true)
                    }
                }
            }

            "关闭麦克风" -> {
                if (extra is LPeer) {
                    val content = extra.getDefaultAudioContent()
                    userItemClickListener?.onClick(content, "local-audio-close")
                } else if (extra is Peer) {
                    val content = extra.getDefaultAudioContent()
                    userItemClickListener?.onClick(content, "remote-audio-close")
                    val userId = extra.getId()
                    val deviceId = content?.getContentAppData()?.getDeviceId() ?: ""
                    if(ConfRoom.getInstance().seltIsHost() ||ConfRoom.getInstance().seltIsJointHost()) {
                        MsgSendTransferStation.getInstance().deviceControl(userId, "audio", deviceId, false)
                    }
                } else if (extra is IContent) {
                    userItemClickListener?.onClick(extra, "remote-" + extra.getIKind() + "-close")
                    if(ConfRoom.getInstance().seltIsHost() ||ConfRoom.getInstance().seltIsJointHost()) {
                        MsgSendTransferStation.getInstance().deviceControl(extra.user()?.getID() ?: "", "audio", extra.getContentAppData()?.getDeviceId() ?: "", false)
                    }
                }
            }
            resumeVideoOPT.getContent() -> {
                // Resume and listen send "open" only when the content is paused locally, and stop
                // sends "stop" only when it is not, so a repeated choice does nothing.
                if (extra is LPeer) {
                    val defaultVideoContent = extra.getDefaultVideoContent()
                    if (defaultVideoContent != null && defaultVideoContent.localPaused()) {
                        userItemClickListener?.onClick(defaultVideoContent, "open")
                    }
                } else if (extra is Peer) {
                    val content = extra.getDefaultVideoContent()

                    if (content != null && content.localPaused()) {
                        userItemClickListener?.onClick(content, "open")
                    }
                } else if (extra is IContent) {
                    if (extra.localPaused())
                        userItemClickListener?.onClick(extra, "open")
                }
            }
            "收听音频" -> {
                if (extra is LPeer) {
                    val defaultAudioContent = extra.getDefaultAudioContent()
                    if (defaultAudioContent != null && defaultAudioContent.localPaused()) {
                        userItemClickListener?.onClick(defaultAudioContent, "open")
                    }
                } else if (extra is Peer) {
                    val content = extra.getDefaultAudioContent()
                    if (content != null && content.localPaused()) {
                        userItemClickListener?.onClick(content, "open")
                    }
                } else if (extra is IContent) {
                    if (extra.localPaused())
                        userItemClickListener?.onClick(extra, "open")
                }
            }

            "停止收听"->{

                if (extra is LPeer) {
                    val content = extra.getDefaultAudioContent()
                    if (content != null && !content.localPaused()) {
                        userItemClickListener?.onClick(content, "stop")
                    }
                } else if (extra is Peer) {
                    val content = extra.getDefaultAudioContent()
                    if (content != null && !content.localPaused()) {
                        userItemClickListener?.onClick(content, "stop")
                    }
                } else if (extra is IContent) {
                    if (!extra.localPaused())
                        userItemClickListener?.onClick(extra, "stop")
                }
            }
            "停止观看" -> {
                if (extra is LPeer) {
                    val defaultVideoContent = extra.getDefaultVideoContent()
                    if (defaultVideoContent != null && !defaultVideoContent.localPaused()) {
                        userItemClickListener?.onClick(defaultVideoContent, "stop")
                    }
                } else if (extra is Peer) {
                    val content = extra.getDefaultVideoContent()
                    if (content != null && !content.localPaused()) {
                        userItemClickListener?.onClick(content, "stop")
                    }
                } else if (extra is IContent) {
                    if (!extra.localPaused())
                        userItemClickListener?.onClick(extra, "stop")
                }
            }
            //视频广播
            "广播此路视频" -> {
                // For an LPeer with no video content the listener gets the broadcast tag and null;
                // otherwise the content is marked as broadcast, opened if paused or else the list
                // redrawn, and broadcast true is sent.
                if (extra is LPeer) {
                    val content = extra.getDefaultVideoContent()
                    if (content == null) {
                        userItemClickListener?.onClick(content, "local-video-broadcast")
                    } else {
                        val userId = extra.getId()
                        val deviceId = content.getContentAppData()?.getDeviceId() ?: ""
                        content.getContentAppData()?.setBroadcast(true)
                        if (content.paused()) {
                            userItemClickListener?.onClick(content, "local-video-open")
                        } else {
                            notifyList()
                        }
                        MsgSendTransferStation.getInstance().broadcast(userId, content.getID(), deviceId, true)
                    }

                } else if (extra is Peer) {

                    // For a Peer, content or device item the video is opened through the listener
                    // and deviceStatus true is sent.
                    val content = extra.getDefaultVideoContent()

                    val userId = extra.getId()
                    val deviceId = content?.getContentAppData()?.getDeviceId() ?: ""
                    if (content != null) {
                        userItemClickListener?.onClick(content, "remote-video-open")
                    }
                    MsgSendTransferStation.getInstance().deviceStatus(userId, deviceId, true)
                } else if (extra is IContent) {
                    if (extra.paused()) {
                        userItemClickListener?.onClick(extra, "remote-" + extra.getIKind() + "-open")
                    }
                    val userId = extra.user()?.getID() ?: ""
                    val deviceId = extra.getContentAppData()?.getDeviceId() ?: ""
                    MsgSendTransferStation.getInstance().deviceStatus(userId, deviceId, true)
                } else if(extra is ItemPeerDevice){
                    val peerDevice =extra.getPeerDevice()
                    val user = extra.getUser()
                    userItemClickListener?.onClick(extra, "remote-" +"video" + "-open")
                    val userId = user?.getID() ?: ""
                    val deviceId = peerDevice?.getDeviceId() ?: ""
                    MsgSendTransferStation.getInstance().deviceStatus(userId, deviceId, true)
                }
            }
            "关闭广播此路视频" -> {
                closeContentBroadCast(extra)
            }

            "设为主持人" -> {
                // Roles go through applyHost: "user" hands over host, "cohost" makes a joint host
                // and "none" removes a role, with the local user's ID last. Cancelling host needs
                // seltIsHostAndOW; the other role changes need seltIsHost.
                if (extra is IUser && ConfRoom.getInstance().seltIsHost()) {
                    MsgSendTransferStation.getInstance().applyHost("user", extra.getID(), "", ConfRoom.getInstance().getLocalUser()?.getID())

                }

            }
            "取消主持人" -> {
                if (extra is IUser && ConfRoom.getInstance().seltIsHostAndOW()) {
                    MsgSendTransferStation.getInstance().applyHost("none", extra.getID(), "", ConfRoom.getInstance().getLocalUser()?.getID())

                }

            }

            "设为联席主持人" -> {
                if (extra is IUser && ConfRoom.getInstance().seltIsHost()) {
                    MsgSendTransferStation.getInstance().applyHost("cohost", extra.getID(), "", ConfRoom.getInstance().getLocalUser()?.getID())
                }
            }

            "取消联席主持人" -> {
                if (extra is IUser && ConfRoom.getInstance().seltIsHost()) {
                    MsgSendTransferStation.getInstance().applyHost("none", extra.getID(), "", ConfRoom.getInstance().getLocalUser()?.getID())
                }

            }
            "移除" -> {
                if (extra is IUser &&(ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost())) {
                    MsgSendTransferStation.getInstance().removePeer(extra.getID(), "您被提出房间")
                }

            }
            "缩略图" ->{
                // The listener gets a plain label string as data, with the view mode in the tag.
                userItemClickListener?.onClick("视图", "thumbnail")
            }
            "画廊" ->{
                userItemClickListener?.onClick("视图", "gallery")
            }
            "选定视频" ->{
                // Selection stays local: a FocusVideoInfo of user, producer, content and device
                // IDs is stored in ConfRoom, the listener is told and the rows redrawn, but no
                // message is sent. For a Consumer the producer ID is its producer's ID, otherwise
                // the content's own ID; e.g. consumer c1 of producer p1 stores producer p1 and
                // content c1.
                Log.v("selectvideo99","1")
                var userId =""
                var producerId =""
                var deviceId =""
                var contentId =""
                var dirContent :Any? =null
                if(extra is IUser){
                    val content = extra.getDefaultVideoContent()
                    dirContent =content
                    userId = extra.getID()
                    if(dirContent is Consumer){
                        producerId =dirContent.getProducerId()
                    }else if(dirContent != null){
                        producerId = content?.getID()?:""
                    }
                    contentId = content?.getID()?:""
                    deviceId = content?.getContentAppData()?.getDeviceId() ?: ""
                }else if(extra is IContent){
                    userId = extra.user()?.getID() ?:""
                    if(extra is Consumer){
                        producerId =extra.getProducerId()
                    }else{
                        producerId = extra.getID()?:""
                    }
                    contentId = extra.getID()?:""
                    deviceId =  extra.getContentAppData()?.getDeviceId() ?: ""
                    // For a tapped content the listener gets its app data, while for a user it
                    // gets the content itself.
                    dirContent =extra.getContentAppData()
                }
                ConfRoom.getInstance().setSelectVideoInfo(FocusVideoInfo(userId,producerId,contentId,deviceId))
                        userItemClickListener?.onClick(dirContent, "selectVideo")
                        mUserAdapter?.notifyDataSetChanged()
            }
            "取消选定视频" ->{
                Log.v("selectvideo99","2")
                // Clearing sends null to the listener with the same tag and redraws the rows.
                ConfRoom.getInstance().setSelectVideoInfo(null)
                userItemClickListener?.onClick(null, "selectVideo")
                mUserAdapter?.notifyDataSetChanged()

            }
            setFocusVideo.getContent() ->{
                logger.debug("setFocusVideo extras : ${extra}")
                // IDs are derived as for selection, but the focus is sent through setFocusVideo
                // instead of being stored; its arguments go in the order user, device, producer,
                // content, unlike the FocusVideoInfo call above with user, producer, content,
                // device.
                var userId =""
                var producerId =""
                var deviceId =""
                var contentId =""
                if(extra is IUser){
                    val content = extra.getDefaultVideoContent()
                    userId = extra.getID()
                    if(content is Consumer){

                        producerId =content.getProducerId()
                    }else{
                        producerId = content?.getID()?:""
                    }
                    contentId = content?.getID()?:""
                    deviceId = content?.getContentAppData()?.getDeviceId() ?: ""
                }else if(extra is IContent){
                    userId = extra.user()?.getID() ?:""
                    if(extra is Consumer){
                        producerId =extra.getProducerId()
                    }else{
                        producerId = extra.getID()?:""
                    }
                   contentId = extra.getID()?:""

                    deviceId =  extra.getContentAppData()?.getDeviceId() ?: ""
                }
                    MsgSendTransferStation.getInstance().setFocusVideo( userId, deviceId, producerId, contentId)
            }
            cancelFocusVideo.getContent() ->{
                // cancelFocusVideo takes no target.
                MsgSendTransferStation.getInstance().cancelFocusVideo()
            }
        }
        // 延迟刷新列表
        object :Handler(){
            /**
             * A Handler made this way posts to the current thread's looper, so about one second
             * after each option the rows are redrawn once more, showing any state changed in the
             * meantime.
             */
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                mUserAdapter?.notifyDataSetChanged()
            }
        }.sendEmptyMessageDelayed(10, 1000)


        // Closes whichever dialog reported the option, member or invite menu.
        dialog.dismiss()

    }
    /**
     * Finds the video content: the default one for a user, the content itself for a content,
     * nothing for other types. It acts only while that content is broadcast: for an LPeer it
     * clears the flag and sends broadcast false, for anyone else it sends deviceStatus false, and
     * then the list is redrawn.
     */
    private fun closeContentBroadCast(extra: Any?) {
        val content = if (extra is IUser) {
            extra.getDefaultVideoContent()
        } else if (extra is IContent) {
            extra
        } else {
            null
        }
        if (content != null && content.broadcast()) {
            val userId = content.user()?.getID() ?: ""
            val deviceId = content.getContentAppData()?.getDeviceId() ?: ""
            if (extra is LPeer) {
                content.getContentAppData()?.setBroadcast(false)
                MsgSendTransferStation.getInstance().broadcast(extra.getID(), content.getID() ?: "", content.getContentAppData()?.getDeviceId() ?: "", false)
            } else {
                MsgSendTransferStation.getInstance().deviceStatus(userId, deviceId, false)
            }
            notifyList()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sizes the window to width and full height, so width has to be set before the dialog is
        // shown.
        var dialog = getDialog()!!
        dialog.window!!.setLayout(width,ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The full-screen style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    /**
     * After a configuration change such as a rotation the window width becomes the full screen
     * width, replacing the width given before the show.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val displayMetrics = context?.resources?.displayMetrics

        val params = dialog?.window?.attributes
        params?.width =displayMetrics?.widthPixels!!
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
    }

    /**
     * Empties the list without re-reading ConfRoom, since mUserDatas is not rebuilt; users come
     * back only through addUser.
     */
    fun clear() {
        mUserDatas.clear()
        notifyList()
    }

    fun ClickCancle() {
        mOptDialog.ClickCancle()

    }
    /**
     * Created on first use with the current width; sendMessage, setPeer, chatDialogDismiss,
     * updateChatUnreadNum and the chat frame's click all use this one instance.
     */
    private val mChatDialog by lazy {
        DialogUserChat().also{
            it.setWidth(width)
        }
    }
    private val logger by lazy {
        Logger.getLogger(DialogUserList::class.java)
    }

}
