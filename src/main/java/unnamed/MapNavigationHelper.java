package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;

/**
 * 调起百度地图 App 导航（骑行路线）
 */
public class MapNavigationHelper {

    public static void navigate(Activity activity, LatLng from, LatLng to) {
        // Coordinates are inserted as plain decimal text and labelled bd09ll, so from and to must
        // already be in that coordinate system.
        String uri = "baidumap://map/direction?origin=" + from.latitude + "," + from.longitude
                + "&destination=" + to.latitude + "," + to.longitude
                + "&coord_type=bd09ll&mode=riding&src=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "请先安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }
}
