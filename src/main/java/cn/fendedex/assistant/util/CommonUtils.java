/*
 * Static helpers used across the app. They cover EditText setup (length limit, cursor, clear icons
 * wired to ClearIconWatcher and ClearTouchListener), activity launching, radio-button page
 * indicators, cache and memory cleanup, a rebate formula, screen and status-bar metrics, contact
 * lookups, and a countdown built on CountdownTextTimer. launchGameOrPrompt opens a game or shows a
 * prompt whose buttons are GameDetailClickListener and DownloadClickListener. The only mutable
 * shared state is lastClickTime, which isDoubleClick reads and writes. Several helpers read
 * AppContext.context or FendedexApplication.getContext(), so those must be set up before the
 * helpers are called.
 */
package cn.fendedex.assistant.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;
import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppContext;
import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.vo.model.myvoucher.MyVoucherListModel;
import cn.fendedex.assistant.util.log.Logger;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CommonUtils {
    /**
     * Replaces every existing input filter with a single length filter. A null view or a maxLength
     * of zero or less leaves the view as it was.
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        if (editText != null && maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        if (null != editText) {
            CharSequence text = editText.getText();
            // Only Spannable text can hold a selection; for other text the cursor is left where it
            // is.
            if (text instanceof Spannable) {
                Selection.setSelection((Spannable) text, text.length());
            }
        }
    }

    public static class SpacingValues {
        public final static int SPACE_MEDIUM = 16;
        public final static int SPACE_SMALL = 11;
        public final static int SPACE_TINY = 6;

        public final static int WIDTH_XLARGE = 150;
        public final static int HEIGHT_LARGE = 70;
    }

    /**
     * Initialised at class load, so a call made less than mSecond ms after the class is first used
     * already counts as a double click.
     */
    private static long lastClickTime = System.currentTimeMillis();

    /**
     * Returns true for a call less than mSecond ms after the last accepted call, without moving
     * lastClickTime. Example, mSecond 500: accepted at 0, a call at 300 is true, and a call at 600
     * is false and becomes the new reference. A gap of 0 or less also counts as a new click.
     */
    public static boolean isDoubleClick(int mSecond) {
        long now = System.currentTimeMillis();
        long _timeD = now - lastClickTime;
        boolean is = false;
        if (0 < _timeD && _timeD < mSecond) {
            Log.i("xdt", "++Double _timeD= " + _timeD);
            is = true;
        } else {
            lastClickTime = now;
        }
        return is;
    }

    /**
     * 启动带有回传的activity
     *
     * @param _this
     * @param activity
     * @param requestCode
     */
    public static void startActivityForResult(Activity _this, Class activity,
                                              int requestCode) {
        startActivityForResultWithBundle(_this, activity, null, requestCode);
    }

    /**
     * 启动带有回传bundle的activity
     *
     * @param _this
     * @param activity
     * @param _bundle
     * @param requestCode
     */
    public static void startActivityForResultWithBundle(Activity _this,
        Class activity, Bundle _bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(_this, activity);
        if (_bundle != null) {
            intent.putExtras(_bundle);
        }

        // The result comes back to _this.onActivityResult with this requestCode.
        _this.startActivityForResult(intent, requestCode);
    }

    /**
     * 安装apk
     *
     * @param apkfile
     * @param _this
     */
    public static void installApk(File apkfile, Context _this) {
        // A missing file or a path not ending in .apk returns without doing anything and without
        // telling the caller.
        if (!apkfile.exists() || !apkfile.toString().endsWith(".apk")) {
            return;
        }

        Intent intent = new Intent();
        // NEW_TASK is set because _this may be a plain Context rather than an Activity, and
        // starting an activity from such a context needs it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        // A file URI with the package-archive MIME type lets the system package installer take the
        // intent.
        intent.setDataAndType(Uri.fromFile(apkfile),
            "application/vnd.android.package-archive");

        _this.startActivity(intent);
    }

    /**
     * 启动 clearTop
     *
     * @param _this
     * @param activity
     */
    public static void startActivityClearTop(Context _this, Class activity) {
        Intent intent = new Intent();
        intent.setClass(_this, activity);
        // With CLEAR_TOP, if the target is already in the task, the activities above it are
        // finished instead of a copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        _this.startActivity(intent);
    }

    /**
     * Same as startActivityClearTop, but adds _bundle's extras when it is not null.
     */
    public static void startActivityClearTopWithBundle(Context _this,
        Class activity, Bundle _bundle) {
        Intent intent = new Intent();
        intent.setClass(_this, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (_bundle != null) {
            intent.putExtras(_bundle);
        }
        _this.startActivity(intent);
    }

    /**
     * 是否跳转到程序内页面
     *
     * @param _pkg
     * @param _name
     * @return
     */
    public static boolean isActivityResolvable(String _pkg, String _name) {
        boolean flag = false;

        // Returns false instead of throwing when AppContext.context has not been set.
        if (AppContext.context == null) {
            return flag;
        }

        Intent intent = new Intent();
        intent.setClassName(_pkg, _name);

        PackageManager packageManager = AppContext.context.getPackageManager();

        // With flags 0, resolveActivity returns null when no installed activity matches this exact
        // package and class, so true means the component exists on the device.
        if ((packageManager.resolveActivity(intent, 0)) != null) {
            flag = true;
        }

        return flag;
    }

    /**
     * 为多个输入控件绑定清空的图标
     *
     * @param callback
     * @param inputs
     */
    public static void bindClearIcons(final Runnable callback,
        EditText... inputs) {
        // Each input gets its own watcher and touch listener. A failure on one input is logged and
        // the loop moves on to the next input.
        for (EditText editText : inputs) {
            try {
                Drawable contactclear = FendedexApplication.getContext().getResources()
                    .getDrawable(R.drawable.share_contatclear);

                // 如果原生未设置paddingRight，我们强制给它设置一下（避免用户onTouch事件无效）
                if (editText.getPaddingRight() == 0) {
                    // Only a right padding of zero is replaced, with 5 px.
                    editText.setPadding(editText.getPaddingLeft(),
                        editText.getPaddingTop(), 5,
                        editText.getPaddingBottom());
                }

                editText.addTextChangedListener(new ClearIconWatcher(editText,
                    contactclear, callback));
                // This replaces any touch listener the view already had. The callback passed to
                // the watcher also runs after a tap clears the field, because clearing is a text
                // change.
                editText.setOnTouchListener(new ClearTouchListener(editText));
            } catch (Exception e) {
                Log.e("Tools", e.getMessage(), e);
            }
        }
    }

    /**
     * Null counts as empty, and so does whitespace-only text, because the text is trimmed first.
     */
    public static boolean isTextEmpty(TextView textView) {
        if (null == textView) {
            return true;
        } else {
            return TextUtils.isEmpty(getTrimmedText(textView));
        }
    }

    /**
     * Returns "" for null so callers can compare the result without a null check.
     */
    public static String getTrimmedText(TextView textView) {
        if (null == textView) {
            return "";
        } else {
            return textView.getText().toString().trim();
        }
    }

    /**
     * 清除缓存
     */
    public static void clearCache() {
        // The disk cache size is read before clearCaches wipes it, so the figure reflects what was
        // there. max with 0 stops a negative reading from lowering the total.
        long totalNum = Math.max(0, Fresco.getImagePipelineFactory()
            .getMainDiskStorageCache().getSize());
        Fresco.getImagePipeline().clearCaches();
        File acacheDir = new File(FendedexApplication.getContext().getCacheDir(), "ACache");
        if (acacheDir != null && acacheDir.exists() && acacheDir.isDirectory()) {
            // Only direct entries of ACache are counted and deleted; each length is added before
            // its delete call.
            for (File file : acacheDir.listFiles()) {
                totalNum += file.length();
                Logger.error("xxx", "xxx", file.getName());
                file.delete();
            }
        }
        // The units use integer division. Example: 1500 bytes shows 1 KB and 3,500,000 bytes shows
        // 3 M. A total of 0 or less shows the no-cache message.
        if (totalNum <= 0) {
            AppHelper.showToast("无缓存");
        } else if (totalNum < 1024) {
            AppHelper.showToast("成功清除了" + totalNum + "B缓存");
        } else if (totalNum < 1048576) {
            AppHelper.showToast("成功清除了" + totalNum / 1024 + "KB缓存");
        } else {
            AppHelper.showToast("成功清除了" + totalNum / 1024 / 1024 + "M缓存");
        }
    }

    public static boolean isNullOrEmpty(Object str) {
        // True for null or an empty String. A whitespace-only string or any non-String object
        // gives false.
        return str == null || str == "" || str.equals("");
    }

    /**
     * Rebuilds ll with size non-clickable dots using the radio_item_shixin drawable, gives them
     * ids 0 to size-1 so that check(i) selects dot i, and checks dot 0. A single dot is built but
     * made INVISIBLE, so it still takes up its space.
     */
    public static void setupRadioIndicators(RadioGroup ll, int size,
        Context context) {
        // A size of 0 returns before ll is touched, so any earlier dots stay in place.
        if (size == 0) {
            return;
        }
        ll.removeAllViewsInLayout();
        final float scale = context.getResources()
            .getDisplayMetrics().density;
        // Converts 12 x 7 dp to pixels, with +0.5f rounding. Example: density 3 gives 36 x 21 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (12 * scale + 0.5f),
            (int) (7 * scale + 0.5f));
        if (size == 1 && ll != null) {
            ll.setVisibility(View.INVISIBLE);
        } else {
            ll.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setLayoutParams(params);
            radioButton.setButtonDrawable(R.drawable.radio_item_shixin);
            radioButton.setId(i);
            radioButton.setClickable(false);
            ll.addView(radioButton);
        }
        ll.check(0);
    }

    /**
     * Works like setupRadioIndicators except for the btn_radio_item button drawable.
     */
    public static void setupDefaultRadioIndicators(RadioGroup ll, int size,
        Context context) {
        if (size == 0) {
            return;
        }
        ll.removeAllViewsInLayout();
        final float scale = context.getResources()
            .getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (12 * scale + 0.5f),
            (int) (7 * scale + 0.5f));
        if (size == 1 && ll != null) {
            ll.setVisibility(View.INVISIBLE);
        } else {
            ll.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setLayoutParams(params);
            radioButton.setButtonDrawable(R.drawable.btn_radio_item);
            radioButton.setId(i);
            radioButton.setClickable(false);
            ll.addView(radioButton);
        }
        ll.check(0);
    }

    /**
     * 根据转手币和实际价格算返利
     *
     * @param trading_gold
     * @param rate
     * @return
     */
    public static double calcRebate(double trading_gold, double rate) {
        // Computes (100 / rate - 1) * trading_gold and rounds up to cents; rate must not be zero.
        // Example: trading_gold 10 and rate 80 give 0.25 * 10 = 2.5. Another: trading_gold 7 and
        // rate 90 give 0.777…, and ceil(77.77) / 100 = 0.78.
        double rebate = (100.0 / rate - 1.0) * trading_gold;
        double result = Math.ceil(rebate * 100) / 100;
        // The pattern ends in a literal d, and Double.parseDouble accepts that as a double suffix.
        // So "2.50d" parses back to 2.5.
        DecimalFormat df = new DecimalFormat("0.00d");
        return Double.parseDouble(df.format(result));
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取当前可用内存
     *
     * @param context
     * @return
     */
    public static long getAvailMemory(Context context) {
        // Returns the system's available memory in whole megabytes, rounded down. Example:
        // 1,610,612,736 bytes of availMem gives 1536.
        ActivityManager am = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // mi.availMem; 當前系統的可用內存
        Logger.info("可用内存---->>>", "============", "" + mi.availMem / (1024 * 1024));
        return mi.availMem / (1024 * 1024);

    }

    /**
     * 清理后台进程
     *
     * @param context
     * @return 0 : 清理的进程个数 1 : 释放的内存
     */
    public static long[] cleanMemory(Context context) {
        // Returns {kill requests made, change in available MB}. The count is per package name, so
        // a process hosting two packages adds 2. memorys[1] can be zero or negative because both
        // readings are whole megabytes taken moments apart.
        long beforMem;
        long afterMem;
        long memorys[] = new long[2];
        int count = 0;
        ActivityManager am = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am
            .getRunningAppProcesses();
        am.getRunningServices(100);
        beforMem = getAvailMemory(context);
        Logger.info("-----------before memory info : ",
            "============", "" + beforMem);
        if (procList != null) {
            for (int i = 0; i < procList.size(); i++) {
                ActivityManager.RunningAppProcessInfo process = procList.get(i);

                Logger.info("process name : ",
                    "============", "" + process.processName);
                Logger.info("importance : ",
                    "============", "" + process.importance);
                // Importance values grow as processes become less important, so this picks
                // processes ranked below visible, such as cached or background ones.
                if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    String[] pkgNameList = process.pkgList; // 获得运行在该进程里的所有应用程序包
                    for (int j = 0; j < pkgNameList.length; j++) {
                        Logger.info("It will be killed, package name : ",
                            "============", "" + pkgNameList[j]);
                        // Any package whose name contains this app's package name is skipped, so
                        // this app's own processes are never targeted.
                        if (!pkgNameList[j].contains("cn.fendedex.assistant")) {
                            am.killBackgroundProcesses(pkgNameList[j]); // 不是本应用的包才kill
                            count++;
                        }
                    }
                }
            }
        }
        afterMem = getAvailMemory(context);
        memorys[0] = count;
        memorys[1] = afterMem - beforMem;
        Logger.info("----------- after memory info : ",
            "============", "" + afterMem);

        return memorys;

    }

    /**
     * context must be an Activity, or the cast throws. The top of the window's visible frame is
     * tried first. Only when that top is 0 is the height read by reflection from the internal
     * status_bar_height dimen. A caught reflection failure is printed and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView()
            .getWindowVisibleDisplayFrame(rect);
        statusBarHeight = rect.top;
        if (statusBarHeight == 0) {
            Class<?> c = null;
            Object obj = null;
            Field field = null;
            int x = 0;
            int sbar = 0;
            try {
                c = Class.forName("com.android.internal.R$dimen");
                // The instance is only passed to Field.get; for a static field like this one, that
                // argument is ignored.
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(obj).toString());
                // The field holds a resource id, and getDimensionPixelSize turns it into pixels.
                sbar = context.getResources().getDimensionPixelSize(x);
                statusBarHeight = sbar;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * endTime must match yyyy-MM-dd HH:mm:ss. The countdown runs to 30 minutes after it (1,800,000
     * ms), and the started timer is returned for the caller to cancel. An unparseable time is
     * logged, no timer is started and null is returned.
     */
    public static CountDownTimer startCountdown(TextView tv_valid_time, String endTime,
        String title) {
        try {
            SimpleDateFormat simple = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

            // Parsed in the device's default time zone.
            Date date = simple.parse(endTime);
            Date afterThreeDays = new Date(date.getTime() + 30 * 60 * 1000);
            java.util.Date now = new Date(System.currentTimeMillis());//当前时间
            // Example: an endTime of 10:00:00 read at 10:20:00 gives 600,000 ms, which is ten
            // minutes of ticks. If the deadline has already passed, the value is zero or negative,
            // and CountDownTimer.start calls onFinish at once, which hides the view.
            long subTime = afterThreeDays.getTime() - now.getTime();//时间差
            CountDownTimer obj = new CountdownTextTimer(subTime, 1000,
                afterThreeDays, title, tv_valid_time);
            return obj.start();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses path under external storage only when storage is mounted, write permission is held, and
     * the directory exists or can be created. Otherwise it falls back to the app's internal cache
     * directory.
     */
    public static File getDiskDir(Context _c, String path) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment
            .getExternalStorageState())) {
            if (!hasStoragePermission(_c)) {
                // 无读写权限时，这样处理可以避免程序crash
                dir = null;
            } else {
                dir = new File(Environment.getExternalStorageDirectory(), path);
            }
        }
        if ((dir == null) || ((!dir.exists()) && (!dir.mkdirs()))) {
            return _c.getCacheDir();
        }
        return dir;
    }

    private static boolean hasStoragePermission(Context c) {
        return (c.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isPhoneStateValid() {
        TelephonyManager telephonyManager = (TelephonyManager) FendedexApplication
            .getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId requires the READ_PHONE_STATE permission.
        String deviceId = telephonyManager.getDeviceId();
        // Returns true when the device id is missing or all zeros, or when the SIM is not in
        // SIM_STATE_READY. It returns false only when a real id exists and the SIM is ready.
        boolean flag = deviceId == null
            || deviceId.equals("000000000000000");// 判断设备能获得到DeviceId

        // 判断SIM卡是否就绪
        return flag || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY;
    }

    /*
     * 是否安装微信
     */
    public static boolean hasWeChatInstalled(Context context) {
        boolean hasInstall = false;
        final PackageManager packageManager = context.getPackageManager();

        // A linear scan over every installed package for an exact name match. A null list gives
        // false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    hasInstall = true;
                    break;
                }
            }
        }
        return hasInstall;
    }

    /**
     * 根据uri获取联系人和电话
     *
     * @param context
     * @param uri
     */
    public static String[] readContact(Context context, Uri uri) {
        // Returns {display name, first phone number} for a contact URI, and null only when the
        // first query returns null. Exceptions are swallowed, so a failing step leaves the array
        // partly filled. For example, a contact with no phone row leaves contact[1] null. Both
        // cursors are closed in finally.
        Cursor cursor = null;
        Cursor phoneCursor = null;
        String[] contact = new String[2];
        try {
            ContentResolver resolver = context.getContentResolver();

            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // cursor 定位到电话记录的联系人的姓名
                int index = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                contact[0] = cursor.getString(index);// 保存联系人的信息

                String id = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));// 取到contacts表id字段

                phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);

                if (phoneCursor != null) {
                    phoneCursor.moveToFirst();
                    int phoneIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);// 取到数据表中电话字段的索引
                    contact[1] = phoneCursor.getString(phoneIndex);
                }
            } else {
                contact = null;
            }
        } catch (Exception e) {
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return contact;
    }

    /**
     * 电话查询联系人
     *
     * @param context
     * @param phoneNumber
     * @return
     */
    public static String findContactName(Context context, String phoneNumber) {
        try {
            String ret = null;
            String[] projection = {
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
            // NUMBER is compared exactly as stored, so a number written with different spacing or
            // prefix does not match. Nothing found, or any exception, gives null.
            Cursor cur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                new String[]{phoneNumber}, null);
            if (null == cur) {
                return null;
            }
            int position = 0;
            // The body ends in break, so at most the row at position 0 is read.
            while (position < cur.getCount()) {
                cur.moveToPosition(position);
                int nameIdx = cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                ret = cur.getString(nameIdx);
                break;
            }
            cur.close();
            return ret;
        } catch (Exception e) {
            return null;
        }
    }

    public static void launchGameOrPrompt(Context mContext, MyVoucherListModel.Game game) {
        final PackageManager packageManager = mContext.getPackageManager();
        Intent intent = null;
        // An empty package name skips the lookup and falls through to the prompt.
        if (StringUtils.isNotEmpty(game.getPackage_name())) {
            intent = packageManager.getLaunchIntentForPackage(game.getPackage_name());
        }
        if (intent == null) {
            final Dialog dialog = new Dialog(mContext, R.style.MyAlertDialog);
            View view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_white_red, null);
            dialog.setCancelable(true);
            dialog.setContentView(view);
            dialog.show();
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(R.string.xiazaitishi);
            TextView content_text = (TextView) view.findViewById(R.id.content_text);
            content_text.setText(mContext.getString(R.string.ninmuqianshangweianzhuang,
                game.getGame_name()));
            Button button_left = (Button) view.findViewById(R.id.btn_left);
            button_left.setText(R.string.youxixiangqing);
            button_left.setOnClickListener(new GameDetailClickListener(dialog, mContext, game));
            Button button_right = (Button) view.findViewById(R.id.btn_right);
            // The download button is offered only when download_switch in the app config is above
            // 0; otherwise it is removed from the layout.
            if (SharedPrefs.getAppConfig().download_switch > 0) {
                button_right.setText(R.string.download);
                button_right.setOnClickListener(new DownloadClickListener(dialog, game, mContext));
            } else {
                button_right.setVisibility(View.GONE);
            }
        } else {
            // A launch intent exists, so the installed game is started and no dialog is shown.
            AppHelper.trackKeyValueEvent("daijinquan", "qidong");
            mContext.startActivity(intent);
        }
    }

    /**
     * Runs task once after delay ms on a Timer of its own, cancelled once the task has run so that
     * its thread ends with it.
     */
    public static void scheduleOnce(final TimerTask task, long delay) {
        final Timer timer = new Timer();
        // Only this wrapper is scheduled, so calling cancel on the passed task does not stop it
        // from running.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // Because this is in finally, the Timer thread ends even when task.run throws.
                    timer.cancel();
                }
            }
        }, delay);
    }
}
