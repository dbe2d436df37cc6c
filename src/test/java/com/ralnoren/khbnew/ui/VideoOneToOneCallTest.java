/*
 * Drives a one-to-one video call in both directions between the logged-in alice and a second
 * device for bob, whose received messages collect in the list passed to device. Calls are
 * signalled with small JSON messages: mainCall carries the meeting number and the caller's
 * nickname, mainIn accepts and mainCancel ends the call. Each test checks which message reached
 * bob last. An accepted call must end with its meeting number entered and the call screen
 * finishing. Each test then repeats the call without accepting it, to cover hanging up or
 * refusing.
 */
package com.ralnoren.khbnew.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneCallActivity;
import com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneReceiveActivity;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Calling a contact (VideoOneToOneCallActivity, opened by the contact card with its userBean) and being called. */
public class VideoOneToOneCallTest extends ImTestBase {
    @Test
    public void callUser() throws Exception {
        imLogin();
        List<String> bob = new ArrayList<>();
        TIMManager bobDevice = device("bob", bob);
        Intent intent = new Intent(app, VideoOneToOneCallActivity.class).putExtra("userBean",
                new Gson().fromJson("{\"username\":\"bob\",\"nickname\":\"Bob\",\"avatar\":\"default.png\"}", MemberListBean.class));

        Activity call = start(VideoOneToOneCallActivity.class, intent);
        // The header shows the contact's nickname, and the avatar text is derived from that
        // nickname: "Bob" gives "ob".
        assertEquals("Bob", text(call, R.id.tv_header));
        assertEquals("ob", text(call, R.id.tv_head));
        // Opening the call screen is enough to send the invitation: bob's first message names
        // meeting 100000001 and the caller's nickname, Alice.
        assertEquals("{\"type\":\"mainCall\",\"confId\":\"100000001\",\"nickname\":\"Alice\"}", bob.get(0));
        Thread.sleep(1100); // KhbManager's entry debounce (1 s) is shared with the previous test's entry
        // Bob's acceptance must close the calling screen and enter that same meeting number.
        send(bobDevice, "alice", "{\"type\":\"mainIn\"}");
        idle();
        assertTrue(call.isFinishing());
        awaitEntered("100000001");
        destroyAll();

        // The same intent rings again, but bob never answers, so the test waits up to 45000 ms for
        // the screen's no-answer toast.
        Activity call2 = start(VideoOneToOneCallActivity.class, intent);
        await(() -> "对方暂时无人接听，请稍后再拨".equals(ShadowToast.getTextOfLatestToast()), 45000);
        // Hanging up must send mainCancel as bob's latest message and finish the screen.
        call2.findViewById(R.id.iv_cancel).performClick();
        idle();
        assertEquals("{\"type\":\"mainCancel\"}", bob.get(bob.size() - 1));
        assertTrue(call2.isFinishing());
    }

    @Test
    public void receiveCallOnTheMainScreen() throws Exception {
        TIMManager.getInstance().logout(callBack()); // the main screen logs alice in
        List<String> bob = new ArrayList<>();
        TIMManager bobDevice = device("bob", bob);
        Activity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // An incoming mainCall from bob makes the main screen start the receive screen, which the
        // test then opens from that same intent.
        send(bobDevice, "alice", "{\"type\":\"mainCall\",\"confId\":\"100000002\",\"nickname\":\"Bob\"}");
        idle();
        Intent incoming = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoOneToOneReceiveActivity.class.getName(), incoming.getComponent().getClassName());

        Activity receive = start(VideoOneToOneReceiveActivity.class, incoming);
        assertEquals("Bob", text(receive, R.id.tv_header));
        Thread.sleep(1100); // KhbManager's entry debounce (1 s) is shared with the previous test's entry
        receive.findViewById(R.id.tv_accept).performClick();
        idle();
        assertEquals("{\"type\":\"mainIn\"}", bob.get(bob.size() - 1));
        awaitEntered("100000002");
        assertTrue(receive.isFinishing()); // KhbManager closes the incoming screen once the room opens

        // The saved incoming intent opens a second receive screen; refusing it sends mainCancel
        // rather than mainIn.
        Activity receive2 = start(VideoOneToOneReceiveActivity.class, incoming);
        receive2.findViewById(R.id.tv_refuse).performClick();
        idle();
        assertEquals("{\"type\":\"mainCancel\"}", bob.get(bob.size() - 1));
        assertTrue(receive2.isFinishing());
    }
}
