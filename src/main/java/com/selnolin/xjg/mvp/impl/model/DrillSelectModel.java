/*
 * Supports choosing an opponent for training: reading the user level, matching into a room,
 * starting the round, listing friends and inviting one. Methods that take special choose between
 * the Special and Confrontationiz actions. The uid or push text is Base64-encoded first, and a
 * failed encoding prints its trace and sends nothing.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.bean.Level;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.DrillSelectContract;
import com.selnolin.xjg.ui.activity.DrillSelectActivity;
import com.selnolin.xjg.util.Base64Util;

import java.io.UnsupportedEncodingException;

/**
 * 功能描述：训练选人model
 */

@GainLifecycle(lifeKey = DrillSelectActivity.class)
public class DrillSelectModel implements DrillSelectContract.Model {

    @GainApi
    Api api;

    @Override
    public void getLevel(HttpCallback<Level> callback) {
        Gain.exe(api.getUserLevel("Match.levels"), callback);
    }

    @Override
    public void startMatch(boolean special, String uid, HttpCallback<String> callback) {
        try {
            String base64 = Base64Util.encodeWord(uid);
            if (special) {
                // Matching goes through Gain.load, while starting a round further down goes
                // through Gain.exe. Both branches send only the encoded uid.
                Gain.load(api.matchDrillRoom("Special.matching", base64), callback);
            } else {
                Gain.load(api.matchDrillRoom("Confrontationiz.matching", base64), callback);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startDrill(boolean special, String uid, String roomId, HttpCallback<String> callback) {
        try {
            String base64 = Base64Util.encodeWord(uid);
            if (special) {
                // Only the special start sends roomId; the other branch sends just the encoded
                // uid.
                Gain.exe(api.startSpecial("Special.start", base64, roomId), callback);
            } else {
                Gain.exe(api.startDrill("Confrontationiz.start", base64), callback);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadBuddy(int page, String uid, HttpCallback<Buddy> callback) {
        Gain.exe(api.loadUserBuddy("User.friends", page, uid), callback);
    }

    @Override
    public void inviteBuddy(String uid, String push, String invite, int roomId, HttpCallback<String> callback) {
        try {
            // Here the push text is encoded, not uid, so uid goes out as plain text. Unlike the
            // other methods in this class, any Exception is caught here, not only
            // UnsupportedEncodingException.
            String base64 = Base64Util.encodeWord(push);
            Gain.load(api.inviteSpecialBuddy("Special.invitation", uid, base64, invite, roomId), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
