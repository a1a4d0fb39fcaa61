/*
 * Static persistence helpers for the app. They cover external directories under one base folder,
 * typed getters and setters on the default SharedPreferences, several named preference files,
 * Java-serialized files in private app storage, and Gson JSON strings stored as preferences. Most
 * methods get their Context from AppUtils.getSession().getApplication(), so the session must exist
 * before they are called. Location fixes are stored as floats with a timestamp, and the registered
 * listener is told about each new fix. The HX order records and pending orders are cached in
 * static fields after the first load, so writes must go through the matching save methods to keep
 * cache and preferences in step.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.LQHXMessageFilter;
import com.fennetor.entity.Message;
import com.fennetor.protocol.hema.CsOperateEnum;
import com.welrotra.datatype.Channel;
import com.welrotra.datatype.DeliverUser;
import com.welrotra.datatype.commerce.Order;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageManager {

    /**
     * Callback that saveLocation calls with the coordinates it has just stored.
     */
    public interface LocationListener {
        void onLocationChanged(double latitude, double longitude);
    }

    /**
     * Computed once at class load from the external storage root, and all three public directories
     * derive from it.
     */
    private static final String baseDir = Environment.getExternalStorageDirectory().toString() + "/LJDeliver";
    public static final String cacheDir = baseDir + "/cache";
    public static final String storageDir = baseDir + "/storage";
    public static final String imagesDir = baseDir + "/images";

    /**
     * Only one listener is held; setting a new one replaces the old one, and null turns
     * notification off.
     */
    public static LocationListener locationListener;

    public static void setLocationListener(LocationListener locationListener) {
        StorageManager.locationListener = locationListener;
    }

    /**
     * Creates any missing folders, parents included; the results of mkdirs are not checked.
     */
    public static void createDirectories() {
        File imagesPath = new File(imagesDir);
        if (!imagesPath.exists())
            imagesPath.mkdirs();

        File cachePath = new File(cacheDir);
        if (!cachePath.exists()) {
            cachePath.mkdirs();
            try {
                // The .nomedia marker tells Android media scanners to skip the cache folder. It is
                // created only when the cache folder itself was just made.
                new File(cachePath, ".nomedia").createNewFile();
            } catch (IOException e) {
                ErrorLogger.logError(e);
            }
        }

        File storagePath = new File(storageDir);
        if (!storagePath.exists())
            storagePath.mkdirs();
    }

    public static void clearAppFiles(Context context) {
        // A null filter matches every top-level entry in the private files directory.
        // Subdirectories that still hold files survive, because File.delete removes only empty
        // directories.
        deleteFilesContaining(context.getFilesDir(), null);
    }

    private static void deleteFilesContaining(File path, String contains) {
        if (path == null || !path.exists() || !path.isDirectory())
            return;

        File[] files = path.listFiles();
        for (File file : files) {
            // Matching is a plain substring test on the file name, not a prefix or pattern.
            if (contains == null || file.getName().contains(contains))
                file.delete();
        }
    }

    /**
     * Clears the default preferences and the pai_dan_order_ids file. The access_token and
     * DeliverInfoForSendLocation files are left untouched.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.clear();
        // commit writes synchronously, so the data is gone from disk before the next step runs.
        prefs.commit();
        try {
            context.getSharedPreferences("pai_dan_order_ids", Context.MODE_PRIVATE).edit().clear().commit();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Wipes preferences first, then private files, then the whole external base folder with its
     * cache, storage and images subfolders.
     */
    public static void clearAll() {
        Context context = AppUtils.getSession().getApplication();
        clearPreferences(context);
        clearAppFiles(context);
        deleteRecursively(baseDir);
    }

    /**
     * Returns false when dir doesn't exist or when a plain file directly inside it can't be
     * deleted. Results from nested directories are not combined into the return value.
     */
    private static boolean deleteRecursively(String dir) {
        boolean success = true;
        File passportStorageDir = new File(dir);
        if (passportStorageDir.exists()) {
            File[] files = passportStorageDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteRecursively(file.getPath());
                    } else if (!file.delete())
                        success = false;
                }
            }
        } else
            success = false;

        // A directory that still has entries won't delete, and that result is not checked.
        if (success)
            passportStorageDir.delete();

        return success;
    }

    /**
     * Overwrites the private file "channel" with a Java-serialized list. The elements must be
     * Serializable; any failure, NotSerializableException included, is swallowed without a log.
     */
    public static void saveChannels(List<Channel> channels) {
        Context context = AppUtils.getSession().getApplication();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput("channel", Context.MODE_PRIVATE));
            oos.writeObject(channels);
            oos.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns null when the file is missing, can't be read or no longer matches the Channel class.
     * The cast is unchecked.
     */
    public static List<Channel> loadChannels() {
        Context context = AppUtils.getSession().getApplication();
        List<Channel> list = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(context.openFileInput("channel"));
            list = (List<Channel>) ois.readObject();
            ois.close();
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * Same scheme as saveChannels, stored in the private file SELECTED_ORDER_TYPE.
     */
    public static void saveSelectedOrderTypes(List<Byte> list) {
        Context context = AppUtils.getSession().getApplication();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput("SELECTED_ORDER_TYPE", Context.MODE_PRIVATE));
            oos.writeObject(list);
            oos.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Returns null on any failure, a missing file included.
     */
    public static List<Byte> loadSelectedOrderTypes() {
        Context context = AppUtils.getSession().getApplication();
        List<Byte> list = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(context.openFileInput("SELECTED_ORDER_TYPE"));
            list = (List<Byte>) ois.readObject();
            ois.close();
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * Keeps a Gson copy of the user in its own preference file, which clearPreferences doesn't
     * clear. Gson writes a null user as the text "null".
     */
    private static void saveDeliverInfoForLocation(DeliverUser deliverUser) {
        try {
            Context context = AppUtils.getSession().getApplication();
            SharedPreferences mySharedPreferences;
            mySharedPreferences = context.getSharedPreferences("DeliverInfoForSendLocation",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(deliverUser);
            editor.putString("DeliverInfoForSendLocation", json).commit();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * 获取DeliverInfoForSendLocation
     */
    public static DeliverUser loadDeliverInfoForLocation() {
        Context context = AppUtils.getSession().getApplication();
        SharedPreferences preferences = context.getSharedPreferences("DeliverInfoForSendLocation", Context.MODE_PRIVATE);
        String string = preferences.getString("DeliverInfoForSendLocation", null);
        Gson gson = new Gson();
        // Yields null when nothing is stored, because Gson returns null for a null string.
        return gson.fromJson(string, DeliverUser.class);

    }

    public static void saveDeliverUser() {
        DeliverUser deliverUser = AppUtils.getDeliverUser();
        // The location copy is written even for a null user, while the main record below is
        // written only for a non-null one.
        saveDeliverInfoForLocation(deliverUser);
        if (deliverUser != null) {
            try {
                // This copy is built by DeliverUser.toJson, yet loadDeliverUser reads it back with
                // a plain Gson parse.
                String userInfo = DeliverUser.toJson(deliverUser);
                DeliverLogger.logInfo("saveDeliverUserInfo:     " + userInfo);
                saveString("KEY_DELIVER_USER", userInfo);
            } catch (Exception e) {
                Log.e("StorageManager", "saveUserInfo:" + e.getMessage());
            }
        }
    }


    public static DeliverUser loadDeliverUser() {
        try {
            DeliverUser deliverUser = null;
            try {
                String deliverUserData = loadString("KEY_DELIVER_USER");
                // A missing key makes loadString return "", which Gson parses to null, so the
                // method returns null rather than throwing.
                deliverUser = new Gson().fromJson(deliverUserData, DeliverUser.class);
            } catch (Exception e) {
                Log.e("StorageManager", "loadUserInfo:" + e.getMessage());
            }
            return deliverUser;
        } finally {
        }
    }

    public static void saveString(String key, String value) {
        Context context = AppUtils.getSession().getApplication();
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            // Passing a null value removes the key, as SharedPreferences defines;
            // savePendingOrders(null) relies on this.
            editor.putString(key, value);
            editor.commit();
        } catch (Exception ex) {
            // Failures are reported to the user by a toast and not rethrown.
            Toast.makeText(context, "存储失败", Toast.LENGTH_LONG).show();
        }
    }

    public static String loadString(String key) {
        Context context = AppUtils.getSession().getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields "", never null.
        return prefs.getString(key, "");
    }

    //读取本地保存的accessToken
    public static String loadAccessToken() {
        // Uses its own file opened with MODE_MULTI_PROCESS so that other processes of the app see
        // updates. A missing token yields null, unlike loadString.
        SharedPreferences pre = AppUtils.getSession().getApplication().getSharedPreferences("access_token", Context.MODE_MULTI_PROCESS);
        //第二个参数为默认值
        return pre.getString("access_token", null);
    }


    /**
     * This file isn't touched by clearPreferences, so the token survives it.
     */
    public static void saveAccessToken(String accessToken) {
        SharedPreferences pref = AppUtils.getSession().getApplication().getSharedPreferences("access_token", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("access_token", accessToken);
        editor.commit();
    }

    public static void saveInt(String key, int value) {
        Context context = AppUtils.getSession().getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int loadInt(String key) {
        // A stored 0 and a missing key look the same; use loadIntOrDefault with a sentinel to tell
        // them apart.
        return loadIntOrDefault(key, 0);
    }

    public static void saveBoolean(String key, boolean value) {
        Context context = AppUtils.getSession().getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean loadBoolean(String key) {
        return loadBooleanOrDefault(key, false);
    }

    public static boolean loadBooleanOrDefault(String key, boolean defaultValue) {
        Context context = AppUtils.getSession().getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // getBoolean throws ClassCastException if the key holds a value of another type.
        return prefs.getBoolean(key, defaultValue);
    }

    public static int loadIntOrDefault(String key, int defaultValue) {
        Context context = AppUtils.getSession().getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, defaultValue);
    }

    public static void saveLong(String key, long value) {
        Context context = AppUtils.getSession().getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long loadLong(String key) {
        Context context = AppUtils.getSession().getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 means never saved; the location checks below read it that way.
        return prefs.getLong(key, 0);
    }

    public static void saveDouble(String key, double value) {
        Context context = AppUtils.getSession().getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The value is stored as a float, about 7 significant digits. Near longitude 121 the float
        // step is about 0.0000076, so the last decimals are lost.
        editor.putFloat(key, (float) value);
        editor.commit();
    }

    public static double loadDouble(String key) {
        Context context = AppUtils.getSession().getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Widens the stored float back to double; a missing key gives 0.0.
        return prefs.getFloat(key, 0.0f);
    }

    /**
     * Writes latitude, longitude and time, then calls the listener on the caller's thread.
     */
    public static void saveLocation(double latitude, double longitude, long timestamp) {
        saveDouble("LATITUDE", latitude);
        saveDouble("LONGITUDE", longitude);
        saveLong("LOCATION_TIME", timestamp);

        if (locationListener != null) {
            locationListener.onLocationChanged(latitude, longitude);
        }
    }

    public static Double[] getCurrentLocation() {
        double longitude = 0;
        double latitude = 0;
        try {
            // Any exception from the location client leaves both coordinates at 0.
            if (AppUtils.getSession().getLocationClient() != null &&
                    AppUtils.getSession().getLocationClient().getLastKnownLocation() != null) {
                BDLocation bdLocation = AppUtils.getSession().getLocationClient().getLastKnownLocation();
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
            }
        } catch (Exception ex) {
        }

        // A magnitude under 10, which includes the 0 left when there is no fix, falls back to the
        // stored location, and that may be null. Example: (0, 121.5) falls back, while (31.2,
        // 121.5) is returned directly.
        if (Math.abs(latitude) < 10 || Math.abs(longitude) < 10)
            return getRecentLocation();
        return new Double[]{latitude, longitude};
    }

    public static Double[] getRecentLocation() {
        long now = System.currentTimeMillis();
        long lastLocationTime = loadLong("LOCATION_TIME");
        double latitude = loadDouble("LATITUDE");
        double longitude = loadDouble("LONGITUDE");

        // All three stored values must be non-zero; a missing key reads as 0.
        if (lastLocationTime != 0 && latitude != 0 && longitude != 0) {
            // Integer division truncates, so a fix 120,999 ms old gives 120 and still counts as
            // fresh, while one 121,500 ms old gives 121 and returns null.
            long interval = (now - lastLocationTime) / 1000;
            if (interval <= 120)
                return new Double[]{latitude, longitude};
        }
        return null;
    }

    /**
     * Same checks as getRecentLocation, but with no age limit.
     */
    public static Double[] getStoredLocation() {
        long lastLocationTime = loadLong("LOCATION_TIME");
        double latitude = loadDouble("LATITUDE");
        double longitude = loadDouble("LONGITUDE");

        if (lastLocationTime != 0 && latitude != 0 && longitude != 0)
            return new Double[]{latitude, longitude};
        return null;
    }

    public static void savePaiDanIds(String ids) {
        try {
            Context context = AppUtils.getSession().getApplication();
            // The ids live in their own file, which clearPreferences and clearPaiDanIds both wipe.
            // This class never parses the string's format.
            SharedPreferences prefs = context.getSharedPreferences("pai_dan_order_ids", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("paiDanIds", ids);
            editor.commit();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    public static String loadPaiDanIds() {
        String ids = "";
        try {
            Context context = AppUtils.getSession().getApplication();
            SharedPreferences prefs = context.getSharedPreferences("pai_dan_order_ids", Context.MODE_PRIVATE);
            ids = prefs.getString("paiDanIds", "");
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        // "" when nothing is stored or the read fails.
        return ids;
    }

    public static void clearPaiDanIds() {
        try {
            Context context = AppUtils.getSession().getApplication();
            SharedPreferences prefs = context.getSharedPreferences("pai_dan_order_ids", Context.MODE_PRIVATE);
            prefs.edit().clear().commit();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * File name in private storage that holds the serialized Message list.
     */
    private static final String KEY_M = "m_";

    /**
     * Read-modify-write of the whole list on each call. A missing file throws
     * FileNotFoundException, which is logged, and the list then starts empty.
     */
    public static void appendMessage(Message message) {
        if (message == null)
            return;
        Context context = AppUtils.getSession().getApplication();
        List<Message> list = null;
        try {
            FileInputStream fis = context.openFileInput(KEY_M);
            if (fis != null) {
                ObjectInputStream ois = new ObjectInputStream(fis);
                list = (List<Message>) ois.readObject();
                ois.close();
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }

        if (list == null)
            list = new ArrayList<Message>();

        // Inserting at index 0 keeps the newest message first.
        list.add(0, message);

        try {
            ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(KEY_M, Context.MODE_PRIVATE));
            oos.writeObject(list);
            oos.close();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    public static void clearMessages() {
        Context context = AppUtils.getSession().getApplication();
        List<Message> list = null;
        try {
            FileInputStream fis = context.openFileInput(KEY_M);
            if (fis != null) {
                ObjectInputStream ois = new ObjectInputStream(fis);
                list = (List<Message>) ois.readObject();
                ois.close();
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }

        // Nothing is written when no readable list exists.
        if (list == null)
            return;

        // An empty list is written instead of deleting the file, so loadMessages then returns an
        // empty list rather than null.
        list.clear();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(KEY_M, Context.MODE_PRIVATE));
            oos.writeObject(list);
            oos.close();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    /**
     * Returns null on a missing or unreadable file, and unlike the methods above it logs nothing.
     */
    public static List<Message> loadMessages() {
        Context context = AppUtils.getSession().getApplication();
        List<Message> list = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(context.openFileInput(KEY_M));
            list = (List<Message>) ois.readObject();
            ois.close();
        } catch (Exception ex) {
        }
        return list;
    }

    /**
     * In-memory copy of the HX order records. After the first addHxMessage call the preference
     * value is not read again.
     */
    private static List<OrderRecord> cachedMessages;
    private static final String KEY_HX_MESSAGE_LIST = "KEY_HX_MESSAGE_LIST";

    public static void addHxMessage(OrderRecord orderRecord) {
        // The first call loads from preferences, then adds the record like any later call.
        if (cachedMessages == null) {
            String messages = loadString(KEY_HX_MESSAGE_LIST);
            if (!TextUtils.isEmpty(messages)) {
                Type messagesType = new TypeToken<List<OrderRecord>>() {
                }.getType();
                cachedMessages = new Gson().fromJson(messages, messagesType);
            }
            if (cachedMessages == null) {
                cachedMessages = new ArrayList<OrderRecord>();
            }
        }
        // Duplicates are detected through OrderRecord.equals, and the list is saved only when a
        // record was added.
        if (!cachedMessages.contains(orderRecord)) {
            cachedMessages.add(orderRecord);
            saveString(KEY_HX_MESSAGE_LIST, new Gson().toJson(cachedMessages));
        }
    }

    private static final String KEY_EMMESSAGE_LIST_NEW = "KEY_EMMESSAGE_LIST_NEW";

    /**
     * Keys entries by order id, so only the first message for an order is kept. A null message or
     * an empty orderId changes and saves nothing.
     */
    public static void saveEmMessage(EMMessage emMessage) {
        Map<String, TextFields> cachedMessages = loadEmMessageMap();
        if (cachedMessages == null) {
            cachedMessages = new HashMap<String, TextFields>();
        }

        if (emMessage != null) {
            String orderId = LQHXMessageFilter.getMessageString(emMessage, "lq_orderId");
            String photoUrl = LQHXMessageFilter.getMessageString(emMessage, "lq_photoUrl");
            String hxUserId = LQHXMessageFilter.getMessageString(emMessage, "lq_hxUserId");
            String phoneNumber = LQHXMessageFilter.getMessageString(emMessage, "lq_phoneNumber");
            if (!TextUtils.isEmpty(orderId) && !cachedMessages.containsKey(orderId)) {
                // Field mapping: title is orderId, subtitle is photoUrl, content is hxUserId and
                // footer is phoneNumber. Readers must use the same mapping.
                TextFields tf = new TextFields();
                tf.setFooter(phoneNumber);
                tf.setSubtitle(photoUrl);
                tf.setContent(hxUserId);
                tf.setTitle(orderId);
                cachedMessages.put(orderId, tf);
                saveEmMessageMap(cachedMessages);
            }
        }
    }

    public static void saveEmMessageMap(Map<String, TextFields> map) {
        saveString(KEY_EMMESSAGE_LIST_NEW, new Gson().toJson(map));
        // Every save, removals included, also starts the message window service.
        AppUtils.startMsgWindowService(AppUtils.getSession().getApplication());
    }

    public static void removeEmMessage(String key) {
        Map<String, TextFields> cachedMessages = loadEmMessageMap();
        // Saves, and so restarts the service, only when the key is actually present.
        if (cachedMessages != null && !TextUtils.isEmpty(key) && cachedMessages.containsKey(key)) {
            cachedMessages.remove(key);
            saveEmMessageMap(cachedMessages);
        }
    }

    public static Map<String, TextFields> loadEmMessageMap() {
        Map<String, TextFields> resultList = null;
        try {
            String messages = loadString(KEY_EMMESSAGE_LIST_NEW);
            Type messagesType = new TypeToken<Map<String, TextFields>>() {
            }.getType();
            Gson gson = new Gson();
            // A missing key gives "", which Gson parses to null, so callers must handle a null
            // map. Malformed JSON is logged and also returns null.
            resultList = gson.fromJson(messages, messagesType);
        } catch (JsonSyntaxException e) {
            ErrorLogger.logError(e);
        }
        return resultList;
    }

    /**
     * null means either not loaded yet or nothing stored, so while empty each load reads
     * preferences again.
     */
    private static List<Order> pendingOrders;
    private static final String KEY_PENDING_ORDER_LIST = "KEY_PENDING_ORDER_LIST";

    public static List<Order> loadPendingOrders() {
        if (pendingOrders == null) {
            String messages = loadString(KEY_PENDING_ORDER_LIST);
            if (!TextUtils.isEmpty(messages)) {
                Type messagesType = new TypeToken<List<Order>>() {
                }.getType();
                pendingOrders = new Gson().fromJson(messages, messagesType);
            }
        }
        // Returns the cached list itself; changing it alters the cache without saving.
        return pendingOrders;
    }

    public static void savePendingOrders(List<Order> orders) {
        if (orders == null) {
            // Removes the key and resets the cache so the next load reads preferences again.
            saveString(KEY_PENDING_ORDER_LIST, null);
            pendingOrders = null;
        } else {
            saveString(KEY_PENDING_ORDER_LIST, new Gson().toJson(orders));
            // Keeps a reference to the caller's list rather than a copy.
            pendingOrders = orders;
        }
    }

    /**
     * Merges one page of delivering orders into the stored list: an order with the same id
     * replaces the stored one, a new id is appended.
     */
    public static void syncDeliveringOrders(List<Order> orders) {
        if (orders == null || orders.isEmpty()) {
            return;
        }
        List<Order> stored = loadPendingOrders();
        // Works on a copy so the cached list stays unchanged until savePendingOrders replaces it.
        List<Order> merged = stored == null ? new ArrayList<Order>() : new ArrayList<Order>(stored);
        for (Order order : orders) {
            boolean replaced = false;
            for (int i = 0; i < merged.size(); i++) {
                // Matches on equal ids; a stored order with a null id never matches. Example:
                // stored [A(1), B(2)] merged with page [B'(2), C(3)] gives [A, B', C].
                if (merged.get(i).getId() != null && merged.get(i).getId().equals(order.getId())) {
                    merged.set(i, order);
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                merged.add(order);
            }
        }
        savePendingOrders(merged);
    }

    private static final String KEY_NEW_LATITUDE = "KEY_NEW_LATITUDE";
    private static final String KEY_NEW_LONGITUDE = "KEY_NEW_LONGITUDE";

    /**
     * Uses keys separate from saveLocation, and getCurrentLocation never reads them.
     */
    public static void saveNewLocation(double latitude, double longitude) {
        saveDouble(KEY_NEW_LATITUDE, latitude);
        saveDouble(KEY_NEW_LONGITUDE, longitude);
    }

    private static final String KEY_NEW_LOCATION_LAST_TIME = "KEY_NEW_LOCATION_LAST_TIME";//上次定位时间
    private static final String KEY_NEW_LOCATION_GPS_TIME = "KEY_NEW_LOCATION_GPS_TIME";//上次使用GPS定位时间

    /**
     * The unit is not checked; whatever the caller passes is stored as given.
     */
    public static void saveNewLocationLastTime(long timestamp) {
        saveLong(KEY_NEW_LOCATION_LAST_TIME, timestamp);
    }

    public static void saveNewLocationGpsTime(long timestamp) {
        saveLong(KEY_NEW_LOCATION_GPS_TIME, timestamp);
    }

    //保存自定义的地址
    private static final String KEY_LATITUDE = "KEY_LATITUDE_custom";
    private static final String KEY_LONGITUDE = "KEY_LONGITUDE_custom";

    public static void saveCustomLocation(double latitude, double longitude) {
        saveDouble(KEY_LATITUDE, latitude);
        saveDouble(KEY_LONGITUDE, longitude);
    }

    public static double[] loadCustomLocation() {
        double latitude = loadDouble(KEY_LATITUDE);
        double longitude = loadDouble(KEY_LONGITUDE);
        // A location never saved reads back as {0.0, 0.0}, not null. Null comes back only when a
        // coordinate is negative.
        if (latitude >= 0 && longitude >= 0)
            return new double[]{latitude, longitude};
        return null;
    }

    public static Double[] loadNewLocation() {
        double latitude = loadDouble(KEY_NEW_LATITUDE);
        double longitude = loadDouble(KEY_NEW_LONGITUDE);
        // Same rule: unset values give {0.0, 0.0}, and a negative coordinate gives null.
        if (latitude >= 0 && longitude >= 0)
            return new Double[]{latitude, longitude};
        return null;
    }

    public static Long loadNewLocationLastTime() {
        // Autoboxes the stored long; 0 when never saved.
        return loadLong(KEY_NEW_LOCATION_LAST_TIME);
    }

    public static Long loadNewLocationGpsTime() {
        return loadLong(KEY_NEW_LOCATION_GPS_TIME);
    }


    private static final String KEY_HEMA_WAYBILL_STATUS_EMNU = "KEY_HEMA_WAYBILL_STATUS_EMNU";

    public static void saveHemaWaybillStatus(Byte waybillId, List<CsOperateEnum> list) {
        // The id is appended to the key as text, so Byte 3 becomes "KEY_HEMA_WAYBILL_STATUS_EMNU3"
        // and null becomes "...EMNUnull".
        saveString(KEY_HEMA_WAYBILL_STATUS_EMNU + waybillId, new Gson().toJson(list));
    }

    public static List<CsOperateEnum> loadHemaWaybillStatus(Byte waybillId) {
        List<CsOperateEnum> saveList = null;
        String saveListJson = loadString(KEY_HEMA_WAYBILL_STATUS_EMNU + waybillId);
        // Returns null when nothing is stored for that waybill.
        if (!TextUtils.isEmpty(saveListJson)) {
            Type type = new TypeToken<List<CsOperateEnum>>() {
            }.getType();
            saveList = new Gson().fromJson(saveListJson, type);
        }
        return saveList;
    }
}
