package com.nordenex.mc.yule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nordenex.mc.yule.util.CharUtil;
import com.nordenex.mc.yule.util.EncryptRequest;
import com.nordenex.mc.yule.util.FileUtil;
import com.nordenex.mc.yule.util.VersionUtil;

import org.junit.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** The rules the jobs rest on: account formats, version order, request encoding, file types. */
public class RulesTest {
    @Test
    public void accountAndPasswordFormats() {
        assertTrue(CharUtil.isValidEmail("a.b+c@mail.example"));
        assertFalse(CharUtil.isValidEmail("a@mail"));
        assertFalse(CharUtil.isValidEmail("mail.example"));
        assertTrue(CharUtil.isValidPhone("13900000001"));
        assertFalse(CharUtil.isValidPhone("1390000000"));
        assertFalse(CharUtil.isValidPhone("23900000001"));
        assertTrue(CharUtil.isValidPassword("secret"));
        assertFalse(CharUtil.isValidPassword("short"));
        assertFalse(CharUtil.isValidPassword("has space"));
        assertFalse(CharUtil.isValidPassword(null));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        assertTrue(VersionUtil.isUpdate("1.2", "1.10"));
        assertTrue(VersionUtil.isUpdate("1.0", "1.0.1"));
        assertFalse(VersionUtil.isUpdate("1.0", "1.0"));
        assertFalse(VersionUtil.isUpdate("2.0", "1.9.9"));
    }

    @Test
    public void requestsAreSortedEncodedAndSigned() throws Exception {
        Map<String, String> params = new TreeMap<>();
        params.put("b", "x y");
        params.put("a", "中");
        params.put("none", null);
        HashMap<String, String[]> arrays = new HashMap<>();
        arrays.put("ids", new String[] {"1", "2"});
        arrays.put("photos", null);
        assertEquals("a=%E4%B8%AD&b=x+y&ids=1&ids=2", EncryptRequest.getParams(params, arrays));
        String sig = EncryptRequest.getSig(params, arrays);
        assertEquals(32, sig.length());
        arrays.put("ids", new String[] {"2", "1"});
        assertNotEquals(sig, EncryptRequest.getSig(params, arrays));
    }

    @Test
    public void fileTypesFollowTheExtension() {
        assertEquals("application/vnd.android.package-archive", new FileUtil().getMIMEType(new File("download/x.APK")));
        assertEquals("*/*", new FileUtil().getMIMEType(new File("download/readme")));
    }
}
