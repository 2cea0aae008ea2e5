/*
 * Robolectric tests for the about screen's update flow, the static info screens and a sweep of
 * APIRequestServers calls. The update test runs a second stub server that reports version 9.9 with
 * an APK to download. It runs the download service once with its target folder blocked and once
 * normally, then follows OpenFile to its view intent. The API test seeds two members and checks
 * each call's answer against what the server stored.
 */
package com.nordenex.mc.yule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenex.mc.yule.been.GroupTopicBeen;
import com.nordenex.mc.yule.been.MemberBasicInfoBeen;
import com.nordenex.mc.yule.net.APIRequestServers;
import com.nordenex.mc.yule.server.UpdateVersionService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stub.StubServer;

/** About and the update, contact, introduce, intimate letters, open file, the other API calls. */
public class MoreTest extends AppTest {
    /**
     * Shared by every API call below, which sends as the member Host.signIn stored last.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void updateDownloadsAndOpensTheNewVersion() throws Exception {
        // The service saves the file under download/ with this same temp name, as checked further
        // down.
        File apk = File.createTempFile("yule-9.9", ".apk");
        Files.write(apk.toPath(), "new version".getBytes());
        // A second server that answers version "9.9" with this APK; the finally block stops it,
        // and the test then goes back to the shared server for the up-to-date case.
        StubServer newer = new StubServer("9.9", apk);
        try {
            newer.useAsProxy();
            AboutActivity about = Host.start(AboutActivity.class, null);
            Host.click(about, R.id.download);
            Host.await("the version dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Version 9.9 is newer than the app's own, so the version dialog appears; its positive
            // button starts the download service.
            assertEquals("检测到新版本 V9.9", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();

            // The test takes the started service intent and builds the service itself, twice.
            Intent download = shadowOf(about).getNextStartedService();
            // A plain file named download in external storage blocks creating the download folder,
            // so this first run must stop itself without opening anything.
            File blocked = new File(Environment.getExternalStorageDirectory(), "download");
            blocked.getParentFile().mkdirs();
            assertTrue("a file where the folder goes: the download can't be written", blocked.createNewFile());
            UpdateVersionService failing = Robolectric.buildService(UpdateVersionService.class, download).create().get();
            failing.onStartCommand(download, 0, 1);
            Host.await("the failed download", () -> shadowOf(failing).isStoppedBySelf());
            assertNull(shadowOf(failing).peekNextStartedActivity());
            assertTrue(blocked.delete());

            UpdateVersionService service = Robolectric.buildService(UpdateVersionService.class, download).create().get();
            service.onStartCommand(download, 0, 1);
            Host.await("the downloaded file opened", () -> shadowOf(service).peekNextStartedActivity() != null);
            File saved = new File(Environment.getExternalStorageDirectory(), "download/" + apk.getName());
            assertEquals("new version", new String(Files.readAllBytes(saved.toPath())));

            // The service starts OpenFile, which sends a view intent for the saved .apk with the
            // package-archive MIME type.
            OpenFile open = Host.next(service, OpenFile.class);
            Intent view = shadowOf(open).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/vnd.android.package-archive", view.getType());
            assertEquals(saved.getPath(), view.getData().getPath());
            // With checkActivities(true), starting an activity that nothing resolves throws, so
            // OpenFile finishes.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app here opens it
            assertTrue(Host.start(OpenFile.class, open.getIntent()).isFinishing());
        } finally {
            newer.stop();
        }

        // The shared server reports no newer version, which gives the up-to-date toast.
        server.useAsProxy();
        Host.click(Host.start(AboutActivity.class, null), R.id.download);
        Host.awaitToast("当前已是最新版本");
    }

    @Test
    public void contactIntroduceAndIntimateScreensShowTheirTexts() {
        ContractusActivity contact = Host.start(ContractusActivity.class, null);
        assertEquals(contact.getString(R.string.contactus_1), Host.<TextView>view(contact, R.id.company).getText().toString());
        IntroduceActivity introduce = Host.start(IntroduceActivity.class, null);
        // The introduce title shows one character per line.
        assertEquals("剧\n圈\n介\n绍", Host.<TextView>view(introduce, R.id.textView1).getText().toString());
        IntimateMsgList intimate = Host.start(IntimateMsgList.class, null);
        // The intimate-letters screen's root layout has no children.
        assertEquals(0, ((ViewGroup) Host.<ViewGroup>view(intimate, android.R.id.content).getChildAt(0)).getChildCount());
    }

    @Test
    public void otherCallsAnswerFromWhatWasStored() throws Exception {
        String friend = Host.newMember();
        String me = Host.newMember();
        Host.signIn(friend);
        APIRequestServers.sendMessage(app, server.memberId(me), "first");
        APIRequestServers.sendMessage(app, server.memberId(me), "second");
        Host.signIn(me);
        // Two letters from a single member make newMessageNum answer {1, 2}.
        assertArrayEquals(new int[] {1, 2}, APIRequestServers.newMessageNum(app));

        // saveClickRecord must add exactly one click on the server.
        int clicks = server.clickCount();
        APIRequestServers.saveClickRecord(app);
        assertEquals(clicks + 1, server.clickCount());
        assertEquals(1, APIRequestServers.groupInfo(app).getResultCode());
        // groupInfo must send isVisitGroup as "true".
        assertEquals("true", server.lastParams("groupInfo").get("isVisitGroup").get(0));
        assertEquals(0, APIRequestServers.advertisement(app)[1]);

        // Sex code "2" reads back as female, and "1986-5-10" reads back as a zero-padded date.
        APIRequestServers.editeMyData(app, "TestUser", "2", "1986-5-10");
        MemberBasicInfoBeen info = (MemberBasicInfoBeen) APIRequestServers.memberBasicInfo(app, null)[1];
        assertEquals("TestUser", info.getMemberName());
        assertEquals("女", info.getMemberSex());
        assertEquals("1986年05月10日", info.getBirthday());
        Object[] simple = APIRequestServers.memberBasicInfoSimplified(app, server.memberId(me));
        assertEquals("TestUser", ((MemberBasicInfoBeen) simple[1]).getMemberName());

        // A topic created with one id and a text must be the first on page "0", carrying the name
        // set above.
        String topicId = APIRequestServers.createGroupTopic(app, new String[] {"7270"}, null, null, null, "a topic").getResultStr();
        List<?> topics = (List<?>) APIRequestServers.groupTopicList(app, "0")[1];
        GroupTopicBeen topic = (GroupTopicBeen) topics.get(0);
        assertEquals(topicId, topic.getTopicId());
        assertEquals("a topic", topic.getTopicContent());
        assertEquals("TestUser", topic.getMemberName());
        assertTrue(APIRequestServers.groupTopicInfo(app, topicId).getResultStr().contains("a topic"));
    }
}
