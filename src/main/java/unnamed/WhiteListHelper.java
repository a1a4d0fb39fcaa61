/*
 * Collects the system settings pages where the user can let the app keep running in the
 * background, and opens a chosen one. A page is kept only if some activity on this device can
 * handle its intent. Each kept page gets its list position, the shared reason as its title and its
 * own instruction.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.fennetor.helper.whitelist.IntentPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台运行白名单的设置页面：本机能打开的页面才会返回
 */
public class WhiteListHelper {

    /**
     * @param reason 页面提示的标题，如“为保证派单服务正常”
     */
    public static List<IntentPage> getIntentPages(Activity activity, String reason) {
        List<IntentPage> pages = new ArrayList<>();
        String packageUri = "package:" + activity.getPackageName();

        // The battery optimization list exists only from API 23, so older devices get just the app
        // details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent batteryIntent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            addIfResolvable(activity, pages, batteryIntent, reason, "请在电池优化列表中将本应用设为“不优化”");
        }

        Intent detailIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(packageUri));
        addIfResolvable(activity, pages, detailIntent, reason, "请在应用信息中允许本应用自启动和后台运行");
        return pages;
    }

    private static void addIfResolvable(Activity activity, List<IntentPage> pages, Intent intent,
                                        String title, String description) {
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // The index is the list size before adding, so kept pages are numbered 0, 1… even when
            // one is skipped.
            IntentPage page = new IntentPage(intent, pages.size());
            page.setTitle(title);
            page.setUrl(description);
            pages.add(page);
        }
    }

    public static void openPage(Activity activity, IntentPage page) {
        try {
            activity.startActivity(page.getIntent());
        } catch (Exception e) {
            ErrorLogger.log(e);
            Toast.makeText(activity, "无法打开设置页面，请手动设置", Toast.LENGTH_LONG).show();
        }
    }
}
