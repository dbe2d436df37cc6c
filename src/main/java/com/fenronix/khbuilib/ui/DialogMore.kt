/*
 * Builds a conference "more" menu dialog whose options open another screen, pass a label to a
 * registered DialogMoreOnClickListener, or send a host request, and most options dismiss the
 * dialog after acting. onCreateView inflates the layout, wires each option and limits three
 * options by ConfRoom feature switches. It then calls notifyHostView, which sets the host button's
 * visibility, label and action from the local user's role. onResume re-checks the interrupt-audio
 * option and hides the extra function row each time the dialog comes back. Until a listener is set
 * through setDialogMoreOnClickListener, the label-passing options only dismiss the dialog.
 */
package com.fenronix.khbuilib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.media.Logger
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation

open class DialogMore() : BaseDialogFragment() {

    /** The touch room builds it with itself; the no-arg form is the fragment default (and NoTouch subclasses it). */
    constructor(context: Context) : this()

    /** The menu was left with its back button. */
    open fun onBack() {}

    /** The multilingual settings were chosen (back, status, the two language codes). */
    open fun onSetting(back: Int, multilingualStatus: Int, languageCodeA: String, languageCodeB: String) {}

    private val logger: Logger by  lazy { Logger()}

    /**
     * Root of the inflated layout, null until onCreateView runs, so every lookup goes through ?.
     * and does nothing before then.
     */
    private var mRootView: View? = null

    /**
     * Receives the option labels; while it is null, those options just close the menu.
     */
    private var mDialogMoreOnClickListener: DialogMoreOnClickListener? = null

    /**
     * Only read when the password dialog is first built, so it must be set before the host-request
     * option is first tapped.
     */
    var width = 0

    //设置密码弹框
    private val mPasswordDialog: DialogInputPassword by lazy {
        // Created on first access and then reused, so a later change to width does not reach a
        // dialog that is already built.
        val dialog = DialogInputPassword()
        dialog.setWidth(width)
        dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent; the returned view becomes the dialog's content.
        mRootView = inflater.inflate(R.layout.dialog_more, null);
        // This visibility is provisional, because notifyHostView at the end of this method sets
        // tv_apply_host again from its own role checks.
        if(ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()){//申请主持人
            mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                it.visibility = View.VISIBLE
            }
        }else{
            mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                it.visibility = View.GONE
            }
        }



        // Calls the overridable onBack hook first, then closes the menu.
        mRootView?.findViewById<TextView>(R.id.mTIMoreClose)?.let {
            it.setOnClickListener {
                onBack()
                dismiss()
            }
        }

        mRootView?.findViewById<TextView>(R.id.tv_meeting_set)?.let {
            it.setOnClickListener {
                startActivity(Intent(context, MeetingSetActivity::class.java))
                dismiss()
            }
        }

        mRootView?.findViewById<TextView>(R.id.meeting_more_language_and_shorthand)?.let {
            it.setOnClickListener {
                // These options pass a fixed label string, and the listener tells them apart by
                // that text alone.
                mDialogMoreOnClickListener?.onClick("多语同传及速记")
                dismiss()
            }
        }

        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_chinese_shorthand)?.let {
            it.setOnClickListener {
                mDialogMoreOnClickListener?.onClick("AI中文会议速记")
                dismiss()
            }
        }

        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_recognition_translation)?.let {
            it.setOnClickListener {
                mDialogMoreOnClickListener?.onClick("AI识别翻译")
                dismiss()
            }
        }

        mRootView?.findViewById<TextView>(R.id.meeting_more_subtitle)?.let {
            it.setOnClickListener {
                mDialogMoreOnClickListener?.onClick("字幕")
                dismiss()
            }
        }

        mRootView?.findViewById<TextView>(R.id.tv_add_current_conf_file)?.let {
            it.setOnClickListener {
                mDialogMoreOnClickListener?.onClick("添加当前会议文件")
                dismiss()
            }
        }
        mRootView?.findViewById<TextView>(R.id.tv_add_file_cloud)?.let {
            it.setOnClickListener {
                mDialogMoreOnClickListener?.onClick("添加文件到云盘")
                dismiss()
            }
        }
        //打断音频
        mRootView?.findViewById<TextView>(R.id.tv_interrupt_audio)?.let {
            it.setOnClickListener {
                // Unlike the other options, this passes the view's current text, so the listener
                // gets whatever label the layout gives it.
                mDialogMoreOnClickListener?.onClick(mRootView?.findViewById<TextView>(R.id.tv_interrupt_audio)?.text.toString())
                dismiss()
            }
        }



        // Each switch is read once per view creation, so a change while the menu is open shows
        // only after the view is rebuilt.
        val multilingual: Boolean = ConfRoom.getInstance().functionSwitch("multilingual")
        val chineseShorthand: Boolean = ConfRoom.getInstance().functionSwitch("chineseShorthand")
        val aiTranslate: Boolean = ConfRoom.getInstance().functionSwitch("aiTranslate")

        // Applied after setOnClickListener because setting a click listener makes a view clickable
        // again, and the reverse order would leave switched-off features tappable.
        mRootView?.findViewById<TextView>(R.id.meeting_more_language_and_shorthand)?.let {
            it.isClickable = multilingual
        }
        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_chinese_shorthand)?.let {
            it.isClickable = chineseShorthand
        }
        mRootView?.findViewById<TextView>(R.id.meeting_more_ai_recognition_translation)?.let {
            it.isClickable = aiTranslate
        }

        notifyHostView();

        return mRootView;
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume: the option shows only when audio is not disconnected and
        // the local user is host or joint host, so a joint host with audio connected sees it and a
        // plain participant never does.
        if(ConfRoom.getInstance().isDisconnectAudio() || !(ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost())){//打断音频的显示问题
            mRootView?.findViewById<TextView>(R.id.tv_interrupt_audio)?.let {
                it.visibility = View.GONE
            }
        }else{
            mRootView?.findViewById<TextView>(R.id.tv_interrupt_audio)?.let {
                it.visibility = View.VISIBLE
            }
        }
        ConfRoom.getInstance().functionSwitch("private")
        // The extra function row is hidden on each resume, whatever the role.
        mRootView?.findViewById<LinearLayout>(R.id.mMoreFunction)?.let {
            it.visibility = View.GONE
        }
    }

    /**
     * Colour and enabled state change together; if context or its resources are null, the fallback
     * colour is used instead of a resource colour.
     */
    private fun setEnableTextViewStatus(textView: TextView?, enable: Boolean) {
        if (enable) {
            textView?.setTextColor(context?.resources?.getColor(R.color.khb_text_blue)
                ?: 0xffffff)
            textView?.let {
                it.isEnabled = true
            }
        } else {
            textView?.setTextColor(context?.resources?.getColor(R.color.light_grey)
                ?: 0xffffff)
            textView?.let {
                it.isEnabled = false
            }
        }
    }

    /**
     * Replaces any earlier listener, so only one receives option labels.
     */
    fun setDialogMoreOnClickListener(listener: DialogMoreOnClickListener) {
        mDialogMoreOnClickListener = listener
    }

    //申请主持人 权限控制 && 会议管控
    private fun notifyHostView(){
        // On this branch a non-host, including a joint host, gets the button and requests
        // directly, while the other branch goes through a password dialog.
        if(ConfRoom.getInstance().seltIsOW()){
            if(!ConfRoom.getInstance().seltIsHost()){//本端的用户不是主持人
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                    it.visibility = View.VISIBLE
                }
                // Only the label depends on whether a host exists; both cases send the same
                // applyHost request.
                if( ConfRoom.getInstance().hasHost()){//当前有主持人
                    mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                        it.text = context?.resources?.getString(R.string.user_list_bottom_take_host)
                    }
                    //回收主持人
                    mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                        it.setOnClickListener {
                            // If the local user or its id is null, the click returns before
                            // sending and before dismiss, so the menu stays open; a missing
                            // current host peer id is sent as an empty string.
                            MsgSendTransferStation.getInstance().applyHost(
                                "user",
                                ConfRoom.getInstance().localUser?.id ?: return@setOnClickListener,
                                "" ,
                                ConfRoom.getInstance().currentHostPeerId ?: ""
                            )
                            dismiss()
                        }
                    }
                }
                else{//当前没有主持人
                    mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                        it.text = context?.resources?.getString(R.string.user_list_bottom_apply_host)
                    }
                    mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                        it.setOnClickListener {

                            MsgSendTransferStation.getInstance().applyHost(
                                "user",
                                ConfRoom.getInstance().localUser?.id ?: return@setOnClickListener,
                                "" ,
                                ConfRoom.getInstance().currentHostPeerId ?: ""
                            )
                            dismiss()
                        }
                    }
                }


            }
            else{//本端用户是主持人
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                    it.visibility = View.GONE
                }
            }
        }
        else{
            // Example: a user who is neither host nor joint host, with no host present, reaches
            // the else branch and sees the button with the apply label.
            if( ConfRoom.getInstance().seltIsHost() ||  ConfRoom.getInstance().seltIsJointHost() ||  ConfRoom.getInstance().hasHost()){//当前有主持人
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                    it.visibility = View.GONE
                }
            }else{//申请主持人
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                    it.visibility = View.VISIBLE
                }
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                    it.text = context?.resources?.getString(R.string.user_list_bottom_apply_host)
                }
                //申请主持人
                mRootView?.findViewById<TextView>(R.id.tv_apply_host)?.let {
                    it.setOnClickListener {
                        // The password dialog is shown through this fragment's manager before this
                        // menu dismisses itself.
                        mPasswordDialog.show(fragmentManager, "DialogInputPassword")
                        dismiss()
                    }
                }
            }
        }
        // 视频模式按钮仅主持人及联席主持人可见
        if(ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()){//是主持人
            // Set by role alone, independently of the OW branch above.
            mRootView?.findViewById<TextView>(R.id.tvUserListBottomVideoMode)?.let {
                it.visibility = View.VISIBLE
            }
        }else{//不是主持人
            mRootView?.findViewById<TextView>(R.id.tvUserListBottomVideoMode)?.let {
                it.visibility = View.GONE
            }
        }
    }
}
