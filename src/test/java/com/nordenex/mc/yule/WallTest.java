package com.nordenex.mc.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nordenex.mc.yule.android.db.UserDatabase;
import com.nordenex.mc.yule.net.APIRequestServers;
import com.nordenex.mc.yule.thread.AsyncImageLoader;
import com.nordenex.mc.yule.util.ConstantUtil;
import com.nordenex.mc.yule.view.MyListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import javax.imageio.ImageIO;

import stub.StubServer;

/** The info wall, its menu, trend details, posting. */
public class WallTest extends AppTest {

    @Before
    public void logIn() throws Exception {
        Host.login(Host.newMember(), Host.PASSWORD);
    }

    private static InFoWallActivity openWall() throws Exception {
        InFoWallActivity wall = Host.start(InFoWallActivity.class, null);
        Host.await("the first page", () -> rows(wall) > 0);
        return wall;
    }

    private static int rows(InFoWallActivity wall) {
        return list(wall).getCount() - 1; // as last notified; position 0 is the refresh header
    }

    private static MyListView list(Activity wall) {
        return (MyListView) wall.findViewById(R.id.listView);
    }

    private static View row(InFoWallActivity wall, int position) {
        ListAdapter adapter = ((HeaderViewListAdapter) list(wall).getAdapter()).getWrappedAdapter();
        return adapter.getView(position - 1, null, list(wall));
    }

    private static void post(String text) throws Exception {
        APIRequestServers.createGroupTopic(RuntimeEnvironment.getApplication(), new String[] {"7270"},
                null, null, null, text);
    }

    private static void scrollToEnd(InFoWallActivity wall) {
        Host.scrollTo(list(wall), list(wall).getCount() - 1);
    }

    private static boolean hasFace(CharSequence text) {
        return ((Spanned) text).getSpans(0, text.length(), ImageSpan.class).length == 1;
    }

    @Test
    public void wallPagesRefreshesAndEnds() throws Exception {
        for (int i = 0; i <= 20; i++) {
            post("topic " + i + (i == 20 ? " [微笑]" : ""));
        }
        InFoWallActivity wall = openWall();
        assertEquals(20, rows(wall));
        TextView message = (TextView) row(wall, 1).findViewById(R.id.new_message);
        assertTrue(message.getText().toString().startsWith("topic 20 "));
        assertTrue("face shown as an image", hasFace(message.getText()));

        scrollToEnd(wall);
        Host.await("the next page", () -> rows(wall) > 20);
        assertEquals("topic 0", ((TextView) row(wall, 21).findViewById(R.id.new_message)).getText().toString());
        String end = "已经是最后一条数据！";
        do {
            int before = rows(wall);
            ShadowToast.reset();
            scrollToEnd(wall);
            Host.await("the next page or the end", () -> rows(wall) > before || end.equals(ShadowToast.getTextOfLatestToast()));
        } while (!end.equals(ShadowToast.getTextOfLatestToast()));

        MyListView list = list(wall);
        Host.scrollTo(list, 0);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 900, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 900, 0));
        Host.await("the refreshed first page", () -> rows(wall) == 20);
        assertNull(server.lastParams("getSingleGroupResourceTrends").get("trendId"));
    }

    @Test
    public void menuOpensItsLevelsAndEntries() throws Exception {
        InFoWallActivity wall = openWall();
        View level2 = wall.findViewById(R.id.main_menu_relate_level2);
        View level3 = wall.findViewById(R.id.main_menu_relate_level3);
        assertEquals(View.GONE, level2.getVisibility());
        Host.click(wall, R.id.main_menu);
        assertEquals(View.VISIBLE, level2.getVisibility());
        Host.click(wall, R.id.main_menu_more);
        assertEquals(View.VISIBLE, level3.getVisibility());
        Host.click(wall, R.id.main_menu_memberlist);
        Host.next(wall, MembersListActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, level2.getVisibility());
        assertEquals(View.GONE, level3.getVisibility());

        int[] entries = {R.id.main_menu_privateletterlist, R.id.main_menu_aboutus, R.id.main_menu_contactus,
                R.id.main_menu_personinfo, R.id.main_menu_releasemsg};
        Class<?>[] screens = {PrivateLetterListActivity.class, AboutActivity.class, ContractusActivity.class,
                PersonInfoActivity.class, Release_InformationActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Host.click(wall, entries[i]);
            Intent started = shadowOf(wall).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        Host.click(wall, R.id.main_menu_exit);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wall.isFinishing());

        InFoWallActivity again = openWall();
        Host.click(again, R.id.main_menu_logout);
        Host.next(again, LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void imageThatFailsToLoadGivesTheDefaultAndIsNotCached() throws Exception {
        Drawable[] loaded = new Drawable[1];
        String url = StubServer.BASE + "upload/none.jpg";
        AsyncImageLoader loader = new AsyncImageLoader(url, RuntimeEnvironment.getApplication(), R.drawable.defaultimg,
                (drawable, imageUrl) -> loaded[0] = drawable);
        loader.loadDrawable();
        Host.await("the failed image", () -> loaded[0] != null);
        assertEquals(R.drawable.defaultimg, shadowOf(loaded[0]).getCreatedFromResId());
        Drawable again = new AsyncImageLoader(url, RuntimeEnvironment.getApplication(), R.drawable.defaultimg,
                (drawable, imageUrl) -> { }).loadDrawable();
        assertEquals(R.drawable.defaultimg, shadowOf(again).getCreatedFromResId());
    }

    @Test
    public void postWithFaceAndPhotoThenDetails() throws Exception {
        Host.mediaStore();
        ActivityController<Release_InformationActivity> screen = Robolectric.buildActivity(Release_InformationActivity.class).setup();
        Release_InformationActivity release = screen.get();
        Host.click(release, R.id.release_information_releasebtn);
        assertEquals(release.getString(R.string.release_information_releasenull), ShadowToast.getTextOfLatestToast());

        shadowOf(release).setCurrentFocus(Host.view(release, R.id.release_information_releaseinfoedit));
        Host.type(release, R.id.release_information_releaseinfoedit, "<img src='me.png'/> hello ");
        Host.click(release, R.id.create_topic_face);
        GridView faces = Host.view(release, R.id.create_topic_gridView);
        assertTrue(faces.isShown());
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        release.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, faces.getVisibility());
        assertTrue(!release.isFinishing());

        Host.click(release, R.id.right);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(release).getNextStartedActivityForResult().intent;
        File photo = new File(ConstantUtil.IMAGE_FILEPATH, ".releaseimg.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, Host.view(release, R.id.release_information_releaseimg).getVisibility());
        Host.click(release, R.id.release_information_releasebtn);
        Host.awaitToast(release.getString(R.string.release_information_releaseinfo_succeed));

        Host.MediaStore.image = File.createTempFile("full", ".jpg"); // a full-size photo from the gallery
        ImageIO.write(new BufferedImage(1800, 2400, BufferedImage.TYPE_INT_RGB), "jpg", Host.MediaStore.image);
        Host.click(release, R.id.right);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf(release).getNextStartedActivityForResult().intent;
        shadowOf(release).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Bitmap preview = ((BitmapDrawable) Host.<ImageView>view(release, R.id.release_information_releaseimg).getDrawable()).getBitmap();
        assertTrue("the picked photo, sampled", preview.getHeight() > preview.getWidth() && preview.getHeight() < 2400);
        screen.pause().resume();
        photo.delete(); // the camera gives a photo that can't be read
        shadowOf(release).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(release.getString(R.string.fileformaterror), ShadowToast.getTextOfLatestToast());

        InFoWallActivity wall = openWall();
        View first = row(wall, 1);
        assertEquals("<img src='me.png'/> hello [微笑]", wall.personalList.get(0).getTopicContent());
        assertTrue(hasFace(((TextView) first.findViewById(R.id.new_message)).getText()));
        assertEquals(View.VISIBLE, first.findViewById(R.id.new_messageImage).getVisibility());

        list(wall).performItemClick(first, 1, 1);
        WallDetailsActivity details = Host.next(wall, WallDetailsActivity.class);
        assertTrue(details.getIntent().getBooleanExtra("wall_is_photo", false));
        TextView name = Host.view(details, R.id.wall_details_name);
        assertTrue(name.getText().toString().startsWith("user"));
        assertTrue(Host.<TextView>view(details, R.id.wall_details_time).getText().length() > 0);
        CharSequence message = Host.<TextView>view(details, R.id.wall_details_message).getText();
        assertTrue(hasFace(message));
        assertTrue(message.toString().startsWith("<img src='me.png'/> hello"));
        TextView photoView = Host.view(details, R.id.wall_details_photo);
        Host.await("the photo", () -> photoView.getText().length() > 0);
        String source = ((Spanned) photoView.getText()).getSpans(0, photoView.getText().length(), ImageSpan.class)[0].getSource();
        assertTrue(source, source.endsWith("_300_0.jpg"));
        assertNotNull(server.file(source.substring(StubServer.BASE.length()).replace("_300_0.jpg", ".jpg")));
        Host.click(details, R.id.right);
        Host.next(details, Release_InformationActivity.class);

        Host.type(release, R.id.release_information_releaseinfoedit, "the unreadable photo is not attached");
        Host.click(release, R.id.release_information_releasebtn);
        Host.awaitToast(release.getString(R.string.release_information_releaseinfo_succeed));
    }

    @Test
    public void aRefusedPageLeavesTheWallLoadingTheNext() throws Exception {
        post("topic");
        UserDatabase database = new UserDatabase(RuntimeEnvironment.getApplication());
        String[] account = database.queryAccount();
        String key = database.querySessionKey();
        database.delete();
        database.insert(account[0], account[1], "expired"); // the server answers status 0
        ShadowToast.reset();
        InFoWallActivity wall = Host.start(InFoWallActivity.class, null);
        Host.await("the refused page", () -> ShadowToast.shownToastCount() == 2); // loading, then its outcome
        database.delete();
        database.insert(account[0], account[1], key);
        scrollToEnd(wall);
        Host.await("the next page", () -> rows(wall) > 0);
    }
}
