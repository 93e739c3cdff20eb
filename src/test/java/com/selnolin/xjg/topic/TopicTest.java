/*
 * Tests the question bank and question writing as uid 1, whose three seed questions fill the bank.
 * bank() walks from my page through settings to the bank and waits for its three rows. The
 * creation tests drive CreateTopicActivity with helpers in the form's order: pick() supplies a
 * video through a faked picker result and a faked duration, fill() sets the city, title, question
 * and answers, answer() edits one answer row through its dialog, tick() marks the correct answer,
 * and submit() expects a refusal toast. A successful submit is checked against the backend's
 * my_ques list and the uploaded bytes; refusals must leave that list at three.
 */
package com.selnolin.xjg.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selnolin.video.activity.PlayVideoActivity;
import com.selnolin.xjg.Drive;
import com.selnolin.xjg.MainActivity;
import com.selnolin.xjg.R;
import com.selnolin.xjg.ui.activity.CreateTopicActivity;
import com.selnolin.xjg.ui.activity.MyTopicActivity;
import com.selnolin.xjg.ui.activity.TopicListActivity;
import com.selnolin.xjg.ui.activity.UserMenuActivity;
import com.selnolin.xjg.util.GoXml;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * The user's own questions: the bank opened from settings, a question's page, and writing a new one
 * (from the bank or from the feed's 出题 button), as user 小明, who has three seed questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class TopicTest {

    private Drive drive;
    /**
     * Built in setUp; bank() and the feed's button both start from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        drive = new Drive();
        drive.login("13800000001");
        main = drive.main();
    }

    @After
    public void tearDown() {
        drive.stop();
    }

    @Test
    public void theBankShowsEachQuestionsReviewEarningsAndAnswers() {
        RecyclerView rows = bank();
        // For each row: the question, its review status, and its gold earnings.
        String[][] shown = {{"这座桥在哪个城市？", "等待审核", "金币收益:0金币"},
                {"肠粉的米浆用什么磨？", "审核通过", "金币收益:12金币"}, {"这栋楼有多高？", "审核失败", "金币收益:0金币"}};
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            assertEquals(Arrays.asList(shown[i]), Arrays.asList(text(row, R.id.topic_list_item_ask),
                    text(row, R.id.topic_list_item_status), text(row, R.id.topic_list_item_jinbi)));
        }
        // The approved question shows 40 silver.
        assertEquals("银币收益:40银币", text(rows.getChildAt(1), R.id.topic_list_item_yinbi));
        // Only the rejected one gives a reason.
        assertFalse(rows.getChildAt(1).findViewById(R.id.topic_list_item_tips).isShown());
        assertEquals("视频不清晰", text(rows.getChildAt(2), R.id.topic_list_item_tips));
        rows.getChildAt(1).findViewById(R.id.topic_list_item_open_text).performClick();
        // Expanding the approved question lists its four answers.
        Drive.until(() -> ((RecyclerView) rows.getChildAt(1).findViewById(R.id.topic_list_item_answer)).getChildCount() == 4);
    }

    @Test
    public void aQuestionsPageShowsItsAnswersAndPlaysItsVideo() {
        RecyclerView rows = bank();
        // Row 2 is the rejected question.
        rows.getChildAt(2).performClick();
        MyTopicActivity page = drive.open((Activity) rows.getContext(), MyTopicActivity.class);
        assertEquals("猜猜多高", text(page.getWindow().getDecorView(), R.id.my_topic_title_text));
        assertEquals("审核失败", text(page.getWindow().getDecorView(), R.id.my_topic_status));
        RecyclerView answers = page.findViewById(R.id.my_topic_answer_view);
        // This question has three answers; row 1 is checked.
        Drive.until(() -> answers.getChildCount() == 3);
        assertEquals("300米", text(answers.getChildAt(1), R.id.item_create_answer_text));
        // The answer checkbox is hidden on this page.
        assertFalse(answers.getChildAt(1).findViewById(R.id.create_topic_answer_item_box).isShown());
        page.findViewById(R.id.my_topic_img).performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://media.app-backend.example/seed/q23.mp4", play.getStringExtra("url"));
    }

    @Test
    public void aNewQuestionIsUploadedPublishedAndListedFirst() throws Exception {
        RecyclerView rows = bank();
        TopicListActivity bank = (TopicListActivity) rows.getContext();
        bank.findViewById(R.id.topic_list_to_create).performClick();
        CreateTopicActivity create = drive.open(bank, CreateTopicActivity.class);
        // 20 s is within the length limit.
        File video = pick(create, "tower.mp4", 20);
        fill(create, "深圳的塔", "广州塔", "平安大厦", "京基100");
        // Ticking row 1 makes the stored correct answer "answer2".
        tick(create, 1);
        create.findViewById(R.id.create_topic_submit).performClick();
        // A successful submit finishes the screen.
        Drive.until(create::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The new question appears first in the bank, still waiting for review.
        Drive.until(() -> "视频里的塔叫什么？".equals(text(rows.getChildAt(0), R.id.topic_list_item_ask)));
        assertEquals("等待审核", text(rows.getChildAt(0), R.id.topic_list_item_status));
        JSONObject mine = drive.call("Video.my_ques&uid=1&token=" + GoXml.getToken()).getJSONArray("info").getJSONObject(0);
        // The label is the default type that fill() waits for, and the address is the city that
        // was picked. answer4 comes back as the string "null" because only three answers were
        // filled.
        assertEquals(Arrays.asList("深圳的塔", "生活", "广州塔", "平安大厦", "京基100", "null", "answer2", "深圳市"),
                Arrays.asList(mine.getString("title"), mine.getString("label"), mine.getString("answer1"), mine.getString("answer2"),
                        mine.getString("answer3"), mine.getString("answer4"), mine.getString("correct"), mine.getString("address")));
        // The video went to the store under its name; its address follows the xjg.backend setting.
        assertEquals("http://media.app-backend.example/tower.mp4", mine.getString("href"));
        try (InputStream in = new URL(drive.server.base() + "/tower.mp4").openStream()) {
            // Compares the bytes as strings, so a mismatch prints both contents.
            assertEquals(Arrays.toString(Files.readAllBytes(video.toPath())), Arrays.toString(in.readAllBytes()));
        }
    }

    /** Each check stops the submit with its message; nothing is uploaded. */
    @Test
    public void theFeedsButtonOpensAFormThatChecksWhatItSends() throws Exception {
        Drive.until(() -> main.findViewById(R.id.video_scroll_item_create_topic) != null);
        main.findViewById(R.id.video_scroll_item_create_topic).performClick();
        CreateTopicActivity create = drive.open(main, CreateTopicActivity.class);
        // 26 s is over the limit: a toast, and no video is taken.
        pick(create, "long.mp4", 26);
        assertEquals("视频长度不能大于25s.", ShadowToast.getTextOfLatestToast());
        assertFalse(create.findViewById(R.id.create_topic_image_video_icon).isShown());
        // Exactly 25 s is accepted.
        pick(create, "short.mp4", 25);
        // The title has 21 characters: 10 + 10 + 1.
        fill(create, "一二三四五六七八九十一二三四五六七八九十多", "广州塔", "平安大厦");
        EditText title = create.findViewById(R.id.create_topic_tips_et);
        // The title box keeps 20 characters, and the counter shows 20/20.
        assertEquals(20, title.length());
        assertEquals("20/20", text(create.getWindow().getDecorView(), R.id.create_topic_tips_text_num));

        // Only two answers are filled, so the submit is refused; the successful test shows that
        // three are enough and the fourth is optional.
        submit(create, "答案没有填写完整哦！");
        answer(create, 2, "京基100");
        // Three answers but none ticked.
        submit(create, "请勾选一个作为正确答案！");
        // The empty fourth row ticked is no answer either.
        tick(create, 3);
        submit(create, "请勾选一个作为正确答案！");
        // Row 0 holds a real answer, so ticking it passes this check.
        tick(create, 0);
        ((CheckBox) create.findViewById(R.id.create_topic_agree_radio)).setChecked(false);
        // With the agreement unticked, only the agreement check is left to refuse.
        submit(create, "需要您同意出题协议。");
        // None of the refused submits reached the backend: uid 1 still has three questions.
        assertEquals(3, drive.call("Video.my_ques&uid=1&token=" + GoXml.getToken()).getJSONArray("info").size());
    }

    /** My questions, from my page's settings. */
    private RecyclerView bank() {
        ((ViewGroup) main.findViewById(R.id.main_tab_group)).getChildAt(3).performClick();
        main.findViewById(R.id.main_my_home_setting_layout).performClick();
        RecyclerView settings = drive.open(main, UserMenuActivity.class).findViewById(R.id.user_menu_content_view);
        Drive.until(() -> settings.getChildCount() == 11);
        // Row 2 of the settings list opens the bank.
        settings.getChildAt(2).performClick();
        RecyclerView rows = drive.open((Activity) settings.getContext(), TopicListActivity.class).findViewById(R.id.topic_list_topic_view);
        // The bank shows uid 1's three seed questions.
        Drive.until(() -> rows.getChildCount() == 3);
        return rows;
    }

    /** Picks a video of this many seconds through the media picker, the system's picker answering. */
    private static File pick(CreateTopicActivity create, String name, int seconds) throws Exception {
        // A file in the cache directory whose content is its own name.
        File video = new File(create.getCacheDir(), name);
        Files.write(video.toPath(), name.getBytes());
        // The duration is set in milliseconds as text: 20 becomes "20000".
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, seconds + "000");
        create.findViewById(R.id.create_topic_select_video_btn).performClick();
        // Waits until the picker intent has been started, then answers it with RESULT_OK and the
        // file's URI as if the system picker had replied.
        Drive.until(() -> shadowOf(create).peekNextStartedActivity() != null);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        return video;
    }

    /** The city (广东省 深圳市), the title, the question and answers from the first row on; the label is the first. */
    private static void fill(CreateTopicActivity create, String title, String... answers) {
        // The default type label appears once the form has loaded.
        Drive.until(() -> "生活".equals(text(create.getWindow().getDecorView(), R.id.create_topic_type_text)));
        create.findViewById(R.id.create_topic_location_text).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        // Clicks item 2 in the latest dialog, then item 1 in the dialog that is latest after that
        // click.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ((EditText) create.findViewById(R.id.create_topic_tips_et)).setText(title);
        ((EditText) create.findViewById(R.id.create_topic_ask_et)).setText("视频里的塔叫什么？");
        // Answer i goes into row i, starting at row 0.
        for (int i = 0; i < answers.length; i++) {
            answer(create, i, answers[i]);
        }
    }

    /** Taps the answer row and types the answer into the box that opens. */
    private static void answer(CreateTopicActivity create, int row, String text) {
        ((RecyclerView) create.findViewById(R.id.create_topic_answer_view)).getChildAt(row).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The answer box is the first child of the first child of the dialog's custom view.
        ViewGroup popup = (ViewGroup) ((ViewGroup) input.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) popup.getChildAt(0)).setText(text);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the row shows the typed text after the dialog is confirmed.
        Drive.until(() -> text.equals(text(((RecyclerView) create.findViewById(R.id.create_topic_answer_view)).getChildAt(row),
                R.id.item_create_answer_text)));
    }

    private static void tick(CreateTopicActivity create, int row) {
        RecyclerView rows = create.findViewById(R.id.create_topic_answer_view);
        rows.getChildAt(row).findViewById(R.id.create_topic_answer_item_box).performClick();
        // Waits until the box is checked, so a later submit sees the tick.
        Drive.until(() -> ((CheckBox) rows.getChildAt(row).findViewById(R.id.create_topic_answer_item_box)).isChecked());
    }

    private static void submit(CreateTopicActivity create, String refusal) {
        create.findViewById(R.id.create_topic_submit).performClick();
        // Each refusal is read from the latest toast straight after the tap.
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        // ButterKnife takes the next click once the looper has run.
        Drive.until(() -> true);
    }

    /**
     * Same as MyPageTest's view version, but private to this class.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
