/*
 * Updates the user's signature or nickname by sending a one-field JSON object built by string
 * concatenation. Each value passes through escapeJson before it is placed between the quotes.
 */
package com.selnolin.xjg.mvp.impl.model;

import com.tofu.mvp.gain.Gain;
import com.tofu.mvp.note.GainApi;
import com.tofu.mvp.note.GainLifecycle;
import com.selnolin.xjg.http.Api;
import com.selnolin.xjg.http.HttpCallback;
import com.selnolin.xjg.mvp.contract.SimpleEditorContract;
import com.selnolin.xjg.ui.activity.SimpleEditorActivity;

@GainLifecycle(lifeKey = {SimpleEditorActivity.class})
public class SimpleEditorModel implements SimpleEditorContract.Model{

    @GainApi
    Api api;

    @Override
    public void updateSign(String sign, HttpCallback<String> callback) {
        // Example: a sign of a"b is sent as {"signature":"a\"b"}.
        Gain.load(api.updateField("User.updateFields", "{\"signature\":\"" + escapeJson(sign) + "\"}"), callback);
    }

    @Override
    public void updateName(String name, HttpCallback<String> callback) {
        Gain.load(api.updateField("User.updateFields", "{\"user_nicename\":\"" + escapeJson(name) + "\"}"), callback);
    }

    // 转义用户输入，避免破坏 JSON 结构
    private static String escapeJson(String value) {
        // Backslashes must be replaced first; doing it later would double the backslashes added
        // for quotes and control characters. String.valueOf turns a null value into the text null,
        // and control characters other than these three are left as they are.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

}
