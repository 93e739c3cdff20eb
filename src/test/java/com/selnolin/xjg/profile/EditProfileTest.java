/*
 * Robolectric tests of the profile editor reached from my page as user 1. setUp logs in, opens
 * MainActivity's tab 3, waits for the name to load, taps it and keeps the opened
 * EditorProfileActivity and its six-row list. tap waits for all six rows and clicks one by index
 * (0 avatar, 1 name, 2 signature, 3 sex, 4 birthday, 5 city), and row reads the value a row shows.
 * After the edits each test checks the rows, reads User.getBaseInfo with the stored token to
 * confirm the server holds the same values, and checks my page where it shows them.
 */
package com.selnolin.xjg.profile;

import static com.selnolin.xjg.profile.MyPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.ui.activity.EditorProfileActivity;
import com.selnolin.xjg.ui.activity.SimpleEditorActivity;
import com.selnolin.xjg.util.GoXml;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing my profile: a tap on my name on my page opens the editor, whose rows are avatar, name,
 * signature, sex, birthday and city.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private Drive drive;
    private MainActivity main;
    private EditorProfileActivity editor;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
        drive.login("13800000001");
        main = drive.main();
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3).performClick();
        // Waits for my page to show the loaded name, so the tap lands on a filled view.
        Drive.until(() -> "小明".equals(text(main, R.id.user_home_name_view)));
        main.findViewById(R.id.user_home_name_view).performClick();
        editor = drive.open(main, EditorProfileActivity.class);
        rows = editor.findViewById(R.id.editor_profile_list_view);
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    @Test
    public void avatarSexBirthdayAndCityReachTheServerAndMyPage() throws Exception {
        tap(0);
        // The picture selector asks the system's picker, which answers with a picture.
        File picture = new File(editor.getCacheDir(), "me.png");
        // A small file in the editor's cache dir, so the Uri returned as the picker's answer
        // points at a file that exists.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The picker request is only peeked, not consumed, and receiveResult answers it with
        // RESULT_OK and the file's Uri as the result data.
        Drive.until(() -> shadowOf(editor).peekNextStartedActivity() != null);
        shadowOf(editor).receiveResult(shadowOf(editor).peekNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The avatar starts as a seeded address containing /seed/; once it no longer does, the
        // upload's result has been saved to the stored user.
        Drive.until(() -> !GoXml.getUser().getAvatar().contains("/seed/"));

        tap(3);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second choice in the list; once confirmed, the row must show 女 and the
        // server must report sex 2 below.
        shadowOf(sex).clickOnItem(1);
        sex.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Drive.until(() -> "女".equals(row(3)));

        tap(4);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a 0-based month, so (1999, 0, 9) must be shown as 1999-01-09.
        birthday.updateDate(1999, 0, 9);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Drive.until(() -> "1999-01-09".equals(row(4)));

        tap(5);
        // Province, then city: 广东省, 广州市.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Drive.until(() -> "广州市".equals(row(5)));

        // Reads user 1's info back with the token GoXml holds; info is an array whose first
        // element is the profile.
        JSONObject me = drive.call("User.getBaseInfo&uid=1&token=" + GoXml.getToken()).getJSONArray("info").getJSONObject(0);
        assertEquals(GoXml.getUser().getAvatar(), me.getString("avatar"));
        assertEquals(2, me.getIntValue("sex"));
        assertEquals("1999-01-09", me.getString("birthday"));
        assertEquals("广州市", me.getString("location"));
        // My page shows the new city as well.
        assertEquals("广州市", text(main, R.id.user_home_location_view));
    }

    @Test
    public void aNameOfFourToTwentyCharactersAndASignature() throws Exception {
        tap(1);
        SimpleEditorActivity name = drive.open(editor, SimpleEditorActivity.class);
        EditText field = name.findViewById(R.id.simple_editor_view);
        // A three-character name is refused with a toast and the editor stays open.
        field.setText("小明明");
        name.findViewById(R.id.simple_submit_btn).performClick();
        assertEquals("字符超过限制字数", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        // The bound views take one tap per turn of the main loop.
        ShadowLooper.idleMainLooper();
        // Four characters is accepted, and the editor finishes once the save completes.
        field.setText("明明白白");
        name.findViewById(R.id.simple_submit_btn).performClick();
        Drive.until(name::isFinishing);

        tap(2);
        SimpleEditorActivity sign = drive.open(editor, SimpleEditorActivity.class);
        // The same SimpleEditorActivity edits the signature; its title shows which field it is
        // editing.
        assertEquals("编辑签名", text(sign, R.id.simple_editor_title_view));
        ((EditText) sign.findViewById(R.id.simple_editor_view)).setText("天天向上");
        sign.findViewById(R.id.simple_submit_btn).performClick();
        Drive.until(sign::isFinishing);

        // Both rows show the values just saved once the two editors have finished.
        assertTrue("明明白白".equals(row(1)) && "天天向上".equals(row(2)));
        assertEquals("明明白白", text(main, R.id.user_home_name_view));
        JSONObject me = drive.call("User.getBaseInfo&uid=1&token=" + GoXml.getToken()).getJSONArray("info").getJSONObject(0);
        assertEquals("明明白白", me.getString("user_nicename"));
        assertEquals("天天向上", me.getString("signature"));
    }

    private void tap(int row) {
        // getChildAt indexes laid-out children; waiting for all six makes child index equal row
        // index.
        Drive.until(() -> rows.getChildCount() == 6);
        rows.getChildAt(row).performClick();
    }

    private String row(int row) {
        // The value text of the row at that index.
        return ((TextView) rows.getChildAt(row).findViewById(R.id.editor_item_text)).getText().toString();
    }
}
