/*
 * Robolectric tests for the member list, profile, private-letter and chat screens, run against the
 * shared stub server. Accounts come from Host.newMember and are signed in with Host.signIn, which
 * replaces the session kept in the local user database. Each test seeds server data through
 * APIRequestServers, starts a screen, waits for background loads to fill its views, then checks
 * views, toasts, dialogs and what the server stored. Some steps set the proxy port to 1 to trigger
 * the failure toasts and check that no progress dialog is left showing.
 */
package com.nordenex.mc.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenex.mc.yule.adapter.ChattingAdapter;
import com.nordenex.mc.yule.android.db.UserDatabase;
import com.nordenex.mc.yule.been.ChatMessage;
import com.nordenex.mc.yule.been.MemberBasicInfoBeen;
import com.nordenex.mc.yule.net.APIRequestServers;
import com.nordenex.mc.yule.util.ConstantUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import javax.imageio.ImageIO;

/** Members, profiles, private letters, chat. */
public class MemberTest extends AppTest {
    /**
     * Builds the profile intent: origin "personinfo" with a null memberId opens one's own profile,
     * and "memberinfo" with a server member id opens another member's.
     */
    private static Intent profile(String origin, String memberId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class);
        return intent.putExtra("origin", origin).putExtra("memberId", memberId);
    }

    /**
     * Sends as whichever member Host.signIn stored last.
     */
    private static void send(String to, String text) throws Exception {
        APIRequestServers.sendMessage(RuntimeEnvironment.getApplication(), to, text);
    }

    @Test
    public void membersListPagesAndOpensAProfile() throws Exception {
        UserDatabase database = new UserDatabase(RuntimeEnvironment.getApplication());
        database.delete();
        database.insert("13900000000", Host.PASSWORD, "expired"); // the server answers status 0
        Host.start(MembersListActivity.class, null);
        // With an unknown session, the first load ends with the last-page toast and leaves no
        // progress dialog.
        Host.awaitToast("已经是最后一个了！");
        assertFalse(Host.progressShown());
        // Twenty-one members, each signed in once, fill more than one page: the first load holds
        // 20 rows.
        for (int i = 0; i < 21; i++) {
            Host.signIn(Host.newMember());
        }
        MembersListActivity members = Host.start(MembersListActivity.class, null);
        ListView list = Host.view(members, R.id.membersList);
        Host.await("the first page", () -> list.getCount() == 20);
        // Brings row 19, the last of the first page, into view and reports the scroll as idle;
        // after that the list must grow past 20.
        Host.scrollTo(list, 19);
        Host.await("the next page", () -> list.getCount() > 20);

        // Builds the row at adapter position 3 directly, so its private-message button can be
        // clicked without laying out the list.
        android.view.View row = list.getAdapter().getView(3, null, list);
        String name = ((TextView) row.findViewById(R.id.member_name)).getText().toString();
        row.findViewById(R.id.member_private).performClick();
        PersonInfoActivity profile = Host.next(members, PersonInfoActivity.class);
        // The opened profile must show the same name as the row that opened it.
        Host.await("the profile", () -> name.equals(Host.<TextView>view(profile, R.id.personinfo_name).getText().toString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profilesShowSendALetterAndUploadAHead() throws Exception {
        // Native graphics mode lets the app handle the real JPEG written below.
        String friend = Host.newMember();
        String me = Host.newMember();
        Host.signIn(me);
        PersonInfoActivity own = Host.start(PersonInfoActivity.class, profile("personinfo", null));
        TextView phone = Host.view(own, R.id.personinfo_phonenum);
        Host.await("my profile", () -> me.equals(phone.getText().toString()));
        // A new member's profile shows the server's defaults: male, and 1 January 1970.
        assertEquals("男", Host.<TextView>view(own, R.id.personinfo_sex).getText().toString());
        assertEquals("1970年01月01日", Host.<TextView>view(own, R.id.personinfo_birthday).getText().toString());

        // Installs the fake media store provider under the authority "media" for the camera flow.
        Host.mediaStore();
        // Keeps the current head path, so the upload can be shown by its change.
        String head = server.headPath(me);
        Host.click(own, R.id.personinfo_camerabtn);
        // Item 1 of the picture dialog starts a capture for result.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(own).getNextStartedActivityForResult().intent;
        // Simulates the capture by writing a 120x120 JPEG where the app reads it and returning
        // RESULT_OK. The app then asks for a crop, which also returns OK, and confirming the
        // dialog uploads the image.
        ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(ConstantUtil.HEAD_PATH, ".headimg.jpg"));
        shadowOf(own).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(own).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(own).receiveResult(crop, Activity.RESULT_OK, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.awaitToast(own.getString(R.string.personinfo_uploadimg_succeed));
        assertNotEquals(head, server.headPath(me));

        // Opens another member's profile by that member's server id.
        PersonInfoActivity other = Host.start(PersonInfoActivity.class, profile("memberinfo", server.memberId(friend)));
        Host.await("the friend's profile", () -> friend.equals(Host.<TextView>view(other, R.id.personinfo_phonenum).getText().toString()));
        Host.click(other, R.id.personinfo_sendmsg);
        // The letter dialog's view is the EditText itself.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("hello friend");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.awaitToast(other.getString(R.string.personinfo_sendsecretlettersucceed));

        // Signing in as the friend shows that the letter reached the server: the first
        // conversation on page "0" ends with the sent text.
        Host.signIn(friend);
        ArrayList<?> letters = (ArrayList<?>) APIRequestServers.myMessageList(RuntimeEnvironment.getApplication(), "0")[1];
        assertEquals("hello friend", ((MemberBasicInfoBeen) letters.get(0)).getLastMessageContent());
    }

    @Test
    public void profileLoadsAndAFailedLetterEachCloseTheirDialog() throws Exception {
        String friend = Host.newMember();
        Host.signIn(Host.newMember());
        PersonInfoActivity other;
        synchronized (server) { // it answers once both loads run: a refresh while the first load runs
            // The monitor makes both loads run before either finishes; the test then checks that
            // neither leaves its progress dialog showing.
            other = Host.start(PersonInfoActivity.class, profile("memberinfo", server.memberId(friend)));
            Host.click(other, R.id.right);
        }
        Host.await("the profile", () -> friend.equals(Host.<TextView>view(other, R.id.personinfo_phonenum).getText().toString()));
        // settle runs the main looper until it stays idle, so both answers are handled before the
        // dialog check.
        Host.settle();
        assertFalse(Host.progressShown());

        System.setProperty("http.proxyPort", "1"); // no server
        ShadowToast.reset();
        // Sending with no server gives two toasts, one for the failed letter and one for the
        // failed reload; the latest must be the load error.
        Host.click(other, R.id.personinfo_sendmsg);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for at least two toasts, then settles and asserts exactly two, so a late third
        // toast fails the test.
        Host.await("the failures", () -> ShadowToast.shownToastCount() >= 2);
        Host.settle();
        assertEquals("one failed letter, one failed reload", 2, ShadowToast.shownToastCount());
        assertEquals(other.getString(R.string.getinfo_err), ShadowToast.getTextOfLatestToast());
        assertFalse(Host.progressShown());
    }

    @Test
    public void lettersListCutsLongMessagesAndChatShowsBothSides() throws Exception {
        String friend = Host.newMember();
        String me = Host.newMember();
        Host.signIn(friend);
        // The friend sends "one" and then this member sends the long text, so this member's list
        // holds a single conversation showing the latest message.
        send(server.memberId(me), "one");
        Host.signIn(me);
        send(server.memberId(friend), "two: a message longer than twenty-five characters");

        PrivateLetterListActivity letters = Host.start(PrivateLetterListActivity.class, null);
        ListView list = Host.view(letters, R.id.pletter_list);
        Host.await("the letters", () -> list.getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The long message shows as its first 25 characters followed by "...".
        assertEquals("two: a message longer tha...", ((TextView) row.findViewById(R.id.pletter_message)).getText().toString());
        row.findViewById(R.id.pletter_sayButton).performClick();
        SendSecretMessage chat = Host.next(letters, SendSecretMessage.class);

        ListView history = Host.view(chat, R.id.chatting_history_lv);
        ChattingAdapter adapter = (ChattingAdapter) history.getAdapter();
        Host.await("the conversation", () -> history.getCount() == 2);
        // View type 0 marks the other member's message and 1 one's own: "one" came from the
        // friend, while the second message and "three" came from this member.
        assertEquals("one", ((ChatMessage) adapter.getItem(0)).getContent());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));

        // Whitespace-only text counts as empty and is not sent.
        Host.type(chat, R.id.text_editor, " \n ");
        Host.click(chat, R.id.send_button);
        assertEquals(chat.getString(R.string.no_content), ShadowToast.getTextOfLatestToast());
        Host.type(chat, R.id.text_editor, "three");
        Host.click(chat, R.id.send_button);
        Host.await("the sent message", () -> history.getCount() == 3);
        assertEquals("three", ((ChatMessage) adapter.getItem(2)).getContent());
        assertEquals(1, adapter.getItemViewType(2));
        assertTrue(((TextView) adapter.getView(2, null, null).findViewById(R.id.chatting_content_itv)).getText().length() > 0);

        System.setProperty("http.proxyPort", "1"); // no server
        row.findViewById(R.id.pletter_sayButton).performClick();
        Host.next(letters, SendSecretMessage.class);
        // Opening the chat with no server gives the request-failure toast and leaves no progress
        // dialog.
        Host.awaitToast("请求数据失败，请返回重试！");
        assertFalse(Host.progressShown());
        server.useAsProxy();
        Host.signIn(Host.newMember()); // one with no letters: the refresh gets an empty page
        // Refreshing with a member who has no letters gets an empty page: the last-page toast
        // shows and the list empties.
        Host.click(letters, R.id.right);
        Host.awaitToast("已经是最后一个了！");
        assertEquals(0, list.getCount());
    }
}
