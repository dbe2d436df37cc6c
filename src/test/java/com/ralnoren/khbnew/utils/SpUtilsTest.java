/*
 * Checks under Robolectric that values written through SpUtils come back through its readers. One
 * test saves a login map and reads it back as the token and the user info bean. The other saves
 * flat switch keys and reads them back as grouped switch objects. Each test first asserts the
 * defaults before any save, so it relies on starting with empty storage.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;

import com.ralnoren.khbnew.bean.CloudVersionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the login and settings screens save under one name, the meeting and login code reads back. */
@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginKeysComeBackAsTheUserAndAGuestHasAnEmptyToken() {
        // Before any save the token reads as an empty string. The user info object already exists
        // with an empty uid, since the next line calls getUid() on it without a null check.
        assertEquals("", SpUtils.getToken(context));
        assertEquals("", SpUtils.getUserInfo(context).getUid());

        // The map keys are camel-case (selfConf, confName) while the bean getters are snake-case
        // (getSelf_conf, getConf_name). The assertions below pin that mapping.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", "7");
        map.put("selfConf", "123456789");
        map.put("confName", "Room");
        map.put("token", "t1");
        SpUtils.saveUserInfo(context, map);

        assertEquals("t1", SpUtils.getToken(context));
        assertEquals("7", SpUtils.getUserInfo(context).getUid());
        assertEquals("123456789", SpUtils.getUserInfo(context).getSelf_conf());
        assertEquals("Room", SpUtils.getUserInfo(context).getConf_name());
    }

    @Test
    public void flatSwitchKeysComeBackAsTheCloudsGroups() {
        // Before any save the nested invitation group already exists and reads false, so callers
        // can chain getters without null checks.
        assertFalse(SpUtils.getSwitches(context).getInvitation().isWechat());
        assertFalse(SpUtils.getConfModeSwitches(context).isFreeCamera());

        // A key's prefix names its group: invitation_wechat lands in getInvitation().isWechat()
        // and addressbook_showcontacts in getAddressbook_show().isContacts(). The keys im and
        // password_login stay top-level.
        HashMap<String, Boolean> switches = new HashMap<>();
        switches.put("im", true);
        switches.put("password_login", false);
        switches.put("invitation_wechat", true);
        switches.put("addressbook_showcontacts", true);
        SpUtils.saveSwitches(context, switches);
        // Conference mode switches go through their own save and reader, and the getters keep the
        // exact key spelling, as in freeCamera and EHSfieldOperation.
        HashMap<String, Boolean> modes = new HashMap<>();
        modes.put("freeCamera", true);
        modes.put("EHSfieldOperation", true);
        SpUtils.saveConfModeSwitches(context, modes);

        CloudVersionBean.DataBean.SwitchesBean saved = SpUtils.getSwitches(context);
        assertTrue(saved.isIm());
        // password_login was saved false, while invitation email and main camera were never saved.
        // All three read false, so an unsaved key and a false one look the same.
        assertFalse(saved.isPassword_login());
        assertTrue(saved.getInvitation().isWechat());
        assertFalse(saved.getInvitation().isEmail());
        assertTrue(saved.getAddressbook_show().isContacts());
        assertTrue(SpUtils.getConfModeSwitches(context).isFreeCamera());
        assertTrue(SpUtils.getConfModeSwitches(context).isEHSfieldOperation());
        assertFalse(SpUtils.getConfModeSwitches(context).isMainCamera());
    }
}
