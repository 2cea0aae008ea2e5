/*
 * Robolectric tests that drive the login, registration, password-recovery and guide screens
 * through the Host helpers against the shared stub server. They check which screens start, which
 * toasts show, what the server received and what the local user database keeps. Each test begins
 * from the launcher activity or one started directly. It waits with Host.await while the app's
 * background threads talk to the server.
 */
package com.nordenex.mc.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IInterface;
import android.widget.EditText;
import android.telephony.SmsManager;

import com.nordenex.mc.yule.android.db.UserDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/** Login, find password, register, guide. */
public class AccountTest extends AppTest {
    @Test
    public void loginGoesToGuideFirstThenToWallAndKeepsTheSession() throws Exception {
        // newMember registers and activates a fresh phone number, so each test uses an account
        // that no other test has touched.
        String phone = Host.newMember();
        // An account's first login leads to the guide rather than the wall.
        Host.next(Host.login(phone, Host.PASSWORD), GuideActivity.class);
        UserDatabase database = new UserDatabase(RuntimeEnvironment.getApplication());
        assertEquals(phone, database.queryAccount()[0]);
        String key = database.querySessionKey();
        assertNotNull(key);
        // The session key saved locally must be the same one the app sends to joinGroup after
        // login.
        assertEquals(key, server.lastParams("joinGroup").get("session_key").get(0));
        // The typed password must not appear in the login query.
        assertFalse(String.valueOf(server.lastQuery("login")).contains(Host.PASSWORD));

        // A second launch shows the saved account already filled in, and logging in again goes
        // straight to the wall without the guide.
        LoginActivity again = (LoginActivity) Host.launch();
        assertEquals(phone, Host.<EditText>view(again, R.id.login_account).getText().toString());
        Host.click(again, R.id.login);
        // Waits for a started activity, because the login answer arrives on a background thread.
        Host.await("the wall", () -> shadowOf(again).peekNextStartedActivity() != null);
        Host.next(again, InFoWallActivity.class);
    }

    @Test
    public void failedLoginsShowTheirToasts() throws Exception {
        String phone = Host.newMember();
        LoginActivity wrong = Host.login(phone, "wrong-pass");
        assertEquals("您输入的密码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        // After a wrong password, the password indicator's background is created from the enable
        // drawable.
        assertEquals(R.drawable.enable, shadowOf(Host.view(wrong, R.id.login_password_able).getBackground()).getCreatedFromResId());
        // An unregistered number, an account registered without SMS activation (unlike newMember)
        // and a blocked member each get their own toast.
        Host.login("13800000000", Host.PASSWORD);
        assertEquals("该帐号还未注册,请先注册", ShadowToast.getTextOfLatestToast());
        server.register("idle@mail.example", Host.PASSWORD, "13700000000");
        Host.login("idle@mail.example", Host.PASSWORD);
        assertEquals("该帐号未激活", ShadowToast.getTextOfLatestToast());
        server.block(phone);
        Host.login(phone, Host.PASSWORD);
        assertEquals("该帐号已被封", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAccountOrPasswordAndNoServerShowTheirToasts() throws Exception {
        LoginActivity login = (LoginActivity) Host.launch();
        Host.click(login, R.id.login);
        assertEquals("请您输入手机号或邮箱", ShadowToast.getTextOfLatestToast());
        // With the five-character password "short", the login button stays disabled and the
        // indicator has no background.
        Host.type(login, R.id.login_password, "short");
        assertFalse(Host.view(login, R.id.login).isEnabled());
        assertNull(Host.view(login, R.id.login_password_able).getBackground());
        // The password is cleared and an account entered, so the click reaches the empty-password
        // check.
        Host.type(login, R.id.login_password, "");
        Host.type(login, R.id.login_account, "13900000001");
        Host.click(login, R.id.login);
        assertEquals("请输入您的登录密码", ShadowToast.getTextOfLatestToast());

        // With the proxy port set to 1 no server answers, so the request fails and the network
        // toast shows.
        System.setProperty("http.proxyPort", "1");
        Host.type(login, R.id.login_password, Host.PASSWORD);
        Host.click(login, R.id.login);
        Host.awaitToast("网络不稳定,请稍后重试");
        // With no active network, no progress dialog appears, meaning no login request starts.
        shadowOf(login.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Host.click(login, R.id.login);
        assertFalse("no login runs with no network", Host.progressShown());
    }

    @Test
    public void findPasswordSendsTheSms() throws Exception {
        // the host is a phone: its SMS service answers subscription 1
        Class<?> isms = Class.forName("com.android.internal.telephony.ISms");
        // A dynamic proxy implements the hidden ISms interface: asBinder gives a new Binder, int
        // methods answer 1, boolean methods answer false and all others answer null.
        Object service = Proxy.newProxyInstance(isms.getClassLoader(), new Class<?>[] {isms},
                (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
                        : method.getReturnType() == int.class ? (Object) 1
                        : method.getReturnType() == boolean.class ? (Object) false : null);
        ShadowServiceManager.addBinderService("isms", (Class) isms, (IInterface) service);
        LoginActivity login = (LoginActivity) Host.launch();
        Host.click(login, R.id.login_find);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog sends the recovery SMS; idling the main looper lets the send run
        // before the shadow SmsManager is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("10690000000", sms.getDestinationAddress());
        assertEquals("密码", sms.getText());
    }

    @Test
    public void registerActivateThenLogIn() throws Exception {
        LoginActivity login = (LoginActivity) Host.launch();
        Host.click(login, R.id.login_register);
        RegisterActivity register = Host.next(login, RegisterActivity.class);
        Host.type(register, R.id.register_mail, "new@mail.example");
        Host.type(register, R.id.register_password, Host.PASSWORD);
        Host.type(register, R.id.register_phone, "13600000000");
        Host.click(register, R.id.register);
        // register_check exists only once the activation-code screen is shown.
        Host.await("the code screen", () -> register.findViewById(R.id.register_check) != null);
        assertFalse(String.valueOf(server.lastQuery("register")).contains(Host.PASSWORD));
        // A wrong code shows the code-error toast and keeps the screen open; the server's real
        // code finishes the screen and returns to login.
        Host.type(register, R.id.register_check, "no-code");
        Host.click(register, R.id.activate);
        Host.awaitToast("验证码错误");
        Host.type(register, R.id.register_check, server.code("13600000000"));
        Host.click(register, R.id.activate);
        Host.await("the login screen", () -> register.isFinishing());
        Host.next(register, LoginActivity.class);
        // The newly activated account then logs in like any first-time member and reaches the
        // guide.
        Host.next(Host.login("new@mail.example", Host.PASSWORD), GuideActivity.class);
    }

    @Test
    public void guideEndsOnTheWall() throws Exception {
        GuideActivity guide = Host.start(GuideActivity.class, null);
        for (int i = 0; i < 5; i++) {
            Host.<android.view.ViewGroup>view(guide, android.R.id.content).getChildAt(0).performClick();
        }
        Host.click(guide, R.id.enter);
        Host.next(guide, InFoWallActivity.class);
        // Entering the wall also finishes the guide, so it does not stay in the back stack.
        assertTrue(guide.isFinishing());
    }
}
