package com.nordenex.mc.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.nordenex.mc.yule.android.db.UserDatabase;
import com.nordenex.mc.yule.net.APIRequestServers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/** The host: the server stand-in, the launcher and the activities the app starts. */
final class Host {
    static final String PASSWORD = "secret1";
    private static StubServer server;
    private static int members;

    /** The stand-in, started once, with the app's URLs pointed at it. */
    static StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer(null, null);
        }
        server.useAsProxy();
        return server;
    }

    /** Starts the app as its host does: the manifest's launcher, resolved by the package manager. */
    static Activity launch() throws Exception {
        server();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity", info);
        return start(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main);
    }

    /** A new member of the stand-in, registered and activated with its SMS code; gives its phone. */
    static String newMember() throws Exception {
        String phone = String.format("139%08d", ++members);
        server().register("user" + members + "@mail.example", PASSWORD, phone);
        APIRequestServers.verifyCodeCheck(RuntimeEnvironment.getApplication(), phone, server.code(phone));
        return phone;
    }

    /** Signs in through the app's API as that member, keeps its session as the login screen does, joins the group. */
    static void signIn(String phone) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String key = APIRequestServers.login(app, phone, PASSWORD).getResultStr();
        UserDatabase database = new UserDatabase(app);
        database.delete();
        database.insert(phone, PASSWORD, key);
        APIRequestServers.joinGroup(app);
    }

    /** Logs in on the launcher's screen; gives the login screen once the server has answered. */
    static LoginActivity login(String account, String password) throws Exception {
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.login_account, account);
        type(login, R.id.login_password, password);
        ShadowToast.reset();
        click(login, R.id.login);
        await("the answer to login", () -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    static void type(Activity activity, int id, String text) {
        EditText edit = (EditText) activity.findViewById(id);
        edit.requestFocus();
        edit.setText(text);
        edit.setSelection(text.length());
    }

    /** The device's media store, which the camera intents meet: a scanned file keeps its file:// uri. */
    static void mediaStore() {
        Robolectric.setupContentProvider(MediaStore.class, "media");
    }

    public static class MediaStore extends ContentProvider {
        /** Its one image, which a gallery pick gives as a content:// uri; its path is not column 1. */
        static File image;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_display_name", "_data"});
            cursor.addRow(new Object[] {1, image.getName(), image.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that from started next, started as the host would. */
    static <T extends Activity> T next(Context from, Class<T> expected) {
        Intent intent = ((ShadowContextWrapper) Shadow.extract(from)).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Runs the main looper until the condition holds: the app's threads talk to the server meanwhile. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** Scrolls until the row at position shows, and lets the list come to rest there. */
    static void scrollTo(AbsListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 100 && list.getFirstVisiblePosition() > position; i++) {
            list.scrollListBy(-100);
        }
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < position; i++) {
            list.scrollListBy(100);
        }
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Lets the app's threads finish what they post to the main looper, so that none of it lands in the next test. */
    static void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 20 && i < 500; i++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Whether a progress dialog the app showed still covers its screen. */
    static boolean progressShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    static void awaitToast(String text) throws InterruptedException {
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        return (T) view;
    }

    static void click(Activity activity, int id) {
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
