package cn.fendedex.assistant.push;

import android.app.Activity;
import android.content.Intent;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.StubServerTestBase;
import cn.fendedex.assistant.activity.login.RegisterActivity;
import cn.fendedex.assistant.activity.profile.FindPasswordActivity;
import cn.fendedex.assistant.activity.profile.MoblieBindActivity;
import cn.fendedex.assistant.activity.profile.SetPayPwdActivity;
import cn.fendedex.assistant.activity.profile.security.ModifyQuestionCheckActivity;
import cn.fendedex.assistant.util.SharedPrefs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/** An incoming SMS with a code fills the code field of the screens that listen for SMS. */
public class SmsAutoFillTest extends StubServerTestBase {

    /** Delivers an SMS as the phone does: SMS_RECEIVED with the message's GSM PDU in "pdus". */
    private static void receiveSms(String from, String body) {
        Intent i = new Intent("android.provider.Telephony.SMS_RECEIVED");
        i.putExtra("pdus", new Object[]{pdu(from, body)});
        i.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        ShadowLooper.idleMainLooper();
    }

    /** A GSM SMS-DELIVER PDU: no SMSC, a national sender, UCS-2 text. */
    private static byte[] pdu(String from, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);            // no SMSC address
        out.write(0x04);            // SMS-DELIVER, no more messages
        out.write(from.length());   // sender: number of digits, type, swapped semi-octets
        out.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int k = 0; k < digits.length(); k += 2) {
            out.write(Integer.parseInt("" + digits.charAt(k + 1) + digits.charAt(k), 16));
        }
        out.write(0x00);            // protocol id
        out.write(0x08);            // UCS-2
        byte[] time = {0x61, 0x21, 0x61, 0x11, 0x00, 0x00, 0x23}; // 2016-12-16 11:00:00 +08:00
        out.write(time, 0, time.length);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    private static String code(Activity a) {
        return text(a, R.id.auth_code_edit);
    }

    @Test
    public void codeFromAnSmsFillsTheRegisterCodeField() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        receiveSms("10690000", "【验证码】您的注册验证码是482913，5分钟内有效。");
        assertEquals("482913", code(a));
    }

    @Test
    public void everyScreenThatAsksForACodeFillsItFromAnSms() {
        loggedInAs(10001);
        Intent forMobile = new Intent().putExtra("account_mobile", "13800000001");
        Activity find = Robolectric.buildActivity(FindPasswordActivity.class, forMobile).setup().get();
        Activity pay = Robolectric.buildActivity(SetPayPwdActivity.class, forMobile).setup().get();
        Activity question = Robolectric.buildActivity(ModifyQuestionCheckActivity.class).setup().get();
        receiveSms("10690000", "验证码 5730，请勿告诉他人");
        assertEquals("5730", code(find));
        assertEquals("5730", code(pay));
        assertEquals("5730", code(question));

        // binding a first mobile (a user with none saved; with one, the screen does not listen)
        SharedPrefs.setMobile("");
        Activity bind = Robolectric.buildActivity(MoblieBindActivity.class).setup().get();
        receiveSms("10690000", "您正在绑定手机，验证码:662100。");
        assertEquals("662100", code(bind));
    }
}
